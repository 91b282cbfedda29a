/*
 * Lists the user's addresses from the server in a RecyclerView, with a tappable footer for adding
 * a new one. The BaseToolbarFragment hooks split the work: initData creates the empty list,
 * initViews starts the load, and setupListeners binds views and builds the adapter. The
 * asynchronous callback writes to addressAdapter, so the adapter must exist by the time a response
 * arrives. Each successful load merges the "datas" and "adatas" arrays, marks the first entry of
 * each group, replaces the adapter content and sets the host activity's result to the full list. A
 * RESULT_OK return for request code 0 reloads the list.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.adapter.ShopAddressAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.UserAddress;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

// 个人地址管理Fragment
public class PersonAddressFragment extends BaseToolbarFragment {

    @BindView(R.id.contribute_swipe)
    SwipeRefreshLayout mSwipe;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private Unbinder unbinder;
    /**
     * Handed to the adapter as its initial empty list; loads never change it, because the callback
     * builds its own list of the same name.
     */
    private List<UserAddress> addresses;
    private ShopAddressAdapter addressAdapter;

    @Override
    protected void initData() {
        addresses = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        loadAddresses();
    }

    @Override
    protected void setupListeners() {
        unbinder = ButterKnife.bind(this, getRootView());
        // Pull-to-refresh is turned off, so the list refreshes only through loadAddresses.
        mSwipe.setEnabled(false);

        // Must exist before a load response arrives, since the callback calls setNewData on it.
        addressAdapter = new ShopAddressAdapter(this, addresses);

        TextView footerView = new TextView(getContext());
        footerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        footerView.setGravity(Gravity.CENTER);
        footerView.setTextSize(17);
        footerView.setTextColor(getResources().getColor(R.color.white));
        footerView.setText("添加新地址");
        footerView.setBackgroundColor(getResources().getColor(R.color.red));
        // Converts 10 dp to pixels for equal padding on all sides of the footer.
        int pd = com.bumptech.glide.load.AppUtil.dp2Pix(getContext(), 10);
        footerView.setPadding(pd, pd, pd, pd);
        footerView.setOnClickListener(new AddAddressClickListener(this));
        addressAdapter.addFooterView(footerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(addressAdapter);

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_recyclerview, container, false);
    }


    private void loadAddresses(){

        // The request shows a loading mask and an error alert and sends the user's token; the
        // callback acts only on success.
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.showMaskWithMessage("查詢地址...");
        builder.showErrorAlert();
        builder.setUrl(Urls.queryAddressByUserNo.getValue());
        builder.addToken(CommonHttpUtil.getToken(getContext()));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    // The response holds two address groups, "datas" and "adatas"; either may be
                    // absent and is then skipped.
                    JSONArray datas = jsonObject.getJSONArray("datas");
                    JSONArray adatas = jsonObject.getJSONArray("adatas");
                    ArrayList<UserAddress> addresses = new ArrayList<>();
                    // fastjson splits out the arrays, and Gson, with this date pattern, turns each
                    // into UserAddress objects.
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                    if (datas != null) {
                        List<UserAddress> addresse = gson.fromJson(datas.toJSONString(),
                                new TypeToken<List<UserAddress>>() {
                                }.getType());
                        // Only the first address of each group is flagged; with 2 in "datas" and 3
                        // in "adatas", the merged list of 5 has positions 0 and 2 flagged.
                        if(addresse.size() > 0){
                            addresse.get(0).setFirstByType(true);
                        }
                        addresses.addAll(addresse);
                    }
                    if (adatas != null) {
                        List<UserAddress> addresse = gson.fromJson(adatas.toJSONString(),
                                new TypeToken<List<UserAddress>>() {
                                }.getType());
                        if(addresse.size() > 0){
                            addresse.get(0).setFirstByType(true);
                        }
                        addresses.addAll(addresse);
                    }

                    Intent result4Back = new Intent();
                    Bundle bundle = new Bundle();
                    // putParcelableArrayList requires UserAddress to be Parcelable; the result is
                    // set even when nothing is picked, so closing the activity afterwards returns
                    // the latest list.
                    bundle.putParcelableArrayList("addressSelectedFragment", addresses);
                    result4Back.putExtras(bundle);
                    // The full list is returned under
                    // "addressSelectedFragment" after every successful load.
                    getActivity().setResult(Activity.RESULT_OK, result4Back);


                    // setNewData swaps in the freshly built list; the addresses field keeps the
                    // empty list from initData.
                    addressAdapter.setNewData(addresses);
                }
            }
        });
        builder.send();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored.
        if(resultCode != Activity.RESULT_OK){
            return;
        }
        // Only request code 0 triggers a reload; other codes are ignored.
        if(requestCode == 0) {
            loadAddresses();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set only in setupListeners, so it is null if that hook never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
