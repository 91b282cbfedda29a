/*
 * Runs the library home screen. Setup fires three POST requests with the user's token: recent
 * recommendations, the newest books and the hot e-books. It also wires taps that open the search,
 * profile, all-books and all-e-books screens. The hot e-book list is kept in ebooks, and its first
 * entry fills the e-book card and is the one opened on tap. Opening reuses a cached PDF or
 * downloads it through the background downloader, then starts the viewer with request code 554. A
 * RESULT_OK return or a broadcast with action activity.LibPDFViewActivity reloads the hot e-books.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.LibPDFViewActivity;
import com.valnovo.fujinfamily.activity.LibraryAllBookActivity;
import com.valnovo.fujinfamily.activity.LibraryAllElebookActivity;
import com.valnovo.fujinfamily.activity.LibraryPersonInfoActivity;
import com.valnovo.fujinfamily.activity.LibrarySearchActivity;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.librarybean.BkAffixfile;
import com.valnovo.fujinfamily.bean.librarybean.BkEbook;
import com.valnovo.fujinfamily.bean.librarybean.BkLiber;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.FileDownloader;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.ViewHolder;
import com.valnovo.fujinfamily.view.CustomMask;
import com.valnovo.fujinfamily.view.ImageFlow;
import com.valnovo.fujinfamily.view.ListViewForScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LibraryFirstFragment extends BaseToolbarFragment {

    @BindView(R.id.fuihui_image)
    ImageView mFanHui;

    @BindView(R.id.peopletxt)
    ImageView mPeopleTxt;

    @BindView(R.id.editTxt)
    TextView mSearchBar;

    @BindView(R.id.imageflow)
    ImageFlow mImageFlow;

    @BindView(R.id.listview)
    ListViewForScrollView mListView;

    @BindView(R.id.alltxt)
    TextView mAllBook;

    @BindView(R.id.moretxt)
    TextView mAllEleBook;

    @BindView(R.id.ebookname)
    TextView mEbookName;

    @BindView(R.id.ebookcount)
    TextView mEbookCount;

    @BindView(R.id.layout_relative)
    RelativeLayout mRelative;

    @BindView(R.id.ebookitem)
    LinearLayout mEbookLinear;

    LibraryAdapter adapter = null;
    ArrayList<BkLiber> libers = null;
    /**
     * Latest hot e-book list. It starts empty in initViews and is replaced as a whole by each
     * successful loadHotEbooks reply, so only index 0 drives the card text and the tap.
     */
    private List<BkEbook> ebooks;
    private Unbinder unbinder;
    /**
     * Created and started in initViews. onDestroyView cancels its work and onDestroy quits it.
     */
    private FileDownloader downloader;

    /**
     * Kept so onDestroy can unregister the same instance that initData registered.
     */
    private LibPdfReceiver receiver;

    /**
     * Any matching broadcast with a non-null intent triggers a reload; the intent's extras are not
     * read.
     */
    private class LibPdfReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                loadHotEbooks();
            }
        }
    }

    /**
     * Registers the receiver on the host activity, not the view, so it stays active until
     * onDestroy unregisters it.
     */
    @Override
    protected void initData() {
        receiver = new LibPdfReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("activity.LibPDFViewActivity");
        getActivity().registerReceiver(receiver,filter);
    }

    @Override
    protected void initViews() {

        // Started here so the downloader is running before any openEbook call can reach download.
        downloader = new FileDownloader(new Handler());
        downloader.start();
        downloader.getLooper();

        libers = new ArrayList<>();
        ebooks = new ArrayList<>();
        // mImageFlow must already be bound at this point, since ButterKnife.bind runs in
        // setupListeners.
        mImageFlow.isShowTitleBar(true);

        // The recommendation and newest-book replies go to LibraryListCallback and
        // LibraryListCallback2, which are handed this fragment.
        HttpJsonAsyncOptions httpRecomendOptions = new HttpJsonAsyncOptions(
                true,
                "加載中",
                true,
                RequestType.POST,
                Urls.queryLast3Recommends.getValue(),
                null,
                CommonHttpUtil.getToken(getActivity()),
                new LibraryListCallback(this));
        HttpJsonAsyncTask.launch(getActivity(), httpRecomendOptions);

        // 最新三本图书
        HttpJsonAsyncOptions httpOptions2 = new HttpJsonAsyncOptions(
                true,
                "加載中",
                true,
                RequestType.POST,
                Urls.queryNew3Libers.getValue(),
                null,
                CommonHttpUtil.getToken(getActivity()),
                new LibraryListCallback2(this));
        HttpJsonAsyncTask.launch(getActivity(), httpOptions2);

        // 热门电子书
        loadHotEbooks();
    }

    @Override
    protected void setupListeners() {
        // Every @BindView field is null until this call, and the returned unbinder is released in
        // onDestroy.
        unbinder = ButterKnife.bind(this, getRootView());

        // Builds a centred hint label with the search icon, laid over mRelative. It is separate
        // from mSearchBar, which takes the tap.
        TextView tv = new TextView(getActivity());
        tv.setHint("請輸入書名");
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(Color.TRANSPARENT);
        // setCompoundDrawables draws with the drawable's own bounds, so without setBounds to the
        // intrinsic size the icon would have zero size and not show.
        Drawable searchIcon = getContext().getResources().getDrawable(R.drawable.searchs);
        searchIcon.setBounds(0, 0, searchIcon.getIntrinsicWidth(), searchIcon.getIntrinsicHeight());
        tv.setCompoundDrawables(searchIcon, null, null, null);
        tv.setCompoundDrawablePadding(3);
        tv.setEnabled(false);
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.CENTER_IN_PARENT);
        mRelative.addView(tv, lps);

        mSearchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), LibrarySearchActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        // Closes the whole host activity, not just this fragment.
        mFanHui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        mPeopleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), LibraryPersonInfoActivity.class);
                startActivity(intent);
            }
        });

        mAllBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), LibraryAllBookActivity.class);
                startActivity(intent);
            }
        });

        mAllEleBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), LibraryAllElebookActivity.class);
                startActivity(intent);
            }
        });

        mEbookLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty list means no hot e-book has loaded yet, so the tap does nothing.
                if (ebooks.size() > 0){
                    final BkEbook ebook = ebooks.get(0);
                    List<BkAffixfile> ebookFiles = ebook.geteBookFileList();
                    // openEbook reads the first file of this list, so a null or empty list is
                    // rejected here before it is ever called.
                    if (ebookFiles == null || ebookFiles.size()<=0){
                        return;
                    }
                    // External storage must be mounted before anything is opened or downloaded.
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Toast.makeText(getActivity(), "找不到擴展存儲，請先插上存儲卡", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // When AppUtil.isWifiConnected returns false, openEbook runs only after confirmation. "繼續" is
                    // wired to the negative button and "取消" to the positive one.
                    if (!AppUtil.isWifiConnected(getActivity())){
                        AlertDialog.Builder builder =
                                new AlertDialog.Builder(getActivity())
                                        .setMessage("當前為3G/4G/E網絡,將會產生額外的流量,是否繼續操作？")
                                        .setNegativeButton("繼續", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface di, int i) {
                                                openEbook(ebook);
                                            }
                                        })
                                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface di, int i) {
                                                di.dismiss();
                                            }
                                        });
                        builder.create().show();
                        return;
                    }

                    openEbook(ebook);
                }
            }
        });
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // attachToRoot is false, so the inflated view is returned unattached.
        return inflater.inflate(R.layout.layout_recycleview_library,container,false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-OK result returns early and skips the super call as well.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 554 is the request code openEbook uses to start the PDF viewer, so a successful
            // return from it refreshes the hot list.
            case 554:
                loadHotEbooks();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Maps each attachment to a carousel item. A null entry gets the emptyimage_m drawable instead
     * of a URI, so the output always has the same size and order as the input. An empty list gives
     * an empty result, and a null list throws NullPointerException from the loop.
     */
    public List<ImageFlow.ImageFlowItem> buildImageItems(List<BkAffixfile> bkAffixfileList) {
        List<ImageFlow.ImageFlowItem> rs = new ArrayList<>();
        for (BkAffixfile bkAffixfile : bkAffixfileList){
            ImageFlow.ImageFlowItem item = new ImageFlow.ImageFlowItem();
            if (bkAffixfile == null){
                item.setResourceId(R.drawable.emptyimage_m);
            }
            else {
                String storePlace = bkAffixfile.getStoreplace();
                // The URL is the image base plus "resources/download/", then storeplace, "/" and
                // linkname. For example, storeplace "a/b" and linkname "c.jpg" end in
                // "resources/download/a/b/c.jpg".
                item.setUri(Uri.parse(Urls.base.getImageValue().concat("resources/download/").concat(storePlace).concat(CommonUtil.newBuilder("/").append(bkAffixfile.getLinkname()).toString())));
                item.setTitle(bkAffixfile.getName());
                item.setPath(bkAffixfile.getStoreplace());
            }
            rs.add(item);
        }
        return rs;
    }

    /**
     * Row adapter for BkLiber items, drawing the cover, title, author and summary.
     */
    public class LibraryAdapter extends ArrayAdapter<BkLiber> {
         Context context;

        public LibraryAdapter(Context context, List<BkLiber> bkLibers) {
            super(context,0,bkLibers);
            this.context = context;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View root = LayoutInflater.from(getContext()).inflate(R.layout.list_libraryfirst, parent, false);
            final BkLiber worktime = getItem(position);
            ViewHolder viewHolder = ViewHolder.get(root);
            ImageView bookImage = (ImageView) viewHolder.getView(R.id.bookimage);
            TextView bookName = (TextView) viewHolder.getView(R.id.bookname);
            TextView bookPeople = (TextView) viewHolder.getView(R.id.bookpeople);
            TextView bookContent = (TextView) viewHolder.getView(R.id.bookcontent);

            // The cover comes from the first entry of bookFileList. A null or empty list shows
            // lib_empty directly.
            if (worktime.getBookFileList() == null || worktime.getBookFileList().size() <= 0){
                CommonUtil.loadImage(context,R.drawable.lib_empty,bookImage);
            }else {
                // The URL is the loadImage prefix, then storeplace, "/" and linkname. The sync
                // icon shows while loading and lib_empty on a failed load.
                Glide.with(context).load(Urls.loadImage.getImageValue().concat(worktime.getBookFileList().get(0).getStoreplace()).concat(CommonUtil.newBuilder("/").append(worktime.getBookFileList().get(0).getLinkname()).toString())).placeholder(android.R.drawable.stat_notify_sync).error(R.drawable.lib_empty).into(bookImage);
            }
            // Null text fields fall back to an empty title, "暫無" for the author, and a summary
            // prefix with "暫無".
            bookName.setText(worktime.getName() != null ? worktime.getName() : "");
            bookPeople.setText(worktime.getAuthor() != null ? worktime.getAuthor() : "暫無");
            bookContent.setText(worktime.getContent() != null ? CommonUtil.newBuilder("內容簡介: ").append(worktime.getContent()).toString() : "內容簡介: 暫無");
            return root;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The downloader is quit and the views unbound before the receiver is removed. unbinder is
        // null if setupListeners never ran.
        downloader.quit();
        if (unbinder != null)
            unbinder.unbind();
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending downloads are cancelled once the view is gone, so their callbacks do not touch a
        // destroyed view.
        downloader.cancel();
    }

    /**
     * Shows the e-book's PDF, fetching it first if it is not cached. The path is the app base
     * directory plus fjzj/pdf/ plus the first file's linkname. A cached file opens the viewer at
     * once. Otherwise the file is downloaded behind a progress mask, and on success the same
     * viewer is started with request code 554. The ebook is passed to the viewer as a fastjson
     * string extra. The caller must ensure ebook.geteBookFileList() is non-empty.
     */
    public void openEbook(final BkEbook ebook) {
        StringBuilder PDF_DIR = new StringBuilder();
        CommonUtil.appendBaseDir(PDF_DIR);

        String file_sep = File.separator;
        CommonUtil.appendAll(PDF_DIR, file_sep, "fjzj", file_sep, "pdf");
        // The trailing separator lets the linkname be appended directly, giving for example
        // base/fjzj/pdf/name.pdf.
        PDF_DIR.append(file_sep);

        File dstDir = new File(PDF_DIR.toString());
        // mkdirs returning false stops the open with a toast, since there is nowhere to cache the
        // file.
        if (!dstDir.exists()) {
            if (!dstDir.mkdirs()) {
                Toast.makeText(getActivity(), "文件創建失敗", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        BkAffixfile bkAffixfile = ebook.geteBookFileList().get(0);

        final File dstFile =
                new File(CommonUtil.newBuilder(PDF_DIR.toString()).append(bkAffixfile.getLinkname()).toString());

        // A linkname holding ".." or similar that resolves outside the pdf directory is refused,
        // so the file is neither written nor read outside it.
        if (!isInsideDir(dstDir, dstFile)) {
            Toast.makeText(getActivity(), "文件創建失敗", Toast.LENGTH_SHORT).show();
            return;
        }

        // The existence of the file alone counts as cached; its size or completeness is not
        // checked.
        if (dstFile.exists()) {
            Intent intent = new Intent(getActivity(), LibPDFViewActivity.class);
            intent.putExtra("com.valnovo.fujinfamily.activity.PDF_fileinfo_ebookStr", JSON.toJSONString(ebook));
            startActivityForResult(intent, 554);
        } else {
            if (!AppUtil.isNetworkConnected(getActivity())) {
                Toast.makeText(getActivity(), "網絡連接不存在", Toast.LENGTH_SHORT).show();
                return;
            }
            // Same download URL scheme as buildImageItems: image base, "resources/download/",
            // storeplace, "/" and linkname.
            String url =
                    Urls.base.getImageValue().concat("resources/download/").concat(bkAffixfile.getStoreplace()).concat(CommonUtil.newBuilder("/").append(bkAffixfile.getLinkname()).toString());

            final CustomMask mask = CustomMask.mask(getActivity(), "文檔下載中...");
            downloader.download(dstFile.getAbsolutePath(), url, new FileDownloader.DownloadCallback() {
                @Override
                public void onProgress(long currentSize, long totalSize, float progress) {
                    // 只在进度为整数时刷新
                    int p1 = Math.round(progress), p2 = (int) progress;
                    if (p1 == p2)
                        mask.updateProcess((int) progress);
                }

                @Override
                public void onComplete(boolean isSuccess, String error, File file) {
                    // The mask is removed first on both outcomes, so it never stays over the
                    // viewer or the error dialog.
                    mask.unmask();
                    if (isSuccess){
                        Intent intent = new Intent(getActivity(), LibPDFViewActivity.class);
                        intent.putExtra("com.valnovo.fujinfamily.activity.PDF_fileinfo_ebookStr", JSON.toJSONString(ebook));
                        startActivityForResult(intent, 554);
                    }else {
                        CommonUtil.showMessage(new AlertDialog.Builder(getActivity()), error);
                    }
                }
            });
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved before the prefix
     * check. Any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            // The appended separator keeps a sibling such as /x/pdfold/f.pdf from matching the
            // base /x/pdf.
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Requests the hot e-books and, on success, replaces ebooks and refreshes the card's name and
     * click count. A failed request leaves the previous list and text in place. It is called from
     * initViews, the broadcast receiver and a 554 activity result.
     */
    public void loadHotEbooks(){
        HttpJsonAsyncOptions httpOptions = new HttpJsonAsyncOptions(
                true,
                "加載中",
                true,
                RequestType.POST,
                Urls.queryHot3Ebooks.getValue(),
                null,
                CommonHttpUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
                        if (isSuccess) {
                            // The Gson date pattern must match the server's timestamp format, so
                            // that date fields in BkEbook parse.
                            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                            JSONObject resultObject = JSON.parseObject(result);
                            JSONArray array = resultObject.getJSONArray("bkEbookList");
                            List<BkEbook> tlist = gson.fromJson(array.toJSONString(),
                                    new TypeToken<List<BkEbook>>() {
                                    }.getType());
                            ebooks = tlist;
                            // An empty or null reply leaves the card text unchanged, even though
                            // ebooks itself is replaced.
                            if (ebooks != null && ebooks.size() > 0){
                                mEbookName.setText(ebooks.get(0).getBookname());
                                mEbookCount.setText(String.valueOf(ebooks.get(0).getClicknumber()));
                            }
                        }
                    }
                });
        HttpJsonAsyncTask.launch(getActivity(), httpOptions);
    }

}
