/*
 * Shows a paged, pull-to-refresh list of e-books fetched as JSON, with a category popup (a
 * two-level list) and a two-entry sort popup that set the filter and sort sent on each load.
 * createView keeps the inflater, and setupListeners binds the views, builds both popups and wires
 * every listener. initViews then fills the popup adapters and starts the category request and the
 * first page, so it needs the list views and mSort that setupListeners creates and binds. All
 * fetching goes through loadEbooks: page 1 replaces the adapter's list, later pages append, and a
 * footer plus a mode change mark the end. Tapping a book opens its first attached PDF, downloading
 * it first through a FileDownloader when no local copy exists.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.LibPDFViewActivity;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.adapter.EbookAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.librarybean.BkAffixfile;
import com.valnovo.fujinfamily.bean.librarybean.BkCategory;
import com.valnovo.fujinfamily.bean.librarybean.BkEbook;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.FileDownloader;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.CustomMask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class LibraryAllElebookFragment extends BaseToolbarFragment {

    /**
     * Request code given to startActivityForResult when opening the PDF viewer; onActivityResult
     * matches it to reload the first page.
     */
    private static final int REQUEST_FOR_GO_PDFVIEW = 555;
    @BindView(R.id.btnCategory)
    TextView mAllCategory;
    @BindView(R.id.btnSort)
    TextView mSort;
    @BindView(R.id.bookList)
    PullToRefreshListView mBookListView;

    private Unbinder unbinder;
    private EbookAdapter bookAdapter;

    private PopupWindow categoryPopup, sortPopup;
    /**
     * These three lists are created from the inflated popup layouts in setupListeners, and
     * initViews gives them their adapters.
     */
    private ListView leftListView, rightListView, sortListView;

    /**
     * Top-level categories for the left popup list; the same list object backs the left adapter,
     * so edits to it show after notifyDataSetChanged.
     */
    private List<BkCategory> categories;
    /**
     * Current category filter and sort code, sent with each loadEbooks call; both stay null until
     * the user picks one, and orderByWay then becomes "1" or "2" from the sort entries.
     */
    private String categoryNo = null;
    private String orderByWay = null;

    /**
     * Started in initViews, cancelled in onDestroyView and quit in onDestroy.
     */
    private FileDownloader downloader;

    /**
     * Saved by createView so setupListeners can inflate the popup layouts.
     */
    private LayoutInflater inflater;

    @Override
    protected void initData() {
        getActivity().setTitle("電子圖書");
    }

    @Override
    protected void initViews() {
        categories = new ArrayList<>();
        List<BkCategory> sortList = new ArrayList<>();
        // The category numbers "1" and "2" of these entries become orderByWay when chosen, and
        // refreshSortSelection highlights rows by them.
        sortList.add(new BkCategory("1",
                "人氣排行", null, null));
        sortList.add(new BkCategory("2",
                "最新上傳", null, null));
        mSort.setTag("1");
        // Each popup list gets its own CategoryAdapter over a list that the code later edits in
        // place; the right list starts empty and is filled from a tapped top-level category's
        // second-level entries.
        leftListView.setAdapter(new CategoryAdapter(getActivity(), categories));
        rightListView.setAdapter(new CategoryAdapter(getActivity(), new ArrayList<BkCategory>()));
        sortListView.setAdapter(new CategoryAdapter(getActivity(), sortList));
        CategoryAdapter adapter = (CategoryAdapter) leftListView.getAdapter();
        // adapterItems is the same list object that was handed to the left adapter at
        // construction. The callback refills it with the parsed categories.
        final List<BkCategory> adapterItems = adapter.getItems();
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(RequestType.GET, Urls.queryEbookCategory.getValue(), CommonHttpUtil.getToken(getContext()),
                new BkCategoryLoadCallback(this, adapterItems, adapter)));
        // Initial load: page 1 with 10 books, no filter and no sort since both fields are still
        // null, and no completion callback because no pull gesture is running.
        loadEbooks(1, 10, categoryNo, orderByWay, null, false, "數據查詢中");
        downloader = new FileDownloader(new Handler());
        downloader.start();
        downloader.getLooper();
    }

    @Override
    protected void setupListeners() {
        // Views are bound here, so mSort, mAllCategory and mBookListView are usable only after
        // this line.
        unbinder = ButterKnife.bind(this, getRootView());
        mBookListView.setGifView(R.drawable.pulltorefresh_gif);
        mBookListView.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.pulltorefresh_gif));
        bookAdapter = new EbookAdapter(getActivity(), new ArrayList<BkEbook>());
        mBookListView.setAdapter(bookAdapter);

        mBookListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                // The list view wraps EbookAdapter in a HeaderViewListAdapter because of its
                // header and footer views, so the wrapped adapter is unwrapped to reach the loaded
                // books.
                EbookAdapter adapter = (EbookAdapter) ((HeaderViewListAdapter) mBookListView.getRefreshableView().getAdapter()).getWrappedAdapter();
                List<BkEbook> go = adapter.getEbookList();
                int c = 0;
                if (!go.isEmpty()) {
                    c = go.size();
                }
                // next page number, 10 books per page
                c += 10;
                // Trace: 20 books loaded gives 30, then 29/10+1 = 3; an empty list gives 10, then
                // 9/10+1 = 1; 25 books gives 35, then 34/10+1 = 4.
                c = (c - 1) / 10 + 1;
                // The callback ends the pull-up indicator whether or not the request succeeds,
                // since loadEbooks runs it before checking success.
                loadEbooks(c, 10, categoryNo, orderByWay, new RefreshCallback() {
                    @Override
                    public void onComplete() {
                        refreshView.onRefreshComplete();
                    }
                }, false, "數據查詢中");
            }

            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads page 1, which replaces the whole list on success.
                loadEbooks(1, 10, categoryNo, orderByWay, new RefreshCallback() {
                    @Override
                    public void onComplete() {
                        refreshView.onRefreshComplete();
                    }
                }, false, "數據查詢中");

            }

        });

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView noData = new TextView(getActivity());
        noData.setLayoutParams(params);
        noData.setTextColor(getActivity().getResources().getColor(R.color.normal_font));
        noData.setTextSize(16);
        noData.setText(getString(R.string.no_data));
        noData.setBackgroundColor(getResources().getColor(R.color.white));
        noData.setGravity(Gravity.CENTER);

        // PullToRefreshListView shows this view in place of the list while the adapter has no
        // rows.
        mBookListView.setEmptyView(noData);


        View categoryView = inflater.inflate(R.layout.window_category, null, false);
        LinearLayout is_show_no_stocklinear = (LinearLayout) categoryView.findViewById(R.id.is_show_no_stocklinear);
        is_show_no_stocklinear.setVisibility(View.GONE);
        View sortView = inflater.inflate(R.layout.window_sort, null, false);
        categoryPopup = new PopupWindow(categoryView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        categoryPopup.setFocusable(true);
        categoryPopup.setOutsideTouchable(true);
        categoryPopup.update();
        categoryPopup.setAnimationStyle(0);
        categoryPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_bg));
        int h = AppUtil.dp2Pix(getActivity(), 86.0F);
        int[] device = AppUtil.getScreenSize(getActivity());
        // The sort popup is half the screen width and 86 dp tall, while the category popup fills
        // the parent.
        sortPopup = new PopupWindow(sortView, device[0] / 2, h);
        sortPopup.setFocusable(true);
        sortPopup.setOutsideTouchable(true);
        sortPopup.update();
        sortPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_bg));
        leftListView = (ListView) categoryView.findViewById(R.id.listViewLeft);
        rightListView = (ListView) categoryView.findViewById(R.id.listViewRight);
        sortListView = (ListView) sortView.findViewById(R.id.listView);

        mAllCategory.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Recomputes the highlighted rows from the mAllCategory tag before showing, so the
                // popup reflects the current filter and the right list shows the matching
                // sub-list.
                refreshCategorySelection(LibraryAllElebookFragment.this);
                categoryPopup.showAsDropDown(v);
                // The opened button turns grey while the other button is reset to white.
                v.setBackgroundColor(getResources().getColor(R.color.grey_1));
                mSort.setBackgroundColor(getResources().getColor(R.color.white));
            }

        });

        mSort.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Recomputes the sort highlight from orderByWay before the popup opens.
                refreshSortSelection(LibraryAllElebookFragment.this);
                sortPopup.showAsDropDown(v);
                v.setBackgroundColor(getResources().getColor(R.color.grey_1));
                mAllCategory.setBackgroundColor(getResources().getColor(R.color.white));
            }

        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BkCategory category = (BkCategory) parent.getItemAtPosition(position);
                // getChildAt takes a visible-row index; the sort list has only two entries.
                parent.getChildAt(position).setBackgroundColor(Color.WHITE);
                mSort.setText(category.getCategoryName());

                // Choosing a sort keeps the current categoryNo and restarts from page 1.
                orderByWay = category.getCategoryNo();
                loadEbooks(1, 10, categoryNo, orderByWay, null, false, "數據查詢中");
                sortPopup.dismiss();
            }

        });

        mBookListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final BkEbook ebook = (BkEbook) parent.getItemAtPosition(position);
                // Books without an attached file do nothing on tap.
                if (ebook.geteBookFileList() == null || ebook.geteBookFileList().size() <= 0) {
                    return;
                }

                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Toast.makeText(getActivity(), "找不到擴展存儲，請先插上存儲卡", Toast.LENGTH_SHORT).show();
                    return;
                }
                // On a connection other than Wi-Fi the user must confirm first; the dialog's
                // negative button opens the book and its positive button only dismisses.
                if (!AppUtil.isWifiConnected(getActivity())) {
                    new AlertDialog.Builder(getActivity()).setMessage("當前為3G/4G/E網絡,將會產生額外的流量,是否繼續操作？")
                            .setNegativeButton("繼續", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    openEbook(ebook);
                                }
                            }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();

                    return;
                }

                openEbook(ebook);
            }

        });

        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final BkCategory category = (BkCategory) parent.getItemAtPosition(position);
                // Resets the visible rows to grey before the tapped row may be made white.
                for (int i = 0; i < parent.getCount(); i++) {
                    View v = parent.getChildAt(i);
                    if (v != null)
                        v.setBackgroundColor(getResources().getColor(R.color.grey_1));
                }
                List<BkCategory> nodes = category.getSecondCategory();
                CategoryAdapter adapter = (CategoryAdapter) rightListView.getAdapter();
                List<BkCategory> adapterItems = adapter.getItems();
                // The right list is emptied first, so a category without second-level entries
                // leaves it empty.
                adapterItems.clear();
                adapter.notifyDataSetChanged();
                // A category with second-level entries only fills the right list and keeps the
                // popup open; one without them is applied as the filter directly.
                if (nodes != null && !nodes.isEmpty()) {

                    adapterItems.addAll(nodes);
                    view.setBackgroundColor(Color.WHITE);
                    adapter.notifyDataSetChanged();
                } else {
                    mAllCategory.setText(category.getCategoryName());

                    categoryNo = category.getCategoryNo();
                    // The tag is what refreshCategorySelection reads to restore the highlight the
                    // next time the popup opens.
                    mAllCategory.setTag(categoryNo);
                    loadEbooks(1, 10, categoryNo, orderByWay, null, false, "數據查詢中");
                    categoryPopup.dismiss();
                }
            }

        });

        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A second-level entry becomes the filter, reloads page 1 and closes the popup.
                BkCategory category = (BkCategory) parent.getItemAtPosition(position);
                mAllCategory.setText(category.getCategoryName());

                categoryNo = category.getCategoryNo();
                mAllCategory.setTag(categoryNo);
                loadEbooks(1, 10, categoryNo, orderByWay, null, false, "數據查詢中");
                categoryPopup.dismiss();
            }

        });


    }

    /**
     * ArrayAdapter that keeps a reference to its backing list, so callers edit the list through
     * getItems and then call notifyDataSetChanged; each row is white when the item's selected flag
     * is set and grey otherwise.
     */
    class CategoryAdapter extends ArrayAdapter<BkCategory> {
        private List<BkCategory> items;

        public CategoryAdapter(final Context context, final List<BkCategory> objects) {
            super(context, 0, objects);
            items = objects;
        }

        public List<BkCategory> getItems() {
            return items;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // Rows are recycled; background and text are set on each call, so a reused row does
            // not keep the previous item's colour.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_window_item_1, parent, false);
            }

            final BkCategory item = getItem(position);
            if (item.isSelected())
                convertView.setBackgroundColor(Color.WHITE);
            else {
                convertView.setBackgroundColor(getResources().getColor(R.color.grey_1));
            }
            ((TextView) convertView.findViewById(R.id.popup_window_list_text)).setText(item.getCategoryName());

            return convertView;
        }

    }

    /**
     * This finds the category whose number equals the mAllCategory tag, among both top-level and
     * second-level entries, and falls back to the first top-level entry. When leftItems is
     * empty, only the right list is cleared.
     */
    static void refreshCategorySelection(LibraryAllElebookFragment fragment) {
        CategoryAdapter leftAdapter = (CategoryAdapter) fragment.leftListView.getAdapter();
        CategoryAdapter rightAdapter = (CategoryAdapter) fragment.rightListView.getAdapter();
        List<BkCategory> leftItems = leftAdapter.getItems();
        List<BkCategory> rightItems = rightAdapter.getItems();
        rightItems.clear();
        if (leftItems.isEmpty()) {
            rightAdapter.notifyDataSetChanged();
            return;
        }
        String selectX = (String) fragment.mAllCategory.getTag();


        for (BkCategory cate : leftItems) {
            cate.setSelected(false);
        }

        for (BkCategory cate : rightItems) {
            cate.setSelected(false);
        }

        // selectIndex defaults to 0, so the first top-level entry is selected when the tag is
        // empty or matches nothing; subSelectIndex stays -1 unless a second-level entry matches.
        int selectIndex = 0;
        int subSelectIndex = -1;
        if (selectX != null && selectX.trim().length() > 0) {
            selectX = selectX.trim();
            int found = -1;
            // A top-level match ends the scan at once, while a second-level match ends only the
            // inner loop, so a later match replaces found and subSelectIndex. Example: tag "12"
            // with entries A (subs "11", "12") and B ("20") gives found 0 and subSelectIndex 1.
            for (int i = 0; i < leftAdapter.getCount(); i++) {
                BkCategory cate = leftAdapter.getItem(i);
                if (selectX.equals(cate.getCategoryNo())) {
                    found = i;
                    break;
                }
                List<BkCategory> nodes = cate.getSecondCategory();
                if (nodes != null) {
                    for (int y = 0; y < nodes.size(); y++) {
                        BkCategory node = nodes.get(y);
                        if (selectX.equals(node.getCategoryNo())) {
                            found = i;
                            subSelectIndex = y;
                            break;
                        }
                    }
                }
            }
            if (found != -1)
                selectIndex = found;
        }

        BkCategory cate = leftItems.get(selectIndex);
        cate.setSelected(true);
        List<BkCategory> nodes = cate.getSecondCategory();

        // The right list is filled only when a second-level entry matched; a top-level match
        // leaves it empty.
        if (subSelectIndex > -1) {
            if (nodes != null) {
                rightItems.addAll(nodes);
                for (BkCategory node : nodes) {
                    node.setSelected(false);
                }
                // subSelectIndex indexes nodes, which were just copied into the emptied
                // rightItems, so the same position picks the matching entry.
                BkCategory subCategory = rightItems.get(subSelectIndex);
                subCategory.setSelected(true);
            }
        }

        leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * Marks the sort entry matching orderByWay; when orderByWay is null or any other value the
     * flags stay as they were, so no row is highlighted before a first choice.
     */
    static void refreshSortSelection(LibraryAllElebookFragment fragment) {
        CategoryAdapter adapter = (CategoryAdapter) fragment.sortListView.getAdapter();
        List<BkCategory> adapterItems = adapter.getItems();

        if ("1".equals(fragment.orderByWay)) {
            adapterItems.get(0).setSelected(true);
            adapterItems.get(1).setSelected(false);
        } else if ("2".equals(fragment.orderByWay)) {
            fragment.orderByWay = "2";
            adapterItems.get(0).setSelected(false);
            adapterItems.get(1).setSelected(true);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, final ViewGroup container) {
        this.inflater = inflater;
        return inflater.inflate(R.layout.fragment_liballbook, container, false);
    }

    /**
     * Lets a pull gesture learn that its request has finished so it can end its indicator.
     */
    interface RefreshCallback {
        void onComplete();
    }

    /**
     * Requests one page of books with the given filter and sort; page 1 replaces the adapter's
     * list and later pages append to it. refreshUi and refreshMsg go to HttpJsonAsyncOptions, and
     * each caller here passes false.
     */
    public void loadEbooks(final int page, final int limit, final String categoryNo, final String orderByWay, final RefreshCallback callback, boolean refreshUi, String refreshMsg) {

        String url = Urls.queryEbooks.getValue();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINESE);
        HashMap<String, Object> param = new HashMap<>();
        param.put("page", page);
        param.put("limit", limit);
        param.put("categoryNo", categoryNo);
        param.put("orderByWay", orderByWay);
        // Pull-up is re-enabled on each load; the callback switches to pull-from-start only once
        // the loaded count reaches the total.
        mBookListView.setMode(Mode.BOTH);

        int fv = mBookListView.getRefreshableView().getFooterViewsCount();
        HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter) mBookListView.getRefreshableView().getAdapter();
        EbookAdapter adapter = (EbookAdapter) headerAdapter.getWrappedAdapter();
        int hv = mBookListView.getRefreshableView().getHeaderViewsCount();
        final List<BkEbook> go = adapter.getEbookList();
        // drop the "no more data" footer left by an earlier load
        if (fv > 0) {
            int size = adapter.getEbookList().size();
            int loop = hv + size;
            // Scans from the last book row through the footer positions, asking the wrapping
            // adapter for each view and removing the one tagged "footernomoremsg".
            for (int i = loop - 1; i < loop + fv; i++) {
                View v = headerAdapter.getView(i, null, null);
                if ("footernomoremsg".equals(v.getTag())) {
                    mBookListView.getRefreshableView().removeFooterView(v);
                }
            }
        }

        HttpJsonAsyncOptions options;
        options = new HttpJsonAsyncOptions(refreshUi, refreshMsg, true, RequestType.GET, url, param, CommonHttpUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String info, HttpJsonAsyncOptions options) {
                        // Runs before the success check so the pull indicator stops even when the
                        // request fails.
                        if (callback != null)
                            callback.onComplete();

                        if (success) {
                            List<BkEbook> bkEbooks = new ArrayList<>();
                            JSONObject json = JSON.parseObject(info);

                            String datePattern = "yyyy-MM-dd'T'HH:mm:ss";
                            Gson gson = CommonUtil.createGson(datePattern);
                            int totalCount = 0;
                            JSONArray jsonArray = json.getJSONArray("bkEbookList");

                            // The list is cleared only on success, so a failed page-1 request
                            // leaves the old books visible.
                            if (page == 1) {
                                go.clear();
                            }
                            if (jsonArray != null && !jsonArray.isEmpty()) {

                                bkEbooks = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<BkEbook>>() {
                                }.getType());
                                go.addAll(bkEbooks);

                                // The total is read from the first book of the merged list, so
                                // that record's count stands for the whole result.
                                totalCount = go.get(0).getTotalCount();
                            }
                            // Example with 10 per page and totalCount 25: after page 2 the list
                            // holds 20, so the label shows page 2 and pull-up stays; after page 3
                            // it holds 25 and the end footer is added. An empty response leaves
                            // totalCount 0, so the footer appears at once.
                            if (totalCount > go.size()) {
                                StringBuffer sb = new StringBuffer("第");
                                sb.append(page);
                                sb.append("頁/共");
                                CommonUtil.appendPageCount(totalCount, limit, 1, limit, sb, "頁");
                                mBookListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(sb.toString());
                            } else {
                                // Turning off pull-up stops further page requests until the next
                                // load sets Mode.BOTH again.
                                mBookListView.setMode(Mode.PULL_FROM_START);
                                LinearLayout footerNoMore = new LinearLayout(getActivity());
                                footerNoMore.setTag("footernomoremsg");
                                footerNoMore.setBackgroundColor(getResources().getColor(R.color.light_grey));
                                footerNoMore.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                footerNoMore.setGravity(Gravity.CENTER);
                                footerNoMore.setPadding(10, 10, 10, 10);
                                TextView fcNoMoreTv = new TextView(getActivity());
                                CommonUtil.setupTextView(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, fcNoMoreTv, 16, "無更多數據");
                                footerNoMore.addView(fcNoMoreTv);
                                // Its tag is the one the footer removal in the next loadEbooks
                                // call looks for.
                                mBookListView.getRefreshableView().addFooterView(footerNoMore, null, false);
                            }

                            // The first page stamps the header with the last-updated time; later
                            // pages scroll the list 20 px over 1500 ms to reveal the new rows.
                            if (page == 1) {
                                ILoadingLayout headerLoadingLayout = mBookListView.getLoadingLayoutProxy(true, false);
                                CommonUtil.setLastUpdated(dateFormat, CommonUtil.newBuilder("上次更新:"), headerLoadingLayout);
                            } else
                                mBookListView.getRefreshableView().smoothScrollBy(20, 1500);
                            // bookAdapter is the adapter wrapped in the list view, and go is its
                            // list, so this redraw shows the cleared or appended books.
                            bookAdapter.notifyDataSetChanged();
                        }
                    }

                });

        HttpJsonAsyncTask.launch(getActivity(), options);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return triggers the reload of page 1 with the current filter and sort.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_FOR_GO_PDFVIEW:
                loadEbooks(1, 10, categoryNo, orderByWay, null, false, "數據查詢中");

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        downloader.quit();
    }

    /**
     * Opens the book's first attached file in LibPDFViewActivity, passing the book as JSON; the
     * file sits under the base directory in fjzj/pdf, named by its link name, and is downloaded
     * there first when missing.
     */
    public void openEbook(final BkEbook ebook) {
        StringBuilder sb = new StringBuilder();
        CommonUtil.appendBaseDir(sb);
        CommonUtil.appendAll(sb, File.separator, "fjzj", File.separator, "pdf");
        sb.append(File.separator);
        String dirPath = sb.toString();
        File storageDir = new File(dirPath);
        // The directory is created on demand, and the open stops with a toast if that fails.
        if (!storageDir.exists() && !storageDir.mkdirs()) {
            Toast.makeText(getActivity(), "文件創建失敗", Toast.LENGTH_SHORT).show();
            return;
        }
        BkAffixfile bf = ebook.geteBookFileList().get(0);
        File persistent = new File(CommonUtil.newBuilder(dirPath).append(bf.getLinkname()).toString());

        // A local copy opens without any network check.
        if (persistent.exists()) {
            Intent it = new Intent(getActivity(), LibPDFViewActivity.class);
            it.putExtra("com.valnovo.fujinfamily.activity.PDF_fileinfo_ebookStr", JSON.toJSONString(ebook));
            startActivityForResult(it, REQUEST_FOR_GO_PDFVIEW);
        } else {
            if (!AppUtil.isNetworkConnected(getActivity())) {
                Toast.makeText(getActivity(), "網絡連接不存在", Toast.LENGTH_SHORT).show();
                return;
            }
            // The URL joins the image base, "resources/download/", the store place and the link
            // name separated by "/".
            String imgFullUrl = Urls.base.getImageValue().concat("resources/download/").concat(bf.getStoreplace())
                    .concat(CommonUtil.newBuilder("/").append(bf.getLinkname()).toString());
            // The mask stays up during the download and is removed in onComplete on both success
            // and failure.
            final CustomMask mask = CustomMask.mask(getActivity(), "文檔下載中...");
            downloader.download(persistent.getAbsolutePath(), imgFullUrl, new FileDownloader.DownloadCallback() {
                @Override
                public void onComplete(boolean success, String message, File localPersistentFile) {
                    mask.unmask();
                    if (success) {
                        Intent it = new Intent(getActivity(), LibPDFViewActivity.class);
                        it.putExtra("com.valnovo.fujinfamily.activity.PDF_fileinfo_ebookStr", JSON.toJSONString(ebook));
                        startActivityForResult(it, REQUEST_FOR_GO_PDFVIEW);
                    } else {
                        CommonUtil.showMessage(new AlertDialog.Builder(getActivity()), message);
                    }
                }

                @Override
                public void onProgress(long max, long whole, float per) {
                    // Progress updates only when rounding and truncating agree, that is when the
                    // fractional part is below one half: 42.3 gives 42 and 42 and updates, 42.7
                    // gives 43 and 42 and is skipped.
                    int rper = Math.round(per);
                    int intPer = (int) per;
                    if (rper == intPer)
                        mask.updateProcess(intPer);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels downloads when the view is destroyed, while the downloader itself is quit later
        // in onDestroy.
        downloader.cancel();
    }
}
