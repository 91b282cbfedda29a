/*
 * Shows notice lists in a swipeable pager whose pages match the tabs of a horizontal title bar,
 * each page a pull-to-refresh list that loads eight notices at a time. At creation the fragment
 * checks login behind a mask. When it is shown again, it checks login and reloads tabs, taking
 * them from the server for a logged-in user or posting locally stored menus for a logged-out one.
 * Pager and title bar selection mirror each other, and an edited tab set rebuilds the pager and is
 * saved to preferences or posted to the server. The pager adapter keeps one nullable slot per tab:
 * createPage fills a slot lazily from the title cache or the network, and fillPage renders the
 * data, moving pinned notices into an image carousel header.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.PubNoticeDetailActivity;
import com.valnovo.fujinfamily.activity.SearchPubNoticeActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.PubNoticeAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions.HttpJsonOptionsCallback;
import com.valnovo.fujinfamily.bean.PubNotice;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.StatusCallback;
import com.valnovo.fujinfamily.util.animator.ViewPagerTransformer.ViewPagerTransformerScaleAlpha;
import com.valnovo.fujinfamily.view.CustomMask;
import com.valnovo.fujinfamily.view.ImageFlow;
import com.valnovo.fujinfamily.view.ImageFlow.ImageFlowItem;
import com.valnovo.fujinfamily.view.ImageFlow.OnItemClickCallback;
import com.valnovo.fujinfamily.view.TitleBarHorizontalScrollView;
import com.valnovo.fujinfamily.view.TitleBarHorizontalScrollView.OnCallback;
import com.valnovo.fujinfamily.view.TitleBarHorizontalScrollView.TabItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase.AnimationStyle;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PubNoticeFragment extends BaseFragment{
	
	ViewPager viewPager;
	/**
	 * Cache of notice lists keyed by tab title, not by menu number; hasCachedNotices and
	 * createPage read it so a rebuilt page can be filled without a request.
	 */
	Map<String, List<PubNotice>> noticesByTitle;
	TitleBarHorizontalScrollView titleScrollBar;
	private ImageView backButton, searchIcon;
	SharedPreferences preferences;
	/**
	 * Login state seen at the last onHiddenChanged check; it starts false, so the first check that
	 * finds a logged-in user counts as a change and loads tabs.
	 */
	boolean authenticated = false;
	public static final int DEFAULT_INDEX = 0;
	
	/**
	 * Main-thread handler that fillPage uses to retry every 100 ms until its page view exists.
	 */
	private Handler handler = new Handler();
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_pub_notice, container, false);
		preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		searchIcon = (ImageView) v.findViewById(R.id.searchEdit);
		searchIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent searchIntent = new Intent(getActivity(), SearchPubNoticeActivity.class);
				startActivity(searchIntent);
			}
		});
		titleScrollBar = (TitleBarHorizontalScrollView) v.findViewById(R.id.titleScrollbar);
		viewPager = (ViewPager) v.findViewById(R.id.pubnoticeViewpager);
		backButton=(ImageView) v.findViewById(R.id.go_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		viewPager.setBackgroundColor(getActivity().getResources().getColor(R.color.grey_6));
		viewPager.setPageTransformer(true, new ViewPagerTransformerScaleAlpha());
		// Starts with an empty adapter so getAdapter() is already a MyPagerAdapter before any tabs
		// load; loadTabs casts it, and setupPager later replaces it.
		viewPager.setAdapter(new MyPagerAdapter(new ArrayList<PullToRefreshListView>()));
		noticesByTitle = new HashMap<String, List<PubNotice>>();
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			@Override
			public void onPageScrollStateChanged(int state) {
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {				
			}
			@Override
			public void onPageSelected(int position) {
				// Swiping the pager moves the title bar highlight, and itemSelected below moves
				// the pager, so the two stay in step both ways.
				titleScrollBar.setCurrentItem(position);
			}
			
		});
		titleScrollBar.setOnCallbackListener(new OnCallback() {
			
			@Override
			public void showDropdown() {
			}
			
			@Override
			public void itemSelected(int position, TabItem currentTabItem) {
				viewPager.setCurrentItem(position, true);
			}
			
			@Override
			public void itemExistSelected(int position, TabItem currentTabItem, boolean changed) {
				// When the tab set changed, every page is dropped by giving the pager a new
				// adapter with one empty slot per tab, so createPage rebuilds each page for its
				// new tab.
				if (changed) {
					List<PullToRefreshListView> pages =new ArrayList<PullToRefreshListView>();
					List<TabItem> items = titleScrollBar.getItems();
					for(int i=0; i < items.size() ; i++) {
						pages.add(null);
					}
					viewPager.setAdapter(new MyPagerAdapter(pages));
				}
				viewPager.setCurrentItem(position, true);
			}

			@Override
			public void hideDropdown(boolean changed) {
				if (changed) {
					List<PullToRefreshListView> pages =new ArrayList<PullToRefreshListView>();
					List<TabItem> items = titleScrollBar.getItems();
					for(int i=0; i < items.size() ; i++) {
						pages.add(null);
					}
					viewPager.setAdapter(new MyPagerAdapter(pages));
					int selecteIndex = DEFAULT_INDEX;
					// Reopens the tab last selected in the title bar, or DEFAULT_INDEX when
					// getLastSelectIdx is negative.
					int lastSelectIdx = titleScrollBar.getLastSelectIdx();
					if (lastSelectIdx >= 0){
						selecteIndex = lastSelectIdx;
					}
					viewPager.setCurrentItem(selecteIndex, true);

					// Builds the ordered menu list to keep, skipping the fixed "new" tab and
					// numbering the rest from 1; for tabs new, A, B it yields A as itemNo 1 and B
					// as itemNo 2.
					final JSONArray menus = new JSONArray();
					int i = 1;
					for(TabItem item : items) {
						if ("new".equals(item.getFlag()))
							continue;
						JSONObject object = new JSONObject();
						object.put("menuNo", item.getFlag());
						object.put("itemNo", i++);
						menus.add(object);
					}
					CommonHttpUtil.checkLogin(getActivity(), new StatusCallback(){

						@Override
						public void onResult(int status) {
							boolean authen = status == 1 ? true : false;
							// A logged-out user keeps the order in preferences under the key that
							// syncLocalMenus reads back; a logged-in user posts it through
							// syncUserMenus.
							if (!authen)
								preferences.edit().putString("com.valnovo.fujinfamily.activity.PubNoticeFragment.local_menu", menus.toJSONString()).commit();
							else
								syncUserMenus(menus);
						}
					});
				}
				
			}
		});

		// The first login check runs behind a blocking mask, and its outcome goes to
		// MaskResultListener.
		final CustomMask mask = CustomMask.mask(getActivity(), "身份验证中...");
		CommonHttpUtil.checkLogin(getActivity(), new MaskResultListener(this, mask));
		
		
		return v;
	}
	
	@SuppressWarnings("deprecation")
	@Override
    public void onHiddenChanged(final boolean hidden) {
    	if (hidden)
    		return;
    	CommonHttpUtil.checkLogin(getActivity(), new StatusCallback(){
			@Override
			public void onResult(int status) {
				boolean authen = status == 1 ? true : false;
				// Reloads tabs when the login state changed or no tabs exist yet: a logged-out user
				// gets the locally kept menus and a logged-in user the token's tabs, as at start.
				if ((!hidden && authenticated != authen) || 
						titleScrollBar.getItems() == null || titleScrollBar.getItems().isEmpty()) {
					if (!authen)
						syncLocalMenus(PubNoticeFragment.this);
					else
						loadTabs();
				}
				// Records the status so that later showings reload tabs only when it differs or no
				// tabs exist.
				authenticated = authen;
			}
    	});
	}

	@SuppressWarnings("deprecation")
	public void loadTabs(){
		// Requests the tab list with a GET that carries the user's token; nothing changes when the
		// request fails.
		String token = CommonHttpUtil.getToken(getActivity());
		String tabToken = Urls.queryPubtabsByToken.getValue();
		
		HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "栏目更新中...", true, 
				RequestType.GET, tabToken, token, new HttpJsonOptionsCallback() {
			
			@Override
			public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
				if (success) {
					JSONObject menu = JSON.parseObject(json);
					JSONArray tabArray = menu.getJSONArray("webMenus");
					List<TabItem> userItems = new ArrayList<TabItem>();
					List<TabItem> otherItems = new ArrayList<TabItem>();
					
					List <PullToRefreshListView> pages = ((MyPagerAdapter) viewPager.getAdapter()).getPages();
					
					if (tabArray != null)
					for(JSONObject menuItem : (Iterable<JSONObject>) (Iterable) tabArray) {
						TabItem item = new TabItem(menuItem.getString("menuName"), menuItem.getString("menuNo"));
						// Tabs flagged userMenu go to the visible row; the rest go to the second
						// list given to initItmes.
						if (menuItem.getBooleanValue("userMenu")) {
							userItems.add(item);
							pages.add(null);
						}
						else
							otherItems.add(item);
					}
					// The fixed "最新" tab with flag "new" is always put first; fillPage and
					// hideDropdown treat that flag specially.
					userItems.add(0, new TabItem("最新", "new"));
					pages.add(null);
					// initItmes must run before setupPager, because the new adapter makes the
					// pager create pages, and createPage reads each tab from
					// titleScrollBar.getItems() by index.
					titleScrollBar.initItmes(userItems, otherItems);
					setupPager(PubNoticeFragment.this, userItems);
				}
			}
		}));
	}
	
	static void syncLocalMenus(PubNoticeFragment fragment) {
		String localMenu = fragment.preferences.getString("com.valnovo.fujinfamily.activity.PubNoticeFragment.local_menu", null);
		JSONObject parameter = new JSONObject();
		// The body always carries webMenus: an empty array when nothing was stored, else the array
		// that hideDropdown saved for a logged-out user.
		parameter.put("webMenus", new JSONArray());
		if (localMenu != null)
			parameter.put("webMenus", JSON.parseArray(localMenu));
		
		HttpJsonAsyncTask.launch(fragment.getActivity(), new HttpJsonAsyncOptions(true, "栏目更新中...", true, 
				RequestType.POST, Urls.validLocalMenus.getValue(), null, parameter, new PubNoticeMenuCallback(fragment)));
	}
	
	private void syncUserMenus(JSONArray menus) {
		String token = CommonHttpUtil.getToken(getActivity());
		String url = Urls.syncUserMenus.getValue();
		JSONObject params = new JSONObject();
		params.put("webMenus", null);
		if (menus != null)
			params.put("webMenus", menus);
		// Posts the edited menu order with the user's token; PubNoticeSyncCallback receives the
		// answer.
		HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(RequestType.POST, url, null, params, token, new PubNoticeSyncCallback(this)));
	}
	
	/**
	 * Gives the pager a fresh adapter with one empty slot per tab, so every page is created anew
	 * by createPage.
	 */
	static void setupPager(PubNoticeFragment fragment, List<TabItem> items) {
		List <PullToRefreshListView> pages = new ArrayList<PullToRefreshListView>();
		for (int i = 0; i < items.size(); i++) {
			pages.add(null);
		}
		fragment.viewPager.setAdapter(fragment.new MyPagerAdapter(pages));
		int selecteIndex = DEFAULT_INDEX;
		// Reopens the tab last selected in the title bar, or DEFAULT_INDEX when getLastSelectIdx
		// is negative.
		int lastSelectIdx = fragment.titleScrollBar.getLastSelectIdx();
		if (lastSelectIdx >= 0){
			selecteIndex = lastSelectIdx;
		}
		fragment.viewPager.setCurrentItem(selecteIndex, true);
	}
	
	/**
	 * Pager adapter over a list of page slots; a null slot means the page is not built yet, and
	 * getCount is the slot count, so the list size must equal the tab count.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		
		private List<PullToRefreshListView> pages;
		
		public MyPagerAdapter(List<PullToRefreshListView> pages) {
			this.pages = pages;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ViewPager viewPager = (ViewPager) container;
			// Removes the page and clears its slot, so a page swiped out of range is rebuilt by
			// createPage and refilled from the cache or the network when it comes back.
			viewPager.removeView(pages.get(position));
			pages.set(position, null);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The object returned by instantiateItem is the page view itself, so identity is the
			// match.
			return view == object;
		}

		@Override
		public int getCount() {
			return pages.size();
		}
		
		public List<PullToRefreshListView> getPages() {
			return pages;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// createPage puts a view into the slot before it is read here, so addView receives a
			// non-null page.
			createPage(PubNoticeFragment.this, position);
			((ViewPager) container).addView(pages.get(position));
			return pages.get(position);
		}
	}
	
	/**
	 * 判断该标题是否已有缓存数据
	 * @param index
	 */
	final boolean hasCachedNotices(int index) {
		// True only when the tab's title has a non-null entry in noticesByTitle; the key loop
		// amounts to a key lookup plus a null check.
		String title = titleScrollBar.getItems().get(index).getTitle();
		for(String s : noticesByTitle.keySet()) {
			if (title.equals(s) && (noticesByTitle.get(title)!=null)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 创建新页面并设置监听器
	 * @param index
	 */
	static void createPage(final PubNoticeFragment fragment, final int index) {
		// The tab's title is the cache key, and its flag is the menu number that later requests
		// send.
		TabItem tabItem = fragment.titleScrollBar.getItems().get(index);
		final String title = tabItem.getTitle();
		List <PullToRefreshListView> pages = ((MyPagerAdapter) fragment.viewPager.getAdapter()).getPages();
		PullToRefreshListView pullView = pages.get(index);
		// An existing view is reused and only its data is refreshed; a new one is built with
		// pulling enabled at both ends.
		if (pullView == null) {
			pullView = new PullToRefreshListView(fragment.getActivity(), Mode.BOTH, AnimationStyle.NONE);
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			pullView.setBackgroundColor(Color.WHITE);
			ListView view = pullView.getRefreshableView();
			view.setSelector(R.drawable.background_activated);
			pullView.setLayoutParams(lp);
			pullView.setGifView(R.drawable.pulltorefresh_gif);
			pullView.setLoadingDrawable(fragment.getResources().getDrawable(R.drawable.pulltorefresh_gif));
			ListView listView = pullView.getRefreshableView();
			List<PubNotice> items = new ArrayList<PubNotice>();
			AbsListView.LayoutParams l = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			LinearLayout imgFlowWrap = new LinearLayout(fragment.getActivity());
			imgFlowWrap.setTag("imgflow");
			imgFlowWrap.setLayoutParams(l);
			// Adding the non-selectable "imgflow" header before setAdapter makes ListView wrap the
			// PubNoticeAdapter in a HeaderViewListAdapter; fillPage, loadMorePage and refreshPage
			// cast to that wrapper and find the header by its tag.
			listView.addHeaderView(imgFlowWrap, null, false);
			// The slot is filled before any data arrives, so fillPage, which waits while the slot
			// is null, can find the view.
			pages.set(index, pullView);
			pullView.setOnRefreshListener(new PubNoticeRefreshListener(fragment, index));
			listView.setOnItemClickListener(new PubNoticeItemClickListener(fragment));
			PubNoticeAdapter adapter = new PubNoticeAdapter(fragment.getActivity(), items);
			listView.setAdapter(adapter);
		}
		if (fragment.hasCachedNotices(index)) {
			List<PubNotice> notices = fragment.noticesByTitle.get(title);
			// Passes a copy because fillPage removes pinned notices from the list it gets; the
			// cached list keeps them.
			List<PubNotice> newNotices = new ArrayList<PubNotice>();
			newNotices.addAll(notices);
			fragment.fillPage(index, newNotices, pages, tabItem);
		} else {
			// With no cached data, a login check runs first and PubNoticeTabSelectListener handles
			// the result for this index.
			CommonHttpUtil.checkLogin(fragment.getActivity(), new PubNoticeTabSelectListener(fragment, index, null));
		}
	}
	
	static interface PageCallback {
		public void onLoaded();
	}
	
	/**
	 * @param index 索引
	 * @param fillPageList 当前页要显示的数据
	 * @param pageList 页面集合
	 * @param tabItem 标题项
	 */
	public void fillPage(final int index, final List<PubNotice> fillPageList, final List <PullToRefreshListView> pageList, final TabItem tabItem) {
		final PullToRefreshListView pullView = pageList.get(index);
		// The page may not be created yet; the call then reposts itself every 100 ms with the same
		// arguments until the slot holds a view.
		if (pullView == null) {
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					fillPage(index, fillPageList, pageList, tabItem);
				}
			}, 100);
			return;
		}
		ListView listView = pullView.getRefreshableView();
		
		String menuNo = tabItem.getFlag();
        // 设置新的更新时间        
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // Stamps the pull-from-start header with the current time after the "上次更新:" prefix.
        CommonUtil.setLastUpdated(sdf, new StringBuilder().append("上次更新:"), pullView.getLoadingLayoutProxy(true, false));

        
        pullView.setMode(Mode.BOTH);
		int total = 0;
		// The total count comes from the first notice's totalCount; a null or empty list gives 0.
		if (fillPageList != null && !fillPageList.isEmpty())
			total = fillPageList.get(0).getTotalCount();
        
        //当前页的记录数
		int pageSize = 8;
		// Pages hold eight notices: with total 20 and 8 loaded, totalPages is (20+7)/8 = 3 and
		// pageNow is (8+7)/8 = 1, giving 第1页/共3页; total 0 gives page 0 of 0 and keeps both pull
		// directions.
		int totalPages = (total + pageSize - 1) / pageSize;
		int pageSizeNowCount = total == 0 ? 0 : fillPageList.size();
		int pageNow =  (pageSizeNowCount + pageSize - 1) / pageSize;
        if (total >= pageSizeNowCount && pageNow <= totalPages) {
        	StringBuffer sb = new StringBuffer("第").append(pageNow).append("页/共").append(totalPages).append("页");
            pullView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(sb.toString());
        } else {
        	// Reached only when more notices are loaded than the total, or pageNow exceeds
        	// totalPages, e.g. total 3 with 4 loaded; pulling from the end is turned off and a
        	// tagged "无更多数据" footer is added, which refreshPage finds by that tag.
        	pullView.setMode(Mode.PULL_FROM_START);
        	LinearLayout view = new LinearLayout(this.getActivity());
        	view.setTag("footernomoremsg");
        	view.setBackgroundColor(this.getResources().getColor(R.color.light_grey));
        	view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        	view.setGravity(Gravity.CENTER);
        	view.setPadding(10, 10, 10, 10);
        	TextView textView = new TextView(this.getActivity());
        	CommonUtil.setupTextView(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, textView, 16, "无更多数据");
        	view.addView(textView);
        	listView.addFooterView(view, null, false);
        }
		if (fillPageList != null && fillPageList.size() > 0) {
			HeaderViewListAdapter headerViewAdapter = (HeaderViewListAdapter)listView.getAdapter();
			PubNoticeAdapter adapter = (PubNoticeAdapter)headerViewAdapter.getWrappedAdapter();
			
			LinearLayout imgflowWrap = null;
			int headerViewCount = listView.getHeaderViewsCount();
			// Finds the carousel wrapper among the headers by its "imgflow" tag; for header
			// positions the wrapper returns the header view itself.
			for(int i = 0; i < headerViewCount; i++) {
				View headerView = headerViewAdapter.getView(i, null, null);
				if ("imgflow".equals(headerView.getTag())) {
					imgflowWrap = (LinearLayout) headerView;
					break;
				}
			}
			
			// Only tabs other than "new" move pinned notices (isTop "Y") out of the list into the
			// carousel; for the "new" tab they stay inline and the header is left as it is.
			if (!"new".equals(menuNo)){
				List<PubNotice> toTopNotices = new ArrayList<PubNotice>();
				Iterator<PubNotice> iter = fillPageList.iterator();
				PubNotice item;
				while(iter.hasNext()){
					item = iter.next();
					if ("Y".equals(item.getIsTop())) {
						toTopNotices.add(item);
						iter.remove();
					}
				}
				if (!toTopNotices.isEmpty()) {
					int[] screenSize = AppUtil.getScreenSize(getActivity());
					// w is the smaller of the two sizes from AppUtil.getScreenSize, and the
					// carousel is half of it tall; for 1080 and 1920 that gives w 1080 and height
					// 540.
					int w = screenSize[0] / 2 > screenSize[1] / 2 ? screenSize[1] : screenSize[0];
					final ImageFlow flow = new ImageFlow(getActivity());
					int imageFlowHeight = w/2;
					flow.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageFlowHeight));
					ArrayList<ImageFlowItem> flowItems = new ArrayList<ImageFlow.ImageFlowItem>();
					String baseUrl = Urls.baseLoad.getValue();
					for(PubNotice topItem : toTopNotices) {
						String imgUrl = topItem.getImgUrl() == null ? "" : topItem.getImgUrl().trim();
						// Inserts an m/ directory before the file name: a/b/c.jpg becomes
						// a/b/m/c.jpg, a name with no slash just gets m/ in front, and the result
						// is appended to the base load URL.
						String imgPath = imgUrl.substring(0, imgUrl.lastIndexOf("/") + 1);
						String imgFileName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
						StringBuffer mImgUrl = new StringBuffer(new String(imgPath)).append("m/").append(imgFileName);
						ImageFlowItem flowItem = new ImageFlowItem();
						flowItem.setPath(mImgUrl.toString());                     
						flowItem.setUri(Uri.parse(baseUrl.concat(mImgUrl.toString())));
						flowItem.setTag(topItem.getHtmlDocId().toString());
						flowItem.setTitle(topItem.getHtmlTitle());
						// This second setTag replaces the document id with the whole notice as
						// JSON, which the click listener parses to open the detail.
						flowItem.setTag(JSON.toJSONString(topItem));
						flowItems.add(flowItem);
					}
					// If setImages throws, a toast is shown through MainActivity.instance and the
					// carousel is still attached below.
					try {
						flow.setImages(flowItems);
					}catch (Exception e) {
						Toast.makeText(MainActivity.instance, "图片加载异常，请重新打开页面再试！", Toast.LENGTH_SHORT).show();
					}
					flow.isShowTitleBar(true);
					if (imgflowWrap!=null) {
						imgflowWrap.removeAllViews();
						imgflowWrap.addView(flow);
						flow.setOnItemClickListeners(new OnItemClickCallback() {
							@Override
							public void click(Context context, int position, ImageFlowItem clickItem) {
								JSONObject objDetail = JSON.parseObject(clickItem.getTag());
								Long id = objDetail.getLong("htmlDocId");
								String title = objDetail.getString("htmlTitle");
								String source = objDetail.getString("source");
								String dateStr = objDetail.getString("createDate");
								String contentUrl = objDetail.getString("htmlContentUrl");
								SimpleDateFormat inputSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.CHINESE);
								SimpleDateFormat outputSdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
								String date = null;
								try {
									Date t = null;
									// createDate is read as epoch milliseconds when it is all
									// digits, else as yyyy-MM-ddTHH:mm:ss text, and it is shown as
									// yyyy年MM月dd日; a null or unparseable value is logged and the
									// detail opens with a null date.
									if (dateStr.matches("^\\d+$"))
										t = new Date(Long.valueOf(dateStr));
									else
										t = inputSdf.parse(dateStr);
									
									date = t != null ? outputSdf.format(t) : null;
								} catch (Exception e) {
									Log.e(PubNoticeFragment.class.getSimpleName(), "日期反序列化失败", e);
								}
								openDetail(PubNoticeFragment.this, id, title, source, date, contentUrl);
							};
						});
					}
				}else{
					// With no pinned notices, any carousel left from an earlier fill is cleared.
					if (imgflowWrap!= null && imgflowWrap.getChildCount() > 0) {
						imgflowWrap.removeAllViews();
					}
				}
			}
			// Replaces the adapter's contents rather than appending, so the page shows exactly the
			// list it was given, less any pinned notices.
			if (adapter.getItems() != null && !adapter.getItems().isEmpty()) {
				adapter.getItems().clear();
			}
			adapter.getItems().addAll(fillPageList);
			adapter.notifyDataSetChanged();
		}
		
	}
	/**
	 * 详情页
	 * @param fragment
	 */
	static void openDetail(PubNoticeFragment fragment, Long id, String title, String source, String date, String contentUrl) {
		// Starts the detail screen, passing the id, title, source, formatted date and content URL
		// as extras.
		Intent intent = new Intent(fragment.getActivity(), PubNoticeDetailActivity.class);
		intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", id);
		intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title", title);
		intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.source", source);
		intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.date", date);
		intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.url", contentUrl);
		fragment.startActivity(intent);
	}
	/**
	 * 加载更多
	 * @param loadIndex
	 */
	static void loadMorePage(final PubNoticeFragment fragment, String url, final int loadIndex, final PageCallback callback) {
		// The next page number is derived from what the page already shows, so this must run after
		// fillPage has given the list its header and data.
		TabItem titem = fragment.titleScrollBar.getItems().get(loadIndex);
		String title = titem.getTitle();
		PullToRefreshListView pullView = ((MyPagerAdapter) fragment.viewPager.getAdapter()).getPages().get(loadIndex);
		ListView listView = pullView.getRefreshableView();
		HeaderViewListAdapter headerViewAdapter = (HeaderViewListAdapter) listView.getAdapter();
		PubNoticeAdapter adapter = (PubNoticeAdapter) headerViewAdapter.getWrappedAdapter();
		int total = 0;
		// The total comes from the first loaded notice's totalCount; 0 when the list is empty.
		if (adapter != null && !adapter.isEmpty())
			total = adapter.getItem(0).getTotalCount();
		int loadedCount = adapter.getCount();
		ViewGroup imgflowWrap = null;
		for (int i = 0; i < headerViewAdapter.getHeadersCount(); i++) {
			View headerView = headerViewAdapter.getView(i, null, null);
			if ("imgflow".equals(headerView.getTag())) {
				imgflowWrap = (ViewGroup) headerView;
				break;
			}
		}
		// 置顶图片也计入已加载条数
		if (imgflowWrap.getChildCount() > 0) {
			// Pinned notices sit in the carousel rather than the list, so they are counted back
			// in: 6 list rows plus 2 images give 8 loaded, loadedPages is (8+7)/8 = 1, and page 2
			// is requested.
			int imageCount = ((ImageFlow) imgflowWrap.getChildAt(0)).getImageCount();
			if (imageCount > 0) {
				loadedCount += imageCount;
			}
		}
		int pageSize = 8;
		int totalPages = (total + pageSize - 1) / pageSize;
		int loadedPages = (loadedCount + pageSize - 1) / pageSize;
		String menuNo = titem.getFlag();
		HashMap<String, Object> params = new HashMap<String, Object>();
		int nextPage = loadedPages + 1;
		params.put("page", nextPage);
		params.put("pageSize", pageSize);
		params.put("menuNo", menuNo);
		String token = CommonHttpUtil.getToken(fragment.getActivity());
		// The GET carries page, pageSize and menuNo; the callback receives the counts and views it
		// needs to append the results.
		HttpJsonAsyncTask.launch(fragment.getActivity(), new HttpJsonAsyncOptions(RequestType.GET, url, params, null, token,
				new PubNoticeLoadCallback(fragment, callback, title, adapter, listView, loadedCount, total, nextPage, totalPages, pullView)));
	}
	/**
	 * 刷新
	 * @param refreshIndex
	 */
	static void refreshPage(final PubNoticeFragment fragment, String url, final int refreshIndex, final PageCallback callback) {
		// Always reloads from page 1 with eight notices, posting the tab's menu number with the
		// user's token.
		TabItem titem = fragment.titleScrollBar.getItems().get(refreshIndex);
		final String title = titem.getTitle();
		String menuNo = titem.getFlag();
		String token = CommonHttpUtil.getToken(fragment.getActivity());

		final HashMap<String, Object> params = new HashMap<String, Object>();
        int pageSize = 8;
        params.put("page", 1);
        params.put("pageSize", pageSize); //资讯列表资讯条数默认为8
        params.put("menuNo", menuNo);
        final List <PullToRefreshListView> pageList = ((MyPagerAdapter) fragment.viewPager.getAdapter()).getPages();
		final PullToRefreshListView pullView = pageList.get(refreshIndex);
		// Turns pulling from the end back on, since fillPage may have turned it off.
		pullView.setMode(Mode.BOTH);
		
		final ListView listView = pullView.getRefreshableView();
        final HeaderViewListAdapter headerViewAdapter = (HeaderViewListAdapter) pullView.getRefreshableView().getAdapter();
		final List<PubNotice> items = ((PubNoticeAdapter)headerViewAdapter.getWrappedAdapter()).getItems();
		//移除无更多数据footer
		int footerViewCount = listView.getFooterViewsCount();
		for (int i = 0; i < footerViewCount; i++) {
			int wrappedHeadViewCount = listView.getHeaderViewsCount(); 
        	// Footers follow the headers and the item rows in the wrapper, so with one header and
        	// 8 items the first footer is at position 9.
        	int adapterListIndex = wrappedHeadViewCount + items.size()+i;
        	View view = headerViewAdapter.getView(adapterListIndex, null, null);
        	if ("footernomoremsg".equals(view.getTag())) {
        		listView.removeFooterView(view);
        		break;
        	}
		}
		
		// Sends the first-page request; PageLoadCallback receives the result together with the
		// page list, tab item and list view.
		HttpJsonAsyncTask.launch(fragment.getActivity(), new HttpJsonAsyncOptions(false, null, true, RequestType.POST, url, params, token,
				new PageLoadCallback(fragment, callback, refreshIndex, title, pageList, titem, listView)));
	}
	
	
}
