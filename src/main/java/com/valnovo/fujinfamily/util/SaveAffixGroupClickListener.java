package com.valnovo.fujinfamily.util;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.bean.Urls;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.valnovo.fujinfamily.util.CommonUtil;

final class SaveAffixGroupClickListener implements View.OnClickListener {
	private final List list;
	private final Context context;
	private final String groupNo;
	private final AlertDialog dialog;
	private final CommonHttpUtil.GroupNoCallback callback;

	SaveAffixGroupClickListener(List list, Context context, String groupNo, AlertDialog dialog, CommonHttpUtil.GroupNoCallback callback) {
		this.list = list;
		this.context = context;
		this.groupNo = groupNo;
		this.dialog = dialog;
		this.callback = callback;
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	public void onClick(View view) {
		List<String> affixeGroupNoSelectedList = new ArrayList<>();
		if (list != null && list.size() > 0) {// 附加勾選GroupNo
			for (Object object : list) {
				TableColumnDesc columnDesc = (TableColumnDesc) object;
				if (columnDesc.isSelect())
					affixeGroupNoSelectedList.addAll(columnDesc.getAffixGroupNoList());
			}
		}
		if (affixeGroupNoSelectedList.size() > 0) {
			String url = Urls.createNewAffixGroupNo.getValue();
			String token = CommonHttpUtil.getToken(context);
			Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
			JSONObject bodyJson = new JSONObject();
			HashMap paramData = CommonUtil.mapOf("groupNo", groupNo);
			JsonElement element = gson.toJsonTree(affixeGroupNoSelectedList);
			JSONArray jsonArray = (JSONArray) JSON.parse(element.getAsJsonArray().toString());
			bodyJson.put("groupNoList", jsonArray);
			HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "保存中", true, RequestType.POST, url, paramData, bodyJson, token, new CertUploadCallback(callback, dialog, context));
			HttpJsonAsyncTask.launch(context, options);
		} else {
			Toast.makeText(context, "未選擇任何證件！", Toast.LENGTH_SHORT).show();
		}
	}
}
