/*
 * Lets the user choose how an order is fulfilled: delivery (type "A") on a chosen day and time
 * slot, or self-pickup (type "B") at a chosen pickup place. The choice goes back to the host
 * activity as its result. onCreate parses the wares JSON from the arguments and resets the
 * selection state. onCreateView binds the views, sends two requests keyed by shopInfoId whose
 * callbacks receive this fragment, and wires the day list, the time list and the pickup list. All
 * three lists share the beans' select flags and the selected* fields, and a pick in one mode
 * clears the other mode's flags.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.adapter.DeliveryTimeAdapter;
import com.valnovo.fujinfamily.adapter.ShopDeliveryDayAdapter;
import com.valnovo.fujinfamily.bean.DeliveryTime;
import com.valnovo.fujinfamily.bean.ShopDeliveryDay;
import com.valnovo.fujinfamily.bean.ShopInfo;
import com.valnovo.fujinfamily.bean.ShopPickPlace;
import com.valnovo.fujinfamily.bean.ShopWares;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.view.RecycyerView.DividerItemDecoration;

import java.util.List;

public class DeliveryTypeWindowFragment extends Fragment {
    Context context;
    private Unbinder unbinder;

    @BindView(R.id.close_btn)
    ImageView mCloseBtn;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.circlesListViewLeft)
    ListView mLeftView;
    @BindView(R.id.circlesListViewRight)
    ListView mRightView;
    @BindView(R.id.type_a)
    TextView mTypeA;
    @BindView(R.id.type_b)
    TextView mTypeB;
    @BindView(R.id.layout_a)
    LinearLayout mLayoutA;
    @BindView(R.id.save_btn)
    TextView mSaveBtn;
    /**
     * Sent as the only query parameter of both requests; it stays "" when neither the wares nor
     * their shop info carry an id.
     */
    private String shopInfoId;
    /**
     * These lists back the three views. The day and time handlers loop over deliveryDays and
     * pickPlaces without null checks, so both must be filled before the user can tap a row.
     */
    List<ShopPickPlace> pickPlaces;
    List<ShopDeliveryDay> deliveryDays;
    List<DeliveryTime> deliveryTimes;
    String deliveryDesc;
    /**
     * Current choice read by the save button. selectedTime and selectedDay start as empty beans so
     * that mode A always has something to serialize; selectedPlace starts null and is set only by
     * tapping a pickup row.
     */
    DeliveryTime selectedTime;
    ShopPickPlace selectedPlace;
    ShopDeliveryDay selectedDay;
    /**
     * Index of the last tapped day. The time handler reuses it to mark that day selected again
     * after a pickup tap has cleared every day flag.
     */
    private int selectedDayIndex;
    /**
     * "A" means delivery and "B" means pickup; the save button acts only on these two values.
     */
    String deliveryType;
    private ShopInfo shopInfo;
    private ShopWares shopWares;
    private int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        Bundle bundle = getArguments();
        // The host must supply "jsonStr" and "position" in the arguments; position is not used
        // here and is passed back unchanged in the result.
        String shopWaresStr = bundle.getString("jsonStr");
        position = bundle.getInt("position");
        shopWares = JSON.parseObject(shopWaresStr, ShopWares.class);
        if (shopWares!= null){
            // Falls back to an empty ShopInfo so that the permission checks in onCreateView never
            // dereference null.
            shopInfo = shopWares.getShopInfo() !=null?shopWares.getShopInfo(): new ShopInfo();
            shopInfoId = shopInfo.getShopInfoId()!=null?shopInfo.getShopInfoId().toString():"";
        }else {
            shopInfoId = "";
            shopInfo = new ShopInfo();
        }
        // An id set on the wares themselves overrides the one taken from their ShopInfo.
        if (shopWares != null && shopWares.getShopInfoId() != null) {
            shopInfoId = shopWares.getShopInfoId().toString();
        }
        deliveryDesc = "";
        selectedTime = new DeliveryTime();
        selectedDay = new ShopDeliveryDay();
        deliveryType = "A";
        selectedDayIndex = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_delivery_type_window, container, false);
        unbinder = ButterKnife.bind(this, root);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerview.addItemDecoration(new DividerItemDecoration(context,
                1));

        // The context is cast to Activity here and in the close and save handlers, so the fragment
        // must be hosted by an Activity. Both requests carry the same shop id and token.
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder((Activity) context);
        builder.setUrl(Urls.queryPickPlaceList.getValue());
        builder.showErrorAlert();
        builder.addParam("shopInfoId", shopInfoId);
        builder.addToken(CommonHttpUtil.getToken(context));
        builder.setCallback(new PickPlaceListCallback(this));
        builder.send();
        HttpJsonAsyncTask.RequestBuilder builder1 = new HttpJsonAsyncTask.RequestBuilder((Activity) context);
        builder1.setUrl(Urls.queryDeliveryDay3List.getValue());
        builder1.showErrorAlert();
        builder1.addParam("shopInfoId", shopInfoId);
        builder1.addToken(CommonHttpUtil.getToken(context));
        builder1.setCallback(new DeliveryDayListCallback(this));
        builder1.send();

        // Tapping a day switches to delivery, clears every day and time flag, marks the tapped day
        // and auto-selects its first slot. For example, a day with three slots gets slot 0 marked
        // and stored in selectedTime; a day with a null or empty list leaves selectedTime as a
        // fresh bean.
        mLeftView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                deliveryType = "A";
                for (ShopDeliveryDay deliveryDay : deliveryDays) {
                    deliveryDay.setSelect(false);
                }
                if (deliveryTimes != null) {
                    for (DeliveryTime deliveryTime : deliveryTimes) {
                        deliveryTime.setSelect(false);
                    }
                }
                deliveryDays.get(position).setSelect(true);
                selectedDay = deliveryDays.get(position);
                selectedDayIndex = position;
                // Each list gets a new adapter instead of a notify call, so every row redraws with
                // the changed flags.
                mLeftView.setAdapter(new ShopDeliveryDayAdapter(context, deliveryDays));
                deliveryTimes = deliveryDays.get(position).getDeliveryTimeList();
                // When the day has no times, selectedTime is reset to an empty bean.
                selectedTime = new DeliveryTime();
                if (deliveryTimes != null && deliveryTimes.size() > 0) {
                    deliveryTimes.get(0).setSelect(true);
                    selectedTime = deliveryTimes.get(0);
                }
                deliveryDesc = deliveryDays.get(position).getDeliveryDayDesc();
                mRightView.setAdapter(new DeliveryTimeAdapter(context, deliveryTimes));
                // Pickup flags are cleared so that only the delivery choice shows as selected;
                // selectedPlace itself keeps its last value.
                for (ShopPickPlace pickPlace : pickPlaces) {
                    pickPlace.setSelect(false);
                }
                mRecyclerview.setAdapter(new SelectDeliveryAddressAdapter(pickPlaces));
            }
        });

        // Rows exist here only after a day tap has filled deliveryTimes. Tapping a time marks only
        // that slot and keeps delivery mode.
        mRightView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                deliveryType = "A";
                for (DeliveryTime deliveryTime : deliveryTimes) {
                    deliveryTime.setSelect(false);
                }
                deliveryTimes.get(position).setSelect(true);
                selectedTime = ((DeliveryTimeAdapter) mRightView.getAdapter()).getDeliveryTimes().get(position);
                mRightView.setAdapter(new DeliveryTimeAdapter(context, deliveryTimes));
                // Marks the remembered day again, because a pickup tap in between clears all day
                // flags.
                deliveryDays.get(selectedDayIndex).setSelect(true);
                selectedDay = deliveryDays.get(selectedDayIndex);
                mLeftView.setAdapter(new ShopDeliveryDayAdapter(context, deliveryDays));
                for (ShopPickPlace pickPlace : pickPlaces) {
                    pickPlace.setSelect(false);
                }
                mRecyclerview.setAdapter(new SelectDeliveryAddressAdapter(pickPlaces));
            }
        });
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
        
        // The pickup list shows only when the shop's flag equals "Y"; a null flag counts as not
        // allowed.
        if ("Y".equals(shopInfo.getIsAllowSelfPick())) {
            mTypeB.setVisibility(View.VISIBLE);
            mRecyclerview.setVisibility(View.VISIBLE);
        }else {
            mTypeB.setVisibility(View.GONE);
            mRecyclerview.setVisibility(View.GONE);
        }
        // The delivery flag also sets the starting mode, so a shop without delivery opens in mode
        // "B".
        if ("Y".equals(shopInfo.getIsAllowDelivery())) {
            mTypeA.setVisibility(View.VISIBLE);
            mLayoutA.setVisibility(View.VISIBLE);
            deliveryType = "A";
        }else {
            mTypeA.setVisibility(View.GONE);
            mLayoutA.setVisibility(View.GONE);
            deliveryType = "B";
        }
        // Mode A returns the day description, a "start-end" string and both beans as JSON. For
        // example, a start of "09:00" and an end of "10:00" give "09:00-10:00". Mode B returns
        // only the pickup place as JSON. Both modes echo position so the caller knows which item
        // the choice is for.
        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("A".equals(deliveryType)) {
                    Intent intent = new Intent();
                    intent.putExtra("type", deliveryType);
                    intent.putExtra("deliveryStr", deliveryDesc);
                    intent.putExtra("deliveryTime", selectedTime.getStartTimeDesc() + "-" + selectedTime.getEndTimeDesc());
                    intent.putExtra("deliveryTimeBean", JSON.toJSONString(selectedTime));
                    intent.putExtra("shopDeliveryDayBean", JSON.toJSONString(selectedDay));
                    intent.putExtra("position", position);
                    ((Activity) context).setResult(Activity.RESULT_OK, intent);
                    ((Activity) context).finish();
                } else if ("B".equals(deliveryType)) {
                    Intent intent = new Intent();
                    intent.putExtra("type", deliveryType);
                    intent.putExtra("pickPlace", JSON.toJSONString(selectedPlace));
                    intent.putExtra("position", position);
                    ((Activity) context).setResult(Activity.RESULT_OK, intent);
                    ((Activity) context).finish();
                }
            }
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null when onCreateView never ran, so the check skips the unbind.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * A non-static inner class, so its click handler can write the fragment's selection fields and
     * views directly.
     */
    public class SelectDeliveryAddressAdapter extends BaseQuickAdapter<ShopPickPlace> {

        public SelectDeliveryAddressAdapter(List<ShopPickPlace> addressList) {
            super(R.layout.item_delivery_address, addressList);
            // Tapping a place switches to pickup, marks only that place, and clears all time and
            // day flags along with selectedTime; deliveryDesc and selectedDay keep their earlier
            // values.
            setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    deliveryType = "B";
                    for (ShopPickPlace place : getData()) {
                        place.setSelect(false);
                    }
                    getData().get(position).setSelect(true);
                    selectedPlace = getData().get(position);
                    if (deliveryTimes != null) {
                        for (DeliveryTime deliveryTime : deliveryTimes) {
                            deliveryTime.setSelect(false);
                        }
                    }
                    selectedTime = new DeliveryTime();
                    // deliveryTimes is still null here if no day was tapped yet.
                    mRightView.setAdapter(new DeliveryTimeAdapter(context, deliveryTimes));
                    for (ShopDeliveryDay deliveryDay : deliveryDays) {
                        deliveryDay.setSelect(false);
                    }
                    mLeftView.setAdapter(new ShopDeliveryDayAdapter(context, deliveryDays));
                    // This list redraws in place, while the two ListViews above get new adapters.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        protected void convert(BaseViewHolder helper, ShopPickPlace item) {
            ShopPickPlace shopPickPlace = item;
            String name = shopPickPlace.getPickPlace();
            String address = shopPickPlace.getAddressDetail();
            LinearLayout itemLayout = helper.getView(R.id.item_layout);
            ImageView imageView = helper.getView(R.id.is_select_img);
            if (shopPickPlace.isSelect()) {
                itemLayout.setBackgroundColor(Color.WHITE);
                imageView.setVisibility(View.VISIBLE);
            } else {
                itemLayout.setBackgroundColor(context.getResources().getColor(R.color.grey_1));
                imageView.setVisibility(View.GONE);
            }
            // The address gets a fixed text prefix, and the place name goes into the
            // address_reciver view.
            helper.setText(R.id.address_text, "地址：" + address)
                    .setText(R.id.address_reciver, name);
        }
    }
}
