/*
 * Drives the personal-center screen: onCreateView inflates a pull-to-zoom header and a menu, wires
 * every entry, and runs the first login check. Most entries call CommonHttpUtil.checkLogin first;
 * where they branch on it, status 1 opens the target screen and any other status opens
 * UserLoginActivity with a request code of its own. onActivityResult then maps that code back to
 * the target after a successful login. The loggedIn flag holds the last known state, and
 * onCreateView, onHiddenChanged and onResume compare it with a fresh check to switch the header
 * between applyLoggedInHeader and showLoggedOutState. Counts arrive through OrderCountLoader and
 * OrderCountCallback, which write into the package-private count views, and logout clears the
 * token, the cached user and the badges.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.CrashApplication;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.FavActivity;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.MyLeaveMessageActivity;
import com.valnovo.fujinfamily.activity.MyOrderActivity;
import com.valnovo.fujinfamily.activity.MyPromoterShopActivity;
import com.valnovo.fujinfamily.activity.MyinfoCardActivity;
import com.valnovo.fujinfamily.activity.NoticeActivity;
import com.valnovo.fujinfamily.activity.OrderRefundActivity;
import com.valnovo.fujinfamily.activity.PersonAddressActivity;
import com.valnovo.fujinfamily.activity.PersonShopcardActivity;
import com.valnovo.fujinfamily.activity.PopularizeAgreementActivity;
import com.valnovo.fujinfamily.activity.PromoterGoldBillActivity;
import com.valnovo.fujinfamily.activity.SettingActivity;
import com.valnovo.fujinfamily.activity.UserLoginActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.activity.shopcart.ShopCartActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.LoginUser;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.workAttendance.activity.GuardCaptureActivity;
import com.valnovo.fujinfamily.pubModel.activity.WebPageActivity;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.StatusCallback;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.util.shortcutbadger.BadgeUtil;
import com.valnovo.fujinfamily.view.BadgeView;
import com.valnovo.fujinfamily.view.pullroomview.PullToZoomScrollViewEx;
import com.valnovo.fujinfamily.view.roundimageview.RoundedImageView;

import java.text.DecimalFormat;

/**
 * 个人中心
 */
public class PersonFragment extends BaseFragment {

	/**
	 * Request codes that onActivityResult dispatches on; all values are distinct. When an entry
	 * sends the user to login, the code it passes lets the result handler open the screen the user
	 * first tapped.
	 */
	private static final int LOGIN_REQUEST_CODE = 0; // 本地登录
	private static final int LOGOUT_REQUEST_CODE = 1; // 登出
	private static final int CHECKIN_REQUEST_CODE = 2;
	private static final int FAV_REQUEST_CODE = 40;
	private static final int NOTICE_REQUEST_CODE = 103;
	private static final int LEAVE_MESSAGE_REQUEST_CODE = 23;
	/**
	 * ALL_ORDER (11) through PENDING_CONSIGNEE (19) bound the range that onActivityResult treats
	 * as order tabs. PENDING_REFUND (15) also lies inside it and is matched by an earlier branch.
	 * Any new code given a value in 11..19 will open MyOrderActivity unless a branch placed before
	 * the range test claims it.
	 */
	private static final int ALL_ORDER_REQUEST_CODE = 11;
	private static final int PENDING_PAYMENT_REQUEST_CODE = 12;
	private static final int PENDING_CONSIGNMENT_REQUEST_CODE = 18;
	private static final int PENDING_USING_REQUEST_CODE = 13;
	private static final int PENDING_REFUND_REQUEST_CODE = 15;
	private static final int PROMOTER_REQUEST_CODE = 6; //推广员请求标识
	private static final int SHOPCARD_REQUEST_CODE = 5; //购物卡请求标识
	private static final int ORDER_LIST_REQUEST_CODE = 4; //订单管理请求标识
	private static final int BONUS_ORDER_REQUEST_CODE = 7; //领奖记录请求标识
	private static final int GROUP_ORDER_REQUEST_CODE = 8; //我的团购请求标识
	private static final int PENDING_CONSIGNEE_REQUEST_CODE = 19;
	private static final int PENDING_EVOLUTE_REQUEST_CODE = 14; //待评价
	private static final int USER_INFO_CHANGE_REQUEST_CODE = 9;//用户信息修改
	private static final int ADDRESS_REQUEST_CODE = 3;//默认购物地址
	private static final int SHOP_CART_REQUEST_CODE = 41;//购物车请求标识

	/**
	 * Has no methods, and logout only tests whether it received one. A non-null instance makes a
	 * successful logout open the login screen; null, as passed by the logout button, does not.
	 */
	interface LogoutCallback { // 登出 callback
	}

	private PullToZoomScrollViewEx scrollView;
	private RoundedImageView portraitImage;
	/**
	 *消息提醒module
	 */
	private BadgeView messageBadge;
	private View userMsgBtn;
	private TextView userNoText;
	private TextView myinfoCard;
	private TextView logoutText;
	private TextView promoterText;
	private View loginView;
	private LinearLayout promoterSumLayout;
	private TextView promoterSumText;
	private LinearLayout paperResearchLayout;
	private TextView paperResearchBtn;
	private TextView paperGaozhiBtn;
	private View itemNotice;
	private View itemMessage;
	private View itemFav;
	private View itemSetting;
	private CardView itemLogout;
	private View logoutButton;
    private View zhaopinIcon;
	private View itemGather;
	private View itemGatherDiv;
	private View itemSetGetRecord;
	private View itemSetGetRecordLayout;
	private View itemGuard;
	private View itemGuardDiv;
	private View itemShopcard;
	private View itemShopCart;
	private View itemGroup;
	private View itemDuobao;
	private View itemAddress;
	private View itemPromoter;
	/**
	 * The last login state this fragment acted on. onHiddenChanged and onResume compare it with a
	 * fresh checkLogin status, redraw the header only when the two differ, and then store the new
	 * value.
	 */
	private boolean loggedIn = false;
	/**
	 * The host activity, assigned in onCreateView and null before then. OrderCountCallback reads
	 * it to send its broadcast, and logout casts it to MainActivity and to Activity.
	 */
	Context context;
	/**
	 * The user object taken from the login result or the queryUserInfo response; it is null while
	 * logged out. openPersonalInfo and the info-card click do nothing while it is null, and the
	 * personal-info result branch reads userType and isGuard from it.
	 */
	private JSONObject loginUserInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Set before any listener is built, because every listener and checkLogin call below reads
		// this field.
		context = PersonFragment.this.getActivity();

