/*
 * On success, reads "paperHead" from the reply into a PaperHead on PaperResearchDetailFragment. It
 * copies that object's isJoined value to the fragment and binds the given view. When Gson yields
 * null, or the request fails, a toast through MainActivity.instance says the questionnaire number
 * is invalid and the host activity is finished. A missing or empty "paperHead" object on success
 * does neither.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PaperHead;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.util.CommonUtil;

class PaperDetailCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
	final PaperResearchDetailFragment fragment;
	final View view;

	PaperDetailCallback(PaperResearchDetailFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
		if(success){
			JSONObject paperJsonObject = JSON.parseObject(result);
			Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
			JSONObject jsonObject = paperJsonObject.getJSONObject("paperHead");
			if (jsonObject != null && !jsonObject.isEmpty()) {
				fragment.paperHead = gson.fromJson(jsonObject.toJSONString(), new TypeToken<PaperHead>() {}.getType());
				if (fragment.paperHead != null) {
					// isJoined is set on the fragment before bindPaperView runs on the view.
					fragment.isJoined = fragment.paperHead.getIsJoined();
					fragment.bindPaperView(view);
				} else {
					Toast.makeText(MainActivity.instance, "問卷調查編號無效！", Toast.LENGTH_SHORT).show();
					fragment.getActivity().finish();
				}
			}
		}else{
			Toast.makeText(MainActivity.instance, "問卷調查編號無效！", Toast.LENGTH_SHORT).show();
			fragment.getActivity().finish();
		}
	}
}
