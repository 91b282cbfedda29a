package com.valnovo.fujinfamily.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnPageChangeListener;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.librarybean.BkEbook;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;

import java.io.File;

/**
 * Shows a downloaded library e-book from <storage root>/fjzj/pdf/<linkname>. Opening counts a
 * click; leaving saves the furthest page reached as a percentage and tells the library home to
 * reload its hot list.
 */
public class LibPDFViewActivity extends BaseActivity implements OnPageChangeListener {

    private PDFView pdfView;
    private BkEbook ebook;
    private String title;
    private int pageCount = 1;
    private int maxPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_libpdfview);
        pdfView = (PDFView) findViewById(R.id.pdfView);

        String ebookStr = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.PDF_fileinfo_ebookStr");
        ebook = ebookStr != null ? JSON.parseObject(ebookStr, BkEbook.class) : null;
        if (ebook == null || ebook.geteBookFileList() == null || ebook.geteBookFileList().isEmpty()) {
            Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        title = ebook.getBookname() != null ? ebook.getBookname() : ebook.geteBookFileList().get(0).getName();
        setTitle(title);

        StringBuilder sb = new StringBuilder();
        CommonUtil.appendBaseDir(sb);
        sb.append(File.separator).append("fjzj").append(File.separator).append("pdf").append(File.separator);
        File file = new File(sb.append(ebook.geteBookFileList().get(0).getLinkname()).toString());
        if (!file.exists()) {
            Toast.makeText(this, title + "不存在", Toast.LENGTH_SHORT).show();
            ebook = null;
            finish();
            return;
        }
        PDFView.Configurator configurator = pdfView.fromFile(file);
        configurator.defaultPage(1);
        configurator.onPageChange(this);
        configurator.load();

        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(this);
        builder.post();
        builder.setUrl(Urls.updateEbookClickNum.getValue());
        builder.addParam("id", ebook.getId());
        builder.addToken(CommonHttpUtil.getToken(this));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
            }
        });
        builder.send();
    }

    @Override
    public void onPageChanged(int currentPage, int pages) {
        setTitle(title + "    " + currentPage + "/" + pages);
        pageCount = pages;
        if (currentPage > maxPage) {
            maxPage = currentPage;
        }
    }

    @Override
    public void finish() {
        if (ebook != null && ebook.getId() != null) {
            HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(this);
            builder.post();
            builder.setUrl(Urls.saveEbookReadRate.getValue());
            builder.addParam("id", ebook.getId());
            builder.addParam("readRate", maxPage * 100 / pageCount);
            builder.addToken(CommonHttpUtil.getToken(this));
            builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                @Override
                public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                }
            });
            builder.send();
        }
        sendBroadcast(new Intent("activity.LibPDFViewActivity"));
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
