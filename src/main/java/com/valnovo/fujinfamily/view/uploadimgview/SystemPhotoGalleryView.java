/*
 * Shows an attachment group's photos as a grid, fetching the list from the server by affixNo and
 * rebuilding the grid after each change. When adding is enabled, a trailing add tile opens a
 * bottom chooser popup. Its album, camera and ID-card listeners hand intents with request codes
 * 17, 18 and 20 to the host's PhotoCallback. The host passes results back into
 * handleActivityResult, which compresses the images a second later and uploads them; the upload
 * reply sets affixNo and triggers a fresh query. Deleting a photo posts to the server and likewise
 * re-queries rather than editing the list locally.
 */
package com.valnovo.fujinfamily.view.uploadimgview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.FileInfo;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PhotoBean;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.FileUploadUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.view.GridViewForScrollView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 系统图片控件类
 */

public class SystemPhotoGalleryView extends LinearLayout {
    /**
     * Each instance holds its own list; the constructor starts it as a new empty list.
     */
    private List<PhotoBean> photoList; // 照片列表
    /**
     * Package-private so the click listeners can build intents and request permissions with it.
     * The popup, upload and delete code casts it to Activity.
     */
    Context context;
    /**
     * Controls both the trailing add tile and the per-photo delete icons, through refreshGrid.
     */
    private boolean addEnabled = false; // 是否能添加照片
    private GridViewForScrollView photoGrid; // 照片容器
    String uploadImgUrl = Urls.uploadImgs.getValue();
    private String queryImgUrl = Urls.queryAffix.getValue();
    private String deleteImgUrl = Urls.removeFile.getValue();
    private String deleteAllImgUrl = Urls.removeAllFile.getValue();
    /**
     * Attachment group number sent with every query, delete and upload. It is set by setAffixNo
     * and replaced by the group number that each upload reply returns.
     */
    private String affixNo;
    /**
     * The listeners call this without a null check, so it must be set before any chooser row is
     * tapped.
     */
    PhotoCallback photoCallback; // 回调，启动其他Activity都需要调用该回调
    LinearLayout popupLayout;
    /**
     * Both stay null until showPhotoPopup first builds the chooser; the listeners dismiss the
     * window and clear the layout's animation.
     */
    PopupWindow popupWindow;
    private PhotoQueryCallback photoQueryCallback;
    /**
     * 是否允许身份证识别
     */
    private boolean idCardEnabled = false;

