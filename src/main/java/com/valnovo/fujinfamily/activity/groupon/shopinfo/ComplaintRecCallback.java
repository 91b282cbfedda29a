/*
 * Handles the complaint-record response for UserComplaintsFragment. On success it takes the
 * "complaintRec" object and maps it to a ComplaintRec with a Gson that reads dates as
 * yyyy-MM-dd'T'HH:mm:ss. It stores the record on the fragment and asks the fragment to show it.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.main.party_union_committee.bean.ComplaintRec;

import com.valnovo.fujinfamily.util.CommonUtil;

class ComplaintRecCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback{
	final UserComplaintsFragment fragment;
	ComplaintRecCallback(UserComplaintsFragment fragment ){
		this.fragment = fragment;
	}

	@Override
	public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
		if (isSuccess) {
			com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSON.parseObject(result);
			com.alibaba.fastjson.JSONObject obejctComRec = object.getJSONObject("complaintRec");
			// A missing record or a failed request leaves the fragment as it was.
			if (obejctComRec != null) {
				fragment.complaint = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss")
						.fromJson(obejctComRec.toJSONString(), ComplaintRec.class);
				UserComplaintsFragment.showComplaintDetail(fragment);
			}
		}
	}
}
