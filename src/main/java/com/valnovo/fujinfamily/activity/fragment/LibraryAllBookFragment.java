/*
 * Shows a paged, pull-to-refresh list of library books that can be filtered by a two-level
 * category and ordered by one of two sort choices. createView keeps the inflater; setupListeners
 * then binds views, builds the category and sort popups and wires their clicks; initViews, which
 * needs the popup list views already found, fills the adapters, requests the category tree and
 * loads the first page. Every filter change, sort change and pull calls loadBooks with the fields
 * mainCategoryNo, categoryNo and orderByWay, and its callback replaces or extends the adapter's
 * book list. The category button's tag and each BkCategory's selected flag remember the last
 * choice, which the two sync methods restore before a popup opens.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.adapter.LibrarySearchAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.librarybean.BkCategory;
import com.valnovo.fujinfamily.bean.librarybean.BkLiber;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LibraryAllBookFragment extends BaseToolbarFragment {

	/**
	 * These three fields are filled by LibraryAllBookFragment_ViewBinding when setupListeners
	 * calls ButterKnife.bind, so they are null before that call.
	 */
	@BindView(R.id.btnCategory)
	TextView mAllCategory;
	@BindView(R.id.btnSort)
	TextView mSort;
	@BindView(R.id.bookList)
	PullToRefreshListView mBookListView;

	private Unbinder unbinder;
	private LibrarySearchAdapter bookAdapter;
    /**分類PopupWindow*/
    private PopupWindow categoryPopup;
    /**排序PopupWindow*/
    private PopupWindow sortPopup;
    /**分類*/
    private String categoryNo = null;
    /**排序*/
    private  String orderByWay = "0";
    /**總上大分類*/
    private String mainCategoryNo;
    /**
     * Set in createView and used by setupListeners to inflate both popup layouts, so createView
     * has to run before setupListeners.
     */
    private LayoutInflater inflater;
    /**分類*/
    private List<BkCategory> categories;

	/**
	 * These lists live inside the popup layouts, not the fragment layout; setupListeners looks
	 * them up, and initViews and both sync methods read their adapters.
	 */
	private ListView leftListView;
	private ListView rightListView;
	private ListView sortListView;

	@Override
	protected void initData() {
		getActivity().setTitle("图书库");
	}

	@Override
    protected void initViews() {
        categories = new ArrayList<>();
        // The numbers "1" and "2" are what a sort click later copies into orderByWay and what
        // syncSortSelection compares against.
        List<BkCategory> sort = new ArrayList<>();
		sort.add(new BkCategory("1", "人氣排行", null, null));
		sort.add(new BkCategory("2", "最新上傳", null, null));
		mSort.setTag("1");
        // The left adapter wraps the categories field itself, so the category request and
        // syncCategorySelection can change that list in place and only need notifyDataSetChanged.
        leftListView.setAdapter(new CategoryAdapter(getActivity(), categories));
        rightListView.setAdapter(new CategoryAdapter(getActivity(), new ArrayList<BkCategory>()));
        sortListView.setAdapter(new CategoryAdapter(getActivity(), sort));
        CategoryAdapter leftCategoryAdapter = (CategoryAdapter) leftListView.getAdapter();
        // This local shadows the field but is the same list object, because CategoryAdapter
        // returns the list it was built with.
        List<BkCategory> categories = leftCategoryAdapter.getCategories();

		/*分類 網路請求*/
		HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(RequestType.GET, Urls.queryBookCategory.getValue(), CommonHttpUtil.getToken(getContext()), new BookCategoryCallback(this, categories, leftCategoryAdapter));
		// The category request receives the left adapter's backing list and the adapter, so its
		// callback has what it needs to update the left column.
		HttpJsonAsyncTask.launch(getActivity(), options);

		// The first load uses the starting filters: both category numbers null and orderByWay "0".
		loadBooks(1, 10, mainCategoryNo, categoryNo, orderByWay,  null, false, "數據查詢中");
    }

	@Override
    protected void setupListeners() {
		// Binding comes first because every statement below uses mBookListView, mAllCategory or
		// mSort.
		unbinder = ButterKnife.bind(this, getRootView());
		mBookListView.setGifView(R.drawable.pulltorefresh_gif);
		mBookListView.getLoadingLayoutProxy().setLoadingDrawable(
				getResources().getDrawable(R.drawable.pulltorefresh_gif));
		// 设置查询结果的列表
		bookAdapter = new LibrarySearchAdapter(getActivity(), new ArrayList<BkLiber>());
		mBookListView.setAdapter(bookAdapter);
		mBookListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The next page is worked out from how many books are already shown; for example
				// 20 loaded rows with limit 10 give (20 + 9) / 10 = 2, so page 3 is requested, and
				// an empty list gives page 1.
				List<?> bookList = ((LibrarySearchAdapter) ((HeaderViewListAdapter) mBookListView
						.getRefreshableView().getAdapter()).getWrappedAdapter())
						.getBookList();
				int num = 0;
				if (!bookList.isEmpty()) {
					num = bookList.size();
				}
				int limit = 10;
				int page = 1 + ((num + limit - 1) / limit);
				loadBooks(page, limit,mainCategoryNo, categoryNo, orderByWay, new RefreshCallback() {

					@Override
					public void onComplete() {
						refreshView.onRefreshComplete();
					}
				}, false, "數據查詢中");
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				int limit = 10;
				// Pulling down always asks for page 1, which makes the loadBooks callback clear
				// the list before adding rows.
				loadBooks(1, limit,mainCategoryNo, categoryNo, orderByWay, new RefreshCallback() {

					@Override
					public void onComplete() {
						refreshView.onRefreshComplete();
					}
				}, false, "數據查詢中");

			}
		});
		// 设置加载为空时显示的控件
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		TextView emptyText = new TextView(getActivity());
		emptyText.setLayoutParams(lp);
		emptyText.setTextColor(getActivity().getResources().getColor(
				R.color.normal_font));
		emptyText.setTextSize(16);
		emptyText.setText(getString(R.string.no_data));
		emptyText.setBackgroundColor(getResources().getColor(R.color.white));
		emptyText.setGravity(Gravity.CENTER);
		// The pull-to-refresh list shows this centred text in place of rows whenever the adapter
		// is empty.
		mBookListView.setEmptyView(emptyText);

		/*category window*/
		View categoryView = inflater.inflate(R.layout.window_category, null,
				false);
		/*隐藏无货 控件*/
		LinearLayout is_show_no_stocklinear = (LinearLayout) categoryView
				.findViewById(R.id.is_show_no_stocklinear);
		// The category popup layout has a row that this screen does not use, so it is hidden.
		is_show_no_stocklinear.setVisibility(View.GONE);

		View sortView = inflater.inflate(R.layout.window_sort, null, false);
		categoryPopup = new PopupWindow(categoryView,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		categoryPopup.setFocusable(true);
		categoryPopup.setOutsideTouchable(true);
		categoryPopup.update();
		categoryPopup.setAnimationStyle(0);
		categoryPopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.dialog_bg));

		// 设置排序view高度 宽度为屏幕的一半
		int sortHeight = com.bumptech.glide.load.AppUtil.dp2Pix(getActivity(), 86.0f);
		int[] screenWidthAndHeight = com.bumptech.glide.load.AppUtil.getScreenSize(getActivity());
		// The sort popup is half as wide as the screen, for example 540 px on a screen 1080 px
		// wide, and 86 dp high.
		int sortWidth = screenWidthAndHeight[0] / 2;
		sortPopup = new PopupWindow(sortView, sortWidth, sortHeight);
		sortPopup.setFocusable(true);
		sortPopup.setOutsideTouchable(true);
		sortPopup.update();
		sortPopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.dialog_bg));

		// These list views are only reachable after the popup layouts are inflated above, which is
		// why they are assigned here and not bound by ButterKnife.
		leftListView = (ListView) categoryView.findViewById(R.id.listViewLeft);
		rightListView = (ListView) categoryView
				.findViewById(R.id.listViewRight);
		sortListView = (ListView) sortView.findViewById(R.id.listView);

		mAllCategory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Restores the highlighted rows from the button tag before the popup is shown,
				// since the popup's lists keep no selection of their own.
				syncCategorySelection(LibraryAllBookFragment.this);
				categoryPopup.showAsDropDown(v);
				// The tab that opened a popup is shaded grey and the other tab is reset to white.
				v.setBackgroundColor(getResources().getColor(R.color.grey_1));
				mSort.setBackgroundColor(getResources().getColor(R.color.white));
			}
		});

		mSort.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

                syncSortSelection(LibraryAllBookFragment.this);

				sortPopup.showAsDropDown(v);
				v.setBackgroundColor(getResources().getColor(R.color.grey_1));
				mAllCategory.setBackgroundColor(getResources().getColor(
						R.color.white));
			}
		});

		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				BkCategory category = (BkCategory) adapterView.getItemAtPosition(position);
				adapterView.getChildAt(position).setBackgroundColor(Color.WHITE);

				mSort.setText(category.getCategoryName());
				// The chosen item's number ("1" or "2") becomes the sort key, and the list reloads
				// from page 1 with the current category filters.
				orderByWay = category.getCategoryNo();
				loadBooks(1, 10, mainCategoryNo, categoryNo, orderByWay, null, false, "數據查詢中");
				sortPopup.dismiss();
			}
		});

		rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView,
									View view, int position, long id) {
				CategoryAdapter rightCategoryAdapter = (CategoryAdapter) rightListView.getAdapter();
				List<BkCategory> categories = rightCategoryAdapter.getCategories();

				/*点击item背景色*/
				view.setBackgroundColor(Color.WHITE);

				// The synthetic "全部" entry has a null categoryNo, so picking it filters by the
				// parent category only and labels the button with the parent's name.
				mainCategoryNo = categories.get(position).getCategoryNoUp();
				categoryNo = categories.get(position).getCategoryNo();
				if (categoryNo == null) {
					mAllCategory.setText(categories.get(position).getCategoryNoUpName());
				} else {
					mAllCategory.setText(categories.get(position).getCategoryName());
				}
				// The tag holds whichever number actually filters, the sub-category's or the
				// parent's, and syncCategorySelection searches for it next time the popup opens.
				mAllCategory.setTag(categoryNo == null ? mainCategoryNo : categoryNo);

				loadBooks(1, 10, mainCategoryNo, categoryNo, orderByWay, null, false, "數據查詢中");
				categoryPopup.dismiss();

			}
		});

		leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View itemView,
									int index, long id) {
				BkCategory selectedCategory = (BkCategory) adapterView.getItemAtPosition(index);
				int itemNum = adapterView.getCount();

				/*设置左边item无点击背景色*/
				for (int i = 0; i < itemNum; i++) {
					View view = adapterView.getChildAt(i);
					if (view != null) {
						view.setBackgroundColor(getResources().getColor(
								R.color.grey_1));
					}
				}

				List<BkCategory> s2tcList = selectedCategory.getSecondCategory();
				CategoryAdapter rightAdapter = (CategoryAdapter) rightListView.getAdapter();
				List<BkCategory> rightCategories = rightAdapter.getCategories();

				// The right column is emptied on every left click so sub-categories of a
				// previously chosen parent never remain.
				rightCategories.clear();
				rightAdapter.notifyDataSetChanged();
				// A top category without sub-categories is applied at once: it becomes
				// mainCategoryNo, categoryNo is cleared, the books reload and the popup closes.
				if (s2tcList == null || s2tcList.isEmpty()) {
					mAllCategory.setText(selectedCategory.getCategoryName());
					mainCategoryNo = selectedCategory.getCategoryNo();
					categoryNo = null;
					mAllCategory.setTag(mainCategoryNo);

					//要区分查找上层分类下的还是子分类类下的
					loadBooks(1, 10, mainCategoryNo, categoryNo, orderByWay, null, false, "數據查詢中");
					categoryPopup.dismiss();
                } else {
					// Otherwise the right column gets a leading "全部" entry carrying the parent's
					// number and name, followed by the real sub-categories, and the popup stays
					// open for a second choice.
					BkCategory categoryPrestige = new BkCategory(null, "全部", selectedCategory.getCategoryNo(), selectedCategory.getCategoryName());
					rightCategories.add(categoryPrestige);
					rightCategories.addAll(s2tcList);
                    itemView.setBackgroundColor(Color.WHITE);
					rightAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
        this.inflater = inflater;
		return inflater.inflate(R.layout.fragment_liballbook, container, false);
	}

	interface RefreshCallback {
		void onComplete();
	}

	/**
	 * Requests one page of books with the given filters; on page 1 the shown list is replaced, on
	 * later pages rows are appended, and the pull-up mode is turned off once every book is loaded.
	 */
	public void loadBooks(int page, int limit, String mainCategoryNo, String categoryNo, String orderByWay, LibraryAllBookFragment.RefreshCallback refreshCallback, boolean isLoadingFooter, String popMsg) {
		String url = Urls.queryLibers.getValue();
		final SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINESE);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("page", page);
		params.put("limit", limit);
		params.put("mainCategoryNo", mainCategoryNo);
		params.put("categoryNo", categoryNo);
		params.put("orderByWay", orderByWay);
		// Pull-up is enabled again on every load because the end-of-data branch below switches it
		// off.
		mBookListView.setMode(PullToRefreshBase.Mode.BOTH);
		int footerNum = mBookListView.getRefreshableView()
				.getFooterViewsCount();
		HeaderViewListAdapter adapterWrapper = (HeaderViewListAdapter) mBookListView
				.getRefreshableView().getAdapter();
		LibrarySearchAdapter libraryAdapter = (LibrarySearchAdapter) adapterWrapper.getWrappedAdapter();
		int headerViewsCount = mBookListView.getRefreshableView()
				.getHeaderViewsCount();// 获取头部空间的数量
		final List<BkLiber> books = libraryAdapter.getBookList();
		// Looks for the "no more data" footer added by an earlier load, found by its tag, and
		// removes it so a new result can decide again whether it is needed.
		if (footerNum > 0) {
			int bookNum = libraryAdapter.getBookList().size()
					+ headerViewsCount;
			for (int i = bookNum - 1; i < bookNum + footerNum; i++) {
				View footerView = adapterWrapper.getView(i, null, null);
				if ("footernomoremsg".equals(footerView.getTag())) {
					mBookListView.getRefreshableView()
							.removeFooterView(footerView);
				}
			}
		}

		HttpJsonAsyncOptions 	options = new HttpJsonAsyncOptions(isLoadingFooter, popMsg, true,
					RequestType.GET, url,
					params, CommonHttpUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

				@Override
				public void callback(boolean b, String s, HttpJsonAsyncOptions rcvOptions) {
					// The pull animation is ended as soon as any response arrives, before the
					// success flag is checked.
					if (refreshCallback != null) {
						refreshCallback.onComplete();
					}
					if (b) {
						List<BkLiber> list = new ArrayList<BkLiber>();
						JSONObject responseText = JSON.parseObject(s);
						Gson mGson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
						int totalCount = 0;
						JSONArray bkLibers = responseText.getJSONArray("bkLiberList");

						// books is the adapter's own list, so clearing it on page 1 makes a
						// refresh or a filter change replace the rows instead of adding to them.
						if (page == 1) {
							books.clear();
						}

						if (bkLibers != null && !bkLibers.isEmpty()) {
							list = mGson.fromJson(bkLibers.toJSONString(),new TypeToken<List<BkLiber>>() {
							}.getType());
							books.addAll(list);

							// The total comes from the first book in the list; if the response
							// holds no books, totalCount stays 0 and the end-of-data branch runs.
							totalCount = books.get(0).getTotalCount();
						}

						// While fewer books are shown than the total, the pull-up label shows the
						// page count, for example totalCount 45 with limit 10 gives (45 + 9) / 10
						// = 5 pages.
						if (totalCount > books.size()) {
							StringBuffer sb = new StringBuffer("第");
							sb.append(page);
							sb.append("頁/共");
							// 总页数
							sb.append((totalCount + limit - 1) / limit);
							sb.append("頁");
							mBookListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(sb.toString());
						} else {
							// 提示已经全部加载完毕
							mBookListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							LinearLayout layout = new LinearLayout(getActivity());
							layout.setTag("footernomoremsg");
							layout.setBackgroundColor(getResources().getColor(R.color.light_grey));
							layout.setLayoutParams(new AbsListView.LayoutParams(
									AbsListView.LayoutParams.MATCH_PARENT,
									AbsListView.LayoutParams.WRAP_CONTENT));
							layout.setGravity(Gravity.CENTER);
							layout.setPadding(10, 10, 10, 10);
							TextView nomoredata = new TextView(getActivity());
							nomoredata.setLayoutParams(new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT));
							nomoredata.setTextSize(16);
							nomoredata.setText("無更多數據");
							layout.addView(nomoredata);
							mBookListView.getRefreshableView()
									.addFooterView(layout, null, false);

						}

						// Only a first-page load updates the pull-down label with the current
						// time; later pages scroll the list slightly instead.
						if (page == 1) {
							ILoadingLayout loadingLayout = mBookListView.getLoadingLayoutProxy(
									true, false);
							StringBuilder sb = new StringBuilder("上次更新:");
							sb.append(df.format(new Date()));
							loadingLayout.setLastUpdatedLabel(sb.toString());

						} else {
							mBookListView.getRefreshableView().smoothScrollBy(20, 1500);
						}

						// The rows were changed directly in the adapter's list, so the adapter has
						// to be notified for them to appear.
						bookAdapter.notifyDataSetChanged();
					}
				}
			});

		HttpJsonAsyncTask.launch(getActivity(), options);
	}

	/**
	 * Drives the left, right and sort lists from one shared list of BkCategory, shading each row
	 * by its selected flag.
	 */
	class CategoryAdapter extends ArrayAdapter<BkCategory> {

		private List<BkCategory> categories;

		public CategoryAdapter(Context context, List<BkCategory> categories) {
			// No layout resource is passed because getView inflates its own layout; ArrayAdapter
			// keeps this same list, so changes made through getCategories are visible after
			// notifyDataSetChanged.
			super(context, 0, categories);
			this.categories = categories;
		}

		public List<BkCategory> getCategories() {
			return categories;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.list_window_item_1, parent, false);
			}
			BkCategory category = getItem(position);
			// The selected flag, set by the sync methods, decides the row colour: white when
			// selected, grey otherwise.
			if (category.isSelected()) {
				convertView.setBackgroundColor(Color.WHITE);
			} else {
				convertView.setBackgroundColor(getResources().getColor(R.color.grey_1));
			}
			((TextView) convertView.findViewById(R.id.popup_window_list_text))
					.setText(category.getCategoryName());
			return convertView;
		}
	}

    /**
     * 每次打开view前需要同步上次选择  选中左右都一样
     */
	static void syncCategorySelection(LibraryAllBookFragment activity) {
        CategoryAdapter leftCategoryAdapter = (CategoryAdapter) activity.leftListView.getAdapter();
        CategoryAdapter rightCategoryAdapter = (CategoryAdapter) activity.rightListView.getAdapter();
        List<BkCategory> leftCategories = leftCategoryAdapter.getCategories();
        int selectedLeftPos = -1;
        List<BkCategory> rightCategories = rightCategoryAdapter.getCategories();
        int selectedRightPos = -1;
        // The right column is rebuilt from scratch below, so it is empty unless the saved choice
        // is a sub-category.
        rightCategories.clear();
        String category = (String) activity.mAllCategory.getTag();
        for(BkCategory category1 : leftCategories){
            category1.setSelected(false);
        }
        for (BkCategory category1 : rightCategories) {
            category1.setSelected(false);
        }

        // A blank or missing tag leaves both positions at -1; otherwise the tag is matched first
        // against top categories and then against each one's sub-categories.
        if (category != null && category.trim().length() > 0) {
            category = category.trim();
            for(int i=0; i<leftCategoryAdapter.getCount(); i++){
				BkCategory leftCategory = leftCategoryAdapter.getItem(i);
				if (category.equals(leftCategory.getCategoryNo())) {
					selectedLeftPos = i;
					break;
				} else {
					List<BkCategory> s2LCategories = leftCategory.getSecondCategory();
					if (s2LCategories != null) {
						for(int j=0; j<s2LCategories.size(); j++){
							BkCategory category1 = s2LCategories.get(j);
							if (category.equals(category1.getCategoryNo())) {
								selectedLeftPos = i;
								selectedRightPos = j;
								break;
							}
						}
					}
				}
			}
        }
        // With no match, the first top category is highlighted.
        if (selectedLeftPos == -1) {
            selectedLeftPos = 0;
        }
        // Nothing is marked until at least one top category has loaded.
        if (!leftCategories.isEmpty()) {
            leftCategories.get(selectedLeftPos).setSelected(true);
            List<BkCategory> subCategory = leftCategories.get(selectedLeftPos).getSecondCategory();
            // The right column is filled with the sub-category list alone, without the "全部" entry,
            // so index j from the search points at the same item; when the tag was a parent's
            // number, j stays -1 and the right column stays empty.
            if (selectedRightPos > -1 && subCategory != null) {
                rightCategories.addAll(subCategory);
                rightCategories.get(selectedRightPos).setSelected(true);
            }
        }

        leftCategoryAdapter.notifyDataSetChanged();
        rightCategoryAdapter.notifyDataSetChanged();
    }

    /**
     * 每次打开view前需要同步上次选择
     */
	static void syncSortSelection(LibraryAllBookFragment activity) {
        // Marks the sort entry matching orderByWay; with the starting value "0" neither branch
        // runs and no entry is changed.
        CategoryAdapter sortCategoryAdapter = (CategoryAdapter) activity.sortListView.getAdapter();
        List<BkCategory> sortList = sortCategoryAdapter.getCategories();
        String sort = activity.orderByWay;

        if("1".equals(sort)){
            sortList.get(0).setSelected(true);
            sortList.get(1).setSelected(false);
        }else if ("2".equals(sort)){
            activity.orderByWay = "2";
            sortList.get(0).setSelected(false);
            sortList.get(1).setSelected(true);
        }

    }


}