		// 背景
		View contentView = inflater.inflate(R.layout.activity_pull_to_zoom_scroll_view, container, false);

		scrollView = (PullToZoomScrollViewEx) contentView.findViewById(R.id.scroll_view11);

		DisplayMetrics metrics = new DisplayMetrics();
		this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int mScreenWidth = metrics.widthPixels;
		// The header is as wide as the screen, with height 11/16 of the width. A 1080-pixel-wide
		// screen gives 1080 / 16 * 11 = 742.5, which the cast turns into 742 pixels.
		LinearLayout.LayoutParams localObject = new LinearLayout.LayoutParams(mScreenWidth,
				(int) (mScreenWidth / 16.0F * 11.0F));
		scrollView.setHeaderLayoutParams(localObject);

		portraitImage = (RoundedImageView) scrollView.getHeaderView().findViewById(R.id.imgPerson);
		userMsgBtn = (TextView) scrollView.getHeaderView().findViewById(R.id.userMsgBtn);
		userNoText = (TextView) scrollView.getHeaderView().findViewById(R.id.txtUserNo);
		promoterSumLayout = (LinearLayout) scrollView.getHeaderView().findViewById(R.id.promoter_sum_layout);
		promoterSumText = (TextView) scrollView.getHeaderView().findViewById(R.id.promoter_sum_txt);
		paperResearchLayout = (LinearLayout) scrollView.getHeaderView().findViewById(R.id.paper_research_layout);
		paperResearchBtn = (TextView) scrollView.getHeaderView().findViewById(R.id.paper_research_btn);
		paperGaozhiBtn = (TextView) scrollView.getHeaderView().findViewById(R.id.paper_gaozhi_btn);
		loginView = scrollView.getHeaderView().findViewById(R.id.txtLogin); // 登录

		// Menu entries sit outside the zoom header, so they are looked up from the root view, and
		// the cast requires that root to be a ScrollView.
		itemNotice = ((ScrollView) scrollView.getRootView()).findViewById(R.id.itemNotice);
		itemNotice.setVisibility(View.GONE); //通知隐藏
		itemMessage = ((ScrollView) scrollView.getRootView()).findViewById(R.id.itemMessage);
		itemFav = ((ScrollView) scrollView.getRootView()).findViewById(R.id.itemFav);
		itemSetting = ((ScrollView) scrollView.getRootView()).findViewById(R.id.itemSetting);
		itemLogout = (CardView) ((ScrollView) scrollView.getRootView()).findViewById(R.id.itemLogout);
		logoutButton = ((ScrollView) scrollView.getRootView()).findViewById(R.id.logoutBtn);
		itemShopcard = ((ScrollView) scrollView.getRootView()).findViewById(R.id.item_shopcard);
		itemGather = ((ScrollView) scrollView.getRootView()).findViewById(R.id.item_gather);
		itemGuard = ((ScrollView) scrollView.getRootView()).findViewById(R.id.item_guard);
		itemSetGetRecord = ((ScrollView) scrollView.getRootView()).findViewById(R.id.item_set_get_record);
		itemSetGetRecordLayout = ((ScrollView) scrollView.getRootView()).findViewById(R.id.item_set_get_record_layout);
		itemGatherDiv = ((ScrollView) scrollView.getRootView()).findViewById(R.id.item_gather_div);
		itemGuardDiv = ((ScrollView) scrollView.getRootView()).findViewById(R.id.item_guard_div);
		zhaopinIcon = ((ScrollView) scrollView.getRootView()).findViewById(R.id.zhaopin_ico);
		itemShopCart = ((ScrollView) scrollView.getRootView()).findViewById(R.id.item_shop_cart);
		itemGroup = ((ScrollView) scrollView.getRootView()).findViewById(R.id.item_group);
		itemDuobao = ((ScrollView) scrollView.getRootView()).findViewById(R.id.item_duobao);
		itemAddress = ((ScrollView) scrollView.getRootView()).findViewById(R.id.item_address);
		itemPromoter = ((ScrollView) scrollView.getRootView()).findViewById(R.id.item_promoter);
		promoterText = ((ScrollView) scrollView.getRootView()).findViewById(R.id.PromoterTxt);

		// The guard divider starts hidden. Only applyLoggedInHeader shows it, and only when the
		// user's isGuard value is non-empty.
		itemGuardDiv.setVisibility(View.GONE);


		// The promoter entry's label depends on whether the session flag equals "Y". onResume
		// applies the same rule again.
		if("Y".equals(UserSession.getIsPromoter(getActivity()))) {
			promoterText.setText("我的店铺");
		} else {
			promoterText.setText("我要成为推广员");
		}

		// This uses the same id as logoutButton, so it is the same view seen as a TextView. logout
		// swaps its text for a progress label and restores it in the response callback.
		logoutText = (TextView) ((ScrollView) scrollView.getRootView()).findViewById(R.id.logoutBtn);

		myinfoCard = (TextView) scrollView.getHeaderView().findViewById(R.id.myinfoCard);
		// Web pages open in WebPageActivity with the full address in the "url" extra, built from
		// Urls.base plus a page path. This entry skips the login check.
		itemSetGetRecordLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//存取记录

				Intent intent = new Intent(context, WebPageActivity.class);
				StringBuilder sb = new StringBuilder();
				sb.append(Urls.base.getValue()+"main/iec/setAndGetRecord/setAndGetRecord.jsp");
				intent.putExtra("url", sb.toString());

