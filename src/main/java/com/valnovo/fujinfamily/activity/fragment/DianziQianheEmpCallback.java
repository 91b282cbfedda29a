/*
 * Handles the reply to looking up an approver by employee number in DianziQianheFragment. When the
 * reply holds an emp object, the input area is hidden and cleared, and a one-person signer list
 * built from the reply's email and name plus the queried number replaces the signers of every
 * model whose id equals selectedModelId before refreshList redraws. Without an emp object a dialog
 * asks for a new number, and a failed call only shows a toast.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.WfModelActor;
import com.valnovo.fujinfamily.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

class DianziQianheEmpCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
	final DianziQianheFragment fragment;
	final String empNo;
	DianziQianheEmpCallback(DianziQianheFragment fragment, String empNo) {
		this.fragment = fragment;
		this.empNo = empNo;
	}

	@Override
	public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
		if (isSuccess) {
			JSONObject jobj = JSON.parseObject(result);
			JSONObject employee = jobj.getJSONObject("emp");
			if (employee != null && !"".equals(employee)) {
				fragment.editLayout.setVisibility(View.GONE);
				fragment.confirmEdit.setText("");
				fragment.confirmEdit.setHint("請輸入審核人工號");
			} else {
				// Returning after the dialog keeps the code below from reading fields of a missing
				// employee.
				CustomDialog.Builder builder = new CustomDialog.Builder(fragment.getActivity());
				builder.setTitle("提示").setMessage("      此工號不存在，請重新輸入！").setNegativeButton("確定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						fragment.confirmEdit.setText("");
						fragment.confirmEdit.setHint("請輸入審核人工號");
						dialog.dismiss();
					}
				});
				builder.create().show();
				return;
			}
			String email = employee.getString("mailAddress");
			String name = employee.getString("empName");
			// Without a name the input is still hidden, but no signer is assigned and the list is
			// not refreshed.
			if (name != null && !"".equals(name)) {
				WfModelActor actor = new WfModelActor();
				actor.setActorEmpEmail(email);
				actor.setActorEmpName(name);
				actor.setActorEmpNo(empNo);
				// The same list instance is handed to each matching model.
				List<WfModelActor> signActores = new ArrayList<WfModelActor>();
				signActores.add(actor);
				if (fragment.allModels != null && fragment.allModels.size() > 0) {
					for (int i = 0; i < fragment.allModels.size(); i++) {
						if (fragment.allModels.get(i).getModelId().equals(fragment.selectedModelId)) {
							fragment.allModels.get(i).setSignActores(signActores);
						}
					}
				}
				fragment.refreshList();
			}
		} else {
			Toast.makeText(fragment.getActivity(), "查詢審核人信息失敗", Toast.LENGTH_SHORT).show();
		}
	}
}
