/*
 * Lets a hosting web page pick, shoot, scan and upload images. setConfig reads a JSON config into
 * fields and into ImageCompressor's static targets, then opens a source: the photo picker, the
 * camera, the ID-card scanner, a bottom popup menu or an avatar dialog. Every launch goes through
 * the Context cast to Activity, so results are handled only when the host Activity forwards them
 * to onActivityResult, which crops or compresses the files and sends them through uploadFiles. The
 * reply reaches the page as a receiveMessageFromApp JavaScript call on the WebView given to
 * setWebview, and its group number is kept in affixGroupNo for later uploads.
 */
package com.valnovo.fujinfamily.view.uploadimgview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.bean.PhotoBean;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.FileUploadUtil;
import com.valnovo.fujinfamily.util.UploadRequest;
import com.valnovo.fujinfamily.util.permission.CameraPermissionCallback;
import com.valnovo.fujinfamily.util.permission.PermissionManager;
import com.valnovo.fujinfamily.view.GridViewForScrollView;
import com.valnovo.fujinfamily.view.uploadimgview.ImageCompressor;
import com.valnovo.fujinfamily.view.uploadimgview.idcard.activity.IdCardActivity;
import com.google.android.material.snackbar.Snackbar;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadPicture extends LinearLayout {

    private String uploadPath;
    private String affixUpAction;
    private String affixGroupNo;
    private String idNumber;
    /**
     * Chooses which entries showPopup makes visible; setConfig sets it to "camera_photo" for the
     * picker, camera and popup paths and to "idCard" for the scanner paths.
     */
    private String photoSource = "camera_photo";
    Context context;
    private PopupWindow popupWindow;
    private LinearLayout popupLayout;
    private GridViewForScrollView photoGrid;
    /**
     * Static, so one list is shared by every instance; initView copies it into the adapter's own
     * list, so later changes to this list do not reach the grid.
     */
    private static List<PhotoBean> photoList;
    /**
     * These "Y"/"N" flags are sent unchanged as upload form fields; isNeedGroupNo also picks which
     * reply key is read, and isNeedCut decides whether a single image goes to the crop screen
     * first.
     */
    String isHaveMSImg = "N";
    String isStoreFjf = "Y";
    String isNeedGroupNo = "Y";
    String isNeedMultiPath = "Y";
    String isNeedCut = "N";
    /**
     * Reply key to read the upload result from; when non-empty it takes priority over the
     * affixGroupNo and pathArray keys.
     */
    String receiveField = "";
    /**
     * Width-to-height ratio used by getCropOptions, and used as the compressor's aspect ratio when
     * imgWidth or imgHeight is zero.
     */
    Float cropScale = 1.6f;
    /**
     * Crop output size in pixels and the compressor's target size; the defaults give 1440 / 900 =
     * 1.6, the same ratio as the default cropScale.
     */
    int imgWidth = 1440;
    int imgHeight = 900;
    /**
     * Most photos the picker lets the user choose; the avatar dialog sets it to 1, and it stays 1
     * until a config sets it again.
     */
    int imgCount = 3;
    /**
     * Receives results as JavaScript calls; it stays null until setWebview, and while null a
     * successful upload passes nothing back.
     */
    WebView webView;

    public UploadPicture(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Resets the shared static list, which empties it for every instance, before initView
        // copies it.
        photoList = new ArrayList<>();
        initView();
    }

    public UploadPicture(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * Runs when the popup is dismissed; posts a CancelMarkRunnable for this view on the handler,
     * but only when a WebView has been attached.
     */
    static void onPickerDismissed(UploadPicture uploadPicture) {
        if (uploadPicture.webView != null) {
            uploadPicture.handler.post(new CancelMarkRunnable(uploadPicture));
        }
    }

    /**
     * Saves the bitmap to a file through ImageCompressor.saveBitmap and uploads it as a one-file
     * batch, skipping the compress step that uploadPermissionImgs applies.
     */
    static void uploadBitmap(UploadPicture uploadPicture, Bitmap bitmap) {

        uploadPicture.uploadFiles(new File[]{ImageCompressor.saveBitmap(bitmap)});
    }

    //裁剪功能
    private void cropImage(File file) {
        // Sends the file to the platform crop action under request code 1101; onActivityResult
        // case 1101 then reads the cropped bitmap from the "data" extra.
        Intent intent = new Intent();
        intent.setAction("com.android.camera.action.CROP");
        // The file is shared as a FileProvider content URI, so the crop app needs this read grant
        // to open it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(FileProvider.getUriForFile(context, "com.example.asd.fileprovider", file), "image/*");
        intent.putExtra("crop", "true");
        // Asks for an output of imgWidth by imgHeight pixels, 1440 by 900 unless a config changed
        // them.
        intent.putExtra("outputX", imgWidth);
        intent.putExtra("outputY", imgHeight);
        intent.putExtra("scale", true);
        // return-data makes the crop app put the result bitmap into the result Intent rather than
        // into a file.
        intent.putExtra("return-data", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);//取消人脸识别
        ((Activity) context).startActivityForResult(intent, 1101);
    }

    /**
     * Inflates the gallery layout, gives the grid an adapter over a copy of the shared list and
     * adds the layout to this view.
     */
    private void initView() {
        View layout = LayoutInflater.from(context).inflate(R.layout.view_photo_gallery, this, false);
        photoGrid = layout.findViewById(R.id.photo_grid);
        List<PhotoBean> gridList = new ArrayList<>();
        gridList.addAll(photoList);
        PhotoGridAdapter photoAdapter = new PhotoGridAdapter(context, gridList);
        photoGrid.setAdapter(photoAdapter);
        addView(layout);
    }

    /**
     * Uploads a batch in one request and reports the result to the page; the reply's group number
     * is written back to affixGroupNo, so the next upload from this view sends it again in the
     * form data.
     */
    private void uploadFiles(File[] files) {

        // URL choice: a stored token switches from the uploadImgsnau URL to uploadImgs, and a
        // non-empty affixUpAction overrides both as the base URL plus that path; with a token and
        // affixUpAction "x", the URL is base + "x".
        String uploadUrl = Urls.uploadImgsnau.getValue();
        String token = CommonHttpUtil.getToken(context);

        if (token != null) {
            uploadUrl = Urls.uploadImgs.getValue();
        }
        if (affixUpAction != null && !affixUpAction.equals("")) {
            uploadUrl = Urls.base.getValue() + affixUpAction;
        }

        // uploadPath is sent both as keyword and as dir, isGroup is always "Y", and the flag
        // fields hold the last config's values or their defaults.
        Map<String, Object> data = new HashMap<>();
        data.put("affixGroupNo", affixGroupNo);
        data.put("keyword", uploadPath);
        data.put("isGroup", "Y");
        data.put("dir", uploadPath);
        data.put("isHaveMSImg", isHaveMSImg);
        data.put("isNeedMultiPath", isNeedMultiPath);
        data.put("isStoreFjf", isStoreFjf);
        data.put("isNeedGroupNo", isNeedGroupNo);

        UploadRequest request = new UploadRequest(uploadUrl, files, data, token, new UploadRequest.UploadCallback() {

            @Override
            public void onResult(boolean flag, String content, UploadRequest request) {
                // flag true means the request succeeded, and content is then parsed as a JSON
                // object.
                if (flag) {
                    JSONObject json = JSON.parseObject(content);

                    // Key order: receiveField when set, else affixGroupNo when isNeedGroupNo is
                    // "Y", else pathArray; with isNeedGroupNo "N" and no receiveField, a reply
                    // {"pathArray":"a,b"} stores "a,b".
                    if (receiveField != null && !receiveField.equals("")) {
                        affixGroupNo = json.getString(receiveField);
                    } else if ("Y".equals(isNeedGroupNo)) {
                        affixGroupNo = json.getString("affixGroupNo");
                    } else {
                        affixGroupNo = json.getString("pathArray");
                    }
                    // 返回affixGroupNo
                    if (affixGroupNo != null && webView != null) {
                        // Posted to the handler so loadUrl runs on the thread that created this
                        // view.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The value is escaped so it stays inside the single-quoted
                                // JavaScript string; the page gets receiveMessageFromApp('',
                                // value).
                                webView.loadUrl(new StringBuilder("javascript:receiveMessageFromApp('','").append(escapeJsString(affixGroupNo)).append("')").toString());
                            }
                        });
                    }
                } else {
                    // On failure the page gets receiveMessageFromApp with two empty strings.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl(new StringBuilder("javascript:receiveMessageFromApp('','')").toString());
                        }
                    });
                }
            }
        });

        // The cast makes this throw if the Context is not an Activity.
        FileUploadUtil.startUpload((Activity) context, request);
    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == ',' || c == '-' || c == '_' || c == '.') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * Also an EventBus subscriber for File[] events on the main thread. Compresses each file in
     * place through ImageCompressor.compress, then uploads the whole batch; a null or empty array,
     * or any exception while compressing or starting the upload, gives the page an empty
     * receiveMessageFromApp call and uploads nothing.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    private void uploadPermissionImgs(File[] files) {
        if (files != null && files.length > 0) {
            try {
                for (int i = 0; i < files.length; i++) {
                    //压缩
                    if (!files[i].exists()) {
                        Log.e("uploadimgview", "uploadPermissionImgs: 上傳文件為空"+files[i].getAbsolutePath());
                    }
                    File outputFile = ImageCompressor.compress(files[i]);
                    // Overwrites the caller's array entry, so the array then holds the compressed
                    // files.
                    files[i] = outputFile;
                }
                uploadFiles(files);
            } catch (Exception e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(new StringBuilder("javascript:receiveMessageFromApp('','')").toString());
                    }
                });
            }
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(new StringBuilder("javascript:receiveMessageFromApp('','')").toString());
                }
            });
        }
    }

    /**
     * Crop size from cropScale: above 1 the height is fixed at 900 (1.6 gives 1440 by 900), below
     * 1 it is fixed at 1440 (0.75 gives 1080 by 1440), and exactly 1 gives 1000 by 1000. The width
     * is truncated to int.
     */
    public Point getCropOptions() {
        int X = 1000;
        int Y = 1000;
        if (cropScale > 1.0f) {
            Y = 900;
            X = (int) (Y * cropScale);
        } else if (cropScale < 1.0f) {
            Y = 1440;
            X = (int) (Y * cropScale);
        }
        return new Point(X, Y);
    }

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates this view; this class uses it only through post.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            int result = msg.what;
        }
    };

    /**
     * Applies a JSON config and starts the requested source. A key that is missing or null leaves
     * its field as it was, so values carry over from earlier calls on this view;
     * {"type":"openCamera"} alone reuses the previous paths, flags and sizes.
     */
    public void setConfig(String json) {
        JSONObject jsonObject = JSON.parseObject(json);
        String type = jsonObject.getString("type");
        if (jsonObject.getString("uploadPath") != null) {
            uploadPath = jsonObject.getString("uploadPath");
        }
        if (jsonObject.getString("affixUpAction") != null) {
            affixUpAction = jsonObject.getString("affixUpAction");
        }
        if (jsonObject.getString("affixGroupNo") != null) {
            affixGroupNo = jsonObject.getString("affixGroupNo");
        }
        if (jsonObject.getString("idNumber") != null) {
            idNumber = jsonObject.getString("idNumber");
        }
        if (jsonObject.getString("isHaveMSImg") != null) {
            isHaveMSImg = jsonObject.getString("isHaveMSImg");
        }
        if (jsonObject.getString("isStoreFjf") != null) {
            isStoreFjf = jsonObject.getString("isStoreFjf");
        }
        if (jsonObject.getString("isNeedGroupNo") != null) {
            isNeedGroupNo = jsonObject.getString("isNeedGroupNo");
        }
        if (jsonObject.getString("isNeedMultiPath") != null) {
            isNeedMultiPath = jsonObject.getString("isNeedMultiPath");
        }
        if (jsonObject.getString("isNeedCut") != null) {
            isNeedCut = jsonObject.getString("isNeedCut");
        }
        if (jsonObject.getString("receiveField") != null) {
            receiveField = jsonObject.getString("receiveField");
        }
        // Presence is tested with getString before the typed read, so only a present key replaces
        // the current value.
        if (jsonObject.getString("cropScale") != null) {
            cropScale = jsonObject.getFloat("cropScale");
        }
        if (jsonObject.getString("imgCount") != null) {
            imgCount = jsonObject.getIntValue("imgCount");
        }
        if (jsonObject.getString("imgWidth") != null) {
            imgWidth = jsonObject.getIntValue("imgWidth");
        }
        if (jsonObject.getString("imgHeight") != null) {
            imgHeight = jsonObject.getIntValue("imgHeight");
        }

        // These fields are static, so the last config from any instance sets the target size and
        // ratio used by every compression.
        ImageCompressor.targetWidth = imgWidth;
        ImageCompressor.targetHeight = imgHeight;
        // Ratio from the pixel sizes when both are non-zero, e.g. 1440 by 900 gives 1.6; a zero in
        // either falls back to cropScale.
        if (imgWidth != 0 && imgHeight != 0) {
            ImageCompressor.aspectRatio = imgWidth * 1.0f / imgHeight;
        } else {
            ImageCompressor.aspectRatio = cropScale;
        }

        // No type opens the bottom popup with camera and gallery entries; a type that matches no
        // case opens nothing.
        if (jsonObject.getString("type") == null) {
            photoSource = "camera_photo";
            showPopup();
        } else
            switch (type) {
                // Same steps as openAlbum: opens the photo picker limited to imgCount photos.
                case "openAlbum":
                    photoSource = "camera_photo";
                    droidninja.filepicker.FilePickerBuilder pickerBuilder = new droidninja.filepicker.FilePickerBuilder();
                    pickerBuilder.setActivityTheme(R.style.AppBaseTheme);
                    pickerBuilder.setMaxCount(imgCount);
                    pickerBuilder.pickPhoto((Activity) context);
                    break;
                // Same as openCamera; PermissionCallback starts the capture under code 18 once the
                // permission is granted.
                case "openCamera":
                    photoSource = "camera_photo";
                    PermissionManager manager = PermissionManager.getInstance();
                    manager.requestCameraPermission(context, new PermissionCallback(this));
                    break;
                // Both ID-card types open the scanner behind the camera permission; its result
                // comes back under code 20.
                case "openIdCard":
                    photoSource = "idCard";
                    openIdCard();
                    break;
                case "uploadPicture":
                    photoSource = "camera_photo";
                    showPopup();
                    break;
                case "uploadIDCard":
                    photoSource = "idCard";
                    openIdCard();
                    break;
                // Avatar choice: a dialog whose image and camera buttons get listeners holding
                // this view and the dialog; imgCount is set to 1 for this path.
                case "personalIcon":
                    View view = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_img_person, null);
                    View cameraBtn = view.findViewById(R.id.cameraBtn);
                    View imageBtn = view.findViewById(R.id.imageBtn);
                    final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).show();
                    imgCount = 1;
                    imageBtn.setOnClickListener(new ClearMarkClickListener(this, dialog));
                    cameraBtn.setOnClickListener(new SetMarkClickListener(this, dialog));
                    break;
            }
    }

    /**
     * Shows a bottom popup menu whose entries start the in-app gallery (code 17), the camera (code
     * 18) or the ID-card scanner; photoSource decides which entries are visible.
     */
    public void showPopup() {
        // Inflated only to serve as the anchor for showAtLocation and for the Snackbars.
        View parnetView = ((Activity) context).getLayoutInflater().inflate(R.layout.fragment_cashgift_apply_detail, null);
        View menuView = ((Activity) context).getLayoutInflater().inflate(R.layout.pop_chuanzhao, null);
        //设置内部的按钮事件
        View pop_tuku = menuView.findViewById(R.id.pop_tuku);
        View pop_idcard = menuView.findViewById(R.id.pop_idcard);
        View pop_paizhao = menuView.findViewById(R.id.pop_paizhao);
        View pop_cancel = menuView.findViewById(R.id.pop_cancel);
        View pop_document = menuView.findViewById(R.id.pop_document);

        popupLayout = (LinearLayout) menuView.findViewById(R.id.ll_popup);
        popupWindow = new PopupWindow(menuView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.update();
        //设置点击事件监听
        pop_tuku.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery activity returns its choice as a JSON string under code 17.
                Intent intent = new Intent(context, SystemPhotoGalleryParentActivity.class);
                ((Activity) context).startActivityForResult(intent, 17);
                popupLayout.clearAnimation();
                popupWindow.dismiss();
            }
        });
        pop_paizhao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionManager manager = PermissionManager.getInstance();
                // This popup uses its own callback instead of PermissionCallback: it also
                // dismisses the popup and reports denial with Snackbars.
                manager.requestCameraPermission(context, new CameraPermissionCallback() {
                    @Override
                    public void onGranted() {
                        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                        // The output URI is set only when external storage is mounted; case 18
                        // reads back the same temp.jpg.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            Uri uri = FileProvider.getUriForFile(context, "com.example.asd.fileprovider", new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
                            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        }
                        ((Activity) context).startActivityForResult(captureIntent, 18);
                        popupWindow.dismiss();
                        popupLayout.clearAnimation();
                    }

                    @Override
                    public void onAlreadyGranted() {
                        // A permission already held is handled like a fresh grant.
                        onGranted();
                    }

                    @Override
                    public void onDeniedForever() {
                        // The Settings action opens this app's details page in system settings.
                        Snackbar.make(parnetView, "獲取相機權限已永久被禁止", Snackbar.LENGTH_SHORT).setAction("設置", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                                context.startActivity(intent);
                            }
                        }).show();

                    }

                    @Override
                    public void onDenied() {
                        Snackbar.make(parnetView, "獲取相機權限被拒絕", Snackbar.LENGTH_SHORT).setAction("確定", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
                    }
                });
            }
        });
        pop_idcard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openIdCard();
            }
        });
        pop_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                popupLayout.clearAnimation();
            }
        });
        // Any dismissal of the popup goes through onPickerDismissed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UploadPicture.onPickerDismissed(UploadPicture.this);
            }
        });
        // Entry sets per source: cases that show two entries use a 140 dp window, the others 100
        // dp; a value matching no case leaves the layout's visibilities and sets no height.
        switch (photoSource) {
            case "photo":
                pop_paizhao.setVisibility(View.GONE);
                pop_document.setVisibility(View.GONE);
                pop_idcard.setVisibility(View.GONE);
                pop_tuku.setVisibility(View.VISIBLE);
                popupWindow.setHeight(com.bumptech.glide.load.AppUtil.dp2Pix(getContext(), 100f));
                break;
            case "camera":
                pop_paizhao.setVisibility(View.VISIBLE);
                pop_document.setVisibility(View.GONE);
                pop_tuku.setVisibility(View.GONE);
                pop_idcard.setVisibility(View.GONE);
                popupWindow.setHeight(com.bumptech.glide.load.AppUtil.dp2Pix(getContext(), 100f));
                break;
            case "idCard":
                pop_paizhao.setVisibility(View.GONE);
                pop_idcard.setVisibility(View.VISIBLE);
                pop_tuku.setVisibility(View.GONE);
                popupWindow.setHeight(com.bumptech.glide.load.AppUtil.dp2Pix(getContext(), 100f));
                break;
            case "both":
                pop_paizhao.setVisibility(View.GONE);
                pop_idcard.setVisibility(View.GONE);
                pop_document.setVisibility(View.VISIBLE);
                pop_tuku.setVisibility(View.VISIBLE);
                popupWindow.setHeight(com.bumptech.glide.load.AppUtil.dp2Pix(getContext(), 140f));
                break;
            case "camera_photo":
                pop_paizhao.setVisibility(View.VISIBLE);
                pop_document.setVisibility(View.GONE);
                pop_idcard.setVisibility(View.GONE);
                pop_tuku.setVisibility(View.VISIBLE);
                popupWindow.setHeight(com.bumptech.glide.load.AppUtil.dp2Pix(getContext(), 140f));
                break;
            case "document":
                pop_paizhao.setVisibility(View.GONE);
                pop_tuku.setVisibility(View.GONE);
                pop_idcard.setVisibility(View.GONE);
                pop_document.setVisibility(View.VISIBLE);
                popupWindow.setHeight(com.bumptech.glide.load.AppUtil.dp2Pix(getContext(), 100f));
                break;
            case "document_photo":
                pop_paizhao.setVisibility(View.GONE);
                pop_idcard.setVisibility(View.GONE);
                pop_document.setVisibility(View.VISIBLE);
                pop_tuku.setVisibility(View.VISIBLE);
                popupWindow.setHeight(com.bumptech.glide.load.AppUtil.dp2Pix(getContext(), 140f));
                break;
        }
        //设置点击事件监听
        pop_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                popupLayout.clearAnimation();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UploadPicture.onPickerDismissed(UploadPicture.this);
            }
        });
        popupWindow.update();
        //把当前页面设置为底部
        popupWindow.showAtLocation(parnetView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Must be called by the host Activity with its results. Anything but RESULT_OK is ignored;
     * each request code then feeds the matching source's output into crop or upload.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK)
            return;
        Uri dataUri = null;
        switch (requestCode) {
            // 打開相冊後裁切
            case 1100:
                // Code 1100: a picked image URI goes straight to the crop action, whose result
                // returns under 1101.
                if (data == null) {
                    return;
                }
                try {
                    dataUri = data.getData();

                    Intent intent = new Intent();
                    intent.setAction("com.android.camera.action.CROP");
                    intent.setDataAndType(dataUri, "image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("outputX", imgWidth);
                    intent.putExtra("outputY", imgHeight);
                    intent.putExtra("return-data", true);
                    ((Activity) context).startActivityForResult(intent, 1101);

                } catch (Exception e) {
                    Toast.makeText(MainActivity.instance, "图片上传异常，请重新上传！", Toast.LENGTH_SHORT).show();
                }
                break;
            // Code 17: the in-app gallery returns a JSON array of PhotoBean; one second later the
            // file paths become Files and are either cropped or uploaded.
            case 17:
                try {
                    String photo = data.getStringExtra("SystemPhotoGalleryView.photo");

                    // Handled one second later through a new Handler bound to the calling thread.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            List<PhotoBean> list = JSON.parseArray(photo, PhotoBean.class);

                            int totalCount = list.size();
                            File[] files = new File[totalCount];
                            for (int i = 0; i < list.size(); i++) {
                                PhotoBean bean = list.get(i);
                                files[i] = new File(bean.getFilePath());
                            }

                            // Cropping applies only to a single image; two or more go straight to
                            // compression and upload even with isNeedCut "Y".
                            if ("Y".equals(isNeedCut) && totalCount == 1) {
                                cropImage(files[0]);
                            } else {
                                uploadPermissionImgs(files);
                            }
                        }
                    }, 1000);

                } catch (Exception e) {
                    Toast.makeText(MainActivity.instance, "图片上传异常，请重新上传！", Toast.LENGTH_SHORT).show();
                }
                break;
            // Code 18: the camera wrote to temp.jpg in external storage, the file that
            // PermissionCallback and the popup passed as the output extra.
            case 18:
                try {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                                if ("Y".equals(isNeedCut)) {
                                    cropImage(file);
                                } else {
                                    uploadPermissionImgs(new File[]{file});
                                }
                            } else {
                                Toast.makeText(context, "SD卡不可用", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, 1000);

                } catch (Exception e) {
                    Toast.makeText(MainActivity.instance, "图片上传异常，请重新上传！", Toast.LENGTH_SHORT).show();
                }
                break;
            // 身份證掃描結果
            case 20:
                // Code 20: the ID-card scanner returns an image path in the "scan" extra, which is
                // compressed and uploaded as a one-file batch.
                try {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (data != null) {
                                String result = data.getStringExtra("scan");
                                File file = new File(result);
                                uploadPermissionImgs(new File[]{file});
                            }
                        }
                    }, 1000);
                } catch (Exception e) {
                    Toast.makeText(MainActivity.instance, "图片上传异常，请重新上传！", Toast.LENGTH_SHORT).show();
                }
                break;
            // Code 19: a bitmap in the "data" extra is saved and uploaded without compression.
            case 19:
                try {
                    final Bundle extras = data.getExtras();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (extras != null) {
                                Bitmap photo = extras.getParcelable("data");
                                uploadBitmap(UploadPicture.this, photo);
                            }
                        }
                    }, 1000);

                } catch (Exception e) {
                    Toast.makeText(MainActivity.instance, "图片上传异常，请重新上传！", Toast.LENGTH_SHORT).show();
                }
                break;
            // 文件選擇器選取的圖片
            case 233:
                // Code 233: paths from the SELECTED_PHOTOS list; a single path with isNeedCut "Y"
                // goes to crop, otherwise all are compressed and uploaded.
                try {
                    if (data != null) {
                        ArrayList<String> photoPaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        int totalCount = photoPaths.size();
                        File[] files = new File[totalCount];
                        for (int i = 0; i < photoPaths.size(); i++) {
                            String path = photoPaths.get(i);
                            files[i] = new File(path);
                        }
                        if ("Y".equals(isNeedCut) && totalCount == 1) {
                            cropImage(files[0]);
                        } else {
                            uploadPermissionImgs(files);
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(MainActivity.instance, "图片上传异常，请重新上传！", Toast.LENGTH_SHORT).show();
                }
                break;
            // Code 1101: the crop result bitmap, requested with return-data, is saved to a file
            // and uploaded without compression.
            case 1101:
                try {
                    uploadFiles(new File[]{ImageCompressor.saveBitmap((Bitmap) data.getParcelableExtra("data"))});
                } catch (Exception e) {
                    Toast.makeText(MainActivity.instance, "图片上传异常，请重新上传！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Opens the photo picker allowing up to imgCount photos, the same steps as setConfig's
     * openAlbum type.
     */
    public void openAlbum(){
        droidninja.filepicker.FilePickerBuilder pickerBuilder = new droidninja.filepicker.FilePickerBuilder();
        pickerBuilder.setActivityTheme(R.style.AppBaseTheme);
        pickerBuilder.setMaxCount(imgCount);
        pickerBuilder.pickPhoto((Activity) context);
    }

    /**
     * Requests the camera permission; PermissionCallback starts the capture on grant.
     */
    public void openCamera(){
        PermissionManager manager = PermissionManager.getInstance();
        manager.requestCameraPermission(context, new PermissionCallback(this));
    }

    /**
     * Row adapter over the list given at construction; each row is the gallery item layout, reused
     * when the grid passes one back.
     */
    class PhotoGridAdapter extends BaseAdapter {
        private Context context;
        private List<PhotoBean> photos;

        public PhotoGridAdapter(Context context, List<PhotoBean> photos) {
            this.context = context;
            this.photos = photos;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.list_item_gallery_photo, parent, false);
            }
            return view;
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
            return position;
        }
    }

    /**
     * Target of every JavaScript result call; it must be set before an upload finishes for the
     * page to hear of it.
     */
    public void setWebview(WebView webView) {
        this.webView = webView;
    }


    /**
     * Opens IdCardActivity under code 20 once the camera permission is granted or already held;
     * denial shows a non-cancelable dialog on MainActivity.instance, and the permanent case adds a
     * button to the app's settings page.
     */
    public void openIdCard() {
        PermissionManager manager = PermissionManager.getInstance();
        manager.requestCameraPermission(context, new CameraPermissionCallback() {
            @Override
            public void onGranted() {
                // The ID number from the config is passed on as idCardNo only when one was set.
                Intent intent = new Intent(context, IdCardActivity.class);
                if (idNumber != null)
                    intent.putExtra("idCardNo", idNumber);
                ((Activity) context).startActivityForResult(intent, 20);
            }

            @Override
            public void onAlreadyGranted() {
                Intent intent = new Intent(context, IdCardActivity.class);
                if (idNumber != null)
                    intent.putExtra("idCardNo", idNumber);
                ((Activity) context).startActivityForResult(intent, 20);
            }

            @Override
            public void onDeniedForever() {
                new AlertDialog.Builder(MainActivity.instance).setMessage("獲取相機權限已永久被禁止").setPositiveButton("設置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                        context.startActivity(intent);
                    }
                }).setCancelable(false).create().show();
            }

            @Override
            public void onDenied() {
                new AlertDialog.Builder(MainActivity.instance).setMessage("獲取相機權限被拒絕").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCancelable(false).create().show();
            }
        });
    }
}
