/*
 * Full-screen image viewer that pages through the URL array from the IMG_URLS extra, starting at
 * PAGE_IDX, with a 15 dp gap between pages. Each page is a zoomable PhotoView loaded by Picasso,
 * and tapping a page closes the viewer. When external storage is mounted, the download icon shows
 * a progress dialog and starts a worker thread. That thread fetches the current page's image over
 * HTTP, decodes it, writes it as a JPEG into the camera folder and asks the media scanner to index
 * it. The worker reports back through resultHandler, which dismisses the dialog and shows the
 * stored result text.
 */
package com.valnovo.fujinfamily.activity.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valnovo.fujinfamily.util.CommonUtil;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.view.PhotoView;
import com.squareup.picasso.Picasso;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class ViewPagerActivity extends Activity {

    public static final int DEFAULT_PAGE = 0;
    private ViewPager viewPager;
    private String[] imageUrls;
    private ImageView downloadIcon;
    /**
     * Camera folder path under the storage root, built once when the class loads. saveBitmap
     * creates the folder if it is missing.
     */
    private static final String cameraDir = CommonUtil.buildStoragePath(new StringBuilder(), "/DCIM/Camera/");

    /**
     * Starting page read from the intent. It is DEFAULT_PAGE (0) when the extra is absent.
     */
    int pageIndex = DEFAULT_PAGE;
    /**
     * Written by the worker thread after decoding and then read by it for saving. It is null when
     * the download gave no image.
     */
    private Bitmap bm;
    /**
     * Created on each download click. It is dismissed by resultHandler, or from the UI thread
     * after a connection failure.
     */
    private ProgressDialog pd = null;
    /**
     * Set by the worker before it posts to resultHandler, which shows it.
     */
    private String resultToast;
    private Runnable saveFileRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The page index is read when the thread starts, so swiping during the download
                // does not change which image is saved.
                int currentItem = viewPager.getCurrentItem();
                URL myFileUrl = new URL(imageUrls[currentItem]);
                HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                InputStream is = null;
                try {
                conn.setConnectTimeout(5000);
                conn.setRequestMethod("GET");
                // On a non-200 response the stream stays null and decodeStream returns null, which
                // the save step below turns into the failure message.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    is = conn.getInputStream();
                }
                bm = BitmapFactory.decodeStream(is);
                } finally {
                    // Closes the stream and connection whether decoding finished or threw.
                    if (is != null) {
                        is.close();
                    }
                    conn.disconnect();
                }
                bitmapHandler.sendEmptyMessage(0);
                try {
                    Calendar calendar = new GregorianCalendar();
                    // The name uses local time to the second; for example, a picture saved at
                    // 15:30:45 gets a name ending in 153045.jpg.
                    String imgName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(calendar.getTime()) + ".jpg";
                    if (bm == null) {
                        throw new IOException("No image was decoded");
                    }
                    saveBitmap(bm, imgName);
                    resultToast = "圖片已保存到圖庫/相冊！";
                } catch (IOException e) {
                    resultToast = "图片保存失败！";
                    e.printStackTrace();
                }

                // Posting to a handler built on the main thread moves the dismiss and the toast
                // off this worker thread.
                resultHandler.sendMessage(resultHandler.obtainMessage());
            } catch (Exception e) {
                // this runs on a worker thread, so UI work goes to the main thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reached for failures outside the save step, such as a malformed URL or a
                        // connection error. The dialog is closed here instead of by resultHandler.
                        if (pd != null) {
                            pd.dismiss();
                        }
                        Toast.makeText(ViewPagerActivity.this, "无法链接网络！", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    };
    /**
     * Bound to the main thread's looper because the activity and its fields are created there.
     */
    private Handler resultHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            pd.dismiss();
            Toast.makeText(ViewPagerActivity.this, resultToast, Toast.LENGTH_SHORT).show();
        }
    };

    private Handler bitmapHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            final Bitmap bitmap = bm;
        }
    };

    /**
     * Writes the bitmap as a JPEG at quality 100 into the camera folder and throws IOException
     * when compression reports failure. It then broadcasts a media-scan intent so the file gets
     * indexed. mkdir creates only the last folder level.
     */
    public void saveBitmap(Bitmap b, String strFileName) throws IOException {
        File mediaStorageDir = new File(cameraDir);
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdir();
        }

        File f = new File(CommonUtil.concat(cameraDir, strFileName));
        FileOutputStream fOut = new FileOutputStream(f);
        BufferedOutputStream bos = new BufferedOutputStream(fOut);
        try {
            if (!b.compress(Bitmap.CompressFormat.JPEG, 100, bos)) {
                throw new IOException("cannot write " + strFileName);
            }
            bos.flush();
        } finally {
            // Closing the buffered stream also closes the underlying file stream.
            bos.close();
        }
        Uri photoUri = Uri.fromFile(f);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri);
        sendBroadcast(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
        pageIndex = getIntent().getIntExtra("PAGE_IDX", DEFAULT_PAGE);
        imageUrls = getIntent().getStringArrayExtra("IMG_URLS");

        downloadIcon = (ImageView) findViewById(R.id.download_ico);

        viewPager = (ViewPager) findViewById(R.id.pager);
        // 15 dp converted to pixels; for example, 45 px at density 3.0.
        int margin = (int) (getResources().getDisplayMetrics().density * 15);
        viewPager.setPageMargin(margin);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Positions past the array get no page view.
                if (position < imageUrls.length) {
                    PhotoView photo = new PhotoView(ViewPagerActivity.this);
                    photo.enable();
                    photo.setScaleType(ImageView.ScaleType.FIT_CENTER);

                    Picasso.with(ViewPagerActivity.this).load(imageUrls[position]).into(photo,null);
                    photo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    container.addView(photo);
                    // Each time a page is built, pageIndex is updated to the pager's current item.
                    pageIndex = viewPager.getCurrentItem();
                    return photo;
                }
                return  null;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });

        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        downloadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String state = Environment.getExternalStorageState();
                // Saving needs mounted external storage. Any other state shows a toast and starts
                // nothing.
                if(state.equals(Environment.MEDIA_MOUNTED))
                {
                    pd = ProgressDialog.show(ViewPagerActivity.this, "保存图片", "图片正在保存中，请稍等...", true);
                    new Thread(saveFileRunnable).start();
                }
                else
                {
                    Toast.makeText(ViewPagerActivity.this, "存儲空間不足！",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // An out-of-range index from the intent leaves the pager on its first page.
        if (pageIndex < imageUrls.length) {
            viewPager.setCurrentItem(pageIndex);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current page and the URL list under the same key names the intent uses.
        outState.putInt("PAGE_IDX", viewPager.getCurrentItem());
        outState.putStringArray("IMG_URLS", imageUrls);
    }

}
