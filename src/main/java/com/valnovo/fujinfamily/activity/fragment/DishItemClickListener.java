package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.activity.AffairsAndResDetailActivity;
import com.valnovo.fujinfamily.bean.RestaInfo;

class DishItemClickListener implements AdapterView.OnItemClickListener {
	final AffairsAndResFragment.DishInfoAdapter adapter;
	final RestaInfo info;

	DishItemClickListener(AffairsAndResFragment.DishInfoAdapter adapter, RestaInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	/**
	 * Callback method to be invoked when an item in this AdapterView has been
	 * clicked.
	 * <p/>
	 * Implementers can call getItemAtPosition(position) if they need to
	 * access the data associated with the selected item.
	 *
	 * @param parent
	 * 		The AdapterView where the click happened.
	 * @param view
	 * 		The view within the AdapterView that was clicked (this will be a view provided by
	 * 		the adapter)
	 * @param position
	 * 		The position of the view in the adapter.
	 * @param id
	 * 		The row id of the item that was clicked.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes getDishes() directly, so the list rows must map one-to-one to the
		// dishes with no header offset. The dish travels as a JSON string in the Intent.
		String dishInfoStr = JSON.toJSONString(info.getDishes().get(position));
		Intent intent = new Intent(adapter.fragment.context, AffairsAndResDetailActivity.class);
		// The extra key must match the key the detail screen reads the dish from.
		intent.putExtra("AffairsAndResDetailFragment.dishInfoStr", dishInfoStr);
		// The result comes back to the fragment under request code 2017.
		adapter.fragment.startActivityForResult(intent, 2017);
	}
}