				startActivity(intent);

			}
		});

		promoterSumLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//推广员金币账单

				Intent intent = new Intent(PersonFragment.this.context, PromoterGoldBillActivity.class);

				// startActivity returns at once, so the balance reload below runs while the bill
				// screen opens, not after it closes.
				startActivity(intent);

				//重新获取，更新余额
				loadBalance();
			}
		});

		// Opens the same survey page as the gather entry and zhaopinIcon, without a login check.
		paperResearchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//问卷调查
				Intent intent = new Intent(PersonFragment.this.context, WebPageActivity.class);
				StringBuilder sb = new StringBuilder();
				sb.append(Urls.base.getValue()+"register/index2.jsp");
				intent.putExtra("url", sb.toString());

				startActivity(intent);

			}
		});

		paperGaozhiBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PersonFragment.this.context, WebPageActivity.class);
				StringBuilder sb = new StringBuilder();
				sb.append(Urls.base.getValue()+"register/abdicateDemissionNotice.jsp");
				intent.putExtra("url", sb.toString());

				startActivity(intent);

			}
		});

		itemShopcard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This pattern is shared by most entries. Status 1 opens the screen directly. Any
				// other status opens UserLoginActivity for a result, and the SHOPCARD branch of
				// onActivityResult opens PersonShopcardActivity once login returns RESULT_OK.
				CommonHttpUtil.checkLogin(context, new StatusCallback() {
					@Override
					public void onResult(int status) {
						if (status == 1) { // 已登陆
							Intent intent = new Intent(PersonFragment.this.context, PersonShopcardActivity.class);
							startActivity(intent);
						} else {
							Intent intent = new Intent(PersonFragment.this.context, UserLoginActivity.class);
							startActivityForResult(intent, SHOPCARD_REQUEST_CODE); // 登录
						}
					}
				});
			}
		});

		itemGather.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This callback ignores the status, so the survey page opens whether or not the
				// user is logged in. zhaopinIcon and itemGuard below behave the same way.
				CommonHttpUtil.checkLogin(context, new StatusCallback() {
					@Override
					public void onResult(int status) {
							Intent intent = new Intent(PersonFragment.this.context, WebPageActivity.class);
							StringBuilder sb = new StringBuilder();
							sb.append(Urls.base.getValue()+"register/index2.jsp");
							intent.putExtra("url", sb.toString());
							startActivity(intent);

					}
				});
			}
		});

		zhaopinIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonHttpUtil.checkLogin(context, new StatusCallback() {
					@Override
					public void onResult(int status) {

							Intent intent = new Intent(PersonFragment.this.context, WebPageActivity.class);
							StringBuilder sb = new StringBuilder();
							sb.append(Urls.base.getValue()+"register/index2.jsp");
							intent.putExtra("url", sb.toString());

							startActivity(intent);

					}
				});
			}
		});


		itemGuard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonHttpUtil.checkLogin(context, new StatusCallback() {
					@Override
					public void onResult(int status) {
							// GuardCaptureActivity opens for any login status.
							Intent intent = new Intent(PersonFragment.this.context, GuardCaptureActivity.class);
							startActivity(intent);

					}
				});
			}
		});



		itemShopCart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonHttpUtil.checkLogin(context, new StatusCallback() {
					@Override
					public void onResult(int status) {
						if (status == 1) { // 已登陆
							Intent intent = new Intent(PersonFragment.this.context, ShopCartActivity.class);
							startActivity(intent);
						} else {
							Intent intent = new Intent(PersonFragment.this.context, UserLoginActivity.class);
							startActivityForResult(intent, SHOP_CART_REQUEST_CODE); // 登录
						}
					}
				});
			}
		});

		itemGroup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonHttpUtil.checkLogin(context, new StatusCallback() {
					@Override
					public void onResult(int status) {
						if (status == 1) { // 已登陆
							// 团购
							Intent intent = new Intent(PersonFragment.this.context, WebPageActivity.class);
							StringBuilder sb = new StringBuilder();
							// The group URL and the pageType extra are built again in the
							// GROUP_ORDER branch of onActivityResult. Both copies must stay alike
							// so the after-login path opens the same page.
							sb.append(Urls.base.getValue()+"grouponAu/myGroupPurchaseWelcome.action");
							intent.putExtra("url", sb.toString());
                            intent.putExtra("pageType", "orderList");

							startActivity(intent);
						} else {
							Intent intent = new Intent(PersonFragment.this.context, UserLoginActivity.class);
							startActivityForResult(intent, GROUP_ORDER_REQUEST_CODE); // 登录
						}
					}
				});
			}
		});

		itemDuobao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonHttpUtil.checkLogin(context, new StatusCallback() {
					@Override
					public void onResult(int status) {
						if (status == 1) { // 已登陆
							// 抢宝
							Intent intent = new Intent(PersonFragment.this.context, WebPageActivity.class);
							StringBuilder sb = new StringBuilder();
							// Same arrangement as the group entry, repeated in the BONUS_ORDER
							// branch of onActivityResult.
							sb.append(Urls.base.getValue()+"zlw/bonus/myOrderRecord.jsp");
							intent.putExtra("url", sb.toString());
							intent.putExtra("pageType", "orderList");

							startActivity(intent);
						} else {
							Intent intent = new Intent(PersonFragment.this.context, UserLoginActivity.class);
							startActivityForResult(intent, BONUS_ORDER_REQUEST_CODE); // 登录
						}
					}
				});
			}
		});

		itemPromoter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonHttpUtil.checkLogin(context, new StatusCallback() {
					@Override
					public void onResult(int status) {
						if (status == 1) { // 已登陆

							// Promoters ("Y") go to their shop and everyone else goes to the
							// agreement page. The PROMOTER branch of onActivityResult repeats this
							// choice after login.
							if("Y".equals(UserSession.getIsPromoter(PersonFragment.this.context))) {
								Intent intent = new Intent(PersonFragment.this.context, MyPromoterShopActivity.class);
								startActivity(intent);
							} else {
								Intent intent = new Intent(PersonFragment.this.context, PopularizeAgreementActivity.class);
								startActivity(intent);
							}

						} else {
							Intent intent = new Intent(PersonFragment.this.context, UserLoginActivity.class);
							startActivityForResult(intent, PROMOTER_REQUEST_CODE); // 登录
						}
					}
				});
			}
		});

		itemAddress.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonHttpUtil.checkLogin(context, new StatusCallback() {
					@Override
					public void onResult(int status) {
						if (status == 1) { // 已登陆
							Intent intent = new Intent(PersonFragment.this.context, PersonAddressActivity.class);
							startActivity(intent);
						} else {
							Intent intent = new Intent(PersonFragment.this.context, UserLoginActivity.class);
							startActivityForResult(intent, ADDRESS_REQUEST_CODE); // 登录
						}
					}
				});
			}
		});

        myinfoCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the cached user as JSON text under a fully qualified extra key. With no
                // cached user the tap does nothing.
                if (loginUserInfo != null) {
                    Intent intent = new Intent(PersonFragment.this.context, MyinfoCardActivity.class);
                    intent.putExtra("com.valnovo.fujinfamily.activity.UserInfoFragment.userinfo", loginUserInfo.toJSONString());
                    startActivity(intent);
                }
            }});

		LinearLayout orderAll = (LinearLayout) ((ScrollView) scrollView.getRootView())
				.findViewById(R.id.order_all);

		LinearLayout pendingPayment = (LinearLayout) ((ScrollView) scrollView.getRootView())
				.findViewById(R.id.pending_payment);

		LinearLayout pendingUsing = (LinearLayout) ((ScrollView) scrollView.getRootView())
				.findViewById(R.id.pending_using);

		LinearLayout pendingEvolute = (LinearLayout) ((ScrollView) scrollView.getRootView())
				.findViewById(R.id.pending_evolute);

		LinearLayout pendingRefund = (LinearLayout) ((ScrollView) scrollView.getRootView())
				.findViewById(R.id.pending_refund);

		LinearLayout pendingConsignee = (LinearLayout) ((ScrollView) scrollView.getRootView())
				.findViewById(R.id.pending_consignee);

		LinearLayout pendingConsignment = (LinearLayout) ((ScrollView) scrollView.getRootView())
				.findViewById(R.id.pending_consignment);

		// Count views start hidden, and only setCountText with a positive count shows them. They
		// are kept in package-private fields because OrderCountCallback writes to them.
		fukuanMsgNumber = ((ScrollView) scrollView.getRootView())
				.findViewById(R.id.fukuan_msg_number);
		fukuanMsgNumber.setVisibility(View.GONE);
		shiyongMsgNumber = ((ScrollView) scrollView.getRootView())
				.findViewById(R.id.shiyong_msg_number);
		shiyongMsgNumber.setVisibility(View.GONE);
		pingjiaMsgNumber = ((ScrollView) scrollView.getRootView())
				.findViewById(R.id.pingjia_msg_number);
		pingjiaMsgNumber.setVisibility(View.GONE);
		tuikuanMsgNumber = ((ScrollView) scrollView.getRootView())
				.findViewById(R.id.tuikuan_msg_number);
		tuikuanMsgNumber.setVisibility(View.GONE);
		shouhuoMsgNumber = ((ScrollView) scrollView.getRootView())
				.findViewById(R.id.shouhuo_msg_number);
		shouhuoMsgNumber.setVisibility(View.GONE);
		fahuoMsgNumber = ((ScrollView) scrollView.getRootView())
				.findViewById(R.id.fahuo_msg_number);
		fahuoMsgNumber.setVisibility(View.GONE);

		orderAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommonHttpUtil.checkLogin(context, new StatusCallback() {
					@Override
					public void onResult(int status) {
						if (status == 1) { // 已登陆
							Intent intent = new Intent(PersonFragment.this.context, MyOrderActivity.class);
							// Each order tile passes an orderType: all 0, payment 1, consignment
							// 2, using 3, consignee 4, evolute 5. Each tile uses
							// ORDER_LIST_REQUEST_CODE, whose result branch does nothing. When a
							// tile sends the user to login, its code maps back to the same
							// orderType in onActivityResult.
							intent.putExtra("MyOrderFragment.orderType", 0);
							startActivityForResult(intent, ORDER_LIST_REQUEST_CODE);
						} else {
							Intent intent = new Intent(PersonFragment.this.context, UserLoginActivity.class);
							startActivityForResult(intent, ALL_ORDER_REQUEST_CODE); // 登录
						}
					}
				});
			}
		});
		
		pendingPayment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommonHttpUtil.checkLogin(context, new StatusCallback() {
					@Override
					public void onResult(int status) {
						if (status == 1) { // 已登陆
							Intent intent = new Intent(PersonFragment.this.context, MyOrderActivity.class);
							intent.putExtra("MyOrderFragment.orderType", 1);
							startActivityForResult(intent, ORDER_LIST_REQUEST_CODE);
						} else {
							Intent intent = new Intent(PersonFragment.this.context, UserLoginActivity.class);
							startActivityForResult(intent, PENDING_PAYMENT_REQUEST_CODE); // 登录
						}
					}
				});
			}
		});
		
		pendingUsing.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommonHttpUtil.checkLogin(context, new StatusCallback() {
					@Override
					public void onResult(int status) {
						if (status == 1) { // 已登陆
							Intent intent = new Intent(PersonFragment.this.context, MyOrderActivity.class);
							intent.putExtra("MyOrderFragment.orderType", 3);
							startActivityForResult(intent, ORDER_LIST_REQUEST_CODE);
						} else {
							Intent intent = new Intent(PersonFragment.this.context, UserLoginActivity.class);
							startActivityForResult(intent, PENDING_USING_REQUEST_CODE); // 登录
						}
					}
				});
			}
		});
		
		pendingEvolute.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommonHttpUtil.checkLogin(context, new StatusCallback() {
					@Override
					public void onResult(int status) {
						if (status == 1) { // 已登陆
							Intent intent = new Intent(PersonFragment.this.context, MyOrderActivity.class);
							intent.putExtra("MyOrderFragment.orderType", 5);
							startActivityForResult(intent, ORDER_LIST_REQUEST_CODE);
						} else {
							Intent intent = new Intent(PersonFragment.this.context, UserLoginActivity.class);
							startActivityForResult(intent, PENDING_EVOLUTE_REQUEST_CODE); // 登录
						}
					}
				});
			}
		});
		
		pendingRefund.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommonHttpUtil.checkLogin(context, new StatusCallback() {
					@Override
					public void onResult(int status) {
						if (status == 1) { // 已登陆
							// The refund tile opens OrderRefundActivity with no orderType extra.
							// Its login code is matched before the order-range test in
							// onActivityResult, which is why the after-login path opens the refund
							// screen rather than MyOrderActivity.
							Intent intent = new Intent(PersonFragment.this.context, OrderRefundActivity.class);
							startActivityForResult(intent, ORDER_LIST_REQUEST_CODE);
						} else {
							Intent intent = new Intent(PersonFragment.this.context, UserLoginActivity.class);
							startActivityForResult(intent, PENDING_REFUND_REQUEST_CODE); // 登录
						}
					}
				});
			}
		});


		pendingConsignment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonHttpUtil.checkLogin(context, new StatusCallback() {
					@Override
					public void onResult(int status) {
						if (status == 1) { // 已登陆
							Intent intent = new Intent(PersonFragment.this.context, MyOrderActivity.class);
							intent.putExtra("MyOrderFragment.orderType", 2);
							startActivityForResult(intent, ORDER_LIST_REQUEST_CODE);
						} else {
							Intent intent = new Intent(PersonFragment.this.context, UserLoginActivity.class);
							startActivityForResult(intent, PENDING_CONSIGNMENT_REQUEST_CODE); // 登录
						}
					}
				});
			}
		});

		pendingConsignee.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonHttpUtil.checkLogin(context, new StatusCallback() {
					@Override
					public void onResult(int status) {
						if (status == 1) { // 已登陆
							Intent intent = new Intent(PersonFragment.this.context, MyOrderActivity.class);
							intent.putExtra("MyOrderFragment.orderType", 4);
							startActivityForResult(intent, ORDER_LIST_REQUEST_CODE);
						} else {
							Intent intent = new Intent(PersonFragment.this.context, UserLoginActivity.class);
							startActivityForResult(intent, PENDING_CONSIGNEE_REQUEST_CODE); // 登录
						}
					}
				});
			}
		});

		portraitImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// applyLoggedInHeader makes userNoText visible and showLoggedOutState hides it, so
				// its visibility serves as the login test here: visible opens personal info,
				// hidden opens login.
				if (userNoText.getVisibility() == View.VISIBLE) {
					openPersonalInfo();
                } else {
                	openLogin();
				}
			}
		});

        userNoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPersonalInfo();
            }
        });

        loginView.setOnClickListener(new View.OnClickListener() {

        	@Override
            public void onClick(View v) {
                openLogin();
            }
        });

		userMsgBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonHttpUtil.checkLogin(context, new StatusCallback() {
					@Override
					public void onResult(int status) {
						if (status == 1) { // 已登陆
							Intent intent = new Intent(PersonFragment.this.context, NoticeActivity.class);
							// Logged-in users open notices with CHECKIN_REQUEST_CODE, whose result
							// is ignored. The login path uses NOTICE_REQUEST_CODE, whose branch
							// opens NoticeActivity once login succeeds.
							startActivityForResult(intent, CHECKIN_REQUEST_CODE);
						} else {
							Intent intent = new Intent(PersonFragment.this.context, UserLoginActivity.class);
							startActivityForResult(intent, NOTICE_REQUEST_CODE); // 登录
						}
					}
				});
			}
		});

		itemMessage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonHttpUtil.checkLogin(context, new StatusCallback() {
					@Override
					public void onResult(int status) {
						if (status == 1) { // 已登陆
							Intent intent = new Intent(PersonFragment.this.context, MyLeaveMessageActivity.class);
							startActivity(intent);
						} else {
							Intent intent = new Intent(PersonFragment.this.context, UserLoginActivity.class);
							startActivityForResult(intent, LEAVE_MESSAGE_REQUEST_CODE); // 登录
						}
					}
				});
			}
		});

		itemFav.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonHttpUtil.checkLogin(context, new StatusCallback() {
					@Override
					public void onResult(int status) {
						if (status == 1) { // 已登陆
							Intent intent = new Intent(PersonFragment.this.context, FavActivity.class);
							startActivity(intent);
						} else {
							Intent intent = new Intent(PersonFragment.this.context, UserLoginActivity.class);
							// The favourites login path differs from the others: its result branch
							// also reads the returned user and redraws the header before opening
							// FavActivity.
							startActivityForResult(intent, FAV_REQUEST_CODE); // 登录
						}
					}
				});
			}
		});

		itemSetting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PersonFragment.this.context, SettingActivity.class);
				startActivity(intent);
			}
		});

		logoutButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null callback means a successful logout from this button stays on this screen
				// instead of opening login.
				logout(null);
			}
		});

		// 登录
		CommonHttpUtil.checkLogin(context, new StatusCallback() {
			@Override
			public void onResult(int status) {
				// First sync of loggedIn. Logged-in users get their profile and balance loaded;
				// others see the logged-out header.
				loggedIn = status == 1;
				if (loggedIn) {
					loadUserInfo(CommonHttpUtil.getToken(context));
					loadBalance();
				} else {
					showLoggedOutState();
				}
			}
		});

		// The badge is drawn on the message button and stays hidden until updateUnreadBadge gets a
		// positive count.
		messageBadge = new BadgeView(context);
		messageBadge.setTargetView(userMsgBtn);
		messageBadge.setVisibility(View.GONE);
		CommonHttpUtil.checkLogin(context, new PersonChoiceListener(this));
		tuangouMsgNumber = (TextView)((ScrollView) scrollView.getRootView()).findViewById(R.id.tuangou_msg_number);
		tuangouMsgNumber.setVisibility(View.GONE);
		duobaoMsgNumber = (TextView)((ScrollView) scrollView.getRootView()).findViewById(R.id.duobao_msg_number);
		duobaoMsgNumber.setVisibility(View.GONE);
		return contentView;
	}

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs when the fragment is shown again after being hidden. Unlike onResume, it does not
        // reload order counts.
        if (!hidden) {
            CommonHttpUtil.checkLogin(context, new StatusCallback() {
                @Override
                public void onResult(int status) {
					boolean currLogin = status == 1;
					if (currLogin) {
						loadBalance();
					}
                    // Only a change of state redraws the header. If loggedIn was true and the
                    // status is not 1, the logged-out header is shown. If loggedIn was false and
                    // the status is 1, user info is reloaded, and that request's callback sets
                    // loggedIn again from the response.
                    if (loggedIn != currLogin) {
                        if (loggedIn) { // 注销
                            showLoggedOutState();
                        } else { // 登陆
                            String token = CommonHttpUtil.getToken(context);
                            loadUserInfo(token);
                        }
                        loggedIn = currLogin;
                    }
                }});
        }
    }

    /**
     * Package-private because OrderCountCallback reads these views; all of them are assigned in
     * onCreateView.
     */
    TextView tuangouMsgNumber, duobaoMsgNumber;
	TextView fukuanMsgNumber, shiyongMsgNumber, pingjiaMsgNumber, tuikuanMsgNumber, shouhuoMsgNumber, fahuoMsgNumber;

    /**
     * Sends the logout request with the current token and, on success, clears the local login
     * state. On failure it asks checkLogin again and clears local state only if the status is no
     * longer 1.
     */
    private void logout(final LogoutCallback callback) {
		final String token = CommonHttpUtil.getToken(context);
		// The label is saved before being replaced so the callback can restore it whatever the
		// outcome.
		final String text = logoutText.getText().toString();
		// Disabling the button while the request runs keeps a second tap from sending another
		// logout.
		logoutButton.setEnabled(false);
		logoutButton.setBackgroundResource(R.drawable.shape_button_pressed);
		logoutText.setText("登出中...");
		HttpJsonAsyncTask.launch(context, new HttpJsonAsyncOptions(RequestType.GET,
				Urls.logout.getValue(), token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
					@Override
					public void callback(boolean isSuccess, final String result, HttpJsonAsyncOptions options) {
						logoutButton.setBackgroundResource(R.drawable.background_button_default);
						logoutText.setText(text);
						logoutButton.setEnabled(true);
						// Only the call from onActivityResult, which carries a callback, opens the
						// login screen after success.
						if (callback != null && isSuccess) {
							openLogin();
						}
						if (isSuccess) {
							Toast.makeText(context, "登出成功", Toast.LENGTH_SHORT).show();
							clearNotificationBadges();
							// After the badges and the zero broadcast, this clears the saved
							// token, the cached user and the header, resets the flag, and stores
							// an empty LoginUser in the session.
							CommonHttpUtil.saveToken(context, null);
							loginUserInfo = null;
							showLoggedOutState();
							loggedIn = false;
							UserSession.saveLoginUser(context, new LoginUser());
							((MainActivity) (context)).onLogout();

							// Any exception from the casts or from userLogout is swallowed; the
							// local clean-up above has already run by then.
							try {
								((CrashApplication) ((Activity) context).getApplication()).userLogout();
							} catch (Exception e) {
								// do nothing
							}
						} else {
							// A failed request is checked against a fresh login status. A status
							// other than 1 clears the token, the cached user, the header and the
							// flag as a success does, but without the toast, the badge clean-up or
							// the session reset.
							CommonHttpUtil.checkLogin(context, new StatusCallback() {

								@Override
								public void onResult(int status) {
									if (status != 1) {
										CommonHttpUtil.saveToken(context, null);
										loginUserInfo = null;
										showLoggedOutState();
										loggedIn = false;
									}
								}
							});
						}
					}
				}));
	}

	/**
	 * Hides the message badge and all eight count views.
	 */
	void clearNotificationBadges() {
		messageBadge.setVisibility(View.GONE);
		fukuanMsgNumber.setVisibility(View.GONE);
		shiyongMsgNumber.setVisibility(View.GONE);
		pingjiaMsgNumber.setVisibility(View.GONE);
		tuikuanMsgNumber.setVisibility(View.GONE);
		shouhuoMsgNumber.setVisibility(View.GONE);
		fahuoMsgNumber.setVisibility(View.GONE);
		duobaoMsgNumber.setVisibility(View.GONE);
		tuangouMsgNumber.setVisibility(View.GONE);

		// Broadcasts a zero total with the action OrderCountCallback uses, so listeners drop the
		// old unread total.
		Intent it = new Intent();
		it.putExtra("totalCountNotice", 0);
		it.setAction("fjzjnoticecount");
		context.sendBroadcast(it);
	}

	void updateUnreadBadge(int count, boolean show) {
		// A count of 5 with show true displays 5. A count of 5 with show false keeps the badge
		// visible with a count of 0. A count of 0 or below hides it. BadgeUtil receives the raw
		// count in every case.
		if (count > 0) {
			if (show) {
				messageBadge.setBadgeCount(count);
			} else {
				messageBadge.setBadgeCount(0);
			}
			messageBadge.setVisibility(View.VISIBLE);
		} else {
			messageBadge.setVisibility(View.GONE);
		}

		// BadgeUtil failures are swallowed so the in-app badge update still stands.
		try {
			BadgeUtil.setBadgeCount(context, count);
		} catch (Exception e) {
			// do nothing
		}
	}

	/**
	 * Takes an Integer so a null count hides the view. A count of 3 sets "3", shows the view and
	 * passes 3 to BadgeUtil; null, 0 or a negative count hides the view and passes 0.
	 * OrderCountCallback calls this once per view after updateUnreadBadge, so when the order table
	 * is present the last value passed to BadgeUtil is the fahuo count.
	 */
	void setCountText(TextView target, Integer count) {
		if (count != null && count > 0) {
			target.setText(count + "");
			target.setVisibility(View.VISIBLE);
			try {
				BadgeUtil.setBadgeCount(context, count);
			} catch (Exception e) {
				// do nothing
			}
		} else {
			target.setVisibility(View.GONE);
			try {
				BadgeUtil.setBadgeCount(context, 0);
			} catch (Exception e) {
				// do nothing
			}
		}
	}

    void openPersonalInfo() {
        // Opens the personal-info web page for a result. The USER_INFO_CHANGE branch expects a
        // "jsonStr" extra carrying userIcon and userName.
        if (loginUserInfo != null) {            // 进入账号管理
            Intent intent = new Intent(context, WebPageActivity.class);
            StringBuilder sb = new StringBuilder();
            sb.append(Urls.base.getValue()+"main/personalInfo/personalInfo.jsp");
            intent.putExtra("url", sb.toString());

            startActivityForResult(intent, USER_INFO_CHANGE_REQUEST_CODE);
        }
    }

    void openLogin() {
        Intent intent = new Intent(context, UserLoginActivity.class);
        // The LOGIN_REQUEST_CODE branch of onActivityResult parses the returned user and redraws
        // the header.
        startActivityForResult(intent, LOGIN_REQUEST_CODE); // 登录
    }

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK, such as a cancelled login, returns here, so no target
		// screen opens and no state changes.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		if (requestCode == LOGOUT_REQUEST_CODE && resultCode == 100) {
			logout(new LogoutCallback() {
			});
		} else if (requestCode == LOGIN_REQUEST_CODE) { // 个人登录
			// The login extra holds the user as JSON text, and the header shows "userNo -
			// empName". For example, userNo "1001" with no empName gives "1001 - ". loggedIn is
			// not set here; the next onResume or onHiddenChanged check sees false against status 1
			// and reloads user info.
			loginUserInfo = JSON.parseObject(data.getStringExtra("com.valnovo.fujinfamily.activity.UserLoginFragment.loginuser"));
			String userNo = loginUserInfo.getString("userNo");
			String empName = loginUserInfo.getString("empName");
			String portraitPath = loginUserInfo.getString("portraitPath");
			String isGuard = loginUserInfo.getString("isGuard");
			String userType  = loginUserInfo.getString("userType");
			empName = empName == null ? "" : empName;
            applyLoggedInHeader(new StringBuilder().append(userNo).append(" - ").append(empName).toString(), portraitPath, isGuard, userType);
        } else if (requestCode == LEAVE_MESSAGE_REQUEST_CODE) { // 消息
            // After login, the message and notice paths open their screen without redrawing the
            // header.
            Intent leaveMessageIntent = new Intent(PersonFragment.this.context, MyLeaveMessageActivity.class);
            startActivity(leaveMessageIntent);
        } else if (requestCode == NOTICE_REQUEST_CODE) { // 通知
            Intent noticeIntent = new Intent(PersonFragment.this.context, NoticeActivity.class);
            startActivity(noticeIntent);
        } else if (requestCode == FAV_REQUEST_CODE) { // 收藏
			// The favourites path also expects the login user extra. It updates the cached user
			// and the header, then opens FavActivity.
			loginUserInfo = JSON.parseObject(data.getStringExtra("com.valnovo.fujinfamily.activity.UserLoginFragment.loginuser"));
			String userNo = loginUserInfo.getString("userNo");
			String empName = loginUserInfo.getString("empName");
			String portraitPath = loginUserInfo.getString("portraitPath");
			String isGuard = loginUserInfo.getString("isGuard");
			String userType  = loginUserInfo.getString("userType");
			empName = empName == null ? "" : empName;
			applyLoggedInHeader(new StringBuilder().append(userNo).append(" - ").append(empName).toString(), portraitPath, isGuard, userType);

            Intent intent = new Intent(PersonFragment.this.context, FavActivity.class);
            startActivity(intent);
        } else if (requestCode == CHECKIN_REQUEST_CODE) {
        } else if (requestCode == LOGOUT_REQUEST_CODE) {
            // A LOGOUT_REQUEST_CODE result reloads the profile from the server with the stored
            // token.
            loadUserInfo(CommonHttpUtil.getToken(context));
        }else if (requestCode ==USER_INFO_CHANGE_REQUEST_CODE){

			// The name and portrait come from the page's "jsonStr" result, the user number from
			// the session (empty when unset), and userType and isGuard from the cached user.
			// openPersonalInfo required the cached user to be set when it launched the page. The
			// cached user itself is not updated here.
			JSONObject data1 = JSON.parseObject(data.getStringExtra("jsonStr"));
			String portraitPath = data1.getString("userIcon");
			String empName = data1.getString("userName");
			String userNo = UserSession.loadLoginUser(context).getUserNo() != null ? UserSession.loadLoginUser(context).getUserNo() : "";
			String userType  = loginUserInfo.getString("userType");
			String isGuard = loginUserInfo.getString("isGuard");

			empName = empName == null ? "" : empName;
			applyLoggedInHeader(new StringBuilder().append(userNo).append(" - ").append(empName).toString(), portraitPath, isGuard, userType);

		} else if (requestCode == GROUP_ORDER_REQUEST_CODE){//团购请求
			// Each after-login branch opens the screen its entry would have opened for a logged-in
			// user, with the same extras.
			Intent intent = new Intent(PersonFragment.this.context, WebPageActivity.class);
			StringBuilder sb = new StringBuilder();
			sb.append(Urls.base.getValue()+"grouponAu/myGroupPurchaseWelcome.action");
            intent.putExtra("pageType", "orderList");
			intent.putExtra("url", sb.toString());
			startActivity(intent);
        } else if (requestCode == BONUS_ORDER_REQUEST_CODE){//领奖记录请求
			Intent intent = new Intent(PersonFragment.this.context, WebPageActivity.class);
			StringBuilder sb = new StringBuilder();
			sb.append(Urls.base.getValue()+"zlw/bonus/myOrderRecord.jsp");
			intent.putExtra("url", sb.toString());
            intent.putExtra("pageType", "orderList");
			startActivity(intent);
		} else if (requestCode == PROMOTER_REQUEST_CODE){//推广员请求
			if("Y".equals(UserSession.getIsPromoter(PersonFragment.this.context))) {
				Intent intent = new Intent(PersonFragment.this.context, MyPromoterShopActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(PersonFragment.this.context, PopularizeAgreementActivity.class);
				startActivity(intent);
			}
		} else if (requestCode == SHOPCARD_REQUEST_CODE){//购物卡请求
			Intent intent = new Intent(PersonFragment.this.context, PersonShopcardActivity.class);
			startActivity(intent);

		} else if (requestCode == SHOP_CART_REQUEST_CODE){//购物车请求
			Intent intent = new Intent(PersonFragment.this.context, ShopCartActivity.class);
			startActivity(intent);
		} else if (requestCode == ADDRESS_REQUEST_CODE){//默认购物地址请求
			Intent intent = new Intent(PersonFragment.this.context, PersonAddressActivity.class);
			startActivity(intent);
		} else if (requestCode == ORDER_LIST_REQUEST_CODE){//订单管理请求
		} else if (requestCode == PENDING_REFUND_REQUEST_CODE){//退款请求
			// Checked before the range test because 15 lies within 11..19; placed after it,
			// refunds would open MyOrderActivity with orderType 0.
			Intent intent = new Intent(PersonFragment.this.context, OrderRefundActivity.class);
			startActivity(intent);
		} else if (requestCode >= ALL_ORDER_REQUEST_CODE && requestCode <= PENDING_CONSIGNEE_REQUEST_CODE) { //各类订单
			Intent intent = new Intent(PersonFragment.this.context, MyOrderActivity.class);
			int orderType;
			switch (requestCode) {
				case ALL_ORDER_REQUEST_CODE:
					orderType = 0;
					break;
				case PENDING_PAYMENT_REQUEST_CODE:
					orderType = 1;
					break;
				case PENDING_CONSIGNMENT_REQUEST_CODE:
					orderType = 2;
					break;
				case PENDING_CONSIGNEE_REQUEST_CODE:
					orderType = 4;
					break;
				case PENDING_USING_REQUEST_CODE:
					orderType = 3;
					break;
				case PENDING_EVOLUTE_REQUEST_CODE:
					orderType = 5;
					break;
				default:
					orderType = 0;
					break;
			}
			intent.putExtra("MyOrderFragment.orderType", orderType);
			startActivity(intent);
		}
	}

	/**
	 * Fetches the profile with the given token, parses the response in the callback, and posts the
	 * view changes through handler. A success that carries a loginUserInfo object draws the
	 * logged-in header and sets loggedIn. A missing object or a failed request shows the
	 * logged-out header and clears loggedIn.
	 */
	public void loadUserInfo(final String token) {
		HttpJsonAsyncTask.launch(context, new HttpJsonAsyncOptions(false, null, true, RequestType.GET,
				Urls.queryUserInfo.getValue(), token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
					@Override
					public void callback(final boolean isSuccess, final String result, HttpJsonAsyncOptions options) {
						final JSONObject jo = JSON.parseObject(result);
						// Header views are changed inside the posted Runnable, which runs on the
						// looper of the thread that created handler.
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (isSuccess) {
									loginUserInfo = jo.getJSONObject("loginUserInfo");
									if (loginUserInfo != null) {
                                        loginUserInfo.getString("isEnable");
										String userNo = loginUserInfo.getString("userNo");
										String empName = loginUserInfo.getString("empName");
										String isGuard = loginUserInfo.getString("isGuard");
										String portraitPath = loginUserInfo.getString("portraitPath");
										String userType  = loginUserInfo.getString("userType");
										empName = empName == null ? "" : empName;

										applyLoggedInHeader(new StringBuilder().append(userNo).append(" - ").append(empName).toString(), portraitPath, isGuard, userType);
										loggedIn = true;
									} else {
									    loggedIn = false;
                                        showLoggedOutState();
                                    }
								} else {
								    loggedIn = false;
                                    showLoggedOutState();
                                }
							}					
						});
					}
				}));
	}

	public void loadOrderCounts() {
		// OrderCountLoader sends the count request only for status 1, so logged-out users leave
		// the count views untouched.
		CommonHttpUtil.checkLogin(context, new OrderCountLoader(this));
	}
	/**
	 * Created with the fragment, so it posts to the looper of the thread that constructed the
	 * fragment. loadUserInfo uses it for its view updates.
	 */
	private Handler handler = new Handler();
	public void loadBalance() {
		// Reads userBalance from the response, formats it with two decimals, keeps it in balance
		// and shows it in promoterSumText. A failed request changes nothing.
		HttpJsonAsyncTask.launch(context, new HttpJsonAsyncOptions(false, null, false, RequestType.GET, Urls.queryUserBalance.getValue(), null, CommonHttpUtil.getToken(context), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
			@Override
			public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
				if (isSuccess) {
					try {
						JSONObject jsonObject = JSON.parseObject(result);
						// The pattern ##0.00 always prints two decimals and at least one integer
						// digit: 12.5 gives "12.50" and 0.5 gives "0.50".
						DecimalFormat decimalFormat=new DecimalFormat("##0.00");
						balance = decimalFormat.format(jsonObject.getFloat("userBalance"));
						promoterSumText.setText(balance);
					} catch (Exception e) {
						// Any exception, including one from a response without a usable
						// userBalance, shows a toast through MainActivity's static context instead
						// of updating the text.
						Toast.makeText(MainActivity.context, "页面数据异常，请重新打页面再试！", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}));
	}
	/**
	 * The last formatted balance; it stays "0.00" until a balance response arrives.
	 */
	private String balance = "0.00";
	public void applyUserInfo(JSONObject loginUserInfo) {
		// Redraws the header from the object passed in. The parameter shadows the field, so the
		// cached loginUserInfo is not changed.
		String userNo = loginUserInfo.getString("userNo");
		String empName = loginUserInfo.getString("empName");
		String isGuard = loginUserInfo.getString("isGuard");
		String portraitPath = loginUserInfo.getString("portraitPath");
		String userType  = loginUserInfo.getString("userType");
		empName = empName == null ? "" : empName;

		applyLoggedInHeader(new StringBuilder().append(userNo).append(" - ").append(empName).toString(), portraitPath, isGuard, userType);
	}

	private void applyLoggedInHeader(String userNo, String portraitPath, String isGuard, String userType) {
		// The first parameter receives the display text "userNo - empName", not the raw number.
		// This shows the user and logout items and hides the login prompt and the logged-out
		// extras.
		userNoText.setVisibility(View.VISIBLE);
		myinfoCard.setVisibility(View.VISIBLE);
		promoterSumLayout.setVisibility(View.GONE);
		zhaopinIcon.setVisibility(View.GONE);
		itemGatherDiv.setVisibility(View.GONE);
		loginView.setVisibility(View.GONE);
		itemLogout.setVisibility(View.VISIBLE);
		paperResearchLayout.setVisibility(View.GONE);
		userNoText.setText(userNo);
		// Only userType "G" shows the record entry; any other value, null included, hides it.
		if ("G".equals(userType)) {
            itemSetGetRecord.setVisibility(View.VISIBLE);
        } else {
		    itemSetGetRecord.setVisibility(View.GONE);
        }

		// An empty or null isGuard leaves the divider as it was; showLoggedOutState and
		// onCreateView are the places that hide it.
		if (isGuard != null && !"".equals(isGuard)) {
			itemGuardDiv.setVisibility(View.VISIBLE);
		}

		// The portrait address is the download base plus portraitPath, and a null path is appended
		// as the text "null". Any load failure shows person_photo.
		Glide.with(context).load(Uri.parse(Urls.base.getBaseDownloadUrl() + portraitPath))
				.error(R.drawable.person_photo).into(portraitImage);
	}

	public void showLoggedOutState() {
		// Reverses applyLoggedInHeader. It also hides paperGaozhiBtn, which applyLoggedInHeader
		// does not touch.
		portraitImage.setImageResource(R.drawable.person_photo);
		userNoText.setText("");
		userNoText.setVisibility(View.GONE);
		myinfoCard.setVisibility(View.GONE);
		zhaopinIcon.setVisibility(View.VISIBLE);
		itemGatherDiv.setVisibility(View.VISIBLE);
		loginView.setVisibility(View.VISIBLE);
		paperResearchLayout.setVisibility(View.GONE);
		paperGaozhiBtn.setVisibility(View.GONE);
		itemGuardDiv.setVisibility(View.GONE);
		itemLogout.setVisibility(View.GONE);
		promoterSumLayout.setVisibility(View.GONE);
		itemSetGetRecord.setVisibility(View.GONE);
	}

    @Override
    public void onResume() {
        super.onResume();
        // The label is refreshed on every resume, so a promoter change made on another screen
        // shows here.
        if("Y".equals(UserSession.getIsPromoter(context))) {
            promoterText.setText("我的店铺");
        } else {
            promoterText.setText("我要成为推广员");
        }
        CommonHttpUtil.checkLogin(context, new StatusCallback() {
            @Override
            public void onResult(int status) {
                boolean currLogin = status == 1;
                // Unlike onHiddenChanged, a resume also reloads the order and unread counts.
                if (currLogin) {
                    loadOrderCounts();
                    loadBalance();
                }
                // Same transition rule as onHiddenChanged: the header is redrawn only when the
                // fresh status differs from loggedIn.
                if (loggedIn != currLogin) {
                    if (loggedIn) { // 注销
                        showLoggedOutState();
                    } else { // 登陆
                        String token = CommonHttpUtil.getToken(context);
                        loadUserInfo(token);
                    }
                    loggedIn = currLogin;
                }
            }});
    }
}
