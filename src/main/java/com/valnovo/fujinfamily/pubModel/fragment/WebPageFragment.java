/*
 * Hosts one web page in a WebView and acts as the native side of a two-way bridge with it. The
 * page calls android.messageHandlers(name, json) through JsBridge, which turns the name into a
 * number and then opens screens, starts payments, shares content, reads location or stores
 * settings. Replies go back to the page as javascript:receiveMessageFromApp(type, value) calls,
 * posted through mainHandler. When a bridge action opens a screen for a result, it records the
 * pending code in the requestCode field, and onActivityResult switches on that field to build the
 * reply. PageClient keeps links inside the WebView with the token header, serves some library
 * files from assets and switches to an offline page that polls for the network. A MainActivity
 * host's bottom toolbar follows isPageShown across back presses and lifecycle calls.
 */
package com.valnovo.fujinfamily.pubModel.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.AlarmClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.ChangePassActivity;
import com.valnovo.fujinfamily.activity.CommetSingleActivity;
import com.valnovo.fujinfamily.activity.FragmentWorkflowActivity;
import com.valnovo.fujinfamily.activity.GroupMemeberActivity;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.MyOrderActivity;
import com.valnovo.fujinfamily.activity.OrderDetailActivity;
import com.valnovo.fujinfamily.activity.PayBackDetailActivity;
import com.valnovo.fujinfamily.activity.PersonDegreeInfosActivity;
import com.valnovo.fujinfamily.activity.PersonTelephoneInfosActivity;
import com.valnovo.fujinfamily.activity.RefundDetailActivity;
import com.valnovo.fujinfamily.activity.RequestSongActivity;
import com.valnovo.fujinfamily.activity.UserLoginActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.groupon.GrouponActivity;
import com.valnovo.fujinfamily.activity.groupon.shopinfo.AddressSelectedActivity;
import com.valnovo.fujinfamily.activity.groupon.shopinfo.ShopWareOrderActivity;
import com.valnovo.fujinfamily.activity.groupon.shopware.FragmentShopCommentActivity;
import com.valnovo.fujinfamily.activity.groupon.wares.ShopWareDetailActivity;
import com.valnovo.fujinfamily.activity.groupon.wares.WaresSortActivity;
import com.valnovo.fujinfamily.activity.shopcart.ShopCartOrderActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.OrderShopInfo;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.ccm.activity.CourseReportActivity;
import com.valnovo.fujinfamily.ccm.activity.TestPageActivity;
import com.valnovo.fujinfamily.main.party_union_committee.activity.ComplainPartyDetailActivity;
import com.valnovo.fujinfamily.main.workAttendance.activity.FaceCaptureActivity;
import com.valnovo.fujinfamily.pubModel.activity.SignNameActivity;
import com.valnovo.fujinfamily.pubModel.activity.WebPageActivity;
import com.valnovo.fujinfamily.pubModel.pub.FaceSignSdk;
import com.valnovo.fujinfamily.util.AppPrefs;
import com.valnovo.fujinfamily.util.permission.PermissionManager;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.FileDownloader;
import com.valnovo.fujinfamily.util.FileUploadUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.SystemUtil;
import com.valnovo.fujinfamily.util.UploadRequest;
import com.valnovo.fujinfamily.util.zxing.activity.CaptureActivity;
import com.valnovo.fujinfamily.view.CustomMask;
import com.valnovo.fujinfamily.view.uploadimgview.UploadPicture;
import com.valnovo.fujinfamily.wxapi.WXPayEntryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The four view fields below are bound in setupListeners through ButterKnife, so they stay null
 * until then; unbinder releases them in onDestroyView.
 */
public class WebPageFragment extends BaseToolbarFragment{

