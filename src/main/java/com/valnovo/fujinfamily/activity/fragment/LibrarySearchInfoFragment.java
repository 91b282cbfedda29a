/*
 * Shows library search results for one keyword in two swipeable pages: physical books on page 0
 * and e-books on page 1. The keyword comes from the fragment arguments and can be replaced from
 * the search bar. loadBooks and loadEbooks each post the keyword, page and page size to their own
 * query endpoint. They hand the parsed list to updateBookList or updateEbookList, which replace or
 * append rows depending on the currentPage field that both lists share. openEbook stores an
 * e-book's PDF in a local folder, downloading it only if it is missing, then opens the PDF viewer;
 * an OK return from the viewer reloads the first e-book page.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.AppUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.LibPDFViewActivity;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.librarybean.BkEbook;
import com.valnovo.fujinfamily.bean.librarybean.BkLiber;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.FileDownloader;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.view.CustomMask;
import com.valnovo.fujinfamily.view.RecycyerView.DividerItemDecoration;
import com.google.gson.reflect.TypeToken;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 图书馆搜索界面
 */
public class LibrarySearchInfoFragment extends BaseToolbarFragment {
    private Unbinder unbinder;
    @BindView(R.id.fanhui)
    ImageView mFanHui;
    @BindView(R.id.searchedit)
    EditText seachbar;
    @BindView(R.id.bookView)
    TextView mBookView;
    @BindView(R.id.ebookView)
    TextView mEbookView;
    @BindView(R.id.sousuotxt)
    TextView mSearchBtn;
    @BindView(R.id.activity_viewpager)
    ViewPager mViewPager;

