/*
 * Turns a shopping cart, or a list of gifts, into one order per shop and takes the user through
 * address choice, per-shop dispatch choice, checks, order submission and payment. initData builds
 * shopOrderInfos, and setupListeners hands that same list to the adapter and the price bar.
 * onActivityResult and showPaySelect then edit the entries in place, and submitOrder sends them to
 * the server. The server returns the orders and chooses what happens next: WeChat pay, Alipay, or
 * a direct batch payment when the first order costs nothing. The fields addressList, areaNo and
 * payType are shared across these steps, and payHandler reports the outcome of a payment in a
 * reusable dialog.
 */
package com.valnovo.fujinfamily.activity.shopcart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MyOrderActivity;
import com.valnovo.fujinfamily.activity.UserLoginActivity;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.activity.groupon.shopinfo.AddressSelectedActivity;
import com.valnovo.fujinfamily.adapter.OrderShopAdapter;
import com.valnovo.fujinfamily.bean.Cart;
import com.valnovo.fujinfamily.bean.ConnectType;
import com.valnovo.fujinfamily.bean.DeliveryTime;
import com.valnovo.fujinfamily.bean.HelpGift;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.OrderShopInfo;
import com.valnovo.fujinfamily.bean.OrderWareInfo;
import com.valnovo.fujinfamily.bean.ShopDeliveryDay;
import com.valnovo.fujinfamily.bean.ShopInfo;
import com.valnovo.fujinfamily.bean.ShopPickPlace;
import com.valnovo.fujinfamily.bean.ShopWares;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.UserAddress;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.ConnectTypeListener;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.StatusCallback;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.valnovo.fujinfamily.view.CustomMask;
import com.valnovo.fujinfamily.view.PaySelectView;
import com.valnovo.fujinfamily.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import com.valnovo.fujinfamily.util.CommonUtil;
import com.bumptech.glide.load.AppUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ShopCartOrderFragment extends BaseToolbarFragment {
    public static final int DEFAULT_ORDER_TYPE = 0;
	
	/**
	 * Created empty in initData and refilled in place by loadAddresses. Result code 1 appends to
	 * it, and it is passed to AddressSelectedActivity as a Parcelable list. showPaySelect refuses
	 * to go on while it is empty.
	 */
	private ArrayList<UserAddress> addressList;

    @BindView(R.id.cart_order_list)
    RecyclerView mOrderList;


    @BindView(R.id.shopware_address_detail)
    TextView mAddressDetail;
    @BindView(R.id.shopware_order_price)
    TextView mOrderPrice;
    @BindView(R.id.shopware_insert_order)
    TextView mInsertBtn;
    @BindView(R.id.shopware_reciver)
    TextView mReciver;
    @BindView(R.id.shopware_telphone)
    TextView mTel;
    @BindView(R.id.order_deliver_price_layout)
    LinearLayout mOrderDeliverPriceLayout;
    @BindView(R.id.order_deliver_price)
    TextView mOrderDeliverPrice;
    /**
     * Street code of the chosen address. It is sent with the shop ids to the buy-info and
     * delivery-region queries and copied into every order by showPaySelect. It stays null until an
     * address supplies one.
     */
    private String areaNo;
    /**
     * "1" selects WeChat and "2" selects Alipay. It is set by the pay selector just before
     * submitOrder; any other value makes the payment step do nothing.
     */
    private String payType;
    /**
     * Input set before initData; it is used only when cartJson is null or empty.
     */
    public String helpGiftJson;
    public String cartJson;
    private Unbinder unbinder;
    /**
     * Overlay shown while the external pay app opens; onResume removes it when the user comes
     * back.
     */
    CustomMask mask;
    /**
     * Created once by payHandler and reused; later payments only replace its message.
     */
    AlertDialog dialog;
	/**
	 * One entry per shop, in cart order. The adapter holds this same list, so edits made here
	 * appear after notifyDataSetChanged. It stays null when both cartJson and helpGiftJson are
	 * empty.
	 */
	List<OrderShopInfo> shopOrderInfos;

    private OrderShopAdapter orderShopAdapter;
    private PaySelectView paySelectView;

    /**
     * Fetches the user's addresses and merges the "datas" group and then the "adatas" group into
     * addressList. On failure addressList is left as it was. No view is filled here.
     */
    private void loadAddresses() {
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.waitMessage("查询地址...");
        builder.showWait();
        builder.url(Urls.queryAddressByUserNo.getValue());
        builder.token(CommonHttpUtil.getUserToken(getContext()));
        builder.callback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions opts) {
                if (isSuccess) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("datas");
                    JSONArray jsonArray1 = jsonObject.getJSONArray("adatas");
                    List<UserAddress> s = new ArrayList<>();
                    Gson gson2 = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                    if (jsonArray != null) {
                        List<UserAddress> temp = gson2.fromJson(jsonArray.toJSONString(), new TypeToken<List<UserAddress>>() {
                        }.getType());
                        // The first address of each group is flagged. For example, with 2 entries
                        // in "datas" and 3 in "adatas", s holds 5 addresses and those at indexes 0
                        // and 2 are flagged.
                        if(temp.size()>0){
                            temp.get(0).setFirstByType(true);
                        }
                        s.addAll(temp);
                    }
                    if (jsonArray1 != null) {
                        List<UserAddress> temp = gson2.fromJson(jsonArray1.toJSONString(), new TypeToken<List<UserAddress>>() {
                        }.getType());
                        if(temp.size()>0){
                            temp.get(0).setFirstByType(true);
                        }
                        s.addAll(temp);
                    }
                    // Clearing and refilling keeps the same list instance that the other methods
                    // hold.
                    addressList.clear();
                    addressList.addAll(s);
                }
            }
        });
        builder.execute();
    }



	@Override
	protected void initData() {
		addressList = new ArrayList<>();
		// A non-empty cart JSON is used first; the gift path runs only without it.
		if (cartJson != null && !cartJson.equals("")) {
            List<Cart> carts = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(cartJson, new TypeToken<ArrayList<Cart>>() {
            }.getType());
            shopOrderInfos = buildOrderShopInfos(carts);
		}else {
			// Gifts are grouped by shop name into synthetic carts so that both inputs reach
			// buildOrderShopInfos in the same shape.
			if(helpGiftJson != null && !helpGiftJson.equals("")){
				List<HelpGift> helpGifts = JSON.parseArray(helpGiftJson,HelpGift.class);
				List<Cart> carts = new ArrayList<>();
				if(helpGifts != null && helpGifts.size() > 0) {
					List<String> shopNames = new ArrayList<>();
					for (int i = 0; i < helpGifts.size(); i++) {
						if(helpGifts.get(i) != null) {
						    // Shop name and id are copied up from the ware's nested shop info
						    // because the grouping below compares on the name.
						    helpGifts.get(i).setShopName(helpGifts.get(i).getShopWare().getShopInfo().getShopName());
                            helpGifts.get(i).setShopInfoId(helpGifts.get(i).getShopWare().getShopInfo().getShopInfoId());
							// Builds shopNames as the distinct names in order of first appearance.
							// For shops X, Y, X the result is [X, Y].
							if(i != 0){
								boolean is_queryshop = false;
								for(int m = 0;m < shopNames.size();m++){
									if(helpGifts.get(i).getShopName().equals(shopNames.get(m))) {
										is_queryshop = true;
										break;
									}
								}
								if(!is_queryshop)
									shopNames.add(helpGifts.get(i).getShopName());
							}else
								shopNames.add(helpGifts.get(i).getShopName());
						}
					}

					// One checked Cart per distinct shop, holding every non-null gift ware of that
					// shop in gift order. With names X, Y, X, cart X gets the wares of gifts 0 and
					// 2.
					for(int i = 0;i < shopNames.size();i++){
						Cart cart = new Cart();
						cart.setChecked(true);
						cart.setShopName(shopNames.get(i));
						List<ShopWares> shopWares = new ArrayList<>();
						for(int k = 0;k < helpGifts.size();k++){
							if(helpGifts.get(k) != null) {
								if (shopNames.get(i).equals(helpGifts.get(k).getShopName())) {
									// Every grouped ware is tagged "WebPageFragment" before it
									// joins the cart.
									helpGifts.get(k).getShopWare().setTags("WebPageFragment");
									shopWares.add(helpGifts.get(k).getShopWare());
								}
							}
						}
						cart.setWares(shopWares);
						carts.add(cart);
					}
				}
				// An empty or null gift list yields an empty carts list and so an empty
				// shopOrderInfos, not null.
				shopOrderInfos = buildOrderShopInfos(carts);
			}
		}
	}

    @Override
    protected void initViews() {
		loadAddresses();
        List<Long> shopInfoIds = new ArrayList<>();
        if(shopOrderInfos != null && shopOrderInfos.size() > 0){
            for(OrderShopInfo orderShopInfo : shopOrderInfos){
                // A null shop id is sent as 0, which keeps the ids in the same order and count as
                // shopOrderInfos.
                shopInfoIds.add(orderShopInfo.getShopInfoId() != null ? orderShopInfo.getShopInfoId() : 0);
            }
        }
        JSONObject json = new JSONObject();
        json.put("shopInfoIds",shopInfoIds);
        json.put("areaNo",areaNo);
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.post();
        builder.url(Urls.queryUserBuyInfosForCart.getValue());
        builder.showWait();
        builder.jsonBody(json.toJSONString());
        builder.waitMessage("优惠券、直来币查询中");
        builder.token(CommonHttpUtil.getUserToken(getContext()));
        builder.callback(new OrderDataLoadCallback(this));
        builder.execute();
    }

    @Override
    protected void setupListeners() {
        // View fields and the @OnClick handler are bound here, so the bound views are null before
        // this runs. Anything below that uses the views depends on this line.
        unbinder = ButterKnife.bind(this,getRootView());
        mOrderList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mOrderList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each row gets an 8dp gap below it, which onDraw then paints.
                outRect.set(0,0,0, AppUtil.dp2Pix(getActivity(),8.0F));
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                // Paints a grey_0 band under each visible child, spanning the padded width. The
                // band runs from the child's bottom through its bottomMargin plus 8dp. For
                // example, with a child bottom of 300px, a margin of 0 and 16px for 8dp, the band
                // covers 300 to 316.
                ColorDrawable mDivider;//分割线
                mDivider = new ColorDrawable();
                int dividerHeight = AppUtil.dp2Pix(getActivity(),8.0F);//分割线高度
                mDivider.setColor(getActivity().getResources().getColor(R.color.grey_0));

                //获取recyclerView的paddingLeft,即分割线的左边坐标
                int left = parent.getPaddingLeft ();
                //获取recyclerView的width减去paddingRight，即分割线的右边坐标
                int right = parent.getWidth () - parent.getPaddingRight ();
                //获得recyclerView有多少个孩子
                int childSize = parent.getChildCount ();
                //依次为每个view绘制分割线
                for (int i = 0;i < childSize;i++){
                    //获得i位置上的view
                    View mChild = parent.getChildAt(i);
                    new RecyclerView(parent.getContext());
                    //获得view的参数
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mChild.getLayoutParams();

                    int allBottomPadding = layoutParams.bottomMargin;

                    //分割线顶部坐标为i位置上的view的底部坐标
                    int top = mChild.getBottom ();
                    //加上bottomMargin和分割线厚度得出底部坐标
                    int bottom = top + allBottomPadding + dividerHeight;
                    //绘制分割线
                    mDivider.setBounds (left,top,right,bottom);
                    mDivider.draw (c);
                }
            }
        });
        // Needs shopOrderInfos from initData; the adapter also owns the remark inputs that
        // showPaySelect reads.
        orderShopAdapter = new OrderShopAdapter(this,shopOrderInfos);
        mOrderList.setAdapter(orderShopAdapter);
        // Fills the totals and the submit button state from the freshly built orders.
        refreshPriceView();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_shop_cart_order,container,false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled child screen leaves all state unchanged.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                // Code 0 comes back from the login screen; a successful login resumes the submit
                // flow.
                case 0:
                    showPaySelect();
                    break;
                // Code 1 carries the address chosen in AddressSelectedActivity. Appending it makes
                // addressList non-empty for the check in showPaySelect. fillAddress then reloads
                // the list from the server, which replaces it when the reply arrives.
                case 1:
                    UserAddress userAddress = data.getParcelableExtra("userAddress");
                    addressList.add(userAddress);
				    fillAddress(userAddress);
					// Assigned even when the street code is null, unlike in fillAddress, so a null
					// code clears areaNo here.
					areaNo = userAddress.getAddressStreetCode();
                    List<Long> shopInfoIds2 = new ArrayList<>();
                    if(shopOrderInfos != null && shopOrderInfos.size() > 0){
                        for(OrderShopInfo orderShopInfo : shopOrderInfos){
                            shopInfoIds2.add(orderShopInfo.getShopInfoId() != null ? orderShopInfo.getShopInfoId() : 0);
                        }
                    }
                    JSONObject json2 = new JSONObject();
                    json2.put("shopInfoIds",shopInfoIds2);
                    json2.put("areaNo",areaNo);
                    // The delivery regions of every shop are queried again for the new areaNo and
                    // handled by ShopCartDeliveryRegionCallback.
                    HttpJsonAsyncTask.RequestBuilder builder2 = new HttpJsonAsyncTask.RequestBuilder(getActivity());
                    builder2.post();
                    builder2.url(Urls.queryDeliveryRegion.getValue());
                    builder2.showWait();
                    builder2.jsonBody(json2.toJSONString());
                    builder2.token(CommonHttpUtil.getUserToken(getContext()));
                    builder2.callback(new ShopCartDeliveryRegionCallback(this));
                    builder2.execute();
                    break;
                // Code 2 comes back from the order list opened by the payment dialog and closes
                // the host activity.
                case 2:getActivity().finish();break;
                // Code 11 carries one shop's dispatch choice as a "type" and an index into
                // shopOrderInfos. A missing index gives -1, which skips the edits but still
                // refreshes the list.
                case 11:
                    String dispatchType = data.getStringExtra("type");
                    int position =  data.getIntExtra("position",-1);
                    if(position >= 0) {
                        OrderShopInfo orderShopInfo = shopOrderInfos.get(position);
                        if (orderShopInfo != null) {
                            ShopInfo shopInfo = orderShopInfo.getShopInfo();
                            // For type "A" the chosen day and time are parsed from their JSON
                            // extras and stored on the shop. Only this shop's delivery region is
                            // then queried, and the callback gets the shop id and the index so it
                            // can update that entry.
                            if ("A".equals(dispatchType)) {
                                shopInfo.setSelectedDispatchType("A");

                                String shopDeliveryDayBean = data.getStringExtra("shopDeliveryDayBean");
                                String deliveryTimeBean = data.getStringExtra("deliveryTimeBean");
                                ShopDeliveryDay shopDeliveryDay = JSON.parseObject(shopDeliveryDayBean, ShopDeliveryDay.class);
                                DeliveryTime deliveryTime = JSON.parseObject(deliveryTimeBean, DeliveryTime.class);
                                shopInfo.setSelectedShopDeliveryDay(shopDeliveryDay);
                                shopInfo.setSelectedDeliveryTime(deliveryTime);
                                shopOrderInfos.get(position).setShopInfo(shopInfo);
                                // 查询该店铺的配送区域
                                List<Long> shopInfoIds = new ArrayList<>();
                                // A null shop id sends an empty id list.
                                if(shopInfo.getShopInfoId() != null) {
                                    shopInfoIds.add(shopInfo.getShopInfoId());
                                }
                                JSONObject json = new JSONObject();
                                json.put("shopInfoIds", shopInfoIds);
                                json.put("areaNo", areaNo);
                                HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
                                builder.post();
                                builder.url(Urls.queryDeliveryRegion.getValue());
                                builder.showWait();
                                builder.jsonBody(json.toJSONString());
                                builder.token(CommonHttpUtil.getUserToken(getContext()));
                                builder.callback(new DeliveryRegionLoadCallback(this, shopInfo.getShopInfoId(), position));
                                builder.execute();
                            } else if ("B".equals(dispatchType)) {
                                shopInfo.setSelectedDispatchType("B");
                                String pickPlaceStr = data.getStringExtra("pickPlace");
                                ShopPickPlace pickPlace = JSON.parseObject(pickPlaceStr, ShopPickPlace.class);
                                shopInfo.setSelectedShopPickPlace(pickPlace);
                                shopInfo.setShopDeliveryRegion(null);
                                shopOrderInfos.get(position).setShopInfo(shopInfo);
                            }
                        }
                    }
                    mOrderList.getAdapter().notifyDataSetChanged();
                    break;
                default:break;
            }
        }
    }

    @OnClick({R.id.shopware_address_container,R.id.shopware_insert_order})
    public void onClick(View view){
        switch (view.getId()){
			case R.id.shopware_address_container:
				Intent intent = new Intent(getActivity(),AddressSelectedActivity.class);
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("addressList",addressList);
				intent.putExtras(bundle);
				startActivityForResult(intent,1);
				break;
            case R.id.shopware_insert_order:{
                // 检查用户登录状态
                CommonHttpUtil.checkToken(getContext(), new StatusCallback() {
                    @Override
                    public void onResult(int result) {
                        switch (result) {
                            case 1: {
                                showPaySelect();
                                break;
                            }
                            case 0:
                            case -1: {
                                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                                startActivityForResult(intent, 0);
                                break;
                            }
                        }
                    }
                });
                break;
            }

        }
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (unbinder != null) {
			unbinder.unbind();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mask != null)
			mask.unmask();
	}

	/**
	 * Handles messages with what == 1 whose obj is a String map with "resultStatus", "result" and
	 * "memo". A status other than "9000" removes the web-page order number from the host intent.
	 * An empty memo is replaced by a success text for "9000" and a failure text otherwise.
	 */
	Handler payHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1: {
					Map<String, String> map = (Map<String, String>) msg.obj;
					String status = map.get("resultStatus");
					String result = map.get("result");
					String resultMsg = map.get("memo");
					if (!"9000".equals(status)) getActivity().getIntent().removeExtra("webpagefragment.ordershopno");
					if (resultMsg == null || "".equals(resultMsg)) {
						if ("9000".equals(status)) {
							resultMsg = "支付成功";
						} else if (!"9000".equals(status)) {
							resultMsg = "支付失败";
						}
					}
					// The dialog cannot be cancelled, so the user must choose. The positive button
					// opens the order list with request code 2, and code 2 later finishes the
					// host. Both buttons set RESULT_OK.
					if (dialog == null) {
						dialog = new AlertDialog.Builder(ShopCartOrderFragment.this.getActivity())
						.setCancelable(false).setTitle("温馨提示").setMessage(resultMsg).setPositiveButton("查看订单", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(getActivity(), MyOrderActivity.class);
								intent.putExtra("MyOrderFragment.orderType", 0);
								startActivityForResult(intent,2);
								dialog.dismiss();
								String className = getActivity().getClass().toString();
								getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());
								// Both buttons report RESULT_OK with the activity's intent, which
								// still carries a web-page order's number only when it was paid. The
								// host activity is closed unless its class name contains "MainActivity".
								if(className.indexOf("MainActivity")<0) getActivity().finish();
							}
						}).setNegativeButton("结束", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());
								String className = getActivity().getClass().toString();
								if(className.indexOf("MainActivity")<0) getActivity().finish();
							}
						}).create();
					} else {
						dialog.setMessage(resultMsg);
					}
					dialog.show();
					break;
				}
			}
		}
	};

	/**
	 * Makes one OrderShopInfo per cart. The shop info comes from the cart's first ware, the
	 * shopInfoId ends as that of its last ware, and each ware becomes an OrderWareInfo carrying
	 * its attribute group, id and quantity.
	 */
	public List<OrderShopInfo> buildOrderShopInfos(List<Cart> carts) {
        float su ;
		List<OrderShopInfo> shopInfos = new ArrayList<>();
		for (Cart cart : carts) {
		    // The running total is reset for each cart so that every shop has its own price.
		    su = 0;
			OrderShopInfo orderShopInfo = new OrderShopInfo();
			//设置商家信息
			orderShopInfo.setShopInfo(cart.getWares().get(0).getShopInfo());
			//设置每个商品
			List<OrderWareInfo> orderWareInfos = new ArrayList<>();
			for (ShopWares shopWares : cart.getWares()) {
                OrderWareInfo orderWareInfo = new OrderWareInfo();
                orderWareInfo.setWares(shopWares);
                orderWareInfo.setAttrGroupId(shopWares.getBuyWaresStock().getAttrGroupId());
                orderShopInfo.setShopInfoId(shopWares.getShopInfoId());
                orderWareInfo.setShopWaresId(shopWares.getShopWaresId());
                orderWareInfo.setQuantity(shopWares.getBuyQuantity().intValue());
                // Adds price times quantity in double and stores the result back as float after
                // each ware.
                su = (float) (shopWares.getWaresPrefPrice().doubleValue() * (double) shopWares.getBuyQuantity().intValue() + (double) su);
				orderWareInfos.add(orderWareInfo);
			}
			// The total is rounded to two decimals through a formatted string. For example, 12.5 ×
			// 2 + 3.333 × 1 = 28.333, which becomes "28.33" and then 28.33f. Locale.US fixes '.'
			// as the separator, so Float.parseFloat can read the string in any device locale.
			DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
				orderShopInfo.setShopOrderPrice(Float.parseFloat(df.format(su)));
			
			orderShopInfo.setWaresInfos(orderWareInfos);
			shopInfos.add(orderShopInfo);
		}
		return shopInfos;
	}

	/**
	 * Posts all orders to insertShopNewOrder and then pays for what the server returns. The submit
	 * button stays disabled until the reply comes back.
	 */
	public void submitOrder(final List<OrderShopInfo> orderShopInfos) {
        RequestType post = RequestType.POST;
        String insertShopNewOrder = Urls.insertShopNewOrder.getValue();
        String userJwt = CommonHttpUtil.getUserToken(getActivity());
        Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
        JSONObject data = new JSONObject();
        // Orders are serialised with Gson and the configured date format, then reparsed with
        // fastjson so they fit into the fastjson request body.
        data.put("orderShopInfos",JSON.parse(gson.toJsonTree(orderShopInfos).getAsJsonArray().toString()));
        mInsertBtn.setText("订单提交中");
        mInsertBtn.setEnabled(false);
		HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, "订单提交中",true, post, insertShopNewOrder, null, data, userJwt, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
			@Override
			public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions opts) {
                // The button is restored before the success check, so the user can resubmit after
                // a failure too.
                mInsertBtn.setText("提交订单");
                mInsertBtn.setEnabled(true);
                if (isSuccess) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("orderShopInfos");
                    String message = JSON.parseObject(result).getString("message");
                    // Any non-empty server message is shown, whether or not payment follows.
                    if(message != null && !message.equals("")){
                        new CustomDialog.Builder(ShopCartOrderFragment.this.getActivity())
                                .setTitle("溫馨提示")
                                .setCancelOnOut(true)
                                .setMessage(message).create().show();
                    }
                    // Without an "orderShopInfos" array in the reply, nothing happens after the
                    // message.
                    if (jsonArray != null) {
                        final List<OrderShopInfo> tc_shopInfos = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(jsonArray.toJSONString(), new TypeToken<List<OrderShopInfo>>() {
                        }.getType());
                        // Only the first returned order's price decides the path for all of them:
                        // above 0 pays online, 0 or less pays directly.
                        if (tc_shopInfos.get(0).getShopOrderPrice() > 0) {
                            // The payment request is made inside this callback, but connectType is
                            // not read; payType alone picks the provider.
                            CommonHttpUtil.checkConnectType(getActivity(), new ConnectTypeListener() {
                                @Override
                                public void onConnectTypeChanged(ConnectType connectType) {
                                    if ("1".equals(payType)) {
                                        //微信支付
                                        startActivity(new Intent(getActivity(), WXPayEntryActivity.class));
                                        mask = CustomMask.mask(getActivity(), "正在打开微信");
                                        Gson wxGson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                                        JSONObject wxData = new JSONObject();
                                        wxData.put("orderShopInfo", JSON.parse(wxGson.toJson(tc_shopInfos, new OrderShopInfoListTypeToken(ShopCartOrderFragment.this).getType())));
                                        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
                                        builder.post();
                                        builder.url(Urls.createWeichatPayOrder.getTestValue());
                                        builder.jsonBody(wxData.toJSONString());
                                        builder.token(CommonHttpUtil.getUserToken(getActivity()));
                                        builder.showWait();
                                        builder.callback(new WeChatPayResultCallback(ShopCartOrderFragment.this, tc_shopInfos));
                                        builder.execute();
                                    } else if ("2".equals(payType)) {
                                        //支付宝支付
                                        Gson aliGson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                                        JSONObject aliData = new JSONObject();
                                        aliData.put("orderShopInfo", JSON.parse(aliGson.toJson(tc_shopInfos, new OrderShopInfoListTypeTokenB(ShopCartOrderFragment.this).getType())));
                                        mask = CustomMask.mask(getActivity(), "正在打开支付宝");
                                        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
                                        builder.post();
                                        builder.url(Urls.createAlipayOrder.getTestValue());
                                        builder.jsonBody(aliData.toJSONString());
                                        builder.token(CommonHttpUtil.getUserToken(getActivity()));
                                        builder.showWait();
                                        builder.callback(new OrderPayResultCallback(ShopCartOrderFragment.this, tc_shopInfos));
                                        builder.execute();
                                    }
                                }
                            });
                        }else{
					//订单金额为0，直接支付
                            RequestType payPost = RequestType.POST;
                            // The zero-price path posts the returned orders to batchPayForOrder
                            // with an empty header map, and OrderPaySuccessCallback handles the
                            // result.
                            String payUrl = Urls.batchPayForOrder.getValue();
                            String payJwt = CommonHttpUtil.getUserToken(getActivity());
                            Gson payGson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                            JSONObject payData = new JSONObject();
                            payData.put("orderShopInfos",JSON.parse(payGson.toJsonTree(tc_shopInfos).getAsJsonArray().toString()));
                            HashMap<String, Object> header = new HashMap<>();
                            HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "支付中",true, payPost, payUrl, header, payData, payJwt, new OrderPaySuccessCallback(ShopCartOrderFragment.this, tc_shopInfos)));
				}
                    }
                }else{
                    // Only a failed request gets this toast; a successful reply without orders
                    // stays silent apart from any message.
                    Toast.makeText(getActivity(),"提交订单失败",Toast.LENGTH_SHORT).show();
                }
			}
		} );
		HttpJsonAsyncTask.launch(getActivity(), options);
	}

	/**
	 * Copies the form state into every order, checks minimum delivery prices and the address, and
	 * only then opens the pay selector. Any failed check returns early, and orders before the
	 * failing shop keep the fields already written to them.
	 */
	public void showPaySelect() {
        String insertShopNewOrder = Urls.insertShopNewOrder.getValue();
        String userJwt = CommonHttpUtil.getUserToken(getActivity());
        // The i-th remark input is read for the i-th shop, so the adapter must keep one input per
        // shop in the same order.
        List<EditText> remarkMessages = orderShopAdapter.getLeaveMsgInputs();
        int i=0;
        for(OrderShopInfo orderShopInfo : shopOrderInfos){
            float sum = 0;
            float remision = 0;
            if(orderShopInfo.getShopCoupon() != null){
                // Shop and global coupon values add up. A 5 shop coupon and a 3 global coupon give
                // a remission of 8.
                remision += orderShopInfo.getShopCoupon().getFaceValue();
            }
            if(orderShopInfo.getGlobalCoupon() != null){
                remision += orderShopInfo.getGlobalCoupon().getFaceValue();
            }
            orderShopInfo.setCouponRemission(remision);
            String receiver = mReciver.getText().toString();
            String telphone = mTel.getText().toString();
            String address = mAddressDetail.getText().toString();
            orderShopInfo.setConsigneeUser(receiver);
            orderShopInfo.setMobilePhone(telphone);
            orderShopInfo.setAreaNo(areaNo);
            orderShopInfo.setBuyerRemark(remarkMessages.get(i).getText().toString());
            orderShopInfo.setShopOrderPrice(orderShopInfo.getShopOrderPrice());

			//送货时检查是否达到起送价
			if("A".equals(orderShopInfo.getDispatchWay())) {
                orderShopInfo.setConsigneeAddress(address);
                for (OrderWareInfo orderWareInfo : orderShopInfo.getWaresInfos()) {
                    // The goods total uses the preferential price times quantity. With a minimum
                    // of 30 and wares costing 12 × 2 = 24, 30 > 24 shows the warning and stops; a
                    // total of 0 skips the check.
                    sum += orderWareInfo.getWares().getWaresPrefPrice() * orderWareInfo.getQuantity().intValue();
                }
                if ("Y".equals(orderShopInfo.getShopInfo().getIsAllowDelivery())) {
                    Float distributionPrice = orderShopInfo.getShopInfo().getDistributionPrice();
                    if (sum>0 && (distributionPrice != null && distributionPrice>sum)) {
                        new AlertDialog.Builder(getContext())
                                .setMessage(orderShopInfo.getShopInfo().getShopName() + "的商品未达配送起价，请更改配送方式或继续凑单！")
                                .setPositiveButton("確認", null)
                                .create().show();
                        return;
                    }
                }
            }

            i++;
        }
        for(OrderShopInfo orderShopInfo : shopOrderInfos){
            float sum = 0;
			if("A".equals(orderShopInfo.getDispatchWay())) {
                for (OrderWareInfo orderWareInfo : orderShopInfo.getWaresInfos()) {
                    sum += orderWareInfo.getWares().getWaresPrefPrice() * orderWareInfo.getQuantity().intValue();
                }
                if ("Y".equals(orderShopInfo.getShopInfo().getIsAllowDelivery())) {
                    Float distributionPrice = orderShopInfo.getShopInfo().getDistributionPrice();
                    if (sum>0 && (distributionPrice != null && distributionPrice>sum)) {
                        new AlertDialog.Builder(getContext())
                                .setMessage(orderShopInfo.getShopInfo().getShopName() + "的商品未达配送起价，请更改配送方式或继续凑单！")
                                .setPositiveButton("確認", null)
                                .create().show();
                        return;
                    }
                }
            }
        }

        // With no addresses loaded or added, the user is offered AddressSelectedActivity with
        // request code 1, and its result re-enters through onActivityResult.
        if (addressList == null || addressList.size() <= 0 || "".equals(mReciver.getText())) {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setCancelable(false).setTitle("温馨提示").setMessage("您尚未设置默认收货地址").setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(getActivity(),AddressSelectedActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("addressList",addressList);
                    intent.putExtras(bundle);
                    startActivityForResult(intent,1);
                    dialog.dismiss();
                }
            }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create();
            alertDialog.show();
            return;
        }
        // Each pay option records its payType, closes the selector and submits the same
        // shopOrderInfos list.
        paySelectView = new PaySelectView(getActivity());
        paySelectView.show();
        LinearLayout wechatLayout = (LinearLayout) paySelectView.findViewById(R.id.wechat_layout);
        LinearLayout alipayLayout = (LinearLayout) paySelectView.findViewById(R.id.alipay_layout);
        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = "1";
                paySelectView.dismiss();
                submitOrder(shopOrderInfos);
            }
        });
        alipayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = "2";
                paySelectView.dismiss();
                submitOrder(shopOrderInfos);
            }
        });
        if(payType == null) {

        }
    }

    /**
     * Shows the consignee, the phone, and province, city, country and detail joined without
     * separators. areaNo changes only when the address has a street code. The address list is then
     * reloaded in the background.
     */
    public void fillAddress(UserAddress userAddress) {
        mReciver.setText(userAddress.getConsignee());
        mTel.setText(userAddress.getPhone());
        mAddressDetail.setText(userAddress.getAddressProvince() + userAddress.getAddressCity() + userAddress.getAddressCountry() + userAddress.getAddressDetail());
        if (userAddress.getAddressStreetCode() != null) areaNo = userAddress.getAddressStreetCode();
        loadAddresses();
    }

    /**
     * Adds up the order prices and the non-null delivery fees of all shops. The delivery row shows
     * when at least one shop can submit, and the button is enabled only when every shop can. For
     * example, with one shop true and one false the row is visible but the button is disabled. An
     * empty list hides the row and enables the button.
     */
    public void refreshPriceView() {
        double totalOrderPrice = 0d;
        double totalDeliveryMoney = 0d;
        boolean enable = true;//是否所有店铺均可提交
        boolean enableB = false;
        for (OrderShopInfo shopOrderInfo : shopOrderInfos) {
            totalOrderPrice += shopOrderInfo.getShopOrderPrice();
            if(shopOrderInfo.getDeliveryMoney() != null) totalDeliveryMoney += shopOrderInfo.getDeliveryMoney();
            enable =  enable && shopOrderInfo.isShowSubmit();
            enableB =  enableB || shopOrderInfo.isShowSubmit();
        }
        mOrderPrice.setText(CommonUtil.newBuilder("").append(AppUtil.format(Double.valueOf(totalOrderPrice), 2)).toString());
        mOrderDeliverPrice.setText(CommonUtil.newBuilder("￥").append(AppUtil.format(Double.valueOf(totalDeliveryMoney), 2)).toString());
        if(!enableB){
            mOrderDeliverPriceLayout.setVisibility(View.GONE);
        }else {
            mOrderDeliverPriceLayout.setVisibility(View.VISIBLE);
        }
        if(enable){
            mInsertBtn.setText("提交订单");
            mInsertBtn.setEnabled(true);
        }else{
            mInsertBtn.setText("未达起送价");
            mInsertBtn.setEnabled(false);
        }
    }
}
