/*
 * Handles the server reply to saving a debit card application in CardApplyDetailFragment, adopting
 * the submitted application and unlocking receiving when the reply confirms the save.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.DebitCardApplyB;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class CardApplySaveCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
	final CardApplyDetailFragment fragment;
	final DebitCardApplyB debitCardApply;
	CardApplySaveCallback(CardApplyDetailFragment fragment, DebitCardApplyB debitCardApply) {
		this.fragment = fragment;
		this.debitCardApply = debitCardApply;
	}

	@Override
	public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
		if (isSuccess) {
			JSONObject jsonObj = JSON.parseObject(result);
			// A successful call counts as saved only when the reply carries a debitB object;
			// otherwise nothing changes and the buttons stay as they were.
			if (jsonObj.getJSONObject("debitB") != null) {
				fragment.debitCardApply = debitCardApply;
				fragment.fillForm();
				fragment.saveButton.setEnabled(true);
				fragment.receiveButton.setEnabled(true);
				Toast.makeText(fragment.getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
				fragment.getActivity().setResult(Activity.RESULT_OK);
				fragment.bankInfoUnchanged = true;
			}

		} else {
			// On failure saving can be retried, but receiving stays locked until a save succeeds.
			Toast.makeText(fragment.getActivity(), "保存失敗", Toast.LENGTH_SHORT).show();
			fragment.bankInfoUnchanged = false;
			fragment.saveButton.setEnabled(true);
			fragment.receiveButton.setEnabled(false);
		}
	}
}
