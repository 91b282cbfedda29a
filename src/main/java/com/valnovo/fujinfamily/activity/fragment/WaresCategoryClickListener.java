package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.bean.WaresCategoryInfo;

class WaresCategoryClickListener implements android.view.View.OnClickListener {

    final ShopSortFragment.WaresCategoryAdapter adapter;
    final WaresCategoryInfo info;

    WaresCategoryClickListener(ShopSortFragment.WaresCategoryAdapter waresadapter, WaresCategoryInfo waresinfo) {
        adapter = waresadapter;
        info = waresinfo;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // The category goes back as fastjson JSON text under this key, with RESULT_OK, and
        // then the picker screen closes.
        intent.putExtra("WaresFragment.Category", JSON.toJSONString(info));
        adapter.fragment.getActivity().setResult(Activity.RESULT_OK, intent);
        adapter.fragment.getActivity().finish();
    }
}
