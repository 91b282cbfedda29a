/*
 * Shows one group-buy ware: its name, prices, sales count, purchase rule, shop name and address,
 * an image flow, a set-meal list and a comment list. The ware id arrives through fragment
 * arguments set by newInstance. onCreateView binds the views, adds placeholder empty views, starts
 * the asynchronous query and wires the listeners. When the server answers, the callback stores the
 * parsed ShopWares in the shared ware field and calls initFragmentData to fill the views. The
 * phone icon reads that same field, so it does nothing until the response has arrived.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.WareCommentAdapter;
import com.valnovo.fujinfamily.adapter.WareMaleTypeAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions.HttpJsonOptionsCallback;
import com.valnovo.fujinfamily.bean.ImgInfo;
import com.valnovo.fujinfamily.bean.ShopInfo;
import com.valnovo.fujinfamily.bean.ShopWares;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.WaresCommets;
import com.valnovo.fujinfamily.bean.WaresSetType;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask.HttpBuilder;
import com.valnovo.fujinfamily.util.PxUtil;
import com.valnovo.fujinfamily.view.ImageFlow;
import com.valnovo.fujinfamily.view.ImageFlow.ImageFlowItem;
import com.valnovo.fujinfamily.view.ListViewForScrollView;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class ShopWareDetailFragment extends BaseFragment{
	
    /**
     * Key for the ware id in both the fragment arguments and the intent extras; the hosting
     * activity reads its extras with this same key.
     */
    public static final String SHOP_WARE_ID = "ShopWareDetailFragment.shop_ware_id";
    
    /**
     * Null when the arguments lack the key; queryWaresInfo then shows an error dialog instead of
     * querying.
     */
    private Long wareId;
    /**
     * Set only by the query callback, and stays null until a response that contains a shopWares
     * object arrives.
     */
    private ShopWares ware;
    
    private TextView mWareName;
    private TextView mPrePrice;
    private TextView mOldPrice;
    private TextView mSelled;
    private Button mBuyBtn;
    private TextView mBuyRule;
    private TextView mShopName;
    private TextView mShopAddress;
    private TextView mShopDistance;
    private ListViewForScrollView mWareMeal;
    private ListViewForScrollView mWareComments;
    private LinearLayout mShopPositionContainer;
    private ImageView mTelphone;
    private ImageFlow mImageFlow;
    
    /**
     * Stores the id in the arguments bundle, so it survives fragment recreation and is read back
     * in onCreate.
     */
    public static final BaseFragment newInstance(Long wareId) {
	    ShopWareDetailFragment fragment = new ShopWareDetailFragment();
	    Bundle bundle = new Bundle();
	    bundle.putLong(SHOP_WARE_ID, wareId);
	    fragment.setArguments(bundle);
	    return fragment;
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       // A missing key gives null rather than the bundle default of 0, which lets queryWaresInfo
       // detect the case.
       wareId = getArguments().containsKey(SHOP_WARE_ID) ? getArguments().getLong(SHOP_WARE_ID) : null;
       getActivity().setTitle("商品詳情");
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	   View view = inflater.inflate(R.layout.fragment_shopware_details, container, false);
	   mWareName = (TextView)view.findViewById(R.id.ware_name);
	   mPrePrice = (TextView)view.findViewById(R.id.ware_pre_price);
	   mOldPrice = (TextView)view.findViewById(R.id.ware_old_price);
	   mSelled = (TextView)view.findViewById(R.id.ware_selled);
	   mBuyBtn = (Button)view.findViewById(R.id.ware_buy_btn);
	   mBuyRule = (TextView)view.findViewById(R.id.ware_buy_rule);
	   mShopName = (TextView)view.findViewById(R.id.shop_name);
	   mShopAddress = (TextView)view.findViewById(R.id.shop_address);
	   mShopDistance = (TextView)view.findViewById(R.id.shop_position);
	   mShopPositionContainer = (LinearLayout)view.findViewById(R.id.shop_position_container);
	   mTelphone = (ImageView)view.findViewById(R.id.shop_telephone);
	   mWareMeal = (ListViewForScrollView)view.findViewById(R.id.ware_meal_list);
	   mWareComments = (ListViewForScrollView)view.findViewById(R.id.ware_meal_comment);
	   mImageFlow = (ImageFlow)view.findViewById(R.id.ware_image);
	   
	   // Placeholder the comment list shows when its adapter has no rows; it is padded 5 dp above
	   // and below, converted to pixels by PxUtil.
	   TextView emptyTv = new TextView(getActivity());
	   ViewGroup.LayoutParams emptyLp = new ViewGroup.LayoutParams(
			   LayoutParams.MATCH_PARENT, 
			   LayoutParams.WRAP_CONTENT);
	   emptyTv.setPadding(0,
			   PxUtil.dp2Pix(getActivity(), 5),
			   0, 
			   PxUtil.dp2Pix(getActivity(), 5));
	   emptyTv.setLayoutParams(emptyLp);
	   emptyTv.setTextSize(13);
	   emptyTv.setText("暫無評論信息");
	   emptyTv.setBackgroundColor(getResources().getColor(android.R.color.white));
	   emptyTv.setGravity(Gravity.CENTER);
	   
	   // Same placeholder layout, used for the set-meal list.
	   TextView emptyTv1 = new TextView(getActivity());
	   ViewGroup.LayoutParams emptyLp1 = new ViewGroup.LayoutParams(
			   LayoutParams.MATCH_PARENT, 
			   LayoutParams.WRAP_CONTENT);
	   emptyTv1.setPadding(0,
			   PxUtil.dp2Pix(getActivity(), 5),
			   0, 
			   PxUtil.dp2Pix(getActivity(), 5));
	   emptyTv1.setLayoutParams(emptyLp1);
	   emptyTv1.setTextSize(13);
	   emptyTv1.setText("暫無套餐信息");
	   emptyTv1.setBackgroundColor(getResources().getColor(android.R.color.white));
	   emptyTv1.setGravity(Gravity.CENTER);
	   
	   ((ViewGroup)mWareComments.getParent()).addView(emptyTv);
	   ((ViewGroup)mWareMeal.getParent()).addView(emptyTv1);
	   // An empty view is only displayed if it is in the view hierarchy, so each placeholder was
	   // first added to its list's parent. The list then switches visibility between itself and
	   // the placeholder based on the adapter's item count.
	   mWareComments.setEmptyView(emptyTv);
	   mWareMeal.setEmptyView(emptyTv1);
	   
	   // The request runs asynchronously, so the views are still unfilled when this method
	   // returns. The listeners attached next must therefore cope with a null ware.
	   queryWaresInfo();
	   initListeners();
	   return view;
    }
    
    @Override
    public void initFragmentData() {
    	// Runs only from the query callback, after ware is set. Each nullable scalar maps to an
    	// empty string or a fallback text, so setText never receives null.
    	String name = ware.getWaresName();
    	Integer selled = ware.getSaleNum();
    	Float prePirce = ware.getWaresPrefPrice();
    	Float oldPrice = ware.getWaresOldPrice();
    	String rule = ware.getUsageRule();
        List<ImgInfo> imgs = ware.getImgInfoWares();
    	List<WaresSetType> type = ware.getTypes();
    	List<WaresCommets> comments = ware.getWaresCommets();
    	ShopInfo info = ware.getShopInfo();
        String infoName = info.getShopName();
        String infoAddress = info.getAddressDetail();
        
        mWareName.setText(name == null ? "" : name);
        // Prices print as Float.toString after a currency sign: for example, 12.5f becomes "￥
        // 12.5" and 30f becomes "￥ 30.0".
        mPrePrice.setText(prePirce != null ? "￥ " + prePirce.toString() : "");
        mOldPrice.setText(oldPrice != null ? "￥ " + oldPrice.toString() : "");
        mSelled.setText(selled != null ? "銷量 " + selled.toString() : "");
        mShopName.setText(infoName == null ? "" : infoName);
        mShopAddress.setText(infoAddress == null ? "" : infoAddress);
        mBuyRule.setText(rule == null ? "暫無購買規則" : rule);
        
        List<ImageFlowItem> listViews = new ArrayList<ImageFlowItem>();
        // Each image becomes one flow item. A server path is appended to the baseLoad prefix by
        // plain concatenation, so the path must fit directly after it; a null path falls back to
        // the bundled empty image.
        if(imgs != null && imgs.size() > 0) {
        	for(ImgInfo img : imgs) {
        		ImageFlowItem ib = new ImageFlowItem();
        		if(img.getImgUrl() != null) {
        			String imgurl = img.getImgUrl();
        			ib.setUri(Uri.parse(Urls.baseLoad.getValue().concat(imgurl)));
        		} else {
        			ib.setResourceId(R.drawable.emptyimage_m);
        		}
        		// The title suffix is the index of the first list element equal to img, so the
        		// first image gets 0.
        		ib.setTitle("商品圖片" + imgs.indexOf(img));
        		listViews.add(ib);
        	}
        } else {
        	// When there are no images at all, a single placeholder item keeps the flow from being
        	// empty.
        	ImageFlowItem ib = new ImageFlowItem();
    		ib.setResourceId(R.drawable.emptyimage_m);
        	ib.setTitle("歡迎來到富晉之家");
        	listViews.add(ib);
        }
        
        mImageFlow.setImages(listViews);
	
    	// The adapters are built from the lists as returned; an empty list makes each list show
    	// the placeholder set up in onCreateView.
    	mWareMeal.setAdapter(new WareMaleTypeAdapter(getActivity(), type));
        mWareComments.setAdapter(new WareCommentAdapter(getActivity(), comments));
    }
    
    public void initListeners() {
    	mBuyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
    	
    	// The dial action depends on which numbers exist: both give a picker dialog, one is
    	// dialled directly, and none does nothing.
    	mTelphone.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// ware is filled asynchronously, so a tap before the response arrives is ignored.
				if (ware == null) {
					return;
				}
				ShopInfo info = ware.getShopInfo();
				String telephone1 = info.getTelephone1();
		        String telephone2 = info.getTelephone2();
		        if (telephone1 != null && telephone2 != null) {
		          // Declared final so the item listener can index it by the tapped row position.
		          final String[] arr = { telephone1, telephone2 };
		          ListView lv = new ListView(getActivity());
		          lv.setAdapter(new ArrayAdapter<String>(getActivity(),
		              android.R.layout.simple_list_item_1, arr));
		          lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		            public void onItemClick(AdapterView<?> parent, View view,
		                int position, long id) {
		              // ACTION_DIAL opens the dialer with the number filled in, and the user still
		              // places the call, so no call permission is needed.
		              Intent i = new Intent(Intent.ACTION_DIAL, Uri
		                  .parse("tel:" + arr[position]));
		              startActivity(i);
		            }
		          });
		          AlertDialog dialog = new AlertDialog.Builder(getActivity())
		              .setView(lv).setTitle("團購商品電話").create();
		          dialog.show();
		        } else if (telephone1 != null && telephone2 == null) {
		          Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
		              + telephone1));
		          startActivity(i);
		        } else if (telephone1 == null && telephone2 != null) {
		          Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
		              + telephone2));
		          startActivity(i);
		        }
			}
		});
    }
    
    public void queryWaresInfo() {
    	// Without an id nothing can be loaded, so a non-cancelable dialog offers only a button,
    	// and that button closes the host activity.
    	if(wareId == null) { 
            new AlertDialog.Builder(getActivity()).setMessage("商品ID獲取異常")
            .setPositiveButton("確定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					getActivity().finish();
				}
			})
            .setCancelable(false).show();
    	} else {
	       // Builds a GET request with the id sent as shopWaresId. The builder shows a progress
	       // message while loading and an error alert on failure.
	       HttpJsonAsyncTask.HttpBuilder builder = new HttpBuilder(getActivity())
	       .setGet()
	       .setUrl(Urls.queryWaresInfo.getValue())
	       .putParams("shopWaresId", wareId)
	       .setProgressShow("商品信息加載中")
	       .setShowErrorAlert()
	       .setHttpCallback2(new HttpJsonOptionsCallback() {
				
				@Override
				public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
					if(success) {
						// The ware sits under the shopWares key. fastjson extracts it, and Gson
						// then maps the re-serialized text, parsing date fields with the pattern
						// below.
						JSONObject res = JSONObject.parseObject(result).getJSONObject("shopWares");
						// When success is false or the key is absent, ware stays null and the
						// views keep their initial contents.
						if(res != null) {
							ware = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
							.create()
							.fromJson(res.toJSONString(), ShopWares.class);
							initFragmentData();
						}
					}
				}
			});
	       // Starts the request; the callback above runs later with the response.
	       builder.execute();
    	}
    }
   
}
