/*
 * Loads refund reasons from the server and lists them in a ListView. onCreate builds the adapter
 * over a list field that it shares with the network callback, then starts the request through
 * initFragmentData. The POST asks for the column descriptions of one table column, and on success
 * the callback replaces the list contents in place and notifies the adapter. onCreateView only
 * attaches that adapter, so the rows appear whenever the response arrives.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.RefundDetailAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.TokenUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefundDetailFragment extends BaseFragment {

	/**
	 * Wraps refundDetailList itself, so the list has to be changed in place rather than reassigned
	 * for the adapter to see new rows.
	 */
	private RefundDetailAdapter refundDetailAdater;

	private ArrayList<TableColumnDesc> refundDetailList = new ArrayList<TableColumnDesc>(); 
    private ListView reasonListview;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Created before the request starts, so the callback always has an adapter to notify.
		refundDetailAdater = new RefundDetailAdapter(this.getActivity(), refundDetailList);
		super.onCreate(savedInstanceState);

		initFragmentData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_refunddetail, container,
				false);
		reasonListview = view.findViewById(R.id.twoListview);
		reasonListview.setAdapter(refundDetailAdater);
		return view;
	}

	@Override
	public void initFragmentData() {
		queryColumnDesc();
	}

	
		public void queryColumnDesc() {
			Map<String, Object> map = new HashMap<String, Object>();
			// The reason rows are the descriptions of the REFUND column of the HR_REFUND_REASON
			// table.
			map.put("tableName", "HR_REFUND_REASON");
			map.put("columnName", "REFUND");
			HttpJsonAsyncTask.request(
					getActivity(),
					new HttpJsonAsyncOptions(false, null, false, RequestType.POST,
							Urls.queryColumnDesc.getValue(), map, TokenUtil
									.getToken(getActivity()),
							new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

								@Override
								public void callback(boolean success, String result,
										HttpJsonAsyncOptions options) {
									if (success) {
										JSONObject rsJson = JSONObject.parseObject(result);
										// Dates in the response are parsed with this pattern,
										// which carries no time zone.
										Gson gson = new GsonBuilder().setDateFormat(
												"yyyy-MM-dd'T'HH:mm:ss").create();
										JSONArray types = rsJson.getJSONArray("types");
										// A failed request or a missing "types" array leaves the
										// current list unchanged.
										if (types != null) {
											List<TableColumnDesc> loaded = gson.fromJson(
													types.toJSONString(),
													new TypeToken<List<TableColumnDesc>>() {
													}.getType());
											// Clearing before addAll means a repeated query
											// replaces the rows instead of appending duplicates.
											refundDetailList.clear();
											refundDetailList.addAll(loaded);
											refundDetailAdater.notifyDataSetChanged();
										}
									}
								}
							}));
		}
}
