/*
 * Lists the pickup places of one shop and returns a tapped place to the calling activity. The shop
 * id comes from the fragment arguments. onCreateView binds the views with ButterKnife, sets up a
 * vertical list with dividers and sends a request for that shop's pick places, passing the result
 * to a ShopPickPlaceCallback that holds this fragment. In SelectDeliveryAddressAdapter, a row tap
 * sets RESULT_OK on the host activity with the place serialized as JSON, then finishes that
 * activity.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.ShopPickPlace;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.view.RecycyerView.DividerItemDecoration;

import java.util.List;

public class DeliveryAddressFragment extends Fragment {

    @BindView(R.id.delivery_address_swipe)
    SwipeRefreshLayout mDeliveryAddressSwipe;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    private String shopInfoId;
    private Unbinder unbinder;
    List<ShopPickPlace> pickPlaces;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must not be null here; the value under "jsonStr" is sent unchanged as the
        // shopInfoId parameter.
        shopInfoId = getArguments().getString("jsonStr");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_delivery_address, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The pull gesture is turned off, so the list loads only once, when the view is created.
        mDeliveryAddressSwipe.setEnabled(false);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerview.setLayoutManager(manager);
        mRecyclerview.addItemDecoration(new DividerItemDecoration(getActivity(), 1));

        HttpJsonAsyncTask.RequestBuilder requestBuilder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        requestBuilder.setUrl(Urls.queryPickPlaceList.getValue());
        requestBuilder.showErrorAlert();
        // The request carries the shop id and the user's token; the response goes to the callback
        // built on the next line.
        requestBuilder.addParam("shopInfoId", shopInfoId);
        requestBuilder.addToken(CommonHttpUtil.getToken(getContext()));
        requestBuilder.setCallback(new ShopPickPlaceCallback(this));
        requestBuilder.send();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so they hold no views after the view is destroyed.
        if (unbinder != null)
            unbinder.unbind();
    }

    public class SelectDeliveryAddressAdapter extends BaseQuickAdapter {
        public SelectDeliveryAddressAdapter(List<ShopPickPlace> data) {
            super(R.layout.item_delivery_address, data);
            setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // BaseQuickAdapter is used raw, so each item has to be cast back to
                    // ShopPickPlace.
                    ShopPickPlace place = (ShopPickPlace) getData().get(position);
                    Intent intent = new Intent();
                    // The whole place goes back to the caller as a fastjson string under
                    // "jsonStr"; the caller must parse it again.
                    intent.putExtra("jsonStr", JSON.toJSONString(place));
                    getActivity().setResult(AppCompatActivity.RESULT_OK, intent);
                    getActivity().finish();
                }
            });
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            ShopPickPlace place = (ShopPickPlace) item;
            String addrSub = place.getPickPlace();
            // The detailed address is shown with a "地址：" prefix, and the pick-place name goes into
            // the receiver field.
            helper.setText(R.id.address_text, "地址：" + place.getAddressDetail()).setText(R.id.address_reciver, addrSub);
        }
    }
}
