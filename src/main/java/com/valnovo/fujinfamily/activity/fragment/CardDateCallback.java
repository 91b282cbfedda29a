/*
 * Handles the reply that holds the latest door-card record for CardExceptionApplyBFragment. A
 * non-empty "cardDate" sets approvalFlag to "1" and shows the time. An empty "cardDate", or a
 * failed request, sets the flag to "0". refreshSaveButton is called after each of these flag
 * changes. A non-empty "cardPlace" is shown, and its first character goes to a follow-up area
 * query whose reply is handled by CardAreaCheckCallback.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

class CardDateCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
	final CardExceptionApplyBFragment fragment;
	/**
	 * Sent again as the only parameter of the follow-up area query.
	 */
	final String exceptDate;

	CardDateCallback(CardExceptionApplyBFragment fragment, String exceptDate) {
		this.fragment = fragment;
		this.exceptDate = exceptDate;
	}

	@Override
	public void callback(boolean success, String result, HttpJsonAsyncOptions options) {

		if (success) {
			JSONObject jsonObject = JSON.parseObject(result);
			String cardDate = jsonObject.getString("cardDate");
			String cardPlace = jsonObject.getString("cardPlace");

			if (cardDate != null && !"".equals(cardDate)) {
				this.fragment.approvalFlag = "1";
				CardExceptionApplyBFragment.refreshSaveButton(this.fragment);
				//处理日期
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
				SimpleDateFormat sdfc = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);

				// date starts as the current time, so a cardDate that does not match yyyy/MM/dd
				// HH:mm:ss shows now instead of failing. A matching value only has its slashes
				// turned into dashes before parseSecondDate and formatDateTime give the displayed
				// text.
				Date date = new Date();
				try {
					date = sdfc.parse(cardDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				String s = sdf.format(date);
				this.fragment.entranceTimeText.setText(fragment.formatDateTime(fragment.parseSecondDate(s)));
			} else {
				// Besides clearing the flag, this branch shows a notice dialog whose single button
				// only dismisses it, and fills the time field with the placeholder text.
				this.fragment.approvalFlag = "0";
				CardExceptionApplyBFragment.refreshSaveButton(this.fragment);
				CustomDialog.Builder builder = new CustomDialog.Builder(fragment.getActivity());
				builder.setTitle("提示").setMessage("        沒有近3小時的門禁記錄！")
						.setNegativeButton("確定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create().show();
				this.fragment.entranceTimeText.setText("暫無數據");
			}
			if (cardPlace != null && !"".equals(cardPlace)) {
				this.fragment.entranceAddressText.setText(cardPlace);
				//按打卡地点首字查询身份证地区
				String area = cardPlace.substring( 0, 1 );
				RequestType type = RequestType.POST;
				String url = Urls.queryIdNoArea.getValue();
				HashMap map = CommonUtil.mapOf("exceptDate", exceptDate);
				String token = CommonHttpUtil.getToken(fragment.getActivity());
				HttpJsonAsyncOptions requestOptions = new HttpJsonAsyncOptions(true, "請稍後", true, type, url,
						map, token, new CardAreaCheckCallback(fragment, area));
				HttpJsonAsyncTask.request(fragment.getActivity(), requestOptions);
			} else {
				this.fragment.entranceAddressText.setText("暫無數據");
			}
		}else{
			// A failed request clears both fields to the placeholder and disables approval the
			// same way an empty record does.
			this.fragment.entranceTimeText.setText("暫無數據");
			this.fragment.entranceAddressText.setText("暫無數據");
			this.fragment.approvalFlag = "0";
			CardExceptionApplyBFragment.refreshSaveButton(this.fragment);
		}
	}
}
