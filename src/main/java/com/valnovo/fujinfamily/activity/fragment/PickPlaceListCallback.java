/*
 * Fills the pick-up place list of DeliveryTypeWindowFragment from the pickPlaceList array in a
 * successful reply. An empty result hides both the type B option and the recycler view. Otherwise,
 * for delivery type B the first place is marked selected and stored as selectedPlace. A
 * SelectDeliveryAddressAdapter over the places is then set on the recycler view, or a toast is
 * shown if that view is null. A failed request or a missing array changes nothing.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ShopPickPlace;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import com.valnovo.fujinfamily.util.CommonUtil;

class PickPlaceListCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DeliveryTypeWindowFragment deliveryFragment;

    PickPlaceListCallback(DeliveryTypeWindowFragment fragment) {
        this.deliveryFragment = fragment;
    }

    @Override
    public void callback(boolean result, String data, HttpJsonAsyncOptions options) {
        if (result) {
            JSONArray pickPlaceArr = JSON.parseObject(data).getJSONArray("pickPlaceList");
            if (pickPlaceArr != null) {
                // Gson builds ShopPickPlace objects through the TypeToken, and the raw List cast
                // assigns the result to the field.
                this.deliveryFragment.pickPlaces = (List) CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(pickPlaceArr.toJSONString(), new TypeToken<List<ShopPickPlace>>() {
                }.getType());
                // An empty array gives size 0, which hides both views and ends the callback before
                // any selection or adapter work.
                if (this.deliveryFragment.pickPlaces == null || this.deliveryFragment.pickPlaces.size() <= 0) {
                    this.deliveryFragment.mTypeB.setVisibility(View.GONE);
                    this.deliveryFragment.mRecyclerview.setVisibility(View.GONE);
                    return;
                }
                // Delivery type "B" preselects the first pick-up place
                if ("B".equals(this.deliveryFragment.deliveryType) && this.deliveryFragment.pickPlaces != null && this.deliveryFragment.pickPlaces.size() > 0) {
                    // The first place is marked on the same list object that the adapter receives
                    // below, so the adapter sees the selection.
                    this.deliveryFragment.pickPlaces.get(0).setSelect(true);
                    this.deliveryFragment.selectedPlace = this.deliveryFragment.pickPlaces.get(0);
                }
                // When the recycler view is null, a toast is shown through MainActivity.instance
                // instead of setting an adapter.
                if (this.deliveryFragment.mRecyclerview != null) {
                    // The inner-class adapter is bound to the fragment and is given the fragment's
                    // pickPlaces list itself.
                    this.deliveryFragment.mRecyclerview.setAdapter(this.deliveryFragment.new SelectDeliveryAddressAdapter(this.deliveryFragment.pickPlaces));
                    return;
                } else {
                    Toast.makeText(MainActivity.instance, "页面数据异常，请重新打页面再试！", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
    }
}