    public SystemPhotoGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Must be assigned before initView, because initView calls refreshGrid, which copies
        // photoList.
        photoList = new ArrayList<PhotoBean>();
        initView();
    }

    public SystemPhotoGalleryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Same ordering as in the two-argument constructor.
        photoList = new ArrayList<PhotoBean>();
        initView();
    }

    /**
     * Builds the chooser popup once and caches it on the view, so idCardEnabled is read only on
     * the first show. The gallery view itself serves only as the anchor for showAtLocation and
     * the Snackbars.
     */
    static void showPhotoPopup(SystemPhotoGalleryView view) {
        // The gallery view anchors both the popup and the listeners' Snackbars.
        View parent = view;

        if (view.popupWindow == null) {
            // The cast requires the view to live in an Activity.
            View v = ((Activity) view.context).getLayoutInflater().inflate(R.layout.pop_chuanzhao, null);
            view.popupLayout = (LinearLayout) v.findViewById(R.id.ll_popup);
            View tuku = v.findViewById(R.id.pop_tuku);
            View paizhao = v.findViewById(R.id.pop_paizhao);
            View cancel = v.findViewById(R.id.pop_cancel);
            view.popupWindow = new PopupWindow(v);
            view.popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            view.popupWindow.setOutsideTouchable(true);
            view.popupWindow.setFocusable(true);
            view.popupWindow.setTouchable(true);
            view.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            view.popupWindow.update();
            tuku.setOnClickListener(new AlbumClickListener(view));

            paizhao.setOnClickListener(new CameraClickListener(view, parent));

            View idcard = v.findViewById(R.id.pop_idcard);
            // With the ID-card row shown, the popup is 190 dp tall, 50 dp more than the 140 dp
            // used when the row is hidden; the dp values are converted to pixels for this
            // Activity.
            if (view.idCardEnabled) {
                view.popupWindow.setHeight(com.bumptech.glide.load.AppUtil.dp2Pix((Activity) view.context, 190.0F));
                idcard.setOnClickListener(new IdCardClickListener(view, parent));
            } else {
                view.popupWindow.setHeight(com.bumptech.glide.load.AppUtil.dp2Pix((Activity) view.context, 140.0F));
                idcard.setVisibility(GONE);
            }

            cancel.setOnClickListener(new CancelClickListener(view));
        }
        // Runs on every call, so a cached popup is shown again, pinned to the bottom of the
        // window.
        view.popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private void initView() {
        // Inflated without attaching, then added afterwards with addView.
        View view = LayoutInflater.from(context).inflate(R.layout.view_photo_gallery, this, false);
        photoGrid = (GridViewForScrollView) view.findViewById(R.id.photo_grid);
        refreshGrid();
        addView(view);
    }

    public String getAffixNo() {
        return affixNo;
    }

    public void hideAddButton() {
        addEnabled = false;
        refreshGrid();
    }

    /**
     * Only MEDIA_MOUNTED counts, so a read-only or absent card reports false and the camera intent
     * then gets no output file.
     */
    public boolean isSdCardAvailable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public boolean hasPhotos() {
        return !photoList.isEmpty();
    }

    /**
     * Replaces the list with the server's files for affixNo. If affixNo is empty or the
     * context is not an Activity, it shows a toast and sends nothing. On failure neither the grid
     * nor the callback is updated.
     */
    public void queryFiles() {

        if (affixNo == null || "".equals(affixNo)) {
            Toast.makeText(context, "affixNo不能為空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!(context instanceof Activity)) {
            Toast.makeText(context, "context 必須為Activity", Toast.LENGTH_SHORT).show();
            return;
        }

        Log.e("TEST", "query_file affixGroupNo: " + affixNo);

        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder((Activity) context);
        builder.get();
        builder.setUrl(queryImgUrl);
        builder.addParam("affixGroupNo", affixNo);
        builder.showErrorAlert();
        builder.addToken(CommonHttpUtil.getToken(context));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean result, String msg, HttpJsonAsyncOptions options) {
                if (result) {
                    // Gson turns the typed FileInfo list, including its date fields in this
                    // pattern, into objects; fastjson is used only to pull out the fileInfoList
                    // array.
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                    JSONObject parseObject = JSON.parseObject(msg);
                    JSONArray fileInfoList = parseObject.getJSONArray("fileInfoList");
                    // Without the array, the current list and grid stay as they are, yet the query
                    // callback still fires with that unchanged list.
                    if (fileInfoList != null) {
                        Type listType = new TypeToken<List<FileInfo>>() {
                        }.getType();
                        List<FileInfo> imgList = gson.fromJson(fileInfoList.toJSONString(), listType);
                        // Cleared first so the reply replaces the list rather than appending to
                        // it; an empty array leaves an empty grid.
                        photoList.clear();
                        for (FileInfo fileInfo : imgList) {
                            // Keeps affixId on each bean because deleteFile needs it along with
                            // the file name.
                            PhotoBean photoBean = new PhotoBean(fileInfo.getFileOldName(), fileInfo.getFileName(), fileInfo.getFilePath());
                            photoBean.setAffixId(fileInfo.getAffixId());
                            photoList.add(photoBean);
                        }


                        refreshGrid();

                    }
                    // Receives the live photoList, so later queries change the list it was given.
                    if (photoQueryCallback != null) {
                        photoQueryCallback.onPhotosQueried(photoList);
                    }

                }
            }
        });
        builder.send();
    }

    /**
     * Posts affixGroupNo, deletefileName and affixId. On success, the grid is rebuilt from a fresh
     * queryFiles call rather than by removing the item locally.
     */
    public void deleteFile(String deletefileName, String affixId) {
        Log.e("TEST", "delete_file affixGroupNo: " + affixNo + " affixId: " + affixId);

        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder((Activity) context);
        builder.post();
        builder.setUrl(deleteImgUrl);
        builder.addParam("affixGroupNo", affixNo);
        builder.addParam("deletefileName", deletefileName);
        builder.addParam("affixId", affixId);
        builder.addToken(CommonHttpUtil.getToken(context));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean result, String msg, HttpJsonAsyncOptions options) {
                if (result) {
                    queryFiles();
                }
            }
        });
        builder.send();
    }

    public void handleActivityResult(int requestCode, int resultCode, final Intent intent) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Each branch defers its work by 1000 ms on a Handler tied to the calling thread's Looper.
        // It then compresses the image file or files and passes them to uploadPermissionImgs in
        // one batch.
        switch (requestCode) {
            case 17: {
                // Code 17 comes from AlbumClickListener; the picker returns its selection as a
                // JSON array of PhotoBean under this key.
                final String photoJson = intent.getStringExtra("SystemPhotoGalleryView.photo");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        List<PhotoBean> photos = JSON.parseArray(photoJson, PhotoBean.class);
                        // One compressed file per bean, at the same index; for example, three
                        // picked photos give a three-element array that is uploaded together.
                        File[] files = new File[photos.size()];
                        for (int i = 0; i < photos.size(); i++) {
                            PhotoBean photoBean = photos.get(i);
                            String filePath = photoBean.getFilePath();
                            files[i] = ImageCompressUtil.ImageCompressor.compress(new File(filePath));
                        }
                        uploadPermissionImgs(files);
                    }

                }, 1000L);

                break;
            }
            // Code 18 comes from CameraClickListener, whose capture intent wrote to this same
            // temp.jpg.
            case 18: {
                //相机
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isSdCardAvailable()) {
                            File tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                            File file = ImageCompressUtil.ImageCompressor.compress(tempFile);
                            uploadPermissionImgs(new File[]{file});
                        } else {
                            Toast.makeText(context, "SD卡不可用", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1000L);

                break;
            }
            // Code 19 expects a Bitmap in the "data" extra, saves it to a file and uploads it; a
            // null extras bundle skips the upload.
            case 19: {
                final Bundle extras = intent.getExtras();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (extras != null) {
                            Bitmap bitmap = extras.getParcelable("data");
                            File file = ImageCompressUtil.ImageCompressor.saveBitmap(bitmap);
                            uploadPermissionImgs(new File[]{file});
                        }
                    }
                }, 1000L);
                break;
            }
            // Code 20 comes from IdCardActivity, which returns the image path in the "scan" extra.
            case 20: {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (intent != null) {
                            String photoPath = intent.getStringExtra("scan");
                            File file = ImageCompressUtil.ImageCompressor.compress(new File(photoPath));
                            uploadPermissionImgs(new File[]{file});
                        }
                    }
                }, 1000L);
                break;
            }
        }
    }

    /**
     * Works on a copy so the add marker never enters photoList. For example, three photos with
     * adding enabled give four cells, with the add tile last. A new adapter is set on each call.
     */
    public void refreshGrid() {
        List<PhotoBean> beans = new ArrayList<PhotoBean>();
        beans.addAll(photoList);
        if (addEnabled) {
            // getView recognises this marker by its "add" file name and "add" parent name.
            beans.add(new PhotoBean("add", "add", null));
        }
        PhotoGalleryAdapter adapter = new PhotoGalleryAdapter(context, beans);
        adapter.setEditable(addEnabled);
        photoGrid.setAdapter(adapter);
    }

    public void showAddButton() {
        addEnabled = true;
        refreshGrid();
    }

    /**
     * 启用身份证识别
     */
    public void enableIdCard() {
        this.idCardEnabled = true;
    }

    public int getPhotoCount() {
        return photoList.size();
    }

    /**
     * Queries at once; a null or empty value only shows a toast.
     */
    public void setAffixNo(String affixGroupNo) {
        this.affixNo = affixGroupNo;
        queryFiles();
    }

    public void setDeleteAllImgUrl(String deleteAllImgUrl) {
    }

    /**
     * Takes effect on the next deleteFile call.
     */
    public void setDeleteImgUrl(String deleteImgUrl) {
        this.deleteImgUrl = deleteImgUrl;
    }

    public void setPhotoCallback(PhotoCallback photoCallback) {
        this.photoCallback = photoCallback;
    }

    public void setPhotoQueryCallbakc(PhotoQueryCallback photoQueryCallback) {
        this.photoQueryCallback = photoQueryCallback;
    }

    /**
     * Used by the next queryFiles call.
     */
    public void setQueryImgUrl(String queryImgUrl) {
        this.queryImgUrl = queryImgUrl;
    }

    public void setUploadImgUrl(String uploadImgUrl) {
    }

    /**
     * The EventBus annotation also lets this run on the main thread for posted File[] events when
     * the view is registered. affixNo may still be null for a first upload. The reply's group
     * number then becomes affixNo, so later uploads, queries and deletes use that group. A null
     * reply changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void uploadPermissionImgs(File[] imgFiles) {
        HashMap<String, Object> formParams = new HashMap<String, Object>();
        formParams.put("affixGroupNo", affixNo);
        FileUploadUtil.upload((Activity) context, formParams, imgFiles, new FileUploadUtil.JsonCallback() {

            @Override
            public void onResult(JSONObject jsonObject) {
                if (jsonObject != null) {
                    SystemPhotoGalleryView.this.affixNo = jsonObject.getString("affixGroupNo");
                    queryFiles();
                }
            }

        });
    }

    /**
     * Receives the list built by refreshGrid, add marker included, and calls back into the outer
     * view for the chooser popup and for deletes.
     */
    class PhotoGalleryAdapter extends BaseAdapter {
        private Context context;
        private List<PhotoBean> photos;
        private boolean editable = false;

        public PhotoGalleryAdapter(Context context, List<PhotoBean> photos) {
            this.context = context;
            this.photos = photos;
        }

        public void setEditable(boolean editable) {
            this.editable = editable;
        }

        /**
         * Builds a new full-screen preview popup on every tap; tapping the image dismisses it.
         */
        public void showImagePopup(View parent, final int position) {
            View v = LayoutInflater.from(context).inflate(R.layout.popwindow_image, null);

            ImageView imageView;
            imageView = (ImageView) v.findViewById(R.id.pop_image);
            final PopupWindow popupWindow = new PopupWindow(v);

            imageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }

                }
            });
            String fileName = photos.get(position).getFileName();
            String filePath = photos.get(position).getFilePath();
            // The URL is the image base, then filePath, a slash and fileName; for example, path
            // a/b and name c.jpg give the base followed by a/b/c.jpg.
            com.bumptech.glide.Glide.with(context)
                    .load(Urls.loadImage.getImageValue().concat(filePath).concat("/").concat(fileName))
                    .placeholder(android.R.drawable.stat_notify_sync)
                    .error(R.drawable.emptyimage_m)
                    .into(imageView);

            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            v.setAnimation(AnimationUtils.loadAnimation(context, R.anim.smalltobig));
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            popupWindow.update();

            popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as the id, since refreshGrid replaces the whole adapter on every
            // change.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are reused, so both branches below reset the delete icon's visibility and the
            // click listeners every time.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_gallery_photo, parent, false);
            }
            PhotoBean photo = photos.get(position);
            String fileName = photo.getFileName();
            ImageView imageView = (ImageView) convertView.findViewById(R.id.grid_view_photo);
            ImageView deleteView = (ImageView) convertView.findViewById(R.id.image_delete);

            if ("add".equals(photo.getFileName()) && "add".equals(photo.getFileParentName())) {
                deleteView.setVisibility(View.GONE);
                com.bumptech.glide.Glide.with(context)
                        .load(R.drawable.addtu)
                        .placeholder(android.R.drawable.stat_notify_sync)
                        .error(R.drawable.emptyimage_m)
                        .into(imageView);

                // The add tile responds only while the adapter is editable.
                imageView.setEnabled(editable);
                imageView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showPhotoPopup(SystemPhotoGalleryView.this);
                    }
                });
            } else {
                if (editable) {
                    deleteView.setVisibility(VISIBLE);
                    deleteView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_image_delete));
                } else {
                    deleteView.setVisibility(View.GONE);
                }

                imageView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showImagePopup(v, position);
                    }
                });

                deleteView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The button labelled 確定 is the negative button and runs the delete; 取消,
                        // on the positive button, only closes the dialog.
                        new AlertDialog.Builder(getContext())
                                .setMessage("是否刪除附件?")
                                .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The bean is looked up at confirm time, by the row's
                                        // position in this adapter's list.
                                        PhotoBean photoBean = photos.get(position);
                                        deleteFile(photoBean.getFileName(), photoBean.getAffixId());
                                    }
                                }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();


                    }
                });

                // Same URL form as the preview popup.
                com.bumptech.glide.Glide.with(context)
                        .load(Urls.loadImage.getImageValue().concat(photo.getFilePath()).concat("/").concat(fileName))
                        .placeholder(android.R.drawable.stat_notify_sync)
                        .error(R.drawable.emptyimage_m)
                        .into(imageView);
            }
            return convertView;
        }

    }

    /**
     * The listeners pass request codes 17, 18 and 20, which handleActivityResult switches on when
     * the host forwards the matching results.
     */
    public interface PhotoCallback {
        void onLaunchIntent(Intent intent, Integer requestCode);
    }

    /**
     * Called after each successful query with the gallery's own photo list.
     */
    public interface PhotoQueryCallback {
        void onPhotosQueried(List photos);
    }

}
