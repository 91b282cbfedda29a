/*
 * Lets the user choose between home delivery and self-pickup for the goods passed in as JSON, then
 * hands the choice back to the host activity as a result. onCreate parses the arguments into the
 * wares, the shop and the shop id. onCreateView starts two requests keyed by that id and builds a
 * two-column popup: a day click fills the slot column, and a slot click sets the delivery label.
 * It then opens in whichever mode the shop and goods flags permit. Clicks go through selectType, a
 * chosen pickup place comes back through onActivityResult, and deliveryType, deliveryTime,
 * deliveryDayDesc and shopPickPlace hold the selection until save.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.DeliveryAddressActivity;
import com.valnovo.fujinfamily.adapter.DeliveryTimeAdapter;
import com.valnovo.fujinfamily.adapter.ShopDeliveryDayAdapter;
import com.valnovo.fujinfamily.bean.DeliveryTime;
import com.valnovo.fujinfamily.bean.PickTime;
import com.valnovo.fujinfamily.bean.ShopDeliveryDay;
import com.valnovo.fujinfamily.bean.ShopInfo;
import com.valnovo.fujinfamily.bean.ShopPickPlace;
import com.valnovo.fujinfamily.bean.ShopWares;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class DeliveryTypeFragment extends Fragment {
    @BindView(R.id.delivery)
    TextView mDelivery;
    @BindView(R.id.self_pick)
    TextView mSelfPick;
    @BindView(R.id.delivery_layout)
    LinearLayout mDeliveryLayout;
    @BindView(R.id.delivery_time)
    TextView mDeliveryTime;
    @BindView(R.id.change_time)
    TextView mChangeTime;
    @BindView(R.id.self_pick_address_layout)
    LinearLayout mSelfPickAddressLayout;
    @BindView(R.id.self_pick_address)
    TextView mSelfPickAddress;
    @BindView(R.id.self_pick_time_layout)
    LinearLayout mSelfPickTimeLayout;
    @BindView(R.id.self_pick_time)
    TextView mSelfPickTime;

    /**
     * Passed to setAnimationStyle for the time popup, where the platform reads 0 as no animation.
     */
    public static final int DEFAULT_VALUE = 0;
    private Unbinder unbinder;
    /**
     * Shared by the change-time toggle, both list listeners and onDestroyView; it is created anew
     * each time onCreateView runs.
     */
    private PopupWindow timePopup;
    /**
     * Left column of the popup. Its click listener rebuilds its own adapter on every click so that
     * the new selection is drawn.
     */
    ListView dayListView;
    /**
     * Right column of the popup. Its tag holds the description of the day whose slots it currently
     * shows.
     */
    private ListView timeListView;

    /**
     * Days shown in the left column. The day click handler walks this list, so it must hold the
     * days before any day is clicked.
     */
    List<ShopDeliveryDay> deliveryDays;

    private ShopWares wares;
    private ShopInfo shopInfo;
    private String shopInfoId;
    /**
     * The last chosen slot and its day text. They change together only in the slot click handler,
     * and save reads them for home delivery.
     */
    private DeliveryTime deliveryTime;
    private String deliveryDayDesc;
    /**
     * Current mode, "A" or "B". It is set by onCreateView and by the two mode clicks, and save
     * reads it to decide which extras to return.
     */
    private String deliveryType;

    /**
     * Null until the address screen returns a place. On a self-pickup save it is serialized as the
     * pickPlace extra.
     */
    private ShopPickPlace shopPickPlace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry a "jsonStr" entry. A null parse result, a missing shop or a
        // missing id falls back to an empty ShopInfo and an empty id, so later code can call them
        // without null checks.
        wares = JSON.parseObject(getArguments().getString("jsonStr"), ShopWares.class);
        if (wares != null) {
            this.shopInfo = wares.getShopInfo() != null ? wares.getShopInfo() : new ShopInfo();
            this.shopInfoId = shopInfo.getShopInfoId() != null ? shopInfo.getShopInfoId().toString() : "";
        } else {
            this.shopInfoId="";
            this.shopInfo = new ShopInfo();
        }
        // Empty defaults keep save's string building from reading null before any slot has been
        // picked.
        deliveryTime = new DeliveryTime();
        deliveryDayDesc = "";
        // "A": 送货上门, "B": 上门自提
        deliveryType = "A";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_delivery_type, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Both requests send the shop id (empty when onCreate found none) and the login token.
        // Each response goes to its own callback object, and both callbacks receive this fragment.
        HttpJsonAsyncTask.RequestBuilder requestBuilder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        requestBuilder.setUrl(Urls.queryPickPlaceList.getValue());
        requestBuilder.showErrorAlert();
        requestBuilder.addParam("shopInfoId", shopInfoId);
        requestBuilder.addToken(CommonHttpUtil.getToken(getContext()));
        requestBuilder.setCallback(new DeliveryPickPlaceCallback(this));
        requestBuilder.send();

        HttpJsonAsyncTask.RequestBuilder requestBuilder1 = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        requestBuilder1.setUrl(Urls.queryDeliveryDay3List.getValue());
        requestBuilder1.showErrorAlert();
        requestBuilder1.addParam("shopInfoId", shopInfoId);
        requestBuilder1.addToken(CommonHttpUtil.getToken(getContext()));
        requestBuilder1.setCallback(new DeliveryTypeCallback(this));
        requestBuilder1.send();

        // The popup takes sizes[0] as its width and wraps its content in height.
        int[] sizes = com.bumptech.glide.load.AppUtil.getScreenSize(getActivity());
        int height = sizes[1] / 5;
        int width = sizes[0];

        //选择时间的PopupWindow
        View timePopupView = inflater.inflate(R.layout.window_circles, null, false);
        timePopup = new PopupWindow(timePopupView);
        timePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        timePopup.setWidth(width);
        //设置PopupWindow可获取焦点
        timePopup.setFocusable(true);
        //设置PopupWindow外部区域可点击
        timePopup.setOutsideTouchable(true);
        //更新PopupWindow的状态
        timePopup.update();
        //设置动画
        timePopup.setAnimationStyle(DEFAULT_VALUE);
        timePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_bg));

        dayListView = timePopupView.findViewById(R.id.circlesListViewLeft);
        timeListView = timePopupView.findViewById(R.id.circlesListViewRight);

        dayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag first leaves exactly one day marked. A fresh adapter is then
                // set so the list redraws with the new mark.
                for (ShopDeliveryDay deliveryDay : deliveryDays) {
                    deliveryDay.setSelect(false);
                }
                deliveryDays.get(position).setSelect(true);
                dayListView.setAdapter(new ShopDeliveryDayAdapter(getActivity(), deliveryDays));
                ShopDeliveryDay deliveryDay = deliveryDays.get(position);
                // The day text is kept with the slot list; deliveryDayDesc, the label and
                // deliveryTime change only when a slot in the right list is clicked.
                timeListView.setTag(deliveryDay.getDeliveryDayDesc());
                // The right column now shows this day's slots, and a slot clicked later is looked
                // up in this adapter.
                timeListView.setAdapter(new DeliveryTimeAdapter(getActivity(), deliveryDay.getDeliveryTimeList()));
            }
        });

        timeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The slot is read from the adapter the day click installed, so the right column
                // has items only after a day was chosen. Example: day text "Tomorrow" with slot
                // 09:00 to 10:00 gives the label "Tomorrow  09:00-10:00", with two spaces.
                deliveryTime = ((DeliveryTimeAdapter) timeListView.getAdapter()).getDeliveryTimes().get(position);
                deliveryDayDesc = (String) timeListView.getTag();
                mDeliveryTime.setText(deliveryDayDesc + "  " + deliveryTime.getStartTimeDesc() + "-" + deliveryTime.getEndTimeDesc());
                timePopup.dismiss();
            }
        });

        // Home delivery opens first only when both the shop and the goods flag it "Y". Any other
        // case opens in self-pickup without checking the self-pickup flags. Red marks the active
        // tab and white the other.
        if ("Y".equals(shopInfo.getIsAllowDelivery())) {
            if ("Y".equals(wares.getIsAllowDelivery())) {
                mDelivery.setTextColor(getResources().getColor(R.color.red));
                mSelfPick.setTextColor(getResources().getColor(R.color.white));
                mDeliveryLayout.setVisibility(View.VISIBLE);
                mSelfPickAddressLayout.setVisibility(View.GONE);
                mSelfPickTimeLayout.setVisibility(View.GONE);
                deliveryType = "A";
            } else {
                mDelivery.setTextColor(getResources().getColor(R.color.white));
                mSelfPick.setTextColor(getResources().getColor(R.color.red));
                mDeliveryLayout.setVisibility(View.GONE);
                mSelfPickAddressLayout.setVisibility(View.VISIBLE);
                mSelfPickTimeLayout.setVisibility(View.VISIBLE);
                deliveryType = "B";
            }
        } else {
            mDelivery.setTextColor(getResources().getColor(R.color.white));
            mSelfPick.setTextColor(getResources().getColor(R.color.red));
            mDeliveryLayout.setVisibility(View.GONE);
            mSelfPickAddressLayout.setVisibility(View.VISIBLE);
            mSelfPickTimeLayout.setVisibility(View.VISIBLE);
            deliveryType = "B";
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // The popup is dismissed first so it is not left showing over a torn-down view. Unbind
        // then clears the bound fields and listeners.
        if (timePopup != null && timePopup.isShowing())
            timePopup.dismiss();
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * Single handler for all five clickable ids, wired up by the binding class.
     */
    @OnClick({R.id.delivery, R.id.self_pick, R.id.change_time, R.id.self_pick_address, R.id.delivery_save_btn})
    public void selectType(View view) {
        switch (view.getId()) {
            case R.id.delivery:
                // Switching to delivery needs "Y" from both the shop and the goods. Each toast
                // says which of the two refused it, and the current mode stays as it was.
                if ("Y".equals(shopInfo.getIsAllowDelivery())) {
                    if ("Y".equals(wares.getIsAllowDelivery())) {
                        mDelivery.setTextColor(getResources().getColor(R.color.red));
                        mSelfPick.setTextColor(getResources().getColor(R.color.white));
                        mDeliveryLayout.setVisibility(View.VISIBLE);
                        mSelfPickAddressLayout.setVisibility(View.GONE);
                        mSelfPickTimeLayout.setVisibility(View.GONE);
                        deliveryType = "A";
                    } else {
                        Toast.makeText(getActivity(), "该商品暂不支持送货上门", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "该商家暂不支持送货上门", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.self_pick:
                // Same rule as the delivery case, applied to the self-pickup flags of the shop and
                // the goods.
                if ("Y".equals(shopInfo.getIsAllowSelfPick())) {
                    if ("Y".equals(wares.getIsAllowSelfPick())) {
                        mDelivery.setTextColor(getResources().getColor(R.color.white));
                        mSelfPick.setTextColor(getResources().getColor(R.color.red));
                        mDeliveryLayout.setVisibility(View.GONE);
                        mSelfPickAddressLayout.setVisibility(View.VISIBLE);
                        mSelfPickTimeLayout.setVisibility(View.VISIBLE);
                        deliveryType = "B";
                    } else {
                        Toast.makeText(getActivity(), "该商品暂不支持上门自提", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "该商家暂不支持上门自提", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.change_time:
                // A second click on the change-time label closes the popup that the first click
                // opened.
                if (timePopup.isShowing()) {
                    timePopup.dismiss();
                } else {
                    // 以这个控件的父布局为参照物显示在其下面
                    timePopup.showAsDropDown((View) mChangeTime.getParent());
                }
                break;
            case R.id.self_pick_address:
                // With no shop id the click is ignored. Otherwise the id is sent as a JSON number,
                // and request code 2 ties the reply to onActivityResult.
                if (shopInfoId.isEmpty()) break;
                Intent intent = new Intent(getActivity(), DeliveryAddressActivity.class);
                intent.putExtra("jsonStr", JSON.toJSONString(Long.valueOf(shopInfoId)));
                startActivityForResult(intent, 2);
                break;
            case R.id.delivery_save_btn:
                // For home delivery, the label text is compared with a fixed literal, and while
                // the two are equal no slot counts as chosen. The result carries the type, the day
                // text and "start-end", e.g. "09:00-10:00", and then the host activity finishes.
                if ("A".equals(deliveryType)) {
                    if (!CommonUtil.textEquals(mDeliveryTime, "时间信息")) {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("type", deliveryType);
                        resultIntent.putExtra("deliveryStr", deliveryDayDesc);
                        resultIntent.putExtra("deliveryTime", deliveryTime.getStartTimeDesc() + "-" + deliveryTime.getEndTimeDesc());
                        getActivity().setResult(Activity.RESULT_OK, resultIntent);
                        getActivity().finish();
                    } else {
                        Toast.makeText(getActivity(), "请选择送货时间", Toast.LENGTH_SHORT).show();
                    }
                } else if ("B".equals(deliveryType)) {
                    // For self-pickup the same test is made on the address label, which
                    // onActivityResult fills. The chosen place goes back as JSON under pickPlace.
                    if (!CommonUtil.textEquals(mSelfPickAddress, "地址信息")) {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("type", deliveryType);
                        resultIntent.putExtra("pickPlace", JSON.toJSONString(shopPickPlace));
                        getActivity().setResult(Activity.RESULT_OK, resultIntent);
                        getActivity().finish();
                    } else {
                        Toast.makeText(getActivity(), "请选择自提地点", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 2 is handled. The address screen is expected to
        // return an intent with a "jsonStr" extra.
        if(resultCode == Activity.RESULT_OK)
        {
            switch (requestCode){
                case 2:
                    String jsonStr = data.getStringExtra("jsonStr");
                    // The parsed place is kept in shopPickPlace for save. A null place leaves both
                    // labels unchanged, and a missing name or slot list falls back to empty.
                    shopPickPlace = JSON.parseObject(jsonStr, ShopPickPlace.class);
                    if(shopPickPlace!=null){
                        String pickPlace = shopPickPlace.getPickPlace()!=null?shopPickPlace.getPickPlace():"";
                        List<PickTime> pickTimeList = shopPickPlace.getPickTimeList()!=null?shopPickPlace.getPickTimeList():new ArrayList<PickTime>();
                        mSelfPickAddress.setText(pickPlace);
                        // Slots are appended in list order. The first goes through newBuilder
                        // while pickTime is still empty, and each later one through builderWith
                        // with a newline argument.
                        String pickTime = "";
                        if(pickTimeList != null && pickTimeList.size()>0){
                            for (PickTime time : pickTimeList) {
                                if(!"".equals(pickTime)){
                                    pickTime = CommonUtil.builderWith(pickTime,"\n").append(time.getStartTimeDesc()).append("-").append(time.getEndTimeDesc()).toString();
                                }else{
                                    pickTime = CommonUtil.newBuilder(pickTime).append(time.getStartTimeDesc()).append("-").append(time.getEndTimeDesc()).toString();
                                }
                            }
                        }
                        // An empty slot list leaves the time label blank.
                        mSelfPickTime.setText(pickTime);
                    }
                    break;
            }
        }
    }


}
