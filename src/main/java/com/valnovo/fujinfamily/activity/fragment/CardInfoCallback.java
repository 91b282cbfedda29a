/*
 * Handles the card-info reply for MyinfoCardFragment. On success, the "message" string of the JSON
 * is handed to the fragment's handler as Message.obj. On failure, a dialog is built with
 * setCancelOnOut(false), and its button closes the host activity.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.DialogInterface;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.view.CustomDialog;

class CardInfoCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
	final MyinfoCardFragment fragment;

	CardInfoCallback(MyinfoCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
		if (success) {
			String resultCode = JSON.parseObject(result).getString("message");
			// A missing "message" key still sends a message, with obj set to null.
			Message msg = new Message();
			msg.obj = resultCode;
			fragment.handler.sendMessage(msg);

		} else {
			// 查询失败
			System.out.println(".....訪問失敗");
			CustomDialog.Builder builder = new CustomDialog.Builder(fragment.getActivity());
			builder.setTitle("溫馨提示").setMessage("名片信息查詢失敗").setCancelOnOut(false)
					.setNegativeButton("確定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							fragment.getActivity().finish();
						}
					}).create().show();
		}
	}
}
