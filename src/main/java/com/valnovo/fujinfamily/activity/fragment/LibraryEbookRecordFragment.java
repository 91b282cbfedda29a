/*
 * Shows a paged, pull-to-refresh list of e-book reading records and opens a chosen book in
 * LibPDFViewActivity. loadEbooks posts page, limit and token, and showEbooks replaces or appends
 * the rows; pageNumber drives each request, a failed later page steps it back, and totalCount from
 * the first entry decides when the end-of-list footer replaces load-more. openEbook reuses a PDF
 * already stored in the fjzj/pdf folder under the base directory or downloads it first through a
 * FileDownloader started in initData. Returning from the viewer with RESULT_OK reloads page 1 and
 * passes RESULT_OK on to the host activity.
 */
package com.valnovo.fujinfamily.activity.fragment;

import static android.app.Activity.RESULT_OK;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.bumptech.glide.load.AppUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.LibPDFViewActivity;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.librarybean.BkAffixfile;
import com.valnovo.fujinfamily.bean.librarybean.BkEbook;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.FileDownloader;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.view.CustomMask;
import com.valnovo.fujinfamily.view.RecycyerView.DividerItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LibraryEbookRecordFragment extends BaseToolbarFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private Unbinder unbinder;

    private int pageNumber = 1;
    /**
     * Sent as limit with each request and given to openLoadMore.
     */
    private int pageSize = 20;
    /**
     * Runs downloads for openEbook; started in initData, cancelled in onDestroyView and quit in
     * onDestroy.
     */
    private FileDownloader downloader;

    @BindView(R.id.recyclerview)
    RecyclerView mContriRec;
    @BindView(R.id.contribute_swipe)
    SwipeRefreshLayout mSwipeLayout;

    LibEBookAdapter adapter;
    private View notLoadingView;
    int loadedCount;
    private int totalCount;

    @Override
    protected void initData() {
        // start must run before openEbook queues any download.
        downloader = new FileDownloader(new Handler());
        downloader.start();
        downloader.getLooper();

        getActivity().setTitle("電子書閱讀記錄");
    }

    @Override
    protected void initViews() {
        loadEbooks();
    }

    @Override
    protected void setupListeners() {
        unbinder = ButterKnife.bind(this, getRootView());

        mContriRec.setLayoutManager(new LinearLayoutManager(getContext()));
        mContriRec.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        // The adapter starts with no data; the first showEbooks call fills it through setNewData.
        adapter = new LibEBookAdapter(null);
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        adapter.isFirstOnly(true);
        adapter.setOnLoadMoreListener(this);
        adapter.openLoadMore(pageSize,true);

        mSwipeLayout.setOnRefreshListener(this);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tv = new TextView(getActivity());
        tv.setLayoutParams(lp);
        tv.setTextColor(getResources().getColor(R.color.normal_font));
        tv.setTextSize(16);
        tv.setText(getString(R.string.no_data));
        tv.setBackgroundColor(getResources().getColor(R.color.white));
        tv.setGravity(Gravity.CENTER);
        adapter.setEmptyView(tv);
        mContriRec.setAdapter(adapter);
        // Row clicks go to a LibraryEbookItemClickListener2 holding this fragment.
        adapter.setOnRecyclerViewItemClickListener(new LibraryEbookItemClickListener2(this));
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_recyclerview, container, false);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result other than RESULT_OK returns here without reaching super.
        if (resultCode != RESULT_OK) return;
        // 544 is the request code openEbook passes to startActivityForResult, so only the viewer's
        // result triggers the reload.
        if (requestCode == 544) {
            this.pageNumber = 1;
            loadEbooks();
            // Marks the host activity's own result as OK as well.
            getActivity().setResult(RESULT_OK);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        downloader.quit();
        if (this.unbinder != null) this.unbinder.unbind();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Downloads are cancelled together with the view, while the downloader itself lives until
        // onDestroy.
        downloader.cancel();
    }

    @Override
    public void onLoadMoreRequested() {
        pageNumber++;
        loadEbooks();
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        loadEbooks();
    }

    /**
     * Requires at least one attached file: only the first entry of geteBookFileList is used, and
     * get(0) throws on an empty list.
     */
    public void openEbook(BkEbook ebook) {
        StringBuilder sb = new StringBuilder();
        CommonUtil.appendBaseDir(sb);
        String separator = File.separator;
        CommonUtil.appendAll(sb, separator, "fjzj", separator, "pdf");
        // Ends with a separator so a file name can be appended directly, e.g. <base>/fjzj/pdf/.
        String filePath = sb.append(separator).toString();

        File bookfile = new File(filePath);
        if (!bookfile.exists()) {
            // The folder is created on first use; if mkdirs fails, a toast is shown and nothing is
            // opened.
            boolean mkdirs = bookfile.mkdirs();
            if (!mkdirs) {
                Toast.makeText(getActivity(), "文件創建失敗", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        BkAffixfile ar = ebook.geteBookFileList().get(0);

        sb = CommonUtil.newBuilder(filePath);
        // The local copy is named by the file's link name, so a book downloaded once opens from
        // disk afterwards without any network check.
        File file = new File(sb.append(ar.getLinkname()).toString());
        if (file.exists()) {
            Intent intent = new Intent(getActivity(), LibPDFViewActivity.class);
            intent.putExtra("com.valnovo.fujinfamily.activity.PDF_fileinfo_ebookStr", JSON.toJSONString(ebook));
            startActivityForResult(intent, 544);
        } else {
            // The network check only runs when a download is needed.
            boolean networkExist = AppUtil.isNetworkConnected(getActivity());
            if (!networkExist) {
                Toast.makeText(getActivity(), "網絡連接不存在", Toast.LENGTH_SHORT).show();
                return;
            }

            // Example: storeplace s and linkname b.pdf give the image base URL followed by
            // resources/download/s/b.pdf.
            String downloadUrl = Urls.base.getImageValue().concat("resources/download/").concat(ar.getStoreplace())
                    .concat(CommonUtil.newBuilder("/").append(ar.getLinkname()).toString());

            // The mask covers the screen during the download and shows progress; onComplete
            // removes it on both outcomes.
            final CustomMask mask = CustomMask.mask(getActivity(), "文檔下載中...");
            downloader.download(file.getAbsolutePath(), downloadUrl, new FileDownloader.DownloadCallback() {
                @Override
                public void onComplete(boolean success, String message, File file) {
                    // Unmasked before branching so neither the viewer launch nor the error dialog
                    // sits behind it.
                    mask.unmask();
                    if (success) {
                        Intent intent = new Intent(getActivity(), LibPDFViewActivity.class);
                        intent.putExtra("com.valnovo.fujinfamily.activity.PDF_fileinfo_ebookStr", JSON.toJSONString(ebook));
                        startActivityForResult(intent, 544);
                    } else {
                        // The downloader's message is shown in a dialog and the list is left as it
                        // was.
                        CommonUtil.showMessage(new AlertDialog.Builder(getActivity()), message);
                    }
                }

                // Example: 42.3 rounds to 42, equal to its truncation, so the mask shows 42; 42.7
                // rounds to 43 and is skipped.
                @Override
                public void onProgress(long downPos, long downSize, float progress) {
                    // only update the mask at whole percentages
                    if (Math.round(progress) == (int)progress) mask.updateProcess((int)progress);
                }
            });
        }
    }

    /**
     * Same request shape as the loan list, but the response is read from the bkEbookList array.
     */
    public void loadEbooks() {
        HttpJsonAsyncTask.RequestBuilder params = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        params.setUrl(Urls.queryReadEbooks.getValue());
        params.showErrorAlert();
        params.post();
        params.addParam("page",pageNumber);
        params.addParam("limit",pageSize);
        params.addToken(CommonHttpUtil.getToken(this.getContext()));
        params.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String t, HttpJsonAsyncOptions options) {
                    if (success) {
                        JSONObject entity = JSON.parseObject(t);
                        JSONArray array = entity.getJSONArray("bkEbookList");
                        List<BkEbook> list;
                        // An absent or empty array leaves totalCount at its previous value and
                        // sends an empty page to showEbooks.
                        if (array != null && array.size() > 0) {
                            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                            list = gson.fromJson(array.toJSONString(), new TypeToken<List<BkEbook>>() {
                            }.getType());
                            // The overall count is read from the first entry only.
                            totalCount = list.get(0).getTotalCount();
                        } else {
                            list = new ArrayList<>();
                        }
                        showEbooks(LibraryEbookRecordFragment.this, list);
                    } else {
                        mSwipeLayout.setRefreshing(false);
                        // Undoes the increment from onLoadMoreRequested so the same page is asked
                        // for again on the next load-more.
                        if (pageNumber > 1) {
                            pageNumber--;
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
            }
        });
        params.send();
    }

    // Fills the adapter with a loaded page and shows the "no more" footer once everything is loaded
    static void showEbooks(LibraryEbookRecordFragment fragment, List<BkEbook> list) {
        // Page 1 replaces the adapter data. Later pages are appended. loadedCount is set after
        // either.
        if (fragment.pageNumber == 1) {
            fragment.adapter.setNewData(list);
        } else {
            fragment.adapter.notifyDataChangedAfterLoadMore(list, true);
        }
        // Read from the adapter after the update, so it counts all rows loaded so far across
        // pages.
        fragment.loadedCount = fragment.adapter.getData().size();
        // Removing footers first keeps the end-of-list footer from being added twice.
        fragment.adapter.removeAllFooterView();
        fragment.mSwipeLayout.setRefreshing(false);
        fragment.adapter.openLoadMore(fragment.pageSize, true);
        // Example: totalCount 45 and pageSize 20 give 20, 40, then 45 rows, so only the third page
        // shows the footer.
        if (fragment.loadedCount  >= fragment.totalCount) {
            if (fragment.notLoadingView == null) {
                // Inflated once and reused on later pages and refreshes.
                fragment.notLoadingView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.not_loading, null);
            }
            fragment.adapter.notifyDataChangedAfterLoadMore(false);
            fragment.adapter.addFooterView(fragment.notLoadingView);
        } else {
            // While rows remain, a LibraryEbookCountRunnable holding this fragment is posted one
            // second later on the current thread's looper.
            new Handler().postDelayed(new LibraryEbookCountRunnable(fragment), 1000);
        }
    }

    /**
     * Binds each e-book record to a row of list_libebook_record.
     */
    public class LibEBookAdapter extends BaseQuickAdapter<BkEbook> {
        public LibEBookAdapter(List<BkEbook> list) {
            super(R.layout.list_libebook_record, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, BkEbook item) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
            // A missing name or date shows the fixed fallback text; dates use year.month.day with
            // dots.
            helper.setText(R.id.bookname,item.getBookname()!=null?item.getBookname():"暫無")
                  .setText(R.id.lookdate,item.getCreateDate()!=null?format.format(item.getCreateDate()):"暫無");
        }
    }
}
