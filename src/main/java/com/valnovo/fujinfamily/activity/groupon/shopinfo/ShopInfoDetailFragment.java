/*
 * Shows one shop's details and lets the user collect it, claim coupons and browse its wares.
 * onCreateView wires the controls and requests the shop record with the id from the arguments,
 * handing this fragment to ShopInfoLoadCallback. showShopInfo fills the header from the shopInfo
 * field and then calls loadWares, which fetches the new or hot wares for tabType and replaces the
 * list. Coupon and collect actions need a login first and use request codes 0 and 1, so
 * onActivityResult can resume the action once login returns RESULT_OK.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.ImageZoomViewActivity;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.UserLoginActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.activity.groupon.wares.ShopWareDetailActivity;
import com.valnovo.fujinfamily.adapter.WaresAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ImgInfo;
import com.valnovo.fujinfamily.bean.ShopCoupon;
import com.valnovo.fujinfamily.bean.ShopInfo;
import com.valnovo.fujinfamily.bean.ShopWares;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.pubModel.activity.WebPageActivity;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.StatusCallback;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.view.ImageFlow;
import com.valnovo.fujinfamily.view.ListViewForScrollView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商家信息
 */
public class ShopInfoDetailFragment extends BaseFragment {

	private ImageFlow imageFlow;
	private TextView nameText, ratingText, addressText;
	private RatingBar ratingBar;
	private TextView hotWaresButton, newWaresButton;
	private ImageView phoneButton, positionButton, collectImage;
	private RecyclerView waresList;
	private TextView favorButton;
	private WaresAdapter waresAdapter;
	/**
	 * Read from the arguments in onCreate (0 if the key is absent). It is sent as "id" to load the
	 * shop and as shopInfoId to the favor page, so both work before shopInfo exists.
	 */
	private long shopInfoId;
	/**
	 * Starts as the list given to the adapter; loadWares later replaces it with each parsed
	 * response and passes that to setNewData.
	 */
	private List<ShopWares> shopWaresList;
	/**
	 * "A" selects the new-wares tab and "B" the hot-wares tab; loadWares sends it as the "type"
	 * parameter.
	 */
	private String tabType;
	/**
	 * Package-private and never assigned in this class. Coupon, collect, wares loading and
	 * showShopInfo all test it for null before reading it.
	 */
	ShopInfo shopInfo;
	private View couponButton;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful result for request code 0 opens the coupon list. Request code 1 runs the
		// collect toggle again.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			Intent intent = new Intent(getActivity(), ShopCouponActivity.class);
			intent.putExtra("shopInfoId", shopInfo.getShopInfoId().toString());
			startActivity(intent);
		}
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			toggleCollect();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must be non-null here, so the fragment has to be created with an
		// arguments bundle.
		shopInfoId = getArguments().getLong(
				"ShopInfoDetailFragment.shop_info_id");
		shopWaresList = new ArrayList<ShopWares>();
		// Opens on the new-wares tab; the first wares load uses this value.
		tabType = "A";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View fragementView = inflater.inflate(R.layout.fragment_shopdetails, container, false);

		imageFlow = (ImageFlow) fragementView.findViewById(R.id.image_flow);
		imageFlow.setContext(getActivity().getApplicationContext());
		// The image banner is set to half the screen height, by integer division: a
		// 1920-pixel-high screen gives 960.
		int widthHeight[] = com.bumptech.glide.load.AppUtil.getScreenSize(getActivity());
		int toHeight = widthHeight[1] / 2;
		ViewGroup.LayoutParams layoutParams = imageFlow.getLayoutParams();

		layoutParams.height = toHeight;
		imageFlow.setLayoutParams(layoutParams);

		imageFlow.setOnItemClickListeners(new ImageFlow.OnItemClickCallback() {

					public void click(Context context, int position,
							ImageFlow.ImageFlowItem item) {

						// Posting to a Handler on the current thread defers the launch until after
						// the click callback returns.
						new Handler().post(new Runnable() {
							@Override
							public void run() {
								List<ImgInfo> imageList = shopInfo.getImgInfo();
								if (imageList != null && imageList.size() > 0) {
									String[] title = new String[imageList.size()];
									for (int i = 0; i < imageList.size(); i++) {
										// A null image entry becomes an empty string rather than
										// being dropped, so the array stays index-aligned with the
										// banner items and the clicked position opens the same
										// image. Three images with the second null give
										// ["<base>img1", "", "<base>img3"].
										title[i] = imageList.get(i) != null ? Urls.base.getBaseDownloadUrl() + imageList.get(i).getImgUrl() : "";
									}
									Intent intent = new Intent(getActivity(), ImageZoomViewActivity.class);
									intent.putExtra("ImageZoomViewFragment.IMG_URLS", title);
									intent.putExtra("ImageZoomViewFragment.PAGE_IDX", position);
									startActivity(intent);
								}
							}
						});
					}
				});

		nameText = (TextView) fragementView.findViewById(R.id.shop_name);
		ratingBar = (RatingBar) fragementView.findViewById(R.id.shop_ratingBar);
		ratingText = (TextView) fragementView.findViewById(R.id.shop_rating);
		addressText = (TextView) fragementView.findViewById(R.id.shop_address);
		phoneButton = (ImageView) fragementView.findViewById(R.id.shop_phone);
		positionButton = (ImageView) fragementView
				.findViewById(R.id.shop_position);
		ListViewForScrollView couponList = (ListViewForScrollView) fragementView
				.findViewById(R.id.shop_list_wares);

		waresList = (RecyclerView) fragementView
				.findViewById(R.id.shop_wares_list);
		couponButton = fragementView.findViewById(R.id.shop_coupon_get);
		collectImage = (ImageView) fragementView.findViewById(R.id.detail_shoucang_img);
		newWaresButton = (TextView) fragementView
				.findViewById(R.id.new_wares_btn);
		hotWaresButton = (TextView) fragementView
				.findViewById(R.id.hot_wares_btn);

		favorButton = (TextView) fragementView.findViewById(R.id.favor_btn);
		favorButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), WebPageActivity.class);
				StringBuilder stringBuilder = new StringBuilder();
				// The page URL is the base value plus the fixed path. For shop id 42 the param
				// string is "isMessage=Y&shopInfoId=42".
				stringBuilder.append(Urls.base.getValue()).append("zlw/favor/FavorShop.jsp");
				intent.putExtra("url", stringBuilder.toString());
				StringBuilder stringBuilder2 = new StringBuilder();
				stringBuilder2.append("isMessage=Y").append("&shopInfoId=").append(shopInfoId);
				intent.putExtra("param", stringBuilder2.toString());
				intent.putExtra("pageType", "shopping");
				startActivity(intent);
			}
		});

		newWaresButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// tabType is set before setTab because loadWares reads the field, not setTab's
				// argument.
				tabType = "A";
				setTab(tabType);
			}
		});

		hotWaresButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tabType = "B";
				setTab(tabType);
			}
		});

		collectImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toggleCollect();
			}
		});

		couponButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Status 1 means logged in and opens the coupon list directly. Otherwise login
				// starts with request code 0, and onActivityResult opens the same list when login
				// returns RESULT_OK.
				CommonHttpUtil.checkLogin(getActivity(), new StatusCallback() {
					@Override
					public void onResult(int status) {
						if (shopInfo != null) {
							try {
								if (status == 1) {
									Intent intent = new Intent(getActivity(),
											ShopCouponActivity.class);
									intent.putExtra("shopInfoId",
											shopInfo.getShopInfoId().toString());
									startActivity(intent);
								} else {
									Intent intent = new Intent(getActivity(),
											UserLoginActivity.class);
									ShopInfoDetailFragment.this.startActivityForResult(
											intent, 0);
								}
							} catch (Exception exception) {
								// If building or starting the intent throws, the same two branches
								// run again with MainActivity.instance as the context.
								if (status == 1) {
									Intent intent = new Intent(MainActivity.instance,
											ShopCouponActivity.class);
									intent.putExtra("shopInfoId",
											shopInfo.getShopInfoId().toString());
									startActivity(intent);
								} else {
									Intent intent = new Intent(MainActivity.instance,
											UserLoginActivity.class);
									ShopInfoDetailFragment.this.startActivityForResult(
											intent, 0);
								}
							}
						} else {
							Toast.makeText(MainActivity.instance, "页面数据异常，请重新打页面再试！", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});

		waresList.setLayoutManager(new LinearLayoutManager(getActivity()));
		// The adapter starts with the empty shopWaresList and shows the empty view until loadWares
		// supplies data.
		waresAdapter = new WaresAdapter(this, R.layout.adapter_groupon_wares,
				shopWaresList);
		waresAdapter
				.setEmptyView(CommonHttpUtil.createEmptyView(getContext(), "暂无商品信息"));
		waresAdapter.isFirstOnly(false);
		waresAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
		waresAdapter
				.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
					@Override
					public void onItemClick(View view, int i) {
						Intent intent = new Intent(getActivity(), ShopWareDetailActivity.class);
						// Position i indexes the adapter's current data, which setNewData keeps in
						// step with the latest response.
						intent.putExtra("ShopWareDetailFragment.shop_ware_id", waresAdapter.getData().get(i).getShopWaresId());
						startActivity(intent);
					}
				});

		waresList.setAdapter(waresAdapter);

		HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(
				getActivity());
		builder.setUrl(Urls.queryShopInfoById.getValue());
		builder.addParam("id", shopInfoId);
		// The shop record request carries only the id; the callback receives this fragment to act
		// on the result.
		builder.setCallback(new ShopInfoLoadCallback(this));
		builder.send();
		phoneButton.setOnClickListener(new CallShopClickListener(this));
		positionButton.setOnClickListener(new LocationMapClickListener(this));
		return fragementView;
	}

	/**
	 * The selected tab gets white text on l_blue and the other gets l_blue text on white. Any
	 * value other than "A" or "B" leaves the colours as they are but still reloads the wares.
	 */
	public void setTab(String tabType) {
		if ("A".equals(tabType)) {
			newWaresButton.setTextColor(getResources().getColor(R.color.white));
			newWaresButton.setBackgroundColor(getResources().getColor(
					R.color.l_blue));
			hotWaresButton.setTextColor(getResources()
					.getColor(R.color.l_blue));
			hotWaresButton.setBackgroundColor(getResources().getColor(
					R.color.white));
		} else if ("B".equals(tabType)) {
			newWaresButton.setTextColor(getResources()
					.getColor(R.color.l_blue));
			newWaresButton.setBackgroundColor(getResources().getColor(
					R.color.white));
			hotWaresButton.setTextColor(getResources().getColor(R.color.white));
			hotWaresButton.setBackgroundColor(getResources().getColor(
					R.color.l_blue));
		}
		loadWares();
	}

	/**
	 * Sends a POST to the delete-favorite URL with type, sourceId and the login token.
	 * CancelCollectCallback receives this fragment so it can react to the result.
	 */
	public void cancelFavorite(String type, long sourceId) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("type", type);
		params.put("sourceId", sourceId);
		HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(RequestType.POST, Urls.deleteUserFavorite.getValue(), params,
				null, CommonHttpUtil.getToken(getActivity()), new CancelCollectCallback(this));

		HttpJsonAsyncTask.launch(getActivity(), httpJsonAsyncOptions);
	}

	public ShopInfo getShopInfo() {
		return shopInfo;
	}

	public void showShopInfo() {
		// Does nothing while shopInfo is null, so views keep their layout defaults.
		if (shopInfo != null) {
			// A null flag counts as "N", which hides the favor button.
			String isSupportFavor = shopInfo.getIsSupportFavor() != null ? shopInfo.getIsSupportFavor() : "N";
			if ("Y".equals(isSupportFavor)) {
				favorButton.setVisibility(View.VISIBLE);
			} else {
				favorButton.setVisibility(View.GONE);
			}

			String name = shopInfo.getShopName();
			String address = "";
			float score = shopInfo.getFiveStarGrade();
			String points = "";

			List<ShopCoupon> temps = shopInfo.getShopCouponList();
			// The coupon entry shows only when the shop has at least one coupon.
			if (temps != null && temps.size() > 0) {
				couponButton.setVisibility(View.VISIBLE);
			} else {
				couponButton.setVisibility(View.GONE);
			}

			// A zero score shows "0" instead of "0.0"; otherwise the float's string is used, so
			// 4.5f displays as "4.5分".
			if (score == 0.0f) {
				points = "0";
			} else {
				points = score + "";
			}
			String local = shopInfo.getAddressCounty() != null ? shopInfo
					.getAddressCounty() : "";
			String local2 = shopInfo.getAddressDetail() != null ? shopInfo
					.getAddressDetail() : "";
			// Null parts count as empty. County "A" with a null detail gives "A", and both null
			// give an empty address.
			address = local + local2;
			ArrayList<ImageFlow.ImageFlowItem> images = new ArrayList<ImageFlow.ImageFlowItem>();
			if (shopInfo.getImgInfo() != null && shopInfo.getImgInfo().size() > 0) {
				for (int i = 0; i < shopInfo.getImgInfo().size(); i++) {
					ImageFlow.ImageFlowItem item = new ImageFlow.ImageFlowItem();
					// A null image entry still gets an item, without a URI, keeping positions
					// aligned with the click handler's URL array.
					if (shopInfo.getImgInfo().get(i) != null) {
						item.setUri(Uri.parse(Urls.base.getBaseDownloadUrl()
								+ shopInfo.getImgInfo().get(i).getImgUrl()));
					}
					// The title appends the ImgInfo object's string form, or "null" for a missing
					// entry.
					item.setTitle(new StringBuilder("商家图片").append(shopInfo.getImgInfo().get(i)).toString());

					try {
						images.add(item);
					} catch (Exception e) {

					}
				}
			} else {
				// With no images, a single placeholder drawable fills the banner so it is never
				// empty.
				ImageFlow.ImageFlowItem item = new ImageFlow.ImageFlowItem();
				item.setResourceId(R.drawable.emptyimage_m);
				item.setTitle("欢迎来到富晋之家");
				images.add(item);
			}
			// A null collected flag counts as not collected; toggleCollect uses the same rule.
			boolean collectioned = shopInfo.getCollectioned() != null ? shopInfo
					.getCollectioned() : false;
			if (collectioned) {
				collectImage.setImageResource(R.drawable.shoucangdao_filled);
			} else {
				collectImage.setImageResource(R.drawable.shoucangto);
			}
			if (images != null && images.size() > 0 && imageFlow != null) {
				try {
					imageFlow.setImages(images);

				} catch (Exception e) {
					Toast.makeText(MainActivity.instance, "图片加载异常，请重新打开页面再试！", Toast.LENGTH_SHORT).show();
				}
			}
			nameText.setText(name);
			ratingBar.setRating(score);
			ratingText.setText(points + "分");
			addressText.setText(address);
			// Loading wares is chained here so the first wares request happens only after shopInfo
			// is present.
			loadWares();
		}
	}

	public void loadWares() {
		if (shopInfo == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
					.setMessage("商家ID获取异常")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							getActivity().finish();

						}
					}).setCancelable(false);
			AlertDialog alertDialog = builder.create();
			return;
		}
		HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(
				getActivity());
		// The request carries the token, the shop id and the current tabType.
		builder.addToken(CommonHttpUtil.getToken(getActivity()));
		builder.addParam("shopInfoId", shopInfo.getShopInfoId());
		builder.addParam("type", tabType);
		builder.setUrl(Urls.queryShopHotAndNewestGoods.getValue());
		builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
			@Override
			public void callback(boolean success, String result,
					HttpJsonAsyncOptions options) {
				// On failure, or when the response has no shopWaresList array, the list is left as
				// it was.
				if (success) {
					com.alibaba.fastjson.JSONObject object = JSON
							.parseObject(result);
					com.alibaba.fastjson.JSONArray array = object
							.getJSONArray("shopWaresList");
					if (array != null) {
						// The date format tells Gson how to parse date fields in the wares, such
						// as "2020-01-31T08:00:00".
						Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
						shopWaresList = gson.fromJson(array.toJSONString(),
								new TypeToken<List<ShopWares>>() {
								}.getType());
						waresAdapter.setNewData(shopWaresList);
					}
				}
			}
		});

		builder.send();
	}
	
	/**
	 * Changes only the icon and leaves shopInfo's collected flag untouched. It uses the same two
	 * drawables as showShopInfo.
	 */
	public void setCollectedIcon(boolean collected) {
		if (collected) {
			collectImage.setImageResource(R.drawable.shoucangdao_filled);
		} else {
			collectImage.setImageResource(R.drawable.shoucangto);
		}
	}
	
	/**
	 * Without a token, login starts with request code 1. On success, onActivityResult runs this
	 * toggle again.
	 */
	public void toggleCollect() {
		if (shopInfo == null) {
			return;
		}
		// A null token counts as logged out. Login starts with request code 1, and
		// onActivityResult calls this method again when login returns RESULT_OK.
		if (CommonHttpUtil.getToken(getActivity()) == null) {
			Intent intent = new Intent(getActivity(), UserLoginActivity.class);
			startActivityForResult(intent, 1);
			return;
		}
		boolean collectioned = shopInfo.getCollectioned() != null ? shopInfo.getCollectioned() : false;
		
		// An already collected shop is removed through cancelFavorite with type "C". Otherwise an
		// insert is posted with the same type, the user's deptNo and the shop id, and
		// CollectSuccessCallback receives this fragment.
		if (collectioned) {
			cancelFavorite("C", shopInfo.getShopInfoId());
		} else {
			HashMap<String, Object> collectParams = new HashMap<String, Object>();
			collectParams.put("type", "C");
			collectParams.put("deptNo", UserSession.getDeptNo(getActivity()));
			collectParams.put("sourceId", shopInfo.getShopInfoId());
			HttpJsonAsyncOptions collectOptions = new HttpJsonAsyncOptions(
					RequestType.POST, Urls.insertUserFavorite.getValue(),
					collectParams,
					null, CommonHttpUtil.getToken(getActivity()),
					new CollectSuccessCallback(this));

			HttpJsonAsyncTask.launch(getActivity(), collectOptions);
		}
	}
}
