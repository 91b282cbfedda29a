/*
 * Shows the detail of one order that arrives as a JSON string together with an order-type code.
 * newInstance packs both into the fragment arguments. onCreate parses the JSON with fastjson into
 * an OrderInfo and takes the shop from its group goods. onCreateView binds the views, wires the
 * refund, goods, shop and phone click handlers and then calls initFragmentData. That method uses
 * the type code to choose which of two button rows is visible and fills the text fields from the
 * parsed order. The parsed order and shop are shared fields, so onCreate has to run before any
 * view code or click handler reads them.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.RefundDetailActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.activity.groupon.shopinfo.ShopInfoDetailActivity;
import com.valnovo.fujinfamily.activity.groupon.shopware.GrouponShopwareActivity;
import com.valnovo.fujinfamily.bean.OrderInfo;
import com.valnovo.fujinfamily.bean.ShopInfo;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class OrderDetailFragment extends BaseFragment {
	/**
	 * Argument key for the order JSON, which has to be a string that fastjson can map onto
	 * OrderInfo.
	 */
	public static final String ORDERINFO="com.valnovo.fujinfamily.activity.fragment.OrderDetailFragment.OrderInfoStr";
	/**
	 * Starts as an empty ShopInfo and is replaced in onCreate by the order's shop; the shop row,
	 * the address text and the phone icon all read this field.
	 */
	private  ShopInfo mShop = new ShopInfo();
	/**
	 * Argument key for the order-type code; initFragmentData acts on the values 1 to 4 and leaves
	 * the layout's default visibility for any other value.
	 */
	public static final String ORDER_TYPE="OrderDetailFragment.orderType";
	private OrderInfo OrderInfos;
	private String OrderInfostr;
	/**
	 * Order-type code from the arguments; Bundle.getInt returns 0 when the key is absent, and 0
	 * matches none of the branches in initFragmentData.
	 */
	private int typePosition;
	
	private TextView mOrderNo;
	private TextView mUserPhone;
	private TextView mOrderDate;
	private TextView mOrderNum;
	private TextView mWaresName;
	private TextView mSpecDesc;
	private TextView mSinglePrice;
	private TextView mTotalPrice;
	
	private Button mPendingPayment;
	private TextView mPendingEvolu;
	private Button mRefund;
	private TextView mPendingUsing;
	private TextView mRefundDetail;
	private LinearLayout OneLinearLayout;
	private LinearLayout TwoLinearLayout;
	private LinearLayout ToYouhuiLinearLayout;
	private  LinearLayout mShopItem;
    private TextView mTextShopIntro;
    private TextView mTextShopAddr;
    private ImageView mTel;
	
	/**
	 * Stores the type code and raw order JSON as arguments rather than in constructor fields, so
	 * the system restores them when it recreates the fragment.
	 */
	public static OrderDetailFragment newInstance(int orderType,String OrderInfostr) {
        OrderDetailFragment fragment = new OrderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ORDER_TYPE,orderType);
        bundle.putString(ORDERINFO, OrderInfostr);
        fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		typePosition = getArguments().getInt(ORDER_TYPE);
		OrderInfostr = getArguments().getString(ORDERINFO);
		OrderInfos = JSONObject.parseObject(OrderInfostr, OrderInfo.class);
		// The shop comes from the order's nested group goods, so the order JSON is expected to
		// carry them.
		mShop = OrderInfos.getGroupGoods().getShopInfo();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_paydetail, container, false);
		
		mWaresName = (TextView) v.findViewById(R.id.order_item_name);
		mSpecDesc = (TextView) v.findViewById(R.id.order_item_des);
		mSinglePrice = (TextView) v.findViewById(R.id.order_item_price);
		mOrderNo = (TextView) v.findViewById(R.id.order_danhao);
		mUserPhone = (TextView) v.findViewById(R.id.order_telnum);
		mOrderDate = (TextView) v.findViewById(R.id.order_date);
			
		mOrderNum = (TextView) v.findViewById(R.id.order_num);
		mTotalPrice = (TextView) v.findViewById(R.id.order_totalprice);
        
		OneLinearLayout = (LinearLayout) v.findViewById(R.id.oneLinear);
		TwoLinearLayout = (LinearLayout) v.findViewById(R.id.twoLinear);
		ToYouhuiLinearLayout = (LinearLayout) v.findViewById(R.id.to_youhui_detail);
		
		mPendingPayment = (Button) v.findViewById(R.id.payButton);
		mPendingEvolu = (TextView) v.findViewById(R.id.pingjia_detail);
		mRefund = (Button) v.findViewById(R.id.tuikuan);
		mRefundDetail = (TextView) v.findViewById(R.id.tuikuan_detail);
		
		mTextShopIntro = (TextView) v.findViewById(R.id.txtShopIntro);
        mTextShopAddr = (TextView) v.findViewById(R.id.txtShopAddr);
        mTel=(ImageView) v.findViewById(R.id.telimage);
        mShopItem=(LinearLayout)v.findViewById(R.id.shopItem);
		
		// Opens the refund detail screen with a fixed value of 3 under the
		// "MyOrderFragment.orderType" key; nothing from this order is passed along.
		mRefund.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(getActivity(),RefundDetailActivity.class);
				i.putExtra("MyOrderFragment.orderType", 3);
				startActivity(i);
			}
		});
		
		ToYouhuiLinearLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			   Intent intent = new Intent(getActivity(), GrouponShopwareActivity.class);
			   
			   // The goods screen is identified only by this order's group goods id.
			   intent.putExtra("GrouponShopwareFragment.wareId", OrderInfos.getGroupGoods().getGroupGoodsId());
			  
			   startActivity(intent);

			}
		});
		mShopItem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ShopInfoDetailActivity.class);
				// The whole shop is handed over as a fastjson string, which the shop detail screen
				// reads back under this key.
				intent.putExtra("ShopInfoDetailFragment.shop_info", JSON.toJSONString(mShop));
				startActivity(intent);
				
			}
		});
		  mTextShopIntro.setText(mShop.getShopName());
          // The four address parts are joined with no separator between them.
          mTextShopAddr.setText(mShop.getAddressProvince()+mShop.getAddressCity()+mShop.getAddressCounty()+mShop.getAddressDetail());
          mTel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String telephone1=mShop.getTelephone1();
				String telephone2=mShop.getTelephone2();
				// Two numbers bring up a picker dialog and one number dials directly; when both
				// numbers are null the tap does nothing.
				if(telephone1!=null&&(telephone2!=null)){
					// The array is final so the item listener can index it by the tapped row, e.g.
					// position 1 dials telephone2.
					final String[] arr = new String[]{telephone1,telephone2};
					ListView lv = new ListView(getActivity());
					lv.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, arr));
					lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// ACTION_DIAL only opens the dialer with the number filled in; the
							// user still has to place the call.
							Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + arr[position]));
							startActivity(i);
						}
					});
					AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(lv).setTitle("團購商品電話").create();
					dialog.show();
					
				}else if(telephone1!=null&&(telephone2==null)){
				  Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone1));
				  startActivity(i);
				}else if(telephone1==null&&(telephone2!=null)){
					 Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone2));
				     startActivity(i);
				}
				
			}
		});
		// Runs after every view lookup above, because initFragmentData writes straight into these
		// fields.
		initFragmentData();
		return v;
	}
	
	@Override
	public void initFragmentData() {
		// Types 1 and 3 show the first row and types 2 and 4 the second; within each pair one
		// control replaces the other, e.g. type 2 shows the refund button and hides the
		// refund-detail text, while type 4 does the reverse.
		if(typePosition == 1){
			OneLinearLayout.setVisibility(View.VISIBLE);
			TwoLinearLayout.setVisibility(View.GONE);
			mPendingEvolu.setVisibility(View.GONE);
			mPendingPayment.setVisibility(View.VISIBLE);
		}else if(typePosition == 2){
			OneLinearLayout.setVisibility(View.GONE);
			TwoLinearLayout.setVisibility(View.VISIBLE);
			mRefund.setVisibility(View.VISIBLE);
			mRefundDetail.setVisibility(View.GONE);
		}else if(typePosition == 3){
			OneLinearLayout.setVisibility(View.VISIBLE);
			TwoLinearLayout.setVisibility(View.GONE);
			mPendingEvolu.setVisibility(View.VISIBLE);
			mPendingPayment.setVisibility(View.GONE);
		}else if(typePosition == 4){
			OneLinearLayout.setVisibility(View.GONE);
			TwoLinearLayout.setVisibility(View.VISIBLE);
			mRefund.setVisibility(View.GONE);
			mRefundDetail.setVisibility(View.VISIBLE);
		}
		if (OrderInfos != null) {
			// The pattern always gives two decimals and at least one integer digit, e.g. 5.5
			// becomes 5.50 and 0.256 becomes 0.26.
			DecimalFormat df = new DecimalFormat("##0.00");
			mWaresName.setText(OrderInfos.getWaresName()!=null?OrderInfos.getWaresName():"");
			mSpecDesc.setText(OrderInfos.getSpecDesc()!=null?OrderInfos.getSpecDesc():"");
			// The unit price gets a currency sign; the total set below is written without one.
			mSinglePrice.setText("￥"+df.format(OrderInfos.getSinglePrice()));
			mOrderNo.setText(OrderInfos.getOrderNo()!=null?OrderInfos.getOrderNo():"");
			mUserPhone.setText(OrderInfos.getMobilePhone()!=null?OrderInfos.getMobilePhone():"");
			
			// Only the day part is shown, and the trailing space in the pattern ends up in the
			// displayed text.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ", Locale.CHINA);
			mOrderDate.setText(OrderInfos.getOrderDate()!=null?sdf.format(OrderInfos.getOrderDate()):"");
			mOrderNum.setText(OrderInfos.getTotalCount()+"");
			
			// The total is written only when the unit price is non-zero; otherwise the view keeps
			// the text from the layout.
			if(OrderInfos.getSinglePrice() != 0)
			{
				// Despite its name, this variable holds the order total.
				float singleprice = OrderInfos.getTotalPrice();
				String totalprice = df.format(singleprice);
				mTotalPrice.setText(totalprice);
			}
		}
		
	}

}