	@BindView(R.id.insert_upload_imageview)
    UploadPicture mUploadImage;
    @BindView(R.id.loading_progress)
    ProgressBar mLoadingView;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.web_background)
    LinearLayout mWebBackground;

    private Unbinder unbinder;
    String pageUrl;
    String pageParam;
    String pageType;
    /**
     * Code of the screen the bridge opened for a result: 0 means none pending, and -1 is left by
     * an unknown bridge name. onActivityResult reads this field rather than its own requestCode
     * argument, so any action that expects a reply must set it.
     */
    private int requestCode = 0;
    /**
     * Mask opened by the bridge's waiting action and closed by stopWaiting. A second waiting call
     * replaces the reference, so stopWaiting can only close the newest mask.
     */
    CustomMask loadingMask;
    /**
     * Whether the host's bottom toolbar should be visible for this page. showMainToolbar and
     * hideMainToolbar set it, and onPause, onResume and setUserVisibleHint replay it.
     */
    boolean isPageShown = true;
    /**
     * Set by the factories. When true, setupListeners clears the WebView cache again before the
     * first load.
     */
    boolean clearCacheOnLoad = false;
    /**
     * One-shot flag raised by the page's breakBack action. The next onKeyDown sends goBack to the
     * page instead of navigating, and then clears the flag.
     */
    boolean breakBackPending = false;
    /**
     * Optional receiver used in place of finishing the host. goBackOrFinish passes it null, and
     * the two search actions pass it the page's JSON.
     */
    private ResultCallback resultCallback;
    /**
     * Payment result dialog. It is kept after it is first built so that payHandler can rewrite its
     * message for later payments instead of building a new dialog.
     */
    AlertDialog alertDialog;
    /**
     * Background downloader that downloadApk reuses for as long as its thread is alive.
     */
    FileDownloader downloadThread;
    /**
     * Offline polling task. onPageFinished creates it once, and onDestroyView cancels it.
     */
    Runnable reloadTask;
    /**
     * Request headers for the start page and its reloads. The user's token is stored under the key
     * token.
     */
    Map<String, String> headers = new HashMap<String, String>();
    /**
     * Created together with the fragment, so it posts to the looper of the thread that constructs
     * the fragment. It drives the one-second offline polling.
     */
    final Handler reloadHandler = new Handler();
	/**
	 * Static, so every instance shares it. The getLocation action assigns it, and onDestroyView
	 * removes this instance's listener from it.
	 */
	public static LocationManager locationManager; 
    /**
     * Provider that getLocation picks for coarse accuracy and low power. It is null when no
     * enabled provider matches.
     */
    private String bestProvider = null; 
    
    /**
     * Builds a fragment for pageUrl. pageParam is a query fragment such as a=1&b=2, and it is
     * appended after jumpView=Y when the page loads. The fields are assigned directly on the new
     * instance.
     */
    public static WebPageFragment newInstance(String pageUrl, String pageParam, String pageType, boolean clearCache) {
    	WebPageFragment fragment = new WebPageFragment();
    	fragment.pageUrl = pageUrl;
    	fragment.pageParam = pageParam;
    	fragment.pageType = pageType;
    	fragment.clearCacheOnLoad = clearCache;
    	return fragment;
    }

    /**
     * Receives one string from the page, or null when the user leaves the page; see
     * goBackOrFinish.
     */
    public interface ResultCallback {
    	void onResult(String result);
    }
    
    /**
     * Same as newInstance plus a callback. With the callback set, goBackOrFinish reports to it
     * instead of finishing the host.
     */
    public static WebPageFragment newInstanceWithCallback(String pageUrl, String pageParam, String pageType, boolean clearCache, ResultCallback callback) {
    	WebPageFragment fragment = new WebPageFragment();
    	fragment.pageUrl = pageUrl;
    	fragment.pageParam = pageParam;
    	fragment.pageType = pageType;
    	fragment.resultCallback = callback;
    	fragment.clearCacheOnLoad = clearCache;
    	return fragment;
    }
    
    /**
     * Variant without pageParam. The title argument is not stored and pageType stays null, so a
     * later pay or wxPay request sets pageType to orderList.
     */
    public static WebPageFragment newInstanceWithCallbackNoParam(String pageUrl, String title, boolean clearCache, ResultCallback callback) {
    	WebPageFragment fragment = new WebPageFragment();
    	fragment.pageUrl = pageUrl;
    	fragment.pageParam = null;
    	fragment.resultCallback = callback;
    	fragment.clearCacheOnLoad = clearCache;
    	return fragment;
    }
    
    /**
     * Moves the music stream one step: 0 lowers it and 1 raises it, and any other flag does
     * nothing. FLAG_SHOW_UI shows the system volume slider.
     */
    private void adjustVolume(int flag) {
    	AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
    	if(flag==0) {
    		audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
		}else if(flag==1) {//加大音量 
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
		}
    }
    
    /**
     * Handles a key forwarded by the host. A pending breakBack sends the back press to the page's
     * own goBack handler. Back with WebView history moves within the site unless the current page
     * is the start page. Back without history leaves through goBackOrFinish. Volume keys move the
     * music stream. The method returns false after a breakBack or an in-page back step, and true
     * on every other path.
     */
    public boolean onKeyDown(int keyCode) {
    	if(this.breakBackPending) {
    		// Posted so the page call runs on the WebView's thread. The flag is cleared at once,
    		// so only one back press is diverted.
    		mainHandler.post(new Runnable() {
				@Override
				public void run() {
					mWebView.loadUrl("javascript:receiveMessageFromApp('goBack','')");
				}
			});
    		this.breakBackPending = false;
    		return false;
    	}
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            	if (mWebView!= null && mWebView.canGoBack()) {
            		// Both addresses lose their query before the comparison, so the start page
            		// counts as reached whatever its parameters. For example, pageUrl
            		// list?jumpView=Y&id=3 and the current address list?page=2 both reduce to
            		// list.
            		String homePage = pageUrl.split("\\?")[0];
            		String url = mWebView.getUrl().split("\\?")[0];
            		if(homePage.equals(url))
            		{
            			// History is cleared first so that later back presses no longer step
            			// through pages of this site.
            			mWebView.clearHistory();
            			showMainToolbar();
            			goBackOrFinish();
            		}
            		else {
	            		// The cache mode stays LOAD_NO_CACHE after this, so the previous page and
	            		// every later load are fetched again rather than read from cache.
	            		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	                	mWebView.goBack();
            		}
            		return false;
                }
            	// With no history left, the toolbar is restored and the page is left. A null
            	// WebView falls through, and the method returns true.
            	if(mWebView!=null) {
            		showMainToolbar();
            		goBackOrFinish();
            	}
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            	adjustVolume(0);
            	break;
            case KeyEvent.KEYCODE_VOLUME_UP:
            	adjustVolume(1);
            	break;          
        }
        return true;
    }
    
    /**
     * Leaves the page in a fixed order of checks. A callback, when one was given, receives null.
     * Otherwise a host whose class name does not contain MainActivity is finished. Otherwise the
     * MainActivity host's WebView steps back if it can. The test runs on the class's string form,
     * so any class whose name contains MainActivity takes the last branch.
     */
    private void goBackOrFinish() {
    	String cn = getActivity().getClass().toString();
		if(resultCallback!=null) {
			resultCallback.onResult(null);
		} else if(cn.indexOf("MainActivity") < 0) {
			getActivity().finish();
		} else if(mWebView.canGoBack()) { 
			mWebView.goBack();
		}
    }
    
    /**
     * Posts the toolbar change to the main thread but records the state at once, so isPageShown is
     * already true when the posted task runs.
     */
    private void showMainToolbar() {
    	mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// Exceptions from this block are swallowed, so the only visible effect is the
				// toolbar call on a MainActivity host.
				try {
					// the casts stop the update for hosts of another type
					if(getParentFragment()!=null) {
						((BaseFragment)getParentFragment()).getClass();
					}
					if(getActivity()!=null) {
						((MainActivity)getActivity()).showBottomToolbar();
					}
					if(getActivity()!=null) {
						((SingleFragmentActivity)getActivity()).getClass();
					}
				} catch(Exception e) {}
			}
    	});
    	this.isPageShown = true;
    }

    /**
     * Mirror of showMainToolbar: the hide is posted, and isPageShown turns false immediately.
     */
    private void hideMainToolbar() {
    	mainHandler.post(new Runnable() {
    		@Override
    		public void run() {
    			try {
					// the casts stop the update for hosts of another type
					if(getParentFragment()!=null) {
						((BaseFragment)getParentFragment()).getClass();
					}
					if(getActivity()!=null) {
						((MainActivity)getActivity()).hideBottomToolbar();
					}
					if(getActivity()!=null) {
						((SingleFragmentActivity)getActivity()).getClass();
					}
				} catch(Exception e) {}
			}
    	});
    	this.isPageShown = false;
    }
    
    /**
     * One-time setup. It binds the views, configures the WebView, registers the bridge, composes
     * the start address and loads it with the token header. Any exception shows a data-error toast
     * and leaves through goBackOrFinish.
     */
    @Override
    protected void setupListeners() {
        this.unbinder = ButterKnife.bind(this, getRootView());
        // The token may be null; it is stored in the header map as it is.
        String token = CommonHttpUtil.getToken(getActivity());
        try {
	        this.headers.put("token", token);
	        // JavaScript must be on, both for the bridge and for the receiveMessageFromApp
	        // replies.
	        mWebView.getSettings().setJavaScriptEnabled(true);
	        mWebView.setDrawingCacheEnabled(true);
	        mWebView.setWebChromeClient(new ChromeClient());
	        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
	        mWebView.getSettings().setAllowFileAccess(true);
	        mWebView.clearCache(true);
	        mWebView.getSettings().setSaveFormData(true);
	        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
	        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
	        mWebView.getSettings().setSupportZoom(false);
	        // DOM storage lets pages keep local and session storage between loads.
	        mWebView.getSettings().setDomStorageEnabled(true);
	        // Page scripts see the bridge as the global object android and call
	        // android.messageHandlers(name, json).
	        mWebView.addJavascriptInterface(new JsBridge(), "android");
	        // FaceSignSdk keeps the WebView and the application context for the file chooser that
	        // ChromeClient.onShowFileChooser hands to it.
	        FaceSignSdk.getInstance().init(mWebView, getActivity().getApplicationContext());
	        if(clearCacheOnLoad) {
	        	mWebView.clearCache(true);
	        }
	        
	        // jumpView=Y is always appended, after ? or & depending on whether a query already
	        // exists, and pageParam follows it. For example, page plus a=1 becomes
	        // page?jumpView=Y&a=1, and page?x=2 with no param becomes page?x=2&jumpView=Y.
	        if(pageUrl.indexOf("?") < 0) {
	        	pageUrl += "?jumpView=Y";
	        }
	        else {
	        	pageUrl += "&jumpView=Y";
	        }
	        if(pageParam!=null && !"".equals(pageParam)) {
	        	pageUrl += "&" + pageParam;
	        }
	        // The composed pageUrl is kept and reused by refresh, by the offline reload task and
	        // by the back key's start-page check.
	        mWebView.loadUrl(pageUrl, headers);
	        mWebView.setWebViewClient(new PageClient());
	        // The upload view gets the WebView so it can reply to the page after a picture or file
	        // is picked.
	        mUploadImage.setWebview(mWebView);
	          
            // Only MainActivity hosts get the shopping background. It stays until onPageFinished
            // makes the background transparent.
            String cn = getActivity().getClass().toString();
        	if(cn.indexOf("MainActivity") < 0)
        	{
        		
        	}
        	else {
        		mWebBackground.setBackgroundResource(R.drawable.shopping_background);
        	}
	        // When offline at setup, the bundled 404 page is loaded over the start page.
	        if (!com.bumptech.glide.load.AppUtil.isNetworkConnected(getContext())) {
	            mWebView.loadUrl("file:///android_asset/404.html");
	        }
        } catch(Exception e) {
        	// MainActivity.instance supplies the context for the toast.
        	Toast.makeText(MainActivity.instance, "数据异常，请重新打页面查看！", Toast.LENGTH_SHORT).show();
        	goBackOrFinish();
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.pub_h5web_page_view, container, false);
        // The root view is focusable, including in touch mode, so it can take key focus.
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        return v;
    }

    /**
     * Turns a finished child screen into a reply to the page. The reply is chosen by the
     * requestCode field, set by the bridge when it opened the screen, not by the requestCode
     * argument. The field is reset to 0 at the end, and the early returns leave it unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On Lollipop and later, a result for code 100 is ignored. Below Lollipop, code 2 is
        // ignored, and every other result shows an upload-failure toast before processing goes on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == 100) {
                return;
            }
        } else {
            if (requestCode == 2) {
                return;
            }
            Toast.makeText(getActivity(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
        }
        // Any result other than RESULT_OK is ignored, except for a pending login (104), where the
        // page is told false.
        if(resultCode!=Activity.RESULT_OK && this.requestCode != 104) {
    		return;
    	}
    	if(resultCode!=Activity.RESULT_OK && this.requestCode == 104) {
    		mainHandler.post(new Runnable() {
				@Override
				public void run() {
					mWebView.loadUrl("javascript:receiveMessageFromApp('','false')"); 
				}
    		});
    		return;
    	}
        // The upload view receives the real request code and result so it can finish its own pick
        // flow, whatever bridge code is pending.
        mUploadImage.onActivityResult(requestCode, resultCode, data);
        final String token = CommonHttpUtil.getToken(getActivity());
        switch(this.requestCode) {
        	// After a login, the new token is appended to the current address, and the page is
        	// reloaded with its cache and history cleared. For example, page?jumpView=Y becomes
        	// page?jumpView=Y&token=T. Any earlier text from token= onward is cut off first, and a
        	// null token leaves the page as it is.
        	case 104:
        		if(token!=null) {
        			String surl = mWebView.getUrl();
        			if(surl.indexOf("token=")>0) {
        				surl = surl.substring(0, surl.indexOf("token="));
        			}
        			surl = surl + "&token=" + token;
        			Map<String, String> headers = new HashMap<String, String>();
        			headers.put("token", token);
        			mWebView.clearCache(true);
        			mWebView.clearHistory();
        			mWebView.loadUrl(surl, headers);
        		}
        		break;
        	// Codes 105 to 109 belong to the comment, refund, workflow and page screens. Their
        	// jsonStr extra is passed to the page, or the string true when no data came back. The
        	// bridge's backRefresh and finish actions set this same extra on their host's result.
        	case 105:
        	case 106:
        	case 107:
        	case 108:
        	case 109:
        		if(data!=null) {
		        	final String jsonStr = data.getStringExtra("jsonStr");
		        	mainHandler.post(new Runnable() {
						@Override
						public void run() {
							mWebView.loadUrl("javascript:receiveMessageFromApp('','" + jsonStr + "')"); 
						}
		        	});
	        	} else {
	        		mainHandler.post(new Runnable() {
						@Override
						public void run() {
							mWebView.loadUrl("javascript:receiveMessageFromApp('','" + true + "')"); 
						}
	        		});
	        	}
				
				break;
        	// Signature upload. pageParam holds the JSON that signName stored, and its url value
        	// is appended to the base address. The whole map goes into the UploadRequest with the
        	// file and the field name fileInfo. The affixGroupNo from the server's JSON reply is
        	// passed to the page, and a failed upload only shows a toast.
        	case 1235:
        		try {
        			File signNameFile = (File) data.getSerializableExtra("SignNameFile");
        			// A missing file tells the page false and returns before requestCode is reset.
        			if(signNameFile==null) {
        				Toast.makeText(getHostContext(), "签名文件异常，请重新签名！", Toast.LENGTH_SHORT).show();
        				mainHandler.post(new Runnable() {
    						@Override
    						public void run() {
    							mWebView.loadUrl("javascript:receiveMessageFromApp('','" + false + "')"); 
    						}
    					});
        				return;
        			}
        			Map<String, Object> map = JSON.parseObject(pageParam, Map.class);
        			String surl = Urls.base.getValue() + map.get("url");
        			UploadRequest oUploadRequest = new UploadRequest(surl, signNameFile, map, "fileInfo", token, new UploadRequest.UploadCallback() {
						@Override
						public void onResult(boolean success, String jsonStr, UploadRequest request) {
							if (success) {
								String affixGroupNo = JSON.parseObject(jsonStr).getString("affixGroupNo");
								mainHandler.post(new Runnable() {
									@Override
									public void run() {
										mWebView.loadUrl("javascript:receiveMessageFromApp('','" + affixGroupNo + "')");
									}
								});
							} else {
								Toast.makeText(getActivity(), "文件上传失败！", Toast.LENGTH_SHORT).show();
							}
						}
					});
                    FileUploadUtil.startUpload(getActivity(), oUploadRequest);
        		} catch(Exception e) {        			
        		}
        		break;
        	// Purchase result. A non-empty shop number from the order screen is handed to the
        	// page; otherwise nothing is sent.
        	case 425:
            	if(data!=null) {
	        		final String shopNo = data.getStringExtra("webpagefragment.ordershopno");
	        		if(shopNo!=null && !"".equals(shopNo)) {
	        			mWebView.loadUrl("javascript:receiveMessageFromApp('','" + shopNo + "')");
	        		}
            	}
        		break;
        }
        this.requestCode = 0;
    }

    /**
     * Tears down in reverse order of setup. The WebView is destroyed before the views are unbound,
     * location updates stop, the host toolbar is restored and the offline polling is cancelled.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mWebView != null) {
            mWebView.destroy();
        }

        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
        
        // locationManager is static and may have been set by another instance. Removing only this
        // instance's listener leaves any other listeners registered.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        showMainToolbar();
        reloadHandler.removeCallbacks(reloadTask);
        reloadHandler.removeCallbacks(null);
    }

    /**
     * Replays the recorded toolbar state while the fragment is visible, so the host toolbar
     * returns to what this page last asked for.
     */
    @Override
    public void onPause() {
        if (isVisible()) {
            if (isPageShown) {
            	showMainToolbar();
    		} else {
    			hideMainToolbar();
    		}
        }
        super.onPause();
    }

    /**
     * Passes permission results on to PermissionManager together with the host activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.getInstance().onRequestPermissionsResult(getActivity(), requestCode, grantResults);

    }

    /**
     * Same toolbar replay as onPause, run when the fragment resumes.
     */
    @Override
    public void onResume() {
    	String url = mWebView.getUrl();
        if (isVisible()) {
            if (isPageShown) {
                showMainToolbar();
    		} else {
    			hideMainToolbar();
    		}
        }
        super.onResume();
    }

    /**
     * Replays the toolbar state when the fragment becomes visible to the user, as in a pager;
     * becoming hidden changes nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (isPageShown) {
            	showMainToolbar();
    		} else {
    			hideMainToolbar();
    		}
        }
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Handles the page's dialogs, console output and file choosing.
     */
    final class ChromeClient extends WebChromeClient {
    	
    	
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (Urls.base.getValue().indexOf("10.65.11.102") > 0 && consoleMessage.message().indexOf("www.chrome") < 0) {
                Toast.makeText(getHostContext(), " line_" + consoleMessage.lineNumber() + ":" + consoleMessage.message(), Toast.LENGTH_SHORT).show();
            }
            return super.onConsoleMessage(consoleMessage);
        }

        /**
         * Shows the page's alert in a native dialog and confirms it at once, so the script
         * continues without waiting for the user to press the button.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            new AlertDialog.Builder(getActivity())
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle("Alert").setMessage(message)
                    .setNeutralButton("確定", null).create().show();
            
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        /**
         * Marks the pending code 6399, which has no branch in onActivityResult, and hands the
         * chooser to FaceSignSdk. The method returns true whatever the SDK returns, so the WebView
         * waits on filePathCallback.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            requestCode = 6399;
            return FaceSignSdk.getInstance().handleFileChooser(webView, filePathCallback, getActivity(), fileChooserParams)
                    || true;
        }
    }

    /**
     * Keeps navigation inside the app's server, adds the token header, swaps some library files
     * for bundled copies and handles going offline.
     */
    public class PageClient extends WebViewClient {

    	
    	/**
    	 * Wraps a bundled asset as a JavaScript response. A missing asset returns null, which lets
    	 * the WebView load the original request from the network.
    	 */
    	private WebResourceResponse loadScriptFromAssets(String url) {
        	try {
        		return new WebResourceResponse("application/x-javascript", "utf-8", getActivity().getAssets().open(url));
        	} catch (IOException e) {
        		e.printStackTrace();
            }
            return null;
    	}
    	
    	/**
    	 * Same as loadScriptFromAssets, but with the text/css type.
    	 */
    	private WebResourceResponse loadCssFromAssets(String url) {
        	try {
        		return new WebResourceResponse("text/css", "utf-8", getActivity().getAssets().open(url));
        	} catch (IOException e) {
        		e.printStackTrace();
            }
            return null;
    	}

    	/**
    	 * A link to another host is handed to the system with ACTION_VIEW, and a missing handler
    	 * is ignored. Links on the base host, and URLs with no host, are loaded here again, with
    	 * the token header when a token exists. The method returns true in every case, since this
    	 * method starts each load itself.
    	 */
    	@Override
    	public boolean shouldOverrideUrlLoading(WebView view, String url) {
    		String host = Uri.parse(url).getHost();
    		if(host!=null && !host.equals(Uri.parse(Urls.base.getValue()).getHost())) {
    			try {
    				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    			} catch(Exception e) {
    			}
    			return true;
    		}
    		Map<String, String> headers = null;
            String token = CommonHttpUtil.getToken(getActivity());
            if(token!=null) {
                headers = new HashMap<String, String>();
                headers.put("token", token);
                view.loadUrl(url, headers);
            } else {
            	view.loadUrl(url);
            }
    		return true;
    	}
    	@Override
    	public void onPageStarted(WebView view, String url, Bitmap favicon) {
    		super.onPageStarted(view, url, favicon);
    	}
    	/**
    	 * When a page other than the 404 page finishes while offline, the 404 page replaces it,
    	 * history is cleared and the reload task is scheduled. The task checks the network every
    	 * 1000 ms and reloads pageUrl with headers once the network is back. The page is then
    	 * revealed in every case: progress hidden, WebView shown and focused, background
    	 * transparent, images unblocked.
    	 */
    	@Override
    	public void onPageFinished(WebView view, String url) {
    		super.onPageFinished(view, url);
    		try {
        		if (!url.startsWith("file:///android_asset/404.html") && !com.bumptech.glide.load.AppUtil.isNetworkConnected(getContext())) {
                    mWebView.loadUrl("file:///android_asset/404.html");
                    mWebView.clearHistory();
                    if(reloadTask==null) {
                    	reloadTask = new Runnable() {
							@Override
							public void run() {
								if (com.bumptech.glide.load.AppUtil.isNetworkConnected(getContext())) {
									 mWebView.clearHistory();
									 mWebView.loadUrl(pageUrl, headers);
									 reloadHandler.removeCallbacks(this);
								 } else {
				                	 reloadHandler.postDelayed(this, 1000);
								 }
							}
		               	};
                    }
                    // Removing before posting keeps at most one poll pending, even if several
                    // pages finish while offline.
                    reloadHandler.removeCallbacks(reloadTask);
                    reloadHandler.postDelayed(reloadTask, 1000);
                }
                mLoadingView.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                mWebView.requestFocus();
                mWebBackground.setBackgroundResource(R.color.transparent);
                mWebView.getSettings().setBlockNetworkImage(false);
    		} catch(Exception e) {    			
    		}
    	}
        /**
         * Below Lollipop, a request whose address contains the jQuery 1.8.3 file name is answered
         * from js/ in assets. An address with mui.min.js or mui.js gets js/mui.min.js, and one
         * with mui.min.css or mui.css gets css/mui.min.css. Other requests go to the default
         * handler.
         */
        @Override  
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        	// The version check keeps this overload and the request-based one below from both
        	// serving the same request on newer systems.
        	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        		final String jq183 = "jquery-1.8.3.min.js";
        		final String mui183 = "mui.min.js";
        		final String muij = "mui.js";
        		final String mui183c = "mui.min.css";
        		final String muic = "mui.css";
                if (url.contains(jq183)) {
                	return loadScriptFromAssets("js/" + jq183);
                }
                else if(!TextUtils.isEmpty(url) && (url.contains(mui183) || url.contains(muij))) {
                	return loadScriptFromAssets("js/" + mui183);
                } else if(!TextUtils.isEmpty(url) && (url.contains(mui183c) || url.contains(muic))) {
                	return loadCssFromAssets("css/" + mui183c);
                } 
			}
			return super.shouldInterceptRequest(view, url);
        }
        //放在>=API21
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                String url = request.getUrl().toString();
            		final String jq183 = "jquery-1.8.3.min.js";
            		final String mui183 = "mui.min.js";
            		final String muij = "mui.js";
            		final String mui183c = "mui.min.css";
            		final String muic = "mui.css";
	                if (!TextUtils.isEmpty(url) && url.contains(jq183)) {
	                	return loadScriptFromAssets("js/" + jq183);
	                }
	                else if(!TextUtils.isEmpty(url) && (url.contains(mui183) || url.contains(muij))) {
                	return loadScriptFromAssets("js/" + mui183);
	                } else if(!TextUtils.isEmpty(url) && (url.contains(mui183c) || url.contains(muic))) {
	                	return loadCssFromAssets("css/" + mui183c);
	                }
            }
            return super.shouldInterceptRequest(view, request);
        }
    }
    /**
     * Created with the fragment, so posted tasks run on the looper of the constructing thread.
     * Bridge calls arrive on a WebView background thread, so WebView work is posted here.
     */
    Handler mainHandler = new Handler();
    /**
     * Receives the payment result map (what 101) from startAliPay's worker thread. When the map's
     * memo is empty, it fills in a message from the result status, then shows or updates a dialog.
     * On orderList pages a success only tells the page true, with no dialog.
     */
    Handler payHandler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		try {
	    		if (msg.what == 101) {
	    			// The keys resultStatus, result and memo come from the map that PayTask.payV2
	    			// returns.
	    			Map<String, String> map = (Map<String, String>) msg.obj;
	    			payResultStatus = map.get("resultStatus");
	    			String result = map.get("result");
	    			String memo = map.get("memo");
	    			// Per the texts below, 9000 is success, 6001 a user cancel, and 8000 or 6004
	    			// an unknown outcome. Any unlisted status gets the generic error text.
	    			if(memo==null || "".equals(memo)) {
		    			switch(payResultStatus) {
		    			case "9000":
		    				memo = "支付成功";
		    				break;
		    			case "8000":
		    				memo = "正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态";
		    				break;
		    			case "4000":
		    				memo = "订单支付失败";
		    				break;
		    			case "5000":
		    				memo = "重复请求";
		    				break;
		    			case "6001":
		    				memo = "用户中途取消";
		    				break;
		    			case "6002":
		    				memo = "网络连接出错";
		    				break;
		    			case "6004":
		    				memo = "支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态";
		    				break;
		    			default:
		    				memo = "其它支付错误";
		    				break;
		    			}
	    			}
	    			// An existing dialog is reused and only its text changes; a success on an
	    			// orderList page instead goes to the branch below. For example, a second
	    			// failed payment on a shopping page rewrites the first dialog's message and
	    			// shows it again.
	    			if(alertDialog!=null && !("orderList".equals(pageType) && "9000".equals(payResultStatus))) {
	        			alertDialog.setMessage(memo);
	        		} else {
	        			// On orderList pages, a success tells the page true and returns before any
	        			// dialog is shown. A failure builds a dialog whose only button tells the
	        			// page false.
	        			if("orderList".equals(pageType)) {
	        				if("9000".equals(payResultStatus)) {
	        					mainHandler.post(new Runnable() {
    								@Override
    								public void run() {
    									mWebView.loadUrl("javascript:receiveMessageFromApp('','" + true + "')"); 
    								}
	        					});
	        					return;
	        				} else {
		    					alertDialog = new AlertDialog.Builder(getActivity()).setCancelable(false).setTitle("温馨提示").setMessage(memo)
		    					.setNegativeButton("结束", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										mainHandler.post(new Runnable() {
	    									@Override
	    									public void run() {
	    										mWebView.loadUrl("javascript:receiveMessageFromApp('','" + false + "')"); 
	    									}
		            					});;		
									}
		    					}).create();
	        				}
		    			} else {
		    				// On other pages, the dialog offers viewing the orders or ending. Both
		    				// buttons step the WebView back first. payResultStatus is read when a
		    				// button is pressed, so it reflects the latest result.
		    				alertDialog = new AlertDialog.Builder(getActivity()).setCancelable(false).setTitle("温馨提示").setMessage(memo)
	    					.setPositiveButton("查看订单", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									if (mWebView.canGoBack()) {     
										mWebView.goBack();
									}
									Intent it = new Intent(getActivity(), WebPageActivity.class);
									if("bonus".equals(pageType)) {
	        							it.putExtra("url", Urls.base.getValue() + "zlw/bonus/myOrderRecord.jsp");
	        							it.putExtra("pageType", "orderList");
	        							startActivityForResult(it, 102);
		        					} else if("group".equals(pageType)) {
		            					it.putExtra("url", Urls.base.getValue() + "grouponAu/myGroupPurchaseWelcome.action");
		            					it.putExtra("pageType", "orderList");
		            					startActivityForResult(it, 102);
		        					} else if("shopping".equals(pageType)) {
		        						Intent it2 = new Intent(getActivity(), MyOrderActivity.class);
		        						it2.putExtra("MyOrderFragment.orderType", 0);
		        						startActivityForResult(it2, 102);
									}
									if("9000".equals(payResultStatus)) {
		        						mainHandler.post(new Runnable() {
	    									@Override
	    									public void run() {
	    										mWebView.loadUrl("javascript:receiveMessageFromApp('','" + true + "')"); 
	    									}
		            					});
		        					}
									dialog.dismiss();
								}
							})
	    					.setNegativeButton("结束", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									if (mWebView.canGoBack()) {     
										mWebView.goBack();
									}
									
									if("9000".equals(payResultStatus)) {
	        							mainHandler.post(new Runnable() {
	    									@Override
	    									public void run() {
	    										mWebView.loadUrl("javascript:receiveMessageFromApp('','" + true + "')"); 
	    									}
		            					});
	        						} else {
	        							mainHandler.post(new Runnable() {
	    									@Override
	    									public void run() {
	    										mWebView.loadUrl("javascript:receiveMessageFromApp('','" + false + "')"); 
	    									}
		            					});
	        						}		
								}
							}).create();
		    			}
	    			}
	    			// Runs on every path that did not return early, including the one that reuses
	    			// the dialog.
	    			alertDialog.show();
	    		}
			} catch(Exception e) {
				if (Urls.base.getValue().indexOf("10.65.11.102") > 0) {
	                Toast.makeText(getHostContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
	            }
			}
    	}
    };
    /**
     * Last payment status. payHandler and the dialog buttons share it, and the buttons read it
     * later.
     */
    String payResultStatus = "";
    /**
     * Runs PayTask.payV2 on a new thread, since the call blocks until the payment finishes. The
     * result map reaches payHandler as message 101. The true argument asks PayTask to show its
     * loading view.
     */
    static void startAliPay(final WebPageFragment fragment, final String jsonStr) {
    	Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask aliPay = new PayTask(fragment.getActivity());
				Map<String, String> result = aliPay.payV2(jsonStr, true);
				Message msg = new Message();
				msg.what = 101;
				msg.obj = result;
				fragment.payHandler.sendMessage(msg);
			}
		};
		
		Thread payThread = new Thread(payRunnable);
		payThread.start();
    }
    
    /**
     * Registers a PayResultListener for this fragment in the static
     * WXPayEntryActivity.payCallback, parses the order JSON and runs WxPayRunnable on its own
     * thread. Because the field is static, a later wxPay from any fragment replaces the listener.
     */
    static void startWxPay(final WebPageFragment fragment, String jsonStr) {
    	WXPayEntryActivity.payCallback = new PayResultListener(fragment);
    	JSONObject oJsonObject = JSON.parseObject(jsonStr);
    	Thread payThread = new Thread(new WxPayRunnable(fragment, oJsonObject));
		payThread.start();
    }
    
    /**
     * Shares a title and link through OnekeyShare, with the app icon as the image. The icon is
     * copied from the drawable resource to fujinfamily/FuJinFamilyDrawable.png on external storage
     * when that file is absent, and reused after that. Without mounted storage, only a toast is
     * shown.
     */
    public void shareContent(String title, String url) {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(getActivity(), "找不到擴展存儲，請先插上存儲卡",  Toast.LENGTH_SHORT).show();
			return;
		}
		// A leftover ic_launcher.png in the storage root is removed before sharing.
		File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ic_launcher.png");
		if (f.exists()) {
			f.delete();
		}
		File fileDrawable  = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/fujinfamily/FuJinFamilyDrawable.png");
		// Copies the resource in 1024-byte chunks. On an IO error the partly written file is
		// deleted, so the next share copies it again.
		if (!fileDrawable.exists()) {
			 InputStream in = getResources().openRawResource(R.drawable.ic_launcher);
			 FileOutputStream out = null;
			 byte[] buffer = new byte[1024];
			 int r;
			 try {
				out = new FileOutputStream(fileDrawable);
				while ((r = in.read(buffer)) > 0) {
					out.write(buffer, 0, r);
				}
			} catch (IOException e) {
				Log.e("WebPageFragment", "logo Copy錯誤", e);
				fileDrawable.delete();
			}
			 
			 // The streams are closed after the copy loop, so both closes run even after a copy
			 // error; close failures are only logged.
			 if(out!=null){
				 try {
					out.flush();
					out.close();
				} catch (IOException e) {
					Log.e("WebPageFragment", "關閉文件流失敗", e);
				}
			 }
			 try {
				in.close();
			} catch (IOException e) {
				Log.e("WebPageFragment", "關閉文件流失敗", e);
			}
		}
		
		ShareSDK.initSDK(getActivity());
		OnekeyShare oks = new OnekeyShare();
		oks.setText(title);
		oks.setTitle("安康之家app--安康之聲");
		oks.setImagePath(fileDrawable.getAbsolutePath());
		// Adjusts each platform's parameters. SMS and email send plain text made of a fixed
		// prefix, the title and the link. WeChat and Moments send a web page card. QZone, QQ and
		// both Weibo platforms send the title, the link and the app name as the site.
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
			
			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				String name= platform.getName();
				if (ShortMessage.NAME.equals(name)) {
					paramsToShare.setShareType(Platform.SHARE_TEXT);
					paramsToShare.setUrl(null);
					paramsToShare.setImagePath(null);
					paramsToShare.setText("安康之聲：" + title + "  " + url );
				}else if(Email.NAME.equals(name)) {
					paramsToShare.setShareType(Platform.SHARE_TEXT);
					paramsToShare.setImagePath(null);
					paramsToShare.setUrl(null);
					paramsToShare.setTitle(title);
					paramsToShare.setText("安康之聲：" + title + "   " +url );
				} else if(Wechat.NAME.equals(name) || WechatMoments.NAME.equals(name)) {
					paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
					paramsToShare.setTitle("安康之家--安康之聲 " + title );
					paramsToShare.setTitleUrl(url);
					paramsToShare.setText("");
					paramsToShare.setUrl(url);
				}else if(QZone.NAME.equals(name)) {
				 paramsToShare.setTitle(title);
				 paramsToShare.setTitleUrl(url);
				 paramsToShare.setSite(getString(R.string.app_name));
				 paramsToShare.setSiteUrl(url);
				} else if(QQ.NAME.equals(name)) {
					 paramsToShare.setTitle(title);
					 paramsToShare.setTitleUrl(url);
					 paramsToShare.setSite(getString(R.string.app_name));
					 paramsToShare.setSiteUrl(url);
				} else if(SinaWeibo.NAME.equals(name)) {
					paramsToShare.setTitle(title);
					 paramsToShare.setTitleUrl(url);
					 paramsToShare.setSite(getString(R.string.app_name));
					 paramsToShare.setSiteUrl(url);
				} else if("TencentWeibo".equals(name)) {
					paramsToShare.setTitle(title);
					 paramsToShare.setTitleUrl(url);
					 paramsToShare.setSite(getString(R.string.app_name));
					 paramsToShare.setSiteUrl(url);
				}
			}
		});
		oks.show(getActivity());
	}
        
    
    /**
     * Entry point for page scripts. A message name is first mapped to a number, and the number
     * then selects the action. Unknown names map to -1, which sets the requestCode field to -1.
     * Most actions ignore an empty payload or the text undefined. Exceptions are caught for the
     * whole call and shown as toasts only when the base URL contains a fixed server string.
     */
    public final class JsBridge {
        @JavascriptInterface
        public void messageHandlers(String s, final String jsonStr) {
        	try {
	            int requestCode_tmp = -1;
	            switch (s) {
	                case "call": requestCode_tmp = 0; break;
	                case "runMenuPage": requestCode_tmp = 1; break;
	                case "shopInfo": requestCode_tmp = 2; break;
	                case "waresInfo": requestCode_tmp = 3; break;
	                case "shopToBuy": requestCode_tmp = 4; break;
	                case "pubNotice": requestCode_tmp = 5; break;
	                case "address" : requestCode_tmp = 6; break;
	                case "login": requestCode_tmp = 7; break;
	                case "openPage": requestCode_tmp = 8; break;
                    case "openZoomPage": requestCode_tmp = 9; break;
                    case "backRefresh" : requestCode_tmp = 10; break;
                    case "comment" : requestCode_tmp = 11; break;
                    case "validVersion" : requestCode_tmp = 12; break;
                    case "pay" : requestCode_tmp = 13; break;
                    case "wxPay" : requestCode_tmp = 14; break;
                    case "refund" : requestCode_tmp = 15; break;
                    case "refundDetail" : requestCode_tmp = 16; break;
                    case "orderDetailInfo" : requestCode_tmp = 17; break;
                    case "waresSearch" : requestCode_tmp = 18; break;
                    case "openSearchWin" : requestCode_tmp = 19; break;
                    case "showCommentDetail" : requestCode_tmp = 20; break;
                    case "showBonusDetail" : requestCode_tmp = 21; break;
                    case "showGroupDetail" : requestCode_tmp = 22; break;
                    case "signName" : requestCode_tmp = 23; break;
                    case "purchaseGoods" : requestCode_tmp = 24; break;
                    case "faceMatch" : requestCode_tmp = 25; break;
                    case "scan" : requestCode_tmp = 26; break;
                    case "repastComplain":
                    	requestCode_tmp = 27;
                    	break;
                    case "goBack" : requestCode_tmp = 28; break;
                    case "refresh" : requestCode_tmp = 29; break;
                    case "breakBack" : requestCode_tmp = 30; break;
                    case "pageType" : requestCode_tmp = 31; break;
                    case "waiting" : requestCode_tmp = 32; break;
                    case "stopWaiting" : requestCode_tmp = 33; break;
                    case "workFlowSign" : requestCode_tmp = 34; break;
                    case "workFlowCheck" : requestCode_tmp = 35; break;
                    case "finish" : requestCode_tmp = 36; break;
                    case "toolbar" : requestCode_tmp = 37; break;
                    case "alert" : requestCode_tmp = 38; break;
                    case "toast" : requestCode_tmp = 39; break;
                    case "clearHistory" : requestCode_tmp = 40; break;
                    case "RequestSong" : requestCode_tmp = 41; break;
                    case "certSelectView" : requestCode_tmp = 42; break;
                    case "passwdModify" : requestCode_tmp = 43; break;
                    case "degreeModifyList" : requestCode_tmp = 44; break;
                    case "phoneNoModify" : requestCode_tmp = 45; break;
                    case "unionGroupMember" : requestCode_tmp = 46; break;
                    case "share" : requestCode_tmp = 47; break;
                    case "openAppMenu" : requestCode_tmp = 48; break;
                    case "openCamera" : requestCode_tmp = 49; break;
                    case "openAlbum" : requestCode_tmp = 50; break;
                    case "openIdCard" : requestCode_tmp = 51; break;
                    case "personalIcon" : requestCode_tmp = 52; break;
                    case "uploadIDCard" : requestCode_tmp = 53; break;
                    case "uploadFile" : requestCode_tmp = 54; break;
                    case "uploadPicture" : requestCode_tmp = 55; break;
                    case "showIME" : requestCode_tmp = 56; break;
                    case "getString" : requestCode_tmp = 57; break;
                    case "putString" : requestCode_tmp = 58; break;
                    case "openGps" : requestCode_tmp = 59; break;
                    case "closeGps" : requestCode_tmp = 60; break;
                    case "settingClock" : requestCode_tmp = 61; break;
                    case "getLocation" : requestCode_tmp = 62; break;
                    case "testData" : requestCode_tmp = 63; break;
                    case "ccmExam" : requestCode_tmp = 64; break;
                    case "selectedCategory" : requestCode_tmp = 65; break;
                    case "shareShop" : requestCode_tmp = 66; break;
                    default: break;
	            }

	            switch(requestCode_tmp) {
		            // Opens the dialer with the payload as the number; the call itself is not
		            // placed.
		            case 0: // call
		            	if (jsonStr.length() > 0 && !"undefined".equals(jsonStr)) {
		                    Intent activity = new Intent(
		                            Intent.ACTION_DIAL, Uri
		                            .parse("tel:" + jsonStr));
		                    startActivity(activity);
		                }
		                break;
		            // The payload is a menu JSON with a no or menuNo key; if it fails to parse,
		            // the raw string is used as the menu number. Setting requestCode to 109 routes
		            // any later result to the jsonStr reply in onActivityResult.
		            case 1: // runMenuPage
		            	if (jsonStr.length() > 0 && !"undefined".equals(jsonStr)) {
		            		try {
		            			JSONObject oMenu = JSON.parseObject(jsonStr);
		            			if (oMenu.containsKey("no")) {
		            				SystemUtil.startTargetActivity(getActivity(), oMenu.getString("no"), oMenu);
		            			} else if (oMenu.containsKey("menuNo")) {
		            				SystemUtil.startTargetActivity(getActivity(), oMenu.getString("menuNo"), oMenu);
		            			}
		            		} catch (Exception e) {
		            			SystemUtil.startTargetActivity(getActivity(), jsonStr, null);
		            		}
		            		requestCode = 109;
		            	}
		            	break;
		            case 5: // pubNotice
		            	if(jsonStr.length() > 0 && !"undefined".equals(jsonStr)) {
		                	queryPubNotice(WebPageFragment.this, jsonStr);
		            	}
                		break;
		            case 2: // shopInfo
		                if (jsonStr.length() > 0 && !"undefined".equals(jsonStr)) {
		                	Intent activity = new Intent(getActivity(), WaresSortActivity.class);
		                	activity.putExtra("qrCode", "Y");
		                	activity.putExtra("WaresSortFragment.shop_id", jsonStr);
		                	startActivity(activity);
		                }
		                break;
		            case 3: // waresInfo
		                if (jsonStr.length() > 0 && !"undefined".equals(jsonStr)) {
		                	Intent activity = new Intent(getActivity(), ShopWareDetailActivity.class);
		                	// The payload must be a decimal number; any other text throws, and the
		                	// outer catch handles it.
		                	activity.putExtra("ShopWareDetailFragment.shop_ware_id", Long.parseLong(jsonStr));
		                	startActivity(activity);
		                }
		                break;
		            case 4: // shopToBuy
		            	if(jsonStr.length() > 0 && !"undefined".equals(jsonStr)) {
		            		Intent activity = new Intent(getActivity(), ShopWareOrderActivity.class);
		            		activity.putExtra("ShopWareOrderFragment.id", jsonStr);
		            		activity.putExtra("qrCode", "Y") ;
		                	startActivity(activity);
		            	}
		            	break;
		            // Code 103 has no branch in onActivityResult, so its result only reaches the
		            // upload view before the field is reset.
		            case 6: // address
		            	Intent it = new Intent(getActivity(), AddressSelectedActivity.class);
		        		startActivityForResult(it, 103);
		        		requestCode = 103;
		            	break;
		            // A login result of 104 reloads the page with the new token, or tells the page
		            // false on cancel. Cache and history are cleared at once on the main thread,
		            // so pages from the old session are not kept.
		            case 7: // login
		            	Intent loginActivity = new Intent(getActivity(), UserLoginActivity.class);
		            	startActivityForResult(loginActivity, 104);
		        		requestCode = 104;
		        		mainHandler.post(new Runnable() {
					           @Override
					           public void run() {
					        	   mWebView.clearCache(true);
					        	   mWebView.clearHistory();
					           }
					    });
		               	break;
		            	
		            case 8: // openPage
		                // Opens the address in a new WebPageActivity with isMessage=Y appended.
		                // pageType comes from words in the address, checked in the order bonus,
		                // group, shopping; for example, pages/groupDetail?x=1 gets group. Result
		                // code 109 sends the child's jsonStr back to this page.
		                if (jsonStr.length() > 0 && !"undefined".equals(jsonStr)) {
		                    Intent intentWebActivity;
		            		if (jsonStr.indexOf("cache=y") > 0) {
		            			intentWebActivity = new Intent(getActivity(),WebPageActivity.class);
		            		} else {
		            			intentWebActivity = new Intent(getActivity(),WebPageActivity.class);
		            		}
		            		if(jsonStr.indexOf("?") > 0) {
		            			intentWebActivity.putExtra("url", jsonStr + "&isMessage=Y");
		            		} else {
		            			intentWebActivity.putExtra("url", jsonStr + "?isMessage=Y");
		            		}
		            		
		            		if(jsonStr.indexOf("bonus") > 0) {
		            			intentWebActivity.putExtra("pageType", "bonus");
		            		} else if(jsonStr.indexOf("group") > 0) {
		            			intentWebActivity.putExtra("pageType", "group");
		            		} else if(jsonStr.indexOf("shopping") > 0) {
		            			intentWebActivity.putExtra("pageType", "shopping");
		            		}
		            		startActivityForResult(intentWebActivity, 109);
		            		requestCode = 109;
		            		
		            	}
		                break;
                    case 9: // openZoomPage
                        if (jsonStr.length() > 0 && !"undefined".equals(jsonStr)) {
                            FragmentManager fm = getActivity().getSupportFragmentManager();
                            // Shows the payload in AffixDescribeFragment as a dialog.
                            AffixDescribeFragment.newInstance(jsonStr).show(fm,"Dialog");
                        }
                        break;
		            // Sets this host's result to RESULT_OK without closing it. A payload, when
		            // present, goes in the jsonStr extra that onActivityResult reads for codes 105
		            // to 109.
		            case 10: // backRefresh
		            	if (jsonStr.length() > 0) {
		            		Intent refreshIntent = new Intent();
		            		refreshIntent.putExtra("jsonStr", jsonStr);
		            		getActivity().setResult(Activity.RESULT_OK, refreshIntent);
		            	} else {
		            		getActivity().setResult(Activity.RESULT_OK, null);
		            	}
		            	break;
		            case 11: // comment
		            	if (jsonStr.length() > 0 && !"undefined".equals(jsonStr)) {
		                    Intent intentCPActivity = new Intent(getActivity(),CommetSingleActivity.class);
		                    intentCPActivity .putExtra("jsonStr", jsonStr);
		                    startActivityForResult(intentCPActivity, 105);
		            		requestCode = 105;
		            	}
		            	break;
		            case 12: // validVersion
		            	if (jsonStr.length() > 0 && !"undefined".equals(jsonStr)) {
		            		checkAppVersion(WebPageFragment.this, jsonStr);
		            	}
		            	break;
		            // A missing pageType becomes orderList, so payHandler takes its orderList
		            // branch.
		            case 13: // pay
		            	if (jsonStr.length() > 0 && !"undefined".equals(jsonStr)) {
		            		if(pageType == null) {
		            			pageType = "orderList";
		            		}
		            		startAliPay(WebPageFragment.this, jsonStr);
		                }
		            	break;
		            case 14: // wxPay
		            	if (jsonStr.length() > 0 && !"undefined".equals(jsonStr)) {
		            		if(pageType == null) {
		            			pageType = "orderList";
		            		}
		            		// The WeChat API object is created and registered once, then kept in a
		            		// static field.
		            		if(WXPayEntryActivity.api == null) {
		            			WXPayEntryActivity.api = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(getHostContext(), "YOUR_WECHAT_APP_ID", false);
		            			WXPayEntryActivity.api.registerApp("YOUR_WECHAT_APP_ID");
		            		}
		            		startWxPay(WebPageFragment.this, jsonStr);
		                }
		            	break;
		            case 44: // degreeModifyList
		            	Intent intentDegreeModify = new Intent(getActivity(), PersonDegreeInfosActivity.class);
		            	intentDegreeModify.putExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfosFiveFragment.h5", "h5");
		    			startActivity(intentDegreeModify);
		            	break;
		            case 45: // phoneNoModify
		            	Intent intentPhoneModify = new Intent(getActivity(), PersonTelephoneInfosActivity.class);
		    			startActivity(intentPhoneModify);
		            	break;
		            case 15: // refund
		            	if (jsonStr.length() > 0 && !"undefined".equals(jsonStr)) {
		                    Intent intentRDActivity = new Intent(getActivity(),RefundDetailActivity.class);
		                    intentRDActivity.putExtra("jsonStr", jsonStr);
		                    startActivityForResult(intentRDActivity, 106);
		            		requestCode = 106;
		            	}
		            	break;
		            case 16: // refundDetail
		            	if (jsonStr.length() > 0) {
		                    Intent intentRefundDetail = new Intent(getActivity(),PayBackDetailActivity.class);
		                    intentRefundDetail.putExtra("payBackApplyId", jsonStr);
		                    startActivity(intentRefundDetail);
		                }
		                break;
		            // Parses the payload into OrderShopInfo and passes it as a Parcelable extra.
		            case 17: // orderDetailInfo
		            	if(jsonStr.length() > 0 ) {
		            		Intent activity = new Intent(getActivity(), OrderDetailActivity.class);
		            		OrderShopInfo oOrderShopInfo = JSON.parseObject(jsonStr, OrderShopInfo.class);
		            		Bundle mBundle = new Bundle();  
		                    mBundle.putParcelable("OrderInfoStr", oOrderShopInfo);
		                    activity.putExtras(mBundle);
		                	startActivity(activity);
		            	}
		            	break;
		            // Both search actions restore the toolbar and hand the payload to the
		            // callback; without a callback, nothing else happens.
		            case 18: // waresSearch
		            	showMainToolbar();
		            	if(resultCallback!=null) {
		            		resultCallback.onResult(jsonStr);
		            	}
		            	break;
		            case 19: // openSearchWin
		            	showMainToolbar();
		            	if(resultCallback!=null) {
		            		resultCallback.onResult(jsonStr);
		            	}
		            	break;
		            case 20: // showCommentDetail
		            	if (jsonStr.length() > 0) {
		                    Intent intentSCD = new Intent(getActivity(),FragmentShopCommentActivity.class);
		                    // The payload must be a decimal ware id.
		                    intentSCD.putExtra("FragmentShopCommentFragment.shopWareId", Long.parseLong(jsonStr));
		                    startActivity(intentSCD);
		                }
		                break;
		            // Opens the bonus detail page and passes the id through the param extra, not
		            // in the address.
		            case 21: // showBonusDetail
		            	if (jsonStr.length() > 0) {
		                    Intent intentSBD = new Intent(getActivity(),WebPageActivity.class);
		                    String surl = Urls.base.getValue() + "zlw/bonus/bonusDetail.jsp";
		                    intentSBD.putExtra("url", surl);
		                    intentSBD.putExtra("param", "bonusId=" + jsonStr);
		                    startActivity(intentSBD);
		                }
		                break;
		            case 22: // showGroupDetail
		            	if (jsonStr.length() > 0) {
		                    Intent intentSBD = new Intent(getActivity(),WebPageActivity.class);
		                    String surl = Urls.base.getValue() + "grouponNau/groupDetailWelcome.action";
		                    intentSBD.putExtra("url", surl);
		                    intentSBD.putExtra("param", "groupGoodsId=" + jsonStr);
		                    startActivity(intentSBD);
		                }
		                break;
		            // Stores the payload in pageParam for the upload that runs when the signature
		            // screen returns with code 1235. pageUrl was built earlier, so the address is
		            // unaffected.
		            case 23: // signName
		            	if (jsonStr.length() > 0) {
		            		WebPageFragment.this.pageParam = jsonStr;
		            		Intent intentSN = new Intent(getActivity(),SignNameActivity.class);
		                    startActivityForResult(intentSN, 1235);
		                    requestCode = 1235;
		            	}
		            	break;
		            case 24: // purchaseGoods
		            	if (jsonStr.length() > 0 && !"undefined".equals(jsonStr)) {
		                    Intent intentShopCartOrder = new Intent(getActivity(), ShopCartOrderActivity.class);
		                    intentShopCartOrder.putExtra("giftJsonStr", jsonStr);
		                    // A result of 425 returns the chosen order shop number to the page.
		                    startActivityForResult(intentShopCartOrder, 425);
		            		requestCode = 425;
		            	}
		            	break;
		            // Code 426 has no branch in onActivityResult, so only the upload view sees the
		            // result.
		            case 25: // faceMatch
		            	Intent intentFaceMatch = new Intent(getActivity(), FaceCaptureActivity.class);
		                startActivityForResult(intentFaceMatch, 426);
		            	requestCode = 426;
		            	break;
		            case 26: // scan
		        		Intent mpintentScan = new Intent(getActivity(), CaptureActivity.class);
		        		startActivity(mpintentScan);
		            	break;
		            case 31: // pageType
		                break;
		            case 27: // repastComplain
		            	Intent repastCompIntent = new Intent(getActivity(), ComplainPartyDetailActivity.class);
		                repastCompIntent.putExtra("com.valnovo.fujinfamily.activity.ComplainPartyDetailActivity.complain_type", "C");
		            	startActivity(repastCompIntent);
		            	break;
		            // Any message in the payload is toasted first. Then a back step like
		            // onKeyDown's runs on the main thread; exceptions are dropped, apart from a
		            // toast under a fixed server string.
		            case 28: // goBack
		            	if(jsonStr.length()>0 && !"undefined".equals(jsonStr)) {
		            		Toast.makeText(getHostContext(), jsonStr, Toast.LENGTH_SHORT).show();
		            	}
		            	mainHandler.post(new Runnable() {
		            		@Override
		            		public void run() {
		            			try {
			            			 if (mWebView!= null && mWebView.canGoBack()) {
					            		String homePage = pageUrl;
					            		String url = mWebView.getUrl().split("\\?")[0];
					            		if(homePage.equals(url))
					            		{
					            			mWebView.clearHistory();
					            			showMainToolbar();
					            			goBackOrFinish();
					            		}
					            		else {
						            		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
						                	mWebView.goBack();
					            		}
					                } else {
					                	if(mWebView!=null) {
					            			showMainToolbar();
					            			goBackOrFinish();
					            		}
					                }
			            		} catch(Exception e) {
			            			if (Urls.base.getValue().indexOf("10.65.11.70") > 0) {
						                Toast.makeText(getHostContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
						            }
			            		}
		            	}
		            	});
		            	break;
		            // Only when online: clears history and reloads the composed start address with
		            // the token header. Offline, it does nothing.
		            case 29: // refresh
		            	mainHandler.post(new Runnable() {
		            		@Override
		            		public void run() {
			            		if (com.bumptech.glide.load.AppUtil.isNetworkConnected(getContext())) {
			            			 mWebView.clearHistory();
									 mWebView.loadUrl(pageUrl, headers);
			            		}
		            		}
		            	});
		                break;
		            // Only raises the flag; onKeyDown acts on it.
		            case 30: // breakBack
		            	breakBackPending = true;
		            	break;
		            case 33: // stopWaiting
		            	if(loadingMask!=null) {
		            		loadingMask.unmask();
		            	}
		            	break;
		            // Opens a loading mask with the payload as its text, or with empty text for
		            // undefined. The back key may cancel it, but a touch outside may not.
		            case 32: // waiting
		            	if("undefined".equals(jsonStr)) {
		            		loadingMask = CustomMask.mask(getActivity(), "");
		            	} else {
		            		loadingMask = CustomMask.mask(getActivity(), jsonStr);
		            	}
		    			loadingMask.setCancelable(true);
		    			loadingMask.setCanceledOnTouchOutside(false);
                        break;
		            // Both workflow actions open the same screen with code 107.
		            case 34: // workFlowSign
		                if(jsonStr.length() > 0 && !"undefined".equals(jsonStr)) {
		                	Intent it2 = new Intent(getActivity(), FragmentWorkflowActivity.class);
		                	it2.putExtra("jsonStr", jsonStr);
		                	startActivityForResult(it2, 107);
		            		requestCode = 107;
		                }
		                break;
		            case 35: // workFlowCheck
		                if(jsonStr.length() > 0 && !"undefined".equals(jsonStr)) {
		                	Intent it2 = new Intent(getActivity(), FragmentWorkflowActivity.class);
		                	it2.putExtra("jsonStr", jsonStr);
		                	startActivityForResult(it2, 107);
		            		requestCode = 107;
		                }
		                break;
		            // Stores the payload as this host's result when present, then leaves through
		            // goBackOrFinish, which may report to the callback instead of finishing.
		            case 36: // finish
		                if(jsonStr.length() > 0 && !"undefined".equals(jsonStr)) {
		                	Intent resultIntent = new Intent();
		                	resultIntent.putExtra("jsonStr", jsonStr);
		
		                    getActivity().setResult(Activity.RESULT_OK, resultIntent);
		                }
		
		                goBackOrFinish();
		                break;
		            // Only the exact words show and hide change the toolbar.
		            case 37: // toolbar
		            	mainHandler.post(new Runnable() {
		            		@Override
		            		public void run() {
			                	if(jsonStr.equals("show")) {
			                		showMainToolbar();
			                	} else if(jsonStr.equals("hide")) {
			                		hideMainToolbar();
			                	}
		            		}
		                });
		                break;
		            case 38: // alert
		            	new AlertDialog.Builder(getActivity())
	                    .setIcon(android.R.drawable.ic_dialog_info)
	                    .setTitle("提示").setMessage(jsonStr)
	                    .setNeutralButton("確定", null).create().show();
		            	break;
		            case 39: // toast
		            	Toast.makeText(getHostContext(), jsonStr, Toast.LENGTH_SHORT).show();
		            	break;
		            case 40: // clearHistory
		            	mainHandler.post(new Runnable() {
		            		@Override
		            		public void run() {
		            			mWebView.clearHistory();
		            		}
		            	});
		                break;
		            case 41: // RequestSong
		            	Intent requestSongIntent = new Intent(getActivity(), RequestSongActivity.class);
		            	startActivity(requestSongIntent);
		            	break;
		            // The cert-type dialog is seeded with the payload as the card number, or with
		            // empty text. The chosen group number goes back to the page and is also
		            // toasted.
		            case 42: // certSelectView
		            	String cardNoTmp = "";
		            	if(jsonStr != null && jsonStr.length() > 0 && !"undefined".equals(jsonStr)) {
		            		cardNoTmp = jsonStr;
		            	}
		            	CommonHttpUtil.showCertTypeDialog(getActivity(), cardNoTmp, new CommonHttpUtil.GroupNoCallback() {
							@Override
							public void onGroupNo(final String groupNo) {
								mainHandler.post(new Runnable() {
		            				@Override
		            				public void run() {
		            					mWebView.loadUrl("javascript:receiveMessageFromApp('','" + groupNo + "')");
		            				}
		            			});
								Toast.makeText(getActivity(), groupNo,  Toast.LENGTH_SHORT).show();
							}
		            	});
		            	break;
		            case 43: // passwdModify
		            	Intent changePassIntent = new Intent(getActivity(), ChangePassActivity.class);
		            	startActivity(changePassIntent);
		            	break;
		            case 46: // unionGroupMember
		            	if (jsonStr.length() > 0 && !"undefined".equals(jsonStr)) {
			            	JSONObject oGroupMember = JSON.parseObject(jsonStr);
			            	String groupNo = oGroupMember.getString("groupNo");
			            	String groupName = oGroupMember.getString("groupName");
			            	
			                Intent intentGM = new Intent(getActivity(), GroupMemeberActivity.class);
			                intentGM.putExtra("GroupMemberFragment.groupNo", groupNo);
			                intentGM.putExtra("GroupMemberFragment.groupName", groupName);
			    			startActivity(intentGM);
		                }
		            	break;
		            case 47: // share
		            	if (jsonStr.length() > 0 && !"undefined".equals(jsonStr)) {
		            		// Only programPath and programTitle are used for the share.
		            		JSONObject oObjectNo = JSON.parseObject(jsonStr);
		            		oObjectNo.getLongValue("programBId");
		            		String programPath = oObjectNo.getString("programPath");
		            		String programTitle = oObjectNo.getString("programTitle");
		            		shareContent(programTitle, programPath);
		            	}
		            	break;
		            // All seven picture and file actions pass their JSON config to the upload
		            // view, which then runs the pick and the reply itself.
		            case 49: // openCamera
		            case 50: // openAlbum
		            case 51: // openIdCard
		            case 52: // personalIcon
		            case 53: // uploadIDCard
		            case 54: // uploadFile
		            case 55: // uploadPicture
		            	if (jsonStr.length() > 0 && !"undefined".equals(jsonStr)) {
		            		mUploadImage.setConfig(jsonStr);
		            	}
		            	break;
		            case 48: // openAppMenu
		            	if (jsonStr.length() > 0 && !"undefined".equals(jsonStr)) {
		            		CommonUtil.startComplainPage(jsonStr);
		            	}
		            	break;
		            case 56: // showIME
		            	if (jsonStr.length() > 0 && !"undefined".equals(jsonStr)) {
		            		SystemUtil.toggleSoftInput(getActivity(), WebPageFragment.this.mWebView, jsonStr);
		            	} 
		            	break;
		            // Reads a stored string by the payload key and returns it to the page. The
		            // value is placed inside the single quotes of the javascript: call exactly as
		            // read.
		            case 57: // getString
		            	if (jsonStr.length() > 0 && !"undefined".equals(jsonStr)) {
		            		final String param = AppPrefs.getString2(getActivity(), jsonStr); 
		            		mainHandler.post(new Runnable() {
	            				@Override
	            				public void run() {
	            					mWebView.loadUrl("javascript:receiveMessageFromApp('','" + param + "')");
	            				}
	            			});
	            		}
		            	break;
					// The payload JSON must have both key and data; otherwise nothing is stored.
					case 58: // putString
						if (jsonStr.length() > 0 && !"undefined".equals(jsonStr)) {
		            		JSONObject jo = JSON.parseObject(jsonStr);  
		            		if(jo.containsKey("key") && jo.containsKey("data")) {
		            			AppPrefs.putString2(getActivity(), jo.getString("key"), jo.getString("data")); 
		            		}
		            	} 
						break;
					// Starts location updates through SystemUtil and tells the page true or false.
					case 59: // openGps
						mainHandler.post(new Runnable() {
            				@Override
            				public void run() {
            					boolean flag = SystemUtil.startLocationUpdates(getActivity());
            			        mWebView.loadUrl("javascript:receiveMessageFromApp('','" + flag + "')");
            				}
            			});
						break;
					case 60: // closeGps
						SystemUtil.stopLocationUpdates();
						break;
					
					// The payload JSON gives message, hour and minutes. hour and minutes must be
					// integer strings, or the parse throws and the outer catch drops the call.
					case 61: // settingClock
						if (jsonStr.length() > 0 && !"undefined".equals(jsonStr)) {
		            		JSONObject jObject=JSONObject.parseObject(jsonStr);  
		            		String message=jObject.getString("message");
		            		String smin = jObject.getString("hour");
		            		String sminutes = jObject.getString("minutes");
		            		int min = Integer.parseInt(smin);
		            		int minutes = Integer.parseInt(sminutes);
		            		setAlarm(WebPageFragment.this, message, min, minutes);
		            	}
						break;
						
					// Picks an enabled provider with coarse accuracy, no altitude or bearing, cost
					// allowed and low power. With no provider, it stops without replying.
					// Otherwise the last known fix is sent at once when there is one. Updates then
					// follow through locationListener, with a minimum interval of 3000 ms and a
					// minimum distance of 1 m, until onDestroyView.
					case 62: // getLocation
						mainHandler.post(new Runnable() {
							@SuppressLint("MissingPermission")
							@Override
							public void run() {
								// Kept in the static field so that onDestroyView can stop these
								// updates.
								locationManager = (LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE);  
					       		// 查找到服务信息  
					       		Criteria criteria = new Criteria();  
					       		criteria.setAccuracy(Criteria.ACCURACY_COARSE);
					       		criteria.setAltitudeRequired(false);  
					       		criteria.setBearingRequired(false);  
					       		criteria.setCostAllowed(true);  
					       		criteria.setPowerRequirement(Criteria.POWER_LOW); // 低功耗  
					       		// The true argument limits the choice to providers that are
					       		// enabled.
					       		bestProvider = locationManager.getBestProvider(criteria, true); // 获取GPS信息  
					       		if(bestProvider==null) {
					       			return;
					       		}
					       		Location lastLocation = locationManager.getLastKnownLocation(bestProvider);
					       		if(lastLocation!=null) {
					       			sendLocation(WebPageFragment.this, lastLocation);
					       		}
								locationManager.requestLocationUpdates(bestProvider, 3000, 1, locationListener);  
							}
						});
						
				        break;
					// Sends the payload back to the page unchanged.
					case 63: // testData
						mainHandler.post(new Runnable() {
							
							@Override
							public void run() {
								mWebView.loadUrl("javascript:receiveMessageFromApp('','" + jsonStr + "')");
							}
						});
						
						break;
					// testType 1 opens the test page; anything else, a missing value included,
					// opens the course report.
					case 64: // ccmExam
						if(jsonStr.length() > 0 && !"undefined".equals(jsonStr)) {
							Intent examIntent = null;
							String testType = JSON.parseObject(jsonStr).getString("testType");
							if("1".equals(testType)) {
								examIntent = new Intent(getActivity(), TestPageActivity.class);
							} else {
								examIntent = new Intent(getActivity(), CourseReportActivity.class);
							}
							examIntent.putExtra("jsonStr", jsonStr);
							WebPageFragment.this.startActivity(examIntent);
						}
						break;
					// A non-empty shopInfoId opens that shop's ware list. Otherwise the group-buy
					// screen opens on tab 1, filtered by category number and name.
					case 65: // selectedCategory
						if(jsonStr.length() > 0 && !"undefined".equals(jsonStr)) {
							Intent categoryIntent = null;
							JSONObject jObject=JSONObject.parseObject(jsonStr);  
		            		String categoryNo = jObject.getString("categoryNo");
		            		String categoryName = jObject.getString("categoryName");
		            		String shopInfoId = jObject.getString("shopInfoId");
		            		if (shopInfoId!=null && !"".equals(shopInfoId)) {
		            			categoryIntent = new Intent(getActivity(), WaresSortActivity.class);
		                		categoryIntent.putExtra("WaresSortFragment.shop_id", shopInfoId);
		            		}else
		            		{
		            			categoryIntent = new Intent(getActivity(), GrouponActivity.class);
		                		categoryIntent.putExtra("tabIndex", "1");
		                		categoryIntent.putExtra("category", categoryNo);
		                		categoryIntent.putExtra("categoryStr", categoryName);
		                		categoryIntent.putExtra("keyword", "");
		                		
		            		}
		            		getActivity().startActivity(categoryIntent);
						}
						break;
					// The image address is the download base plus imgUrl, or empty text.
					// isGroupShare Y shares a group-buy link with groupGoodsId; anything else
					// shares a bonus link with bonusId. The same link serves as title, page and
					// site address.
					case 66: // shareShop
						if(jsonStr.length() > 0 && !"undefined".equals(jsonStr)) {
							JSONObject oObjectNo = JSON.parseObject(jsonStr);
		            		String imageUrl = "";
		            		String isGroupShare = oObjectNo.getString("isGroupShare");
		            		String groupGoodsId = oObjectNo.getString("groupGoodsId");
		            		String bonusId = oObjectNo.getString("bonusId");
		            		String shopName = oObjectNo.getString("shopName");
		            		String waresName = oObjectNo.getString("waresName");
		            		String imgUrl = oObjectNo.getString("imgUrl");
		            		if(imgUrl != null) {
		            			imageUrl = Urls.base.getBaseDownloadUrl() + imgUrl;
		            		}
		            		OnekeyShare oks = new OnekeyShare();
		            		oks.setText(shopName);
		            		oks.setImageUrl(imageUrl);
		            		oks.setSite("site");
		            		oks.setSilent(false);
		            		if("Y".equals(isGroupShare)) {
		            			oks.setTitle("团购：" + waresName);
		            			oks.setTitleUrl(Urls.base.getBaseShareValue() + "grouponNau/groupDetailWelcome.action?groupGoodsId=" + groupGoodsId + "&isGroupShare=Y");
		                		oks.setUrl(Urls.base.getBaseShareValue() + "grouponNau/groupDetailWelcome.action?groupGoodsId=" + groupGoodsId + "&isGroupShare=Y");
		                		oks.setSiteUrl(Urls.base.getBaseShareValue() + "grouponNau/groupDetailWelcome.action?groupGoodsId=" + groupGoodsId + "&isGroupShare=Y");
		            		} else {
		            			oks.setTitle("夺宝：" + waresName);
		            			oks.setTitleUrl(Urls.base.getBaseShareValue() + "shopShare/bounsShare.jsp?bonusId="+bonusId);
		                		oks.setUrl(Urls.base.getBaseShareValue() + "shopShare/bounsShare.jsp?bonusId="+bonusId);
		                		oks.setSiteUrl(Urls.base.getBaseShareValue() + "shopShare/bounsShare.jsp?bonusId="+bonusId);
		            		}
		            		oks.show(getActivity());
		            	}
						break;
		            // Unknown message names end up here.
		            default:
		                WebPageFragment.this.requestCode = -1;
		                break;
	            }
        	} catch (Exception e) {
                if (Urls.base.getValue().indexOf("10.65.11.102") > 0 && e.getMessage().indexOf("www.chrome") < 0) {
                    Toast.makeText(getHostContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    //定位发送
    LocationListener locationListener = new LocationListener() { 
		
	 	// Each new fix goes straight to the page through sendLocation.
	 	public void onLocationChanged(Location location) {  
	 		sendLocation(WebPageFragment.this, location);
	    }  

	 	public void onProviderDisabled(String s){}
	 
	 	public void onProviderEnabled(String s){} 
	 
	 	public void onStatusChanged(String s, int i, Bundle bundle) {}  
	};
    
    /**
     * Formats the fix as longitude,latitude, for example 120.15,30.28, and passes it to
     * receiveMessageFromApp. It calls the WebView directly, so its callers must run on the main
     * thread. Both shown callers do: the posted getLocation task, and the listener registered from
     * it.
     */
    static void sendLocation(WebPageFragment fragment, Location location) {
    	Double longitude = location.getLongitude(); //经度
		Double latitude = location.getLatitude();   //纬度
		final String loca = longitude + "," + latitude;
		fragment.mWebView.loadUrl("javascript:receiveMessageFromApp('','" + loca + "')");
    }
    
    /**
     * Asks the system clock app to set a vibrating alarm at hour:minutes on all seven weekdays,
     * with the given label, skipping the clock app's own screen. For example, hour 7 and minutes
     * 30 set a 07:30 alarm for every day. A missing clock app only logs the error.
     */
    static void setAlarm(WebPageFragment fragment, String message, int hour, int minutes) {
    	ArrayList<Integer> alarmDays = new ArrayList<Integer>();
    	alarmDays.add(Calendar.MONDAY);
    	alarmDays.add(Calendar.TUESDAY);
    	alarmDays.add(Calendar.WEDNESDAY);
    	alarmDays.add(Calendar.THURSDAY);
    	alarmDays.add(Calendar.FRIDAY);
    	alarmDays.add(Calendar.SATURDAY);
    	alarmDays.add(Calendar.SUNDAY);
    	
    	Intent mIntent = new Intent(AlarmClock.ACTION_SET_ALARM);
    	mIntent.putExtra(AlarmClock.EXTRA_HOUR, hour);
    	mIntent.putExtra(AlarmClock.EXTRA_MINUTES, minutes);
    	mIntent.putExtra(AlarmClock.EXTRA_DAYS, alarmDays);
    	mIntent.putExtra(AlarmClock.EXTRA_MESSAGE, message);
    	mIntent.putExtra(AlarmClock.EXTRA_VIBRATE, true);
    	int vint = Build.VERSION.SDK_INT;
    	mIntent.putExtra(AlarmClock.EXTRA_SKIP_UI, true);
    	if (vint >= 19) {
    	    mIntent.putExtra(AlarmClock.EXTRA_VIBRATE, true);
    	}
    	try {
			fragment.startActivity(mIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}

    }
    
    /**
     * Downloads apkFileName from the update base address into the app's external files. Without
     * mounted storage it uses a private apk directory instead and deletes that directory's old
     * files first. A non-cancellable mask is shown and handed to DownloadCallback with the
     * fragment; if the mask cannot be created, null is handed on.
     */
    static void downloadApk(final WebPageFragment fragment, String apkFileName) {
    	String path;
    	if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
    		path = MainActivity.instance.getExternalFilesDir(null).getAbsolutePath() + File.separator;
    	} else {
    		File file = MainActivity.instance.getDir("apk", Context.MODE_PRIVATE);
    		path = file.getAbsolutePath() + File.separator;
			File[] eatFiles = file.listFiles();
			if (eatFiles != null && eatFiles.length > 0) {
				for (File eatFile : eatFiles) {
					eatFile.delete();
				}
			}
    	}
    	File file = new File(path + apkFileName);
    	CustomMask mask = null; 
    	try {
    		mask = CustomMask.mask((Activity)fragment.getHostContext(), "程序下載中...");
    		mask.setCanceledOnTouchOutside(false); // 不可取消
    		mask.setCancelable(false);
        } catch (Exception e) {
            Log.e("WebPageFragment", "創建mask失敗", e);
        }
    	
    	// The downloader thread is reused while it is alive; a new one is started only when none
    	// exists or the old one has ended.
    	if(fragment.downloadThread==null || !fragment.downloadThread.isAlive()) {
    		fragment.downloadThread = new FileDownloader(new Handler());
    		fragment.downloadThread.start();
    	}
    	fragment.downloadThread.getLooper();
    	fragment.downloadThread.download(file.getAbsolutePath(), Urls.base.getUpdateDownloadUrl() + apkFileName, new DownloadCallback(fragment, mask));
    }

    /**
     * Compares the app version with the version in the payload, each turned into major*10000 +
     * second-to-last part*100 + last part. For example, app 2.3.15 gives 20315 and payload 2.4.0
     * gives 20400. The difference, -85, is negative, so the page gets checkNewVersion fail and an
     * update query is launched with VersionCheckCallback. Equal or newer app versions get none.
     */
    static void checkAppVersion(final WebPageFragment fragment, String jsonStr) {//判断是否需要进行软件更新
        String appVersion = null;
        appVersion = com.bumptech.glide.load.AppUtil.getVersion(fragment.getHostContext());
        String[] appVersions = appVersion.split("\\.");
        String[] jsoVersions = jsonStr.split("\\.");
        int versionBegin = 0;
        versionBegin += Integer.parseInt(appVersions[0]) * 10000;
        versionBegin += Integer.parseInt(appVersions[appVersions.length - 2]) * 100;
        versionBegin += Integer.parseInt(appVersions[appVersions.length - 1]);
        int versionEnd = 0;
        versionEnd += Integer.parseInt(jsoVersions[0]) * 10000;
        versionEnd += Integer.parseInt(jsoVersions[jsoVersions.length - 2]) * 100;
        versionEnd += Integer.parseInt(jsoVersions[jsoVersions.length - 1]);
        int version = versionBegin - versionEnd;
        if (version < 0) {
        	fragment.mainHandler.post(new Runnable() {
        		@Override
        		public void run() {
        			fragment.mWebView.loadUrl("javascript:receiveMessageFromApp('checkNewVersion','fail')");
        		}
        	});
            HashMap<String, Object> chkUpdateParam = new HashMap<String, Object>();
            chkUpdateParam.put("versionFlag", Urls.base.getVersionFlag());
            HttpJsonAsyncTask.launch(fragment.getHostContext(), new HttpJsonAsyncOptions(true, "檢測更新", true,
                    RequestType.GET, Urls.server("http://www.appvendor.example/app/login/queryAVersion.action"), chkUpdateParam,
                    new VersionCheckCallback(fragment, appVersion)));
        } else {
        	fragment.mainHandler.post(new Runnable() {
	    		@Override
	    		public void run() {
	    			fragment.mWebView.loadUrl("javascript:receiveMessageFromApp('checkNewVersion','none')");
	    		}
        	});
        }
    }

    /**
     * Sends a GET request for the public notice whose id is the payload and hands the reply to
     * AnnouncementCallback for this fragment.
     */
    static void queryPubNotice(WebPageFragment fragment, String jsonStr) {
    	RequestType oRequestType = RequestType.GET;
        String surl = Urls.queryPubById.getValue();
        HashMap<String, Object> oMap = new HashMap<String, Object>();
        oMap.put("id", jsonStr);
        HttpJsonAsyncOptions oHttpJsonAsyncOptions = new HttpJsonAsyncOptions(false, null, false,
        		oRequestType, surl, oMap, new AnnouncementCallback(fragment));
        HttpJsonAsyncTask.launch(fragment.getActivity(), oHttpJsonAsyncOptions);
    }




}
