/*
 * Shows one bonus-draw item and lets a signed-in user buy it or view their numbers.
 * loadBonusGoodsDetail fetches the item, fills the image flow and then calls updateBonusInfo to
 * fill the text views. A dialog lists the user's numbers, which loadBonusNoInfo fetches into the
 * shared bonusNoList. The id from the fragment arguments feeds both requests and the records
 * screen. Each action that needs a login goes through CommonHttpUtil.checkLogin; any result other
 * than 1 opens the login screen with request code 1, and a successful return reloads both the
 * detail and the numbers.
 */
package com.valnovo.fujinfamily.activity.groupon.bonusgoods;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.UserLoginActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.BonusGoodsInfo;
import com.valnovo.fujinfamily.bean.BonusNoInfo;
import com.valnovo.fujinfamily.bean.BonusOrderInfo;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ImgInfo;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.StatusCallback;
import com.valnovo.fujinfamily.view.ImageFlow;
import com.valnovo.fujinfamily.view.ImageFlow.ImageFlowItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class BonusGoodsDetailFragment extends BaseFragment {
	
	/**
	 * Id string from the arguments; it is sent as a string for the number request and parsed to a
	 * long for the detail request.
	 */
	private String bonusGoodsId;
    private TextView bonusNameView;
    private TextView bonusNoView;
    private ProgressBar progressBar;
    private TextView needSellView;
    private TextView haveSellView;
	private TextView buyNumView;
	private TextView bonusNoTextView;
	private Button buyButton;
	private LinearLayout recordsLayout;
	private Dialog dialog;
	private TextView checkNoView;
	private GridView bonusNoGridView;
	private LinearLayout bonusNoLayout;
    private ImageFlow imageFlow;
    private TextView closeView;
    private View rootView;
	/**
	 * Starts as an empty instance so the buy button has something to serialize before the detail
	 * arrives; each successful detail response replaces it whole.
	 */
	private BonusGoodsInfo bonusGoodsInfo;
	/**
	 * Backing list shared with the grid's adapter; loadBonusNoInfo refills it in place so the
	 * adapter keeps seeing the same list.
	 */
	private List<BonusNoInfo> bonusNoList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        getActivity().setTitle("奪寶商品詳情");
        bonusGoodsId = getArguments().getString("BonusGoodsDetailFragment.bonus_goods_id");
        bonusGoodsInfo = new BonusGoodsInfo();
        // One dialog is created here and reused; its content view is set each time it is shown.
        dialog = new AlertDialog.Builder(getActivity()).create();
        bonusNoList = new ArrayList<>();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1, the login screen, is handled; a cancelled login leaves the screen
		// as it was.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 1:
			// After a login both requests run again, since the detail URL and the user's purchase
			// count depend on the token.
			loadBonusGoodsDetail();
			loadBonusNoInfo();
			break;
		default:
			return;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_bonus_goods_detail, container, false);
        // The request goes out before the views below are looked up, so its callback relies on
        // these lookups having finished by the time it runs.
        loadBonusGoodsDetail();
        
        imageFlow = (ImageFlow) rootView.findViewById(R.id.bonusImgView);
		ViewGroup.LayoutParams layoutParams = imageFlow.getLayoutParams();
        // Height is fixed at 500 pixels whatever the screen size.
        layoutParams.height=500;
        imageFlow.setLayoutParams(layoutParams);
        
        bonusNameView = (TextView) rootView.findViewById(R.id.bonusName);
        bonusNoView = (TextView) rootView.findViewById(R.id.bonusNo);
        progressBar = (ProgressBar) rootView.findViewById(R.id.bonusBar);
        needSellView = (TextView) rootView.findViewById(R.id.bonusNeedSell);
        haveSellView = (TextView) rootView.findViewById(R.id.bonusHaveSell);
        buyNumView = (TextView) rootView.findViewById(R.id.bonusBuyNum);
        checkNoView = (TextView) rootView.findViewById(R.id.bonusCheckNo);
        
        // Inflated with no parent because it is shown later as the dialog's content rather than
        // inside this fragment's layout.
        bonusNoLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.bonus_no_view, null);
        closeView = bonusNoLayout.findViewById(R.id.bonus_no_close);
		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		
		bonusNoGridView = (GridView) bonusNoLayout.findViewById(R.id.bonus_no_gridview);
		BonusNoAdapter bonusNoAdapter = new BonusNoAdapter(bonusNoList);
		bonusNoGridView.setAdapter(bonusNoAdapter);
        
        final LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.bonusBuyLayout);
        checkNoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	CommonHttpUtil.checkLogin(getActivity(), new StatusCallback() {
					@Override
					public void onResult(int result) {
		                if (result == 1) {
		                	loadBonusNoInfo();
		                	
		                	// setContentView follows show() because an AlertDialog builds its own
		                	// content when first shown and would replace a view set earlier; the
		                	// numbers load alongside and the grid redraws when they arrive.
		                	dialog.show();
		                	dialog.getWindow().setContentView(bonusNoLayout);
		                	Window window = dialog.getWindow();
		                	window.getDecorView().setPadding(10, 10, 10, 10);
		                	WindowManager.LayoutParams layoutParams = window.getAttributes();
		                	// screen width and height
		                	int[] screenSize = AppUtil.getScreenSize(getActivity());
		        			// Division comes before multiplication, so on a 1080 by 1920 screen
		        			// the dialog is 1080 / 5 * 4 = 864 wide and 1920 / 3 = 640 high.
		        			layoutParams.width = screenSize[0] / 5 * 4;
		        			layoutParams.height = screenSize[1] / 3;
		        			window.setAttributes(layoutParams);
		                } else {
		        			Intent intent = new Intent(getActivity(), UserLoginActivity.class);
		        			startActivityForResult(intent, 1);
		                }
					}
				});
            }
        });
        
        recordsLayout = (LinearLayout) rootView.findViewById(R.id.bonusRecords);
        recordsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				Intent intent = new Intent(getActivity(), BonusBuyRecordActivity.class);
				intent.putExtra("BonusBuyRecordFragment.bonus_goods_id",bonusGoodsId);
				startActivity(intent);
            }
        });

        buyButton = (Button) rootView.findViewById(R.id.buy_button);
        buyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
            	CommonHttpUtil.checkLogin(getActivity(), new StatusCallback() {
					@Override
					public void onResult(int result) {
						if (result == 1) {
							Intent intent = new Intent(getActivity(), BonusBuyActivity.class);
							// The whole item goes to the buy screen as a fastjson string, so it
							// carries whatever the last detail response put into bonusGoodsInfo.
							intent.putExtra("BonusBuyFragment.bonus_goods_info",JSON.toJSONString(bonusGoodsInfo));
							startActivity(intent);
			    		} else {
			    			Intent intent = new Intent(getActivity(), UserLoginActivity.class);
			    			startActivityForResult(intent, 1);
			    		}
					}
				});
			}
		});
        
		return rootView;
	}

    /**
     * Called from the detail callback once bonusGoodsInfo holds the new item; fills the name,
     * issue number, progress and counts, then asks checkLogin which message to show about the
     * user's own purchase.
     */
    public void updateBonusInfo() {
		
    	List<ImgInfo> images = bonusGoodsInfo.getImgInfo();
    	String image = "";
    	if (images != null && !images.isEmpty()) {
			image = images.get(0).getImgUrl();
		}
    	String name = bonusGoodsInfo.getBonusGoodsName() != null ? bonusGoodsInfo.getBonusGoodsName() : "";
		String number = bonusGoodsInfo.getBonusGoodsNo() != null ? bonusGoodsInfo.getBonusGoodsNo().toString() : "";
		
		final Integer count = bonusGoodsInfo.getTotalNeedSell() ;
		final Integer have = bonusGoodsInfo.getHaveSell() ;
		// Remaining places, for example 100 needed and 37 sold leaves 63.
		final Integer last = count - have ;
		BonusOrderInfo bonusOrderInfo = bonusGoodsInfo.getBonusOrderInfo();
		// -1 marks that the response had no order for this user, distinct from an order with
		// quantity 0.
		final Integer buyQuantity = bonusOrderInfo != null ? bonusOrderInfo.getQuantity() : -1;
		
		CommonUtil.setPrefixedText( "進行中    ", name, bonusNameView);
		CommonUtil.setPrefixedText("期號  ", number, bonusNoView);
        progressBar.setMax(count);
        progressBar.setProgress(have);
        needSellView.setText("總需"+count+"人次");
        haveSellView.setText("剩餘"+last+"人次");
		CommonHttpUtil.checkLogin(getActivity(), new StatusCallback() {
			@Override
			public void onResult(int result) {
		        // The number-check link shows only for a signed-in user whose order quantity is
		        // above 0; every other case hides it.
		        if (result != 1) {
		        	buyNumView.setText("登陸以查看我的奪寶號碼");
		    		checkNoView.setVisibility(View.GONE);
		        } else {
		        	if (buyQuantity == -1) {
			        	buyNumView.setText("您還未參與本次奪寶");
			    		checkNoView.setVisibility(View.GONE);
		        	} else {
			        	buyNumView.setText(CommonUtil.newBuilder("本商品您參與了").append(buyQuantity).append("人次").toString());
			        	if (buyQuantity > 0) {
			        		checkNoView.setVisibility(View.VISIBLE);
			        	} else {
			        		checkNoView.setVisibility(View.GONE);
			        	}
		        	}
		        }
			}
		});
    }
	
	/**
	 * Renders each number as one text cell in the dialog grid, reusing the recycled view when one
	 * is given.
	 */
	class BonusNoAdapter extends ArrayAdapter<BonusNoInfo> {
		
		public BonusNoAdapter(List<BonusNoInfo> infos) {
			super(getActivity(), 0, infos);
		}
		 
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.bonus_no_textview, parent, false);
			}
			 BonusNoInfo info = getItem(position);
			 String no = info.getBonusNo().toString();
			 // Stored in the shared field, which every row overwrites.
			 bonusNoTextView = (TextView)convertView.findViewById(R.id.bonus_no_text);
			 bonusNoTextView.setText(no);
			 return convertView;
		 }
	}

	/**
	 * Fetches the user's numbers for this item with the stored token and, on success, replaces the
	 * grid's contents; a response without the array leaves the grid empty, and a failed request
	 * changes nothing.
	 */
	public void loadBonusNoInfo() {
		HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
		builder.get2();
		builder.setUrl(Urls.queryBonusNoInfo.getValue());
		builder.addToken(CommonHttpUtil.getToken(getActivity()));
		builder.addParam("bonusGoodsId", bonusGoodsId);
		builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
			@Override
			public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions asyncOptions) {
				if (isSuccess) {
					JSONObject infoJSON = JSON.parseObject(result);
					JSONArray noArr = infoJSON.getJSONArray("bonusNoInfo");
					List<BonusNoInfo> noList = new ArrayList<BonusNoInfo>();
					if (noArr != null) {
						Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
						String noStr = noArr.toJSONString();
						noList = gson.fromJson(noStr, new TypeToken<List<BonusNoInfo>>(){}.getType());
					}
					
					bonusNoList.clear();
					bonusNoList.addAll(noList);
					// The adapter wraps bonusNoList itself, so notifying is enough to redraw with
					// the new entries.
					BaseAdapter adpter = (BaseAdapter)bonusNoGridView.getAdapter();
					adpter.notifyDataSetChanged();
				} 
			}
		});
		builder.send();
	}
	
	public void loadBonusGoodsDetail() {
		// With no token the no-login endpoint is used; the token is still added either way.
		final String url = CommonHttpUtil.getToken(getActivity()) != null ?
				Urls.queryBonusGoodsDetails.getValue() : Urls.queryBonusGoodsDetailsNoLogin.getValue();
		HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
		builder.get2();
		builder.setUrl(url);
		builder.addParam("bonusGoodsId", Long.parseLong(bonusGoodsId));
		builder.addToken(CommonHttpUtil.getToken(getActivity()));
		// This request shows a loading mask and an error alert, which the number request does not.
		builder.showMaskWithMessage("奪寶信息加載中");
		builder.showErrorAlert();
		builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

            @Override
            public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions asyncOptions) {
                if (isSuccess) {
                    JSONObject infoJSON = JSON.parseObject(result);
                    JSONObject bonusGoodsObj = infoJSON.getJSONObject("bonusGoods");
                    if (bonusGoodsObj != null) {
                    	Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                    	bonusGoodsInfo = gson.fromJson(bonusGoodsObj.toJSONString(), BonusGoodsInfo.class);
                		
                		ImageFlowItem item;
                		ArrayList<ImageFlowItem> items = new ArrayList<ImageFlowItem>();
                		// With no images a single placeholder item is shown so the flow is never
                		// empty; a null entry inside the list also gets the placeholder.
                		if (bonusGoodsInfo.getImgInfo() == null || !(bonusGoodsInfo.getImgInfo().size() > 0)) {
                    		item = new ImageFlowItem();
                    		item.setResourceId(R.drawable.emptyimage_m);
                			items.add(item);
            			} else {
                    		for (int i = 0; i < bonusGoodsInfo.getImgInfo().size(); i++) {
                    			item = new ImageFlowItem();
                    			if (bonusGoodsInfo.getImgInfo().get(i) != null) {
            	    				String img = bonusGoodsInfo.getImgInfo().get(i).getImgUrl();
            	    				// Image paths from the server are joined onto the base load
            	    				// URL.
            	    				item.setUri(Uri.parse(Urls.baseLoad.getValue().concat(img)));
            	    			} else {
            	    				item.setResourceId(R.drawable.emptyimage_m);
            	    			}
            	    			items.add(item);
    						}
    					}
                		try {
                			imageFlow.setImages(items);
                		} catch (Exception e) {
                			// The toast uses the main activity's static instance rather than this
                			// fragment's activity.
                			Toast.makeText(MainActivity.instance, "图片加载异常，请重新打开页面再试！", Toast.LENGTH_SHORT).show();
                		}
                		
                		// Runs only when the response held a bonusGoods object; otherwise the
                		// views keep their previous values.
                		updateBonusInfo();
                	}
                } else {
                    // A failed request ends the screen through a non-cancelable dialog whose
                    // button finishes the activity.
                    new AlertDialog.Builder(getActivity())
                        .setMessage("商品ID獲取異常")
                        .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                getActivity().finish();
                            }
                        }
                    ).setCancelable(false).show();
                }
            }
        });
        builder.send();
	}
	
}
