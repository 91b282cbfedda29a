/*
 * Turns the address-list response into the address picker's contents. On a successful call it
 * parses the JSON with fastjson and uses Gson to read the "datas" and "adatas" arrays into
 * UserAddress lists. It marks the first entry of each group with setFirstByType(true) and joins
 * the groups with "datas" first. When both groups are missing or empty, it opens
 * PersonAddressActivity for a result instead of showing an empty list; otherwise it replaces the
 * data of the fragment's recyclerview adapter. A failed call is ignored.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.activity.PersonAddressActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.UserAddress;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

class AddressListCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    private final AddressSelectedFragment addressFragment;

    AddressListCallback(AddressSelectedFragment addressFragment) {
        this.addressFragment = addressFragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions inputOptions) {
        if (success) {
            JSONObject jsonObject = JSON.parseObject(result);
            JSONArray datasJsonArray = jsonObject.getJSONArray("datas");
            JSONArray adatasJsonArray = jsonObject.getJSONArray("adatas");

            List<UserAddress> addresses = new ArrayList<>();
            // The date pattern has to match the timestamps in the address records, or Gson cannot
            // parse those fields.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            if (datasJsonArray != null) {
                List<UserAddress> defAddrList = gson.fromJson(datasJsonArray.toJSONString(),
                        new TypeToken<List<UserAddress>>() {
                        }.getType());
                // The first "datas" item is flagged so the adapter can tell where the group
                // starts; an empty array adds nothing and flags nothing.
                if (defAddrList.size() > 0) {
                    defAddrList.get(0).setFirstByType(true);
                }
                addresses.addAll(defAddrList);
            }

            if (adatasJsonArray != null) {
                List<UserAddress> adatasList = gson.fromJson(adatasJsonArray.toJSONString(),
                        new TypeToken<List<UserAddress>>() {
                        }.getType());
                // The first "adatas" item comes after the whole "datas" group, so 2 + 3 items give
                // flags at positions 0 and 2.
                if (adatasList.size() > 0) {
                    adatasList.get(0).setFirstByType(true);
                }
                addresses.addAll(adatasList);
            }
            // No addresses in either group, so the user is sent to add one; request code 0
            // identifies that launch when the result comes back.
            if (addresses.size() == 0) {
                Intent intent = new Intent(addressFragment.getActivity(), PersonAddressActivity.class);
                addressFragment.startActivityForResult(intent, 0);
            } else {
                // The cast needs the adapter on recyclerview to be a SelectedAddressAdapter, or it
                // throws ClassCastException.
                AddressSelectedFragment.SelectedAddressAdapter addressAdapter = (AddressSelectedFragment.SelectedAddressAdapter) addressFragment.recyclerview.getAdapter();
                addressAdapter.setNewData(addresses);
            }
        }
    }
}