    private Drawable clearIcon;
    /**
     * Set from the fragment arguments, replaced by the search button and cleared by the clear
     * icon; every reload, including page re-creation and the viewer's return, sends its current
     * value.
     */
    String searchKeyword;
    private List<BkLiber> bookList;
    private List<BkEbook> ebookList;
    LibBookAdapter bookAdapter;
    /**
     * One page counter shared by both lists, so a reset or step from either side affects the next
     * request of the other; 1 means "replace the list", anything higher means "append".
     */
    int currentPage = 1;
    /**
     * Sent as the request's limit and also passed to openLoadMore as the load-more page size, so
     * both sides agree on 10 rows per page.
     */
    private int pageSize = 10;
    /**
     * Compared with bookTotal in updateBookList to decide between the end-of-list footer and a
     * delayed follow-up.
     */
    int bookLoaded;
    /**
     * Taken from the totalCount of the first row of each non-empty book response; an empty
     * response leaves the previous value in place.
     */
    private int bookTotal;
    private View bookFooterView;
    private RecyclerView bookRecycler;
    private SwipeRefreshLayout bookRefresh;
    int ebookLoaded;
    private int ebookTotal;
    private View ebookFooterView;
    private RecyclerView ebookRecycler;
    private SwipeRefreshLayout ebookRefresh;
    LibEBookAdapter ebookAdapter;
    /**
     * Started in initData and used by openEbook; onDestroyView cancels it and onDestroy quits it,
     * so it must not be used after those callbacks.
     */
    private FileDownloader downloader;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_libserchinfo, container, false);
    }

    @Override
    protected void initData() {
        // start() must run before openEbook can call download on this instance; the Handler is
        // created on the thread running initData.
        downloader = new FileDownloader(new Handler());
        downloader.start();
        downloader.getLooper();
        bookList = new ArrayList<>();
        ebookList = new ArrayList<>();
        Bundle bundle = getArguments();
        // getArguments() must be non-null and hold this key; without arguments this line throws
        // and the fragment cannot start.
        searchKeyword = bundle.getString("com.valnovo.fujinfamily.activity.fragment.LibrarySearchInfoFragment.editstr");
    }

    @Override
    protected void initViews() {
        // Page 0 is the physical-book list, matching the order of the views handed to
        // LibPagerAdapter.
        mViewPager.setCurrentItem(0); // 設置viewPager顯示圖書。
    }

    @Override
    protected void setupListeners() {
        // Every @BindView field stays null until this bind runs, so it has to come before any use
        // of the bound views below; the Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this, getRootView());
        clearIcon = getResources().getDrawable(R.drawable.common_icon_close);
        // setCompoundDrawables draws a drawable at its existing bounds, so without these bounds
        // the clear and search icons would have zero size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        Drawable drawableSearch = getContext().getResources().getDrawable(R.drawable.searchs);
        drawableSearch.setBounds(0, 0, drawableSearch.getIntrinsicWidth(), drawableSearch.getIntrinsicHeight());
        seachbar.setCompoundDrawables(drawableSearch, null, null, null);
        // 返回按钮的监听
        mFanHui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            // The same layout is inflated twice so each page gets its own RecyclerView and
            // SwipeRefreshLayout; both are inflated without a parent because the pager adds them
            // later.
            View recyclerLayout1 = inflater.inflate(R.layout.layout_recyclerview, null, false), recyclerLayout2 = inflater.inflate(R.layout.layout_recyclerview, null, false);
            bookRecycler = recyclerLayout1.findViewById(R.id.recyclerview);
            ebookRecycler = recyclerLayout2.findViewById(R.id.recyclerview);
            bookRefresh = recyclerLayout1.findViewById(R.id.contribute_swipe);
            ebookRefresh = recyclerLayout2.findViewById(R.id.contribute_swipe);
            // 實體書按钮監聽
            mBookView.setOnClickListener(new View.OnClickListener() {  // 顯示圖書界面。
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(0);
                }
            });
            // 電子書按钮監聽
            mEbookView.setOnClickListener(new View.OnClickListener() {  // 顯示電子書界面。
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(1);
                }
            });
            // The array order fixes the page indexes: index 0 holds books and index 1 holds
            // e-books, which the tab clicks and onPageSelected rely on.
            mViewPager.setAdapter(new LibPagerAdapter(new View[]{recyclerLayout1, recyclerLayout2}));
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {  // 監測書籍類型
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Highlights the tab of the selected page with the theme colour and white
                    // text, and turns the other tab black on a fully transparent background.
                    if (position == 0) {
                        mBookView.setBackgroundColor(getResources().getColor(R.color.normal_theme));
                        mBookView.setTextColor(getResources().getColor(R.color.white));
                        mEbookView.setTextColor(getResources().getColor(R.color.black));
                        mEbookView.setBackgroundColor(Color.parseColor("#00000000"));
                    } else {
                        mEbookView.setBackgroundColor(getResources().getColor(R.color.normal_theme));
                        mEbookView.setTextColor(getResources().getColor(R.color.white));
                        mBookView.setTextColor(getResources().getColor(R.color.black));
                        mBookView.setBackgroundColor(Color.parseColor("#00000000"));
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            mSearchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchKeyword = seachbar.getText().toString();
                    // Only an exactly empty string is rejected; a keyword of spaces passes.
                    // Resetting currentPage to 1 first makes both loads replace their lists
                    // instead of appending.
                    if (!"".equals(searchKeyword)) {
                        currentPage = 1;
                        loadEbooks(searchKeyword);
                        loadBooks(searchKeyword);
                    } else {
                        Toast.makeText(getActivity(), "請輸入搜索條件!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            seachbar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Hit-tests the right-hand strip where the clear icon is drawn. For
                        // example, with width 600, right padding 20 and icon width 48, any press
                        // with x above 532 clears the text.
                        if (event.getX() > seachbar.getWidth() - seachbar.getPaddingRight() - clearIcon.getIntrinsicWidth()) {
                            seachbar.setText("");
                            // Clearing the keyword as well means later reloads, such as page
                            // re-creation or the return from the viewer, send an empty keyword
                            // until a new search runs.
                            searchKeyword = "";
                            resetSearchDrawable();
                        }
                    }
                    // Returning false leaves the event to the EditText, so cursor placement and
                    // the keyboard still work after the clear.
                    return false;
                }
            });
            seachbar.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Re-evaluated on every edit, so the clear icon appears as soon as text exists
                    // and disappears when the field becomes empty.
                    updateSearchIcon();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        // 实体书籍和电子书查询结果
        {
            // 實體書展示
            {
                bookRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                bookRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayout.VERTICAL));
                bookAdapter = new LibBookAdapter(bookList);
                // Rows animate with a scale-in only the first time they appear, not on every
                // rebind while scrolling.
                bookAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
                bookAdapter.isFirstOnly(true);
                bookAdapter.setOnLoadMoreListener(new LibrarySearchLoadMoreListener(this));
                // Load-more is opened here with the shared page size and reopened after every
                // update in updateBookList, because that method may have closed it.
                bookAdapter.openLoadMore(pageSize, true);
                bookRefresh.setOnRefreshListener(new RefreshListener(this));
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                TextView bookEmptyView = new TextView(getActivity());
                bookEmptyView.setLayoutParams(layoutParams);
                bookEmptyView.setTextColor(getResources().getColor(R.color.normal_font));
                bookEmptyView.setTextSize(16);
                bookEmptyView.setText(getString(R.string.no_data));
                bookEmptyView.setBackgroundColor(getResources().getColor(R.color.white));
                bookEmptyView.setGravity(Gravity.CENTER);
                // Shown by the adapter in place of rows while the list is empty, for example after
                // a search with no matches.
                bookAdapter.setEmptyView(bookEmptyView);
                bookRecycler.setAdapter(bookAdapter);
            }

            // 電子書展示
            {
                ebookRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                ebookRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayout.VERTICAL));
                ebookAdapter = new LibEBookAdapter(ebookList);
                ebookAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
                ebookAdapter.isFirstOnly(true);
                ebookAdapter.setOnLoadMoreListener(new EbookLoadMoreListener(this));
                // Same setup as the book list, with the e-book listeners; only this list registers
                // a row click listener, while book rows act through their own reserve button.
                ebookAdapter.openLoadMore(pageSize, true);
                ebookRefresh.setOnRefreshListener(new EbookRefreshListener(this));
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                TextView ebookEmptyView = new TextView(getActivity());
                ebookEmptyView.setLayoutParams(layoutParams);
                ebookEmptyView.setTextColor(getResources().getColor(R.color.normal_font));
                ebookEmptyView.setTextSize(16);
                ebookEmptyView.setText(getString(R.string.no_data));
                ebookEmptyView.setBackgroundColor(getResources().getColor(R.color.white));
                ebookEmptyView.setGravity(Gravity.CENTER);
                ebookAdapter.setEmptyView(ebookEmptyView);
                ebookRecycler.setAdapter(ebookAdapter);
                ebookAdapter.setOnRecyclerViewItemClickListener(new LibraryEbookItemClickListener(this));
            }
        }
    }

    private void resetSearchDrawable() {
        Drawable[] compoundDrawables = seachbar.getCompoundDrawables();
        // Index 2 is the right-hand drawable; the left search icon and the top and bottom slots
        // are kept and only the clear icon is removed.
        seachbar.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], null, compoundDrawables[3]);
    }

    public void updateSearchIcon() {
        // An empty field drops the clear icon; any text puts the bounded clearIcon into the
        // right-hand slot.
        if (TextUtils.isEmpty(seachbar.getText().toString())) {
            resetSearchDrawable();
        } else {
            Drawable[] compoundDrawables = seachbar.getCompoundDrawables();
            seachbar.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], clearIcon, compoundDrawables[3]);
        }
    }

    /**
     * Serves a fixed array of pre-inflated pages; the views are reused, so a page that is
     * destroyed and re-created shows the same RecyclerView again.
     */
    class LibPagerAdapter extends PagerAdapter {

        private View[] pages;

        public LibPagerAdapter(View[] pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(pages[position]);
        }

        @Override
        public int getCount() {
            // Always two here, books and e-books.
            return pages.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(pages[position]);
            // Creating a page also reloads its first page of results; the pager creates
            // neighbouring pages ahead of display, so setting the adapter normally starts both
            // loads, each resetting the shared counter.
            if (position == 0) {
                currentPage = 1; // 重置页数
                loadBooks(searchKeyword);
            } else if (position == 1) {
                currentPage = 1; // 重置页数
                loadEbooks(searchKeyword);
            }
            return pages[position];
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are returned as their own keys, so identity comparison is enough.
            return view == object;
        }
    }

    public class LibBookAdapter extends BaseQuickAdapter {
        /**
         * Holds the enclosing fragment for code that receives this adapter.
         */
        final LibrarySearchInfoFragment fragment = LibrarySearchInfoFragment.this;

        public LibBookAdapter(List<BkLiber> data) {
            super(R.layout.list_library_searchinfo, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            final BkLiber bkLiber = (BkLiber) item;
            final Button preloanBtn = helper.getView(R.id.detail_quxiao);
            final TextView tag = helper.getView(R.id.tarentxt);
            final TextView price = helper.getView(R.id.bookprice);
            // 如果已经预约成功，按钮显示为已预约且不可用
            if (bkLiber.getPreloanrecordList() != null && bkLiber.getPreloanrecordList().size() > 0) {
                if (bkLiber.getPreloanrecordList().get(0).getUserno() != null && UserSession.getUserNo(mContext)
                        .equals(bkLiber.getPreloanrecordList().get(0).getUserno())) {
                    if (bkLiber.getPreloanrecordList().get(0).getStatus() == 0) {
                        preloanBtn.setText("已預約");
                        preloanBtn.setEnabled(false);
                    } else if (bkLiber.getPreloanrecordList().get(0).getStatus() == 1) {
                        preloanBtn.setText("預留中");
                        preloanBtn.setEnabled(false);
                    }
                    tag.setVisibility(View.GONE);
                } else {
                    // Someone else holds the first record, so the reserve button is hidden and the
                    // tag is shown instead.
                    preloanBtn.setVisibility(View.GONE);
                    tag.setVisibility(View.VISIBLE);
                }
            } else {
                // With no reservation, only a book whose status is SHORT_LOAN or LONG_LOAN gets an
                // enabled reserve button; any other status hides both the button and the tag.
                if ("SHORT_LOAN".equals(bkLiber.getStatus()) | "LONG_LOAN".equals(bkLiber.getStatus())) {
                    preloanBtn.setText("預  約");
                    preloanBtn.setVisibility(View.VISIBLE);
                    preloanBtn.setEnabled(true);
                    tag.setVisibility(View.GONE);
                } else {
                    preloanBtn.setVisibility(View.GONE);
                    tag.setVisibility(View.GONE);
                }

            }

            // 书籍图片
            ImageView myimage = helper.getView(R.id.bookimage);
            if (bkLiber.getBookFileList() != null && bkLiber.getBookFileList().size() > 0) {

                // The image URL is the image base, then the first file's storeplace, then "/" and
                // its link name; a sync icon shows while loading and emptyimage_m shows on
                // failure.
                Glide.with(LibrarySearchInfoFragment.this.getActivity()).load(Urls.loadImage.getImageValue().concat(bkLiber.getBookFileList().get(0).getStoreplace())  // 图片存放地址
                        .concat((CommonUtil.newBuilder("/").append(bkLiber.getBookFileList().get(0).getLinkname()).toString()))).placeholder( // 图片下载时显示的默认图片
                        android.R.drawable.stat_notify_sync).error(R.drawable.emptyimage_m).into(myimage);

            } else {// 圖片不存在時顯示默認圖片
                // With no file records the row shows the library placeholder image instead of
                // requesting one.
                myimage.setImageDrawable(LibrarySearchInfoFragment.this.getActivity().getResources().getDrawable(R.drawable.lib_empty));
            }

            SimpleDateFormat simpleDateFormat;
            simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
            // Each null field falls back to "暫無" so recycled rows never keep the previous book's
            // text.
            helper.setText(R.id.bookname, bkLiber.getName() != null ? bkLiber.getName() : "暫無")  // 书籍名
                    .setText(R.id.bookpeople, bkLiber.getAuthor() != null ? CommonUtil.newBuilder("作者: ").append(bkLiber.getAuthor()).toString() : "作者: 暫無") // 作者
                    .setText(R.id.bookdate, bkLiber.getCreatedate() != null ? simpleDateFormat.format(bkLiber.getCreatedate()) : "暫無")  // 日期
                    .setText(R.id.bookcount, ((bkLiber.getLongloanamount() + bkLiber.getShortloanamount()) + "")) // 可借数量
                    .setText(R.id.bookposition, bkLiber.getBookrack() != null ? bkLiber.getBookrack() : "暫無") // 存放位置
                    .setText(R.id.bookstate, bkLiber.getStatus() != null ? AppUtil.describeBookStatus(bkLiber.getStatus()) : "暫無"); // 书籍状态
            // 圖書價格
            if (bkLiber.getPrice() > 0) {
                float currentPrice = bkLiber.getPrice();
                // The ".00" pattern always prints two decimals and needs no integer digit, so 12.5
                // becomes "12.50" and 0.5 becomes ".50", followed by the money type.
                DecimalFormat decimalFormat = new DecimalFormat(".00");
                price.setText(decimalFormat.format(currentPrice) + bkLiber.getMoneytype());
            } else {
                price.setText("暫無");
            }

            // 预约按钮
            preloanBtn.setOnClickListener(new BookPreloanClickListener(this, bkLiber, preloanBtn));
        }
    }

    public class LibEBookAdapter extends BaseQuickAdapter {

        public LibEBookAdapter(List<BkEbook> data) {
            super(R.layout.list_library_searchebook, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // 书籍里面的电子书内容
            BkEbook bkEbook = (BkEbook) item;
            SimpleDateFormat simpleDateFormat;
            simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
            // Book name, author and date fall back to "暫無" when null; the type and click count are
            // set as they come.
            helper.setText(R.id.ebookname, bkEbook.getBookname() != null ? bkEbook.getBookname() : "暫無")  // 书籍名
                    .setText(R.id.bookauther, bkEbook.getAuthor() != null ? bkEbook.getAuthor() : "暫無") // 作者
                    .setText(R.id.bookdate, bkEbook.getCreateDate() != null ? simpleDateFormat.format(bkEbook.getCreateDate()) : "暫無")  // 日期
                    .setText(R.id.booktype, bkEbook.getMaintype()) // 分类
                    .setText(R.id.bookcount, bkEbook.getClicknumber() + ""); // 點擊次數
        }
    }

    public void openEbook(final BkEbook ebook) {
        StringBuilder pathBuilder = new StringBuilder();
        CommonUtil.appendBaseDir(pathBuilder);
        CommonUtil.appendAll(pathBuilder, File.separator, "fjzj", File.separator, "pdf");
        // The target folder is the app base directory followed by fjzj and pdf, ending in a
        // separator so a file name can be appended directly.
        String destFilePathStr = pathBuilder.append(File.separator).toString();
        File folder = new File(destFilePathStr);
        if (!folder.exists()) {
            // If the folder cannot be created the user gets a toast and nothing is downloaded or
            // opened.
            if (!folder.mkdirs()) {
                Toast.makeText(getActivity(), "文件創建失敗", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Requires at least one file record on the e-book; the first record supplies both the
        // local file name and the remote storeplace.
        String fileName = ebook.geteBookFileList().get(0).getLinkname();
        File destFile = new File(CommonUtil.newBuilder(destFilePathStr).append(fileName).toString());
        // An existing local copy is opened without any network check or download.
        if (destFile.exists()) {
            // 直接打开顯示在pdf預覽Activity
            Intent intent = new Intent(getActivity(), LibPDFViewActivity.class);
            intent.putExtra("com.valnovo.fujinfamily.activity.PDF_fileinfo_ebookStr", JSON.toJSONString(ebook));
            // Request code 552 is matched in onActivityResult, which reloads the first e-book page
            // when the viewer returns OK.
            startActivityForResult(intent, 552);
        } else {
            if (AppUtil.isNetworkConnected(getActivity())) {
                // The download URL is the base address, then "resources/download/", the
                // storeplace, "/" and the same file name used locally.
                String url = Urls.base.getImageValue().concat("resources/download/").concat(ebook.geteBookFileList().get(0).getStoreplace()).concat(CommonUtil.newBuilder("/").append(fileName).toString());
                final CustomMask mask = CustomMask.mask(getActivity(), "文檔下載中...");
                downloader.download(destFile.getAbsolutePath(), url, new FileDownloader.DownloadCallback() {
                    @Override
                    public void onProgress(long totalSize, long downloadedSize, float downloadPercent) {
                        // Math.round and the int cast agree only when the fraction is below one
                        // half, so 42.3 updates the mask with 42 while 42.7 is skipped.
                        int po = Math.round(downloadPercent);
                        int inpo = (int) downloadPercent;
                        if (po == inpo)
                            mask.updateProcess(inpo);
                    }

                    @Override
                    public void onComplete(boolean successful, String message, File destFile) {
                        // The mask is removed before branching so it disappears on both success
                        // and failure.
                        mask.unmask();
                        if (successful) {
                            // 直接打开顯示在pdf預覽Activity
                            Intent intent = new Intent(getActivity(), LibPDFViewActivity.class);
                            intent.putExtra("com.valnovo.fujinfamily.activity.PDF_fileinfo_ebookStr", JSON.toJSONString(ebook));
                            startActivityForResult(intent, 552);
                        } else {
                            // A failed download shows the downloader's message in a dialog and
                            // does not open the viewer.
                            CommonUtil.showMessage(new AlertDialog.Builder(getActivity()), message);
                        }
                    }
                });
            } else {
                Toast.makeText(getActivity(), "網絡連接不存在", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts the keyword, page and page size. On failure the callback stops the spinner and steps an
     * advanced page back; error display is left to showErrorAlert.
     */
    public void loadBooks(String keywords) {
        HttpJsonAsyncTask.RequestBuilder requestBuilder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        requestBuilder.setUrl(Urls.queryBookByCon.getValue());
        requestBuilder.showErrorAlert();
        requestBuilder.post();
        requestBuilder.addParam("con", keywords);
        // Sends the shared currentPage, so it has to be set to 1 or advanced before this call to
        // pick which page comes back.
        requestBuilder.addParam("page", currentPage);  // 当前页数
        requestBuilder.addParam("limit", pageSize);    // 当前页显示条数
        requestBuilder.addToken(CommonHttpUtil.getToken(getContext()));
        requestBuilder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
                if (isSuccess) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    JSONArray bookLibers = jsonObject.getJSONArray("bkLiberList"); // 書籍列表数据
                    List<BkLiber> liberList;
                    if (bookLibers != null && bookLibers.size() > 0) {
                        // The list is cut out with fastjson and then mapped with Gson, whose date
                        // pattern matches the server's ISO-style timestamps.
                        liberList = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(bookLibers.toJSONString(), new TypeToken<List<BkLiber>>() {
                        }.getType());
                        // The total is carried on each row, so the first row's value is used for
                        // the whole result set.
                        bookTotal = liberList.get(0).getTotalCount();
                    } else {
                        liberList = new ArrayList<>();
                    }
                    // Even an empty list is passed on, so a search with no hits clears the old
                    // rows when currentPage is 1.
                    updateBookList(LibrarySearchInfoFragment.this, liberList);
                } else {
                    bookRefresh.setRefreshing(false);
                    // Above 1 means a load-more had already advanced the counter; stepping back
                    // (for example from 3 to 2) makes a retry ask for the same page, and load-more
                    // is closed for now.
                    if (currentPage > 1) {
                        currentPage--;
                        bookAdapter.notifyDataChangedAfterLoadMore(false);
                    }
                }
            }
        });
        requestBuilder.send();
    }

    /**
     * 加載電子書
     */
    public void loadEbooks(String keywords) {
        // Mirrors loadBooks with the e-book endpoint, the bkEbookList key and the e-book list,
        // adapter and refresh view.
        HttpJsonAsyncTask.RequestBuilder requestBuilder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        requestBuilder.setUrl(Urls.queryEbookByCon.getValue());
        requestBuilder.showErrorAlert();
        requestBuilder.post();
        requestBuilder.addParam("con", keywords);
        requestBuilder.addParam("page", currentPage);
        requestBuilder.addParam("limit", pageSize);
        requestBuilder.addToken(CommonHttpUtil.getToken(getContext()));
        requestBuilder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
                if (isSuccess) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    JSONArray ebookLibers = jsonObject.getJSONArray("bkEbookList"); // 電子書籍数据
                    List<BkEbook> ebookList;
                    if (ebookLibers != null && ebookLibers.size() > 0) {
                        ebookList = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(ebookLibers.toJSONString(), new TypeToken<List<BkEbook>>() {
                        }.getType());
                        // Same rule as for books: the first row's totalCount becomes ebookTotal,
                        // and an empty result keeps the previous total.
                        ebookTotal = ebookList.get(0).getTotalCount();
                    } else {
                        ebookList = new ArrayList<>();
                    }
                    updateEbookList(LibrarySearchInfoFragment.this, ebookList);
                } else {
                    ebookRefresh.setRefreshing(false);
                    if (currentPage > 1) {
                        currentPage--;
                        ebookAdapter.notifyDataChangedAfterLoadMore(false);
                    }
                }
            }
        });
        requestBuilder.send();
    }

    /**
     * Static helper taking the fragment explicitly; page 1 replaces the adapter data and any later
     * page appends it and ends the load-more state.
     */
    static void updateBookList(LibrarySearchInfoFragment frag, List<BkLiber> liberList) {
        if (frag.currentPage == 1) {
            frag.bookAdapter.setNewData(liberList);
        } else {
            frag.bookAdapter.notifyDataChangedAfterLoadMore(liberList, true);
        }
        // The footer is cleared, refreshing stopped and load-more reopened on every update, so the
        // branch below always starts from the same state.
        frag.bookAdapter.removeAllFooterView();
        frag.bookRefresh.setRefreshing(false);
        frag.bookAdapter.openLoadMore(frag.pageSize, true);
        // When loaded reaches total, load-more closes and the end-of-list footer is added; for
        // example loaded 20 with total 25 instead schedules BookDelayedLoad after 1000 ms.
        if (frag.bookLoaded >= frag.bookTotal) {
            if (frag.bookFooterView == null) {
                // The footer is inflated once and reused, since it is removed and added again on
                // each update.
                frag.bookFooterView = LayoutInflater.from(frag.getContext()).inflate(R.layout.not_loading, null);
            }
            frag.bookAdapter.notifyDataChangedAfterLoadMore(false);
            frag.bookAdapter.addFooterView(frag.bookFooterView);
        } else {
            new Handler().postDelayed(new BookDelayedLoad(frag), 1000);
        }
    }

    /**
     * Same flow as updateBookList, with the e-book adapter, counters, footer and EbookDelayedLoad.
     */
    static void updateEbookList(LibrarySearchInfoFragment frag, List<BkEbook> ebookList) {
        if (frag.currentPage == 1) {
            frag.ebookAdapter.setNewData(ebookList);
        } else {
            frag.ebookAdapter.notifyDataChangedAfterLoadMore(ebookList, true);
        }
        frag.ebookAdapter.removeAllFooterView();
        frag.ebookRefresh.setRefreshing(false);
        frag.ebookAdapter.openLoadMore(frag.pageSize, true);
        if (frag.ebookLoaded >= frag.ebookTotal) {
            if (frag.ebookFooterView == null) {
                frag.ebookFooterView = LayoutInflater.from(frag.getContext()).inflate(R.layout.not_loading, null);
            }
            frag.ebookAdapter.notifyDataChangedAfterLoadMore(false);
            frag.ebookAdapter.addFooterView(frag.ebookFooterView);
        } else {
            new Handler().postDelayed(new EbookDelayedLoad(frag), 1000);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than OK return here, before the super call.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            // The viewer's result for request 552 restarts the e-book list from page 1 with the
            // current keyword.
            case 552: {
                currentPage = 1;
                loadEbooks(searchKeyword);
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The downloader is quit only when the fragment itself is destroyed; unbinding comes
        // after, once nothing else uses the bound views.
        downloader.quit();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling when the view goes prevents a running download's callback from using the mask
        // or activity of a torn-down view.
        downloader.cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only delegates to the base class; all setup happens in initData, initViews and
        // setupListeners.
        super.onCreate(savedInstanceState);
    }

}
