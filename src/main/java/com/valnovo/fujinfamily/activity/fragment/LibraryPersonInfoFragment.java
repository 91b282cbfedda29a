/*
 * Shows a library reader's personal page. When views are set up it posts a token-authenticated
 * query for all of the user's book records. The inner adapters render current-loan and reservation
 * rows, each with a button that posts a renew or cancel request. Tapping the record row opens the
 * first entry of the ebooks list, reusing a PDF already saved under the app's base directory or
 * downloading it on the FileDownloader first. Request code 557 is shared by
 * LibraryEbookRecordActivity and the PDF viewer, and a RESULT_OK from either re-queries the
 * recently read ebook.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.LibPDFViewActivity;
import com.valnovo.fujinfamily.activity.LibraryBookRecordPreActivity;
import com.valnovo.fujinfamily.activity.LibraryEbookRecordActivity;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.librarybean.BkAffixfile;
import com.valnovo.fujinfamily.bean.librarybean.BkEbook;
import com.valnovo.fujinfamily.bean.librarybean.BkLoanrecord;
import com.valnovo.fujinfamily.bean.librarybean.BkPreloanrecord;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.DateUtil;
import com.valnovo.fujinfamily.util.FileDownloader;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.ViewHolder;
import com.valnovo.fujinfamily.view.CustomMask;
import com.valnovo.fujinfamily.view.ListViewForScrollView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import com.valnovo.fujinfamily.util.CommonUtil;

public class LibraryPersonInfoFragment extends BaseToolbarFragment {

    @BindView(R.id.onemorebtn)
    TextView mMoreBtn;
    @BindView(R.id.lookdate)
    TextView mLookDate;
    @BindView(R.id.bookname)
    TextView mBookName;
    @BindView(R.id.jierecordname)
    LinearLayout mRecordLinear;
    @BindView(R.id.zanwudata)
    TextView mNoData;
    @BindView(R.id.morehisbtn)
    TextView mMoreHisBtn;
    @BindView(R.id.lookdatehis)
    TextView mLookDateHis;
    @BindView(R.id.booknamehis)
    TextView mBookNameHis;
    @BindView(R.id.jietypehis)
    TextView mBookTypeHis;
    @BindView(R.id.yingdatehis)
    TextView mYingDateHis;
    @BindView(R.id.shidatehis)
    TextView mShiDateHis;
    @BindView(R.id.yutianshu)
    TextView mYuTianHis;
    @BindView(R.id.jiehislinear)
    LinearLayout mRecordHisLinear;
    @BindView(R.id.zanwudatahis)
    TextView mNoDataHis;
    @BindView(R.id.zanwudatanow)
    TextView mNoDataNow;
    @BindView(R.id.zanwudatayu)
    TextView mNoDataYu;
    @BindView(R.id.nowtushulistview)
    ListViewForScrollView mNowListView;
    @BindView(R.id.yuyuetushulistview)
    ListViewForScrollView mYuYueListView;
    /**
     * Holds the binding made in setupListeners; onDestroy releases it only if it was created.
     */
    private Unbinder unbinder;
    /**
     * One downloader serves every openEbook call. initData creates and starts it, onDestroyView
     * cancels its pending work, and onDestroy quits it.
     */
    private FileDownloader downloader;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_libpersoninfo, container, false);
    }

    @Override
    protected void initData() {
        getActivity().setTitle("個人中心");

        downloader = new FileDownloader(new Handler());
        // Must run before openEbook can call download.
        downloader.start();
        downloader.getLooper();
    }

    @Override
    protected void initViews() {
        // The reply is handled asynchronously by LibraryLoanInfoCallback, which receives this
        // fragment; nothing here waits for it.
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.setUrl(Urls.queryAllMyBooksInfo.getValue());
        builder.showErrorAlert();
        builder.post();
        builder.addToken(CommonHttpUtil.getToken(getContext()));
        builder.setCallback(new LibraryLoanInfoCallback(this));
        builder.send();
    }

    @Override
    protected void setupListeners() {
        // Binding happens here rather than in createView, so the listener setup below must stay
        // after this call or the bound fields are still null.
        unbinder = ButterKnife.bind(this, getRootView());
        mMoreBtn.setOnClickListener(new View.OnClickListener() {//近期閱讀
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LibraryEbookRecordActivity.class);
                // 557 is checked in onActivityResult to refresh the recently read ebook.
                startActivityForResult(intent, 557);
            }
        });
        mMoreHisBtn.setOnClickListener(new View.OnClickListener() {//借閱請求紀錄
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LibraryBookRecordPreActivity.class);
                startActivity(intent);
            }
        });
        mRecordLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until ebooks holds at least one entry, and only the first entry
                // is opened.
                if (ebooks != null && ebooks.size() > 0) {
                    openEbook(ebooks.get(0));
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK returns here for every request code, before the
        // superclass call.
        if (resultCode != Activity.RESULT_OK)
            return;
        if (requestCode == 557) {
            HttpJsonAsyncTask.RequestBuilder builder3 = new HttpJsonAsyncTask.RequestBuilder(getActivity());
            builder3.setUrl(Urls.queryRecentReadEbook.getValue());
            builder3.showErrorAlert();
            builder3.post();
            builder3.addToken(CommonHttpUtil.getToken(getContext()));
            builder3.setCallback(new LibraryBookCallback(this));
            builder3.send();
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Relies on initData having created the downloader; it runs after the view bindings are
        // released.
        downloader.quit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending download work when the view goes away, while the downloader itself lives
        // until onDestroy.
        downloader.cancel();
    }

    List<BkPreloanrecord> preLoanRecords;

    /**
     * Adapter for current loans. It keeps the given list by reference, so after
     * notifyDataSetChanged, getCount and getView reflect any changes to that list.
     */
    public class LoanAdapter extends BaseAdapter {
        /**
         * Explicit handle to the outer fragment, reachable from code that holds only the adapter.
         */
        final LibraryPersonInfoFragment libraryFragment = LibraryPersonInfoFragment.this;
        private Context context;
        private List<BkLoanrecord> records;

        public LoanAdapter(Context context, List<BkLoanrecord> records) {
            this.context = context;
            this.records = records;
        }

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is ignored, so no recycled row
            // can carry text over from another record.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_libraryinfo, parent, false);
            BkLoanrecord record = records.get(position);
            ViewHolder holder = ViewHolder.of(convertView);
            TextView booknamehis = (TextView) holder.findView(R.id.booknamehis);
            TextView lookdatehis = (TextView) holder.findView(R.id.lookdatehis);
            TextView jietypehis = (TextView) holder.findView(R.id.jietypehis);
            TextView yutianshu = (TextView) holder.findView(R.id.yutianshu);
            TextView yingdatehis = (TextView) holder.findView(R.id.yingdatehis);
            Button xujie = (Button) holder.findView(R.id.detail_xujie);
            // Dates print as a four-digit year followed by a two-digit month and a two-digit day,
            // joined by dots.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
            // The code prefix is shown only when the name is non-null; otherwise the title is
            // blank.
            booknamehis.setText(record.getName() != null ? record.getCode() + " - " + record.getName() : "");
            lookdatehis.setText(record.getStartdate() != null ? sdf.format(record.getStartdate()) : "暫無");
            // String.valueOf lets the check work whatever object getIslongloan returns. Any value
            // other than 1 or 0, including null, leaves the text from the freshly inflated layout.
            if ("1".equals(String.valueOf(record.getIslongloan()))) {
                jietypehis.setText("長期借閱");
            } else if ("0".equals(String.valueOf(record.getIslongloan()))) {
                jietypehis.setText("短期借閱");
            }
            if (record.getPlandate() != null) {
                // Days are counted only once the planned date has passed. The number comes from
                // DateUtil.daysBetween, with today first and the planned date second.
                if (new Date().after(record.getPlandate())) {
                    yutianshu.setText("" + DateUtil.daysBetween(new Date(), record.getPlandate()));
                } else {
                    yutianshu.setText("未逾期");
                }
            } else {
                yutianshu.setText("暫無");
            }
            yingdatehis.setText(record.getPlandate() != null ? sdf.format(record.getPlandate()) : "暫無");
            // Comparing against Integer 1 means a null renew flag shows the button instead of
            // throwing on unboxing.
            if (Integer.valueOf(1).equals(record.getIsrenew())) {
                xujie.setVisibility(View.GONE);
            } else {
                xujie.setVisibility(View.VISIBLE);
            }
            xujie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RequestType type = RequestType.POST;
                    String url = Urls.reLoan.getValue();
                    // The record captured here belongs to this row, so each button renews the loan
                    // it was drawn with.
                    HashMap map = CommonUtil.mapOf("id", record.getId());
                    String token = CommonHttpUtil.getToken(getActivity());
                    HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "加載中", true, type,
                            url, map, token, new LoanRecordCallback(LoanAdapter.this));
                    HttpJsonAsyncTask.execute(getActivity(), options);
                }
            });
            return convertView;
        }
    }

    /**
     * Adapter for reservation rows, built like LoanAdapter, with a fresh row inflated on every
     * getView call.
     */
    public class PreLoanAdapter extends BaseAdapter {
        final LibraryPersonInfoFragment libraryFragment = LibraryPersonInfoFragment.this;
        private Context context;
        private List<BkPreloanrecord> records;

        public PreLoanAdapter(Context context, List<BkPreloanrecord> records) {
            this.context = context;
            this.records = records;
        }

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_libraryyuyue, parent, false);
            BkPreloanrecord record = records.get(position);
            ViewHolder holder = ViewHolder.of(convertView);
            TextView bookname = (TextView) holder.findView(R.id.bookname);
            TextView date = (TextView) holder.findView(R.id.yuyuedatehis);
            TextView type = (TextView) holder.findView(R.id.yueyuetype);
            TextView time = (TextView) holder.findView(R.id.qixian);
            Button cancelBtn = (Button) holder.findView(R.id.detail_quxiao);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
            bookname.setText(record.getName() != null ? record.getCode() + " - " + record.getName() : "");
            date.setText(record.getPreloaddate() != null ? sdf.format(record.getPreloaddate()) : "暫無");
            // Concatenating with an empty string turns a null status into "null". That matches
            // none of the cases below, so the placeholder text is shown.
            String status = record.getStatus() + "";
            // 0 預約  1 預留通知  2 讀者取消預約 3 管理員取消預約 4 逾期未借  5 完成借閱
            type.setText("0".equals(status) ? "預約"
                    : "1".equals(status) ? "預留通知"
                    : "2".equals(status) ? "讀者取消預約"
                    : "3".equals(status) ? "管理員取消預約"
                    : "4".equals(status) ? "逾期未借"
                    : "5".equals(status) ? "完成借閱" : "暫無");
            // Without a start date, the whole period shows the not-borrowable text. With a start
            // date, a missing end date shows the placeholder after the dash.
            if (record.getStartdate() != null) {
                time.setText(sdf.format(record.getStartdate()) + " - "
                        + (record.getEnddate() != null ? sdf.format(record.getEnddate()) : "暫無"));
            } else {
                time.setText("暫無法借閱");
            }

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RequestType requestType = RequestType.POST;
                    String url = Urls.cancelPreloan.getValue();
                    HashMap map = CommonUtil.mapOf("preloanId", record.getId());
                    String token = CommonHttpUtil.getToken(getActivity());
                    HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "加載中", true, requestType,
                            url, map, token, new PreLoanCancelCallback(PreLoanAdapter.this, record));
                    HttpJsonAsyncTask.execute(getActivity(), options);
                }
            });
            return convertView;
        }
    }

    /**
     * Read by the record row click, which acts only when this list holds at least one ebook.
     */
    List<BkEbook> ebooks;

    /**
     * Requires the ebook to carry at least one attachment file, because the first one is read
     * without a size check. It opens LibPDFViewActivity with the ebook as JSON, either at once
     * when the file is already on disk or after a download.
     */
    public void openEbook(final BkEbook ebook) {
        StringBuilder builder = new StringBuilder();
        CommonUtil.appendBaseDir(builder);
        String separator = File.separator;
        CommonUtil.appendAll(builder, separator, "fjzj", separator, "pdf");
        // The directory path ends with a separator so the link name can be appended directly: base
        // directory, then fjzj, pdf, and the link name.
        String baseDir = builder.append(separator).toString();
        File dir = new File(baseDir);
        if (!dir.exists()) {
            // mkdirs is only checked after exists() is false, so an existing directory is never
            // reported as a failure; a real failure stops before any download.
            if (!dir.mkdirs()) {
                Toast.makeText(getActivity(), "文件創建失敗", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        final BkAffixfile affixfile = ebook.geteBookFileList().get(0);
        // Whether a file with the attachment's link name exists in that directory is all that
        // decides between opening and downloading.
        final File pdfFile = new File(CommonUtil.newBuilder(baseDir).append(affixfile.getLinkname()).toString());
        if (pdfFile.exists()) {
            Intent intent = new Intent(getActivity(), LibPDFViewActivity.class);
            intent.putExtra("com.valnovo.fujinfamily.activity.PDF_fileinfo_ebookStr", JSON.toJSONString(ebook));
            this.startActivityForResult(intent, 557);
        } else {
            // With no local copy and no network, a toast is shown and the method returns before
            // any mask appears.
            if (!com.bumptech.glide.load.AppUtil.isNetworkConnected(getActivity())) {
                Toast.makeText(getActivity(), "網絡連接不存在", Toast.LENGTH_SHORT).show();
                return;
            }
            // The server path is the image base, then resources/download/, then the store place, a
            // slash, and the link name.
            final String serverFileUrl = Urls.base.getImageValue()
                    .concat("resources/download/")
                    .concat(affixfile.getStoreplace())
                    .concat(CommonUtil.newBuilder("/").append(affixfile.getLinkname()).toString());
            final CustomMask mask = CustomMask.mask(getActivity(), "文檔下載中...");
            // Downloads straight to the path the existence check looks at, so a later openEbook
            // for the same file skips the network.
            downloader.download(pdfFile.getAbsolutePath(), serverFileUrl, new FileDownloader.DownloadCallback() {
                @Override
                public void onComplete(boolean isSuccess, String errorMsg, File downloadedFile) {
                    // The mask is removed on both outcomes, before the viewer opens or the error
                    // dialog shows.
                    mask.unmask();
                    if (isSuccess) {
                        Intent intent = new Intent(getActivity(), LibPDFViewActivity.class);
                        intent.putExtra("com.valnovo.fujinfamily.activity.PDF_fileinfo_ebookStr", JSON.toJSONString(ebook));
                        startActivityForResult(intent, 557);
                    } else {
                        CommonUtil.showMessage(new AlertDialog.Builder(getActivity()), errorMsg);
                    }
                }

                @Override
                public void onProgress(long totalLength, long downloadLength, float progress) {
                    int progressValue = Math.round(progress);
                    // Updates happen only when rounding and truncation agree, which means the
                    // fraction is below one half. For example, 42.3 gives 42 both ways and updates
                    // the mask to 42, while 42.7 rounds to 43 but truncates to 42 and is skipped.
                    if (progressValue == (int) progress) {
                        mask.updateProcess((int) progress);
                    }
                }
            });
        }
    }
}
