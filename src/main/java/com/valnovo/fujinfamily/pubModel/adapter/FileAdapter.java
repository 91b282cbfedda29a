/*
 * Binds a list of attached files to cells and offers ways to add more. convert draws each FileBean
 * either as a file cell, with a type icon or a remote image, its name and a delete button, or as
 * the add cell, whose tap runs showAddMenu. That bottom popup shows camera, gallery, document and
 * ID-card buttons according to pickMode and idCardEnabled, checks maxCount, and hands off to the
 * file picker or the ResultLauncher. Each constructor sets only one of fragment and activity, and
 * every launch and snackbar picks its host by testing fragment for null. Deletion goes through
 * ImageDeleteClickListener and DeleteConfirmListener to deleteFile.
 */
package com.valnovo.fujinfamily.pubModel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.permission.CameraPermissionCallback;
import com.valnovo.fujinfamily.util.permission.PermissionManager;
import com.valnovo.fujinfamily.view.uploadimgview.base.BaseDefaultFileAdapter;
import com.valnovo.fujinfamily.view.uploadimgview.entity.FileBean;
import com.valnovo.fujinfamily.view.uploadimgview.idcard.activity.IdCardActivity;
import com.google.android.material.snackbar.Snackbar;

import droidninja.filepicker.FilePickerBuilder;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.List;

public class FileAdapter extends BaseDefaultFileAdapter {

    /**
     * The add-menu popup; showAddMenu replaces it on each call, and the button handlers dismiss
     * through this field, so they act on the most recently shown menu.
     */
    private PopupWindow popupWindow;
    /**
     * A value that matches no case in showAddMenu's switch leaves all three source buttons at the
     * visibility set in the pop_chuanzhao layout.
     */
    private String pickMode = "camera_photo";//document document_photo camera photo camera_photo both
    /**
     * Upper limit on attached files, checked against getData().size() - 1 so the add cell is not
     * counted: with 10 here and 11 entries (10 files plus the add cell), i is 10 and further picks
     * are refused.
     */
    private int maxCount = 10;
    /**
     * Set only by the fragment constructor; while null, pickers launch from activity and snackbars
     * attach to the activity's decor view.
     */
    private BaseToolbarFragment fragment;
    private Activity activity;
    /**
     * Must be supplied through setResultLauncher before the ID-card button is tapped, because
     * launch is called on it directly.
     */
    private ResultLauncher resultLauncher;
    /**
     * Turned on only by enableIdCard; controls both the visibility of the ID-card row and whether
     * its click handler is attached.
     */
    private boolean idCardEnabled = false;


    /**
     * Fragment-hosted variant: builds the "暫無附件" view shown when the list is empty, sets the
     * query, remove and delete-all endpoints, the group and store flags and the upload dir, then
     * enables the add button.
     */
    public FileAdapter(BaseToolbarFragment Fragment, Context context, List<FileBean> data) {
        super(context, R.layout.item_dating_recycler_filepicker, data);
        this.fragment = Fragment;
        TextView emptyView = new TextView(context);
        ViewGroup.LayoutParams params =new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(params);
        emptyView.setTextColor(context.getResources().getColor(R.color.grey_6));
        emptyView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_edit_rect_container));
        emptyView.setTextSize(16);
        emptyView.setText("暫無附件");
        // This later call replaces the drawable background set above, so the empty view ends with
        // a plain white background.
        emptyView.setBackgroundColor(context.getResources().getColor(R.color.white));
        emptyView.setGravity(Gravity.CENTER);
        setEmptyView(emptyView);
        Urls.uploadFilesDefault.getValue();
        this.setQueryUrl(Urls.queryAffix.getValue());
        this.setRemoveUrl(Urls.removeFileByGroupIdDefault.getValue());
        this.setDeleteAllUrl(Urls.removeAllFileByGroupNoDefault.getValue());
        this.setGroupFlag("Y");
        this.setStoreFjfFlag("N");
        this.setHaveMsImgFlag("N");
        // Only this constructor sets the dir; the activity constructor leaves it at whatever the
        // base class holds.
        this.setDir("uploadFile");
        enableAddButton();
    }

    /**
     * Activity-hosted variant; same setup as the fragment constructor except that no upload dir is
     * set.
     */
    public FileAdapter(Activity activity, Context context, List<FileBean> data) {
        super(context, R.layout.item_dating_recycler_filepicker, data);
        this.activity = activity;
        TextView emptyView = new TextView(context);
        ViewGroup.LayoutParams params =new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(params);
        emptyView.setTextColor(context.getResources().getColor(R.color.grey_6));
        emptyView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_edit_rect_container));
        emptyView.setTextSize(16);
        emptyView.setText("暫無附件");
        emptyView.setBackgroundColor(context.getResources().getColor(R.color.white));
        emptyView.setGravity(Gravity.CENTER);
        setEmptyView(emptyView);
        Urls.uploadFilesDefault.getValue();
        this.setQueryUrl(Urls.queryAffix.getValue());
        this.setRemoveUrl(Urls.removeFileByGroupIdDefault.getValue());
        this.setDeleteAllUrl(Urls.removeAllFileByGroupNoDefault.getValue());
        this.setGroupFlag("Y");
        this.setStoreFjfFlag("N");
        this.setHaveMsImgFlag("N");
        enableAddButton();
    }

    @Override
    protected void convert(BaseViewHolder holder, final FileBean item) {
        ImageView imageView;
        ImageView image_delete;//附件刪除按鈕

        // Turns the holder's layout position into an index into the data list by removing header
        // rows: position 3 with 1 header gives index 2.
        int index = holder.getLayoutPosition() - this.getHeaderLayoutCount();
        final String fileName = item.getFileName();
        String extension = item.getExtension();
        imageView = holder.getView(R.id.filePhoto);
        image_delete = holder.getView(R.id.image_delete);
        // A cell is the add cell only when both the flag and the file name equal "add"; an item
        // with flag "add" but name "a.jpg" is still drawn as a file.
        if (!"add".equals(item.getFlag()) || !"add".equals(item.getFileName())) {
            //设置删除按钮
            if(showAddButton) {
                image_delete.setVisibility(View.VISIBLE);
                CommonUtil.loadImage(context, R.drawable.icon_image_delete, image_delete);
            }
            else
                image_delete.setVisibility(View.GONE);

            // The index captured here is the one passed to deleteFile when the delete is later
            // confirmed.
            image_delete.setOnClickListener(new ImageDeleteClickListener(this, item, index));
            // Matching is case-sensitive and needs a non-null extension, since switching on a null
            // String throws; "PDF" falls to default and is loaded as an image.
            switch (extension){
                case "pdf":
                    Glide.with(context)
                            .load(R.drawable.ic_pdf)
                            .into(imageView);
                    // Marking the item "document" makes showPreview skip it, so tapping a document
                    // thumbnail opens nothing.
                    item.setFileType("document");
                    break;
                case "doc":
                case "docx":
                    Glide.with(context)
                            .load(R.drawable.ic_doc)
                            .into(imageView);
                    item.setFileType("document");
                    break;
                case "xls":
                case "xlsx":
                    Glide.with(context)
                            .load(R.drawable.ic_xls)
                            .into(imageView);
                    item.setFileType("document");
                    break;
                case "ppt":
                case "pptx":
                    Glide.with(context)
                            .load(R.drawable.icon_ppt)
                            .into(imageView);
                    item.setFileType("document");
                    break;
                case "txt":
                    Glide.with(context)
                            .load(R.drawable.ic_txt)
                            .into(imageView);
                    item.setFileType("document");
                    break;
                // Anything not listed above is treated as an image on the server: the path is
                // appended to the image base URL, and fileType is left unchanged.
                default:
                    Glide.with(context).load(Urls.loadImage.getImageValue().concat(item.getFilePath()))
                            .placeholder(android.R.drawable.stat_notify_sync)
                            .error(R.drawable.emptyimage_m)
                            .into(imageView);
            }
            holder.setVisible(R.id.file_name_tv, true);
            holder.setText(R.id.file_name_tv, fileName);
            imageView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                 showPreview(v, item);
                }
            });
        } else {
            // The add cell gets the add icon, no delete button and no name label, and its tap
            // opens the source menu.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAddMenu();
                }
            });
            Glide.with(context).load(R.drawable.addtu)
                    .placeholder(android.R.drawable.stat_notify_sync)
                    .error(R.drawable.emptyimage_m)
                    .into(imageView);
            image_delete.setVisibility(View.GONE);
            holder.setVisible(R.id.file_name_tv, false);

        }
    }

    /**
     * Full-screen image preview for any item whose fileType is not "document". The popup here is a
     * local one, separate from the add-menu field; tapping the image, tapping outside it or
     * pressing back closes it.
     */
    public void showPreview(View v, FileBean item){
        if (!"document".equals(item.getFileType())){
            View view = LayoutInflater.from(context).inflate(R.layout.popwindow_image, null);
            PopupWindow popupWindow = new PopupWindow(view);
            String uri = item.getFilePath();
            ImageView imageView = view.findViewById(R.id.pop_image);
            Glide.with(context).load(Urls.loadImage.getImageValue().concat(uri))
                    .placeholder(android.R.drawable.stat_notify_sync)
                    .error(R.drawable.emptyimage_m)
                    .into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow.isShowing())
                        popupWindow.dismiss();
                }
            });

            view.setAnimation(AnimationUtils.loadAnimation(context, R.anim.smalltobig));
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            // The half-transparent background dims the screen behind the image.
            popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.half_trans)));
            popupWindow.update();
            popupWindow.showAtLocation(v, Gravity.CENTER,
                    0, 0);
        }
    }

    public void setMaxCount(int maxCount){
        this.maxCount = maxCount;
    }

    public void setPickMode(String pickMode) {
        this.pickMode = pickMode;
    }

    public void showAddMenu() {
        // The cast requires the adapter's context to be an Activity.
        LayoutInflater mlayoutInflater = ((Activity)context).getLayoutInflater();
        // This detached view serves as the showAtLocation anchor.
        final View view = mlayoutInflater.inflate(R.layout.fragment_cashgift_apply_detail, null);
        View popViewContent = mlayoutInflater.inflate(R.layout.pop_chuanzhao, null);
        final LinearLayout layoutPopContent = popViewContent.findViewById(R.id.ll_popup);
        Button pop_tuku = popViewContent.findViewById(R.id.pop_tuku);//弹窗濃按钮，用于从图库选图片
        Button pop_paizhao = popViewContent.findViewById(R.id.pop_paizhao);//弹窗濃按钮，用于从拍照
        Button pop_document = popViewContent.findViewById(R.id.pop_document);//弹窗濃按钮，用于选择文档
        // Row holding the ID-card button, shown only when idCardEnabled is true.
        LinearLayout linearLayout = popViewContent.findViewById(R.id.idcardlinear);
        View pop_cancel = popViewContent.findViewById(R.id.pop_cancel);
        // Assigned to the field so the click handlers below, which are defined later, dismiss this
        // instance.
        popupWindow = new PopupWindow(popViewContent);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.half_trans)));
        popupWindow.update();

        pop_tuku.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Counts existing files without the add cell; the check happens when the
                        // button is tapped, not when the menu opens.
                        int i=getData().size()-1;
                        if(i>=maxCount)
                        {
                            if(fragment==null)
                                Snackbar.make(activity.getWindow().getDecorView(), "上傳文件超出數量", Snackbar.LENGTH_SHORT).show();
                            else
                                Snackbar.make(fragment.getView(), "上傳文件超出數量", Snackbar.LENGTH_SHORT).show();
                        }
                        else {
                            // The gallery picker is limited to the remaining slots; see
                            // pickPhotos.
                            pickPhotos();
                        }
                        // The popup closes whether the pick went ahead or was refused.
                        layoutPopContent.clearAnimation();
                        popupWindow.dismiss();

                    }
                });
        pop_paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i=getData().size()-1;
                if(i>=maxCount)
                {
                    if(fragment==null)
                        Snackbar.make(activity.getWindow().getDecorView(), "上傳文件超出數量", Snackbar.LENGTH_SHORT).show();
                    else
                        Snackbar.make(fragment.getView(), "上傳文件超出數量", Snackbar.LENGTH_SHORT).show();
                    popupWindow.dismiss();
                    layoutPopContent.clearAnimation();
                } else {
                    // The camera is opened only after the permission callback grants access; the
                    // popup closes in the granted paths only.
                    PermissionManager.getInstance().requestCameraPermission(context, new CameraPermissionCallback() {
                        @Override
                        public void onGranted() {
                            // Both granted callbacks open a one-photo picker from whichever host
                            // is set.
                            if (fragment == null) {
                                FilePickerBuilder pb = new FilePickerBuilder();
                                pb.setActivityTheme(R.style.AppBaseTheme);
                                pb.setMaxCount(1);
                                pb.pickPhoto(activity);
                            } else {
                                FilePickerBuilder pb = new FilePickerBuilder();
                                pb.setActivityTheme(R.style.AppBaseTheme);
                                pb.setMaxCount(1);
                                pb.pickPhoto(fragment);
                            }

                            popupWindow.dismiss();
                            layoutPopContent.clearAnimation();
                        }

                        @Override
                        public void onGrantedAfterRequest() {
                            if (fragment == null) {
                                FilePickerBuilder pb = new FilePickerBuilder();
                                pb.setActivityTheme(R.style.AppBaseTheme);
                                pb.setMaxCount(1);
                                pb.pickPhoto(activity);
                            } else {
                                FilePickerBuilder pb = new FilePickerBuilder();
                                pb.setActivityTheme(R.style.AppBaseTheme);
                                pb.setMaxCount(1);
                                pb.pickPhoto(fragment);
                            }
                            popupWindow.dismiss();
                            layoutPopContent.clearAnimation();
                        }

                        @Override
                        public void onDeniedForever() {
                            // Permanently denied: the snackbar's "設置" action opens this app's
                            // system settings page, where the permission can be granted by hand;
                            // the popup is left open.
                            Snackbar.make(fragment == null ? activity.getWindow().getDecorView() : fragment.getView(), "獲取相機權限已永久被禁止", Snackbar.LENGTH_SHORT).setAction("設置", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = CommonUtil.newIntent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                                    intent.setData(uri);
                                    context.startActivity(intent);
                                }
                            }).show();
                        }

                        @Override
                        public void onDenied() {
                            // Denied once: the "確定" action has an empty body and only closes the
                            // snackbar; the popup is left open.
                            Snackbar.make(fragment == null ? activity.getWindow().getDecorView() : fragment.getView(), "獲取相機權限被拒絕", Snackbar.LENGTH_SHORT).setAction("確定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();
                        }
                    });
                }

            }
        });


        pop_document.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same limit as the other buttons; documents are then picked one at a time by
                // pickDocuments.
                int i=getData().size()-1;
                if(i>=maxCount)
                {
                    if(fragment==null)
                        Snackbar.make(activity.getWindow().getDecorView(), "上傳文件超出數量", Snackbar.LENGTH_SHORT).show();
                    else
                        Snackbar.make(fragment.getView(), "上傳文件超出數量", Snackbar.LENGTH_SHORT).show();
                    popupWindow.dismiss();
                    layoutPopContent.clearAnimation();
                } else {
                    pickDocuments();
                    layoutPopContent.clearAnimation();
                    popupWindow.dismiss();
                }
            }
        });

        pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                layoutPopContent.clearAnimation();
            }
        });

        // Visible buttons per mode: "camera" shows only the camera; "photo" and "camera_photo"
        // show camera and gallery; "document" shows only documents; "both" and "document_photo"
        // show documents and gallery.
        switch (pickMode){
            case "camera":
                pop_paizhao.setVisibility(View.VISIBLE);
                pop_document.setVisibility(View.GONE);
                pop_tuku.setVisibility(View.GONE);
                break;
            case "photo":
                pop_paizhao.setVisibility(View.VISIBLE);
                pop_document.setVisibility(View.GONE);
                pop_tuku.setVisibility(View.VISIBLE);
                break;
            case "document":
                pop_paizhao.setVisibility(View.GONE);
                pop_tuku.setVisibility(View.GONE);
                pop_document.setVisibility(View.VISIBLE);
                break;
            case "camera_photo":
                pop_paizhao.setVisibility(View.VISIBLE);
                pop_document.setVisibility(View.GONE);
                pop_tuku.setVisibility(View.VISIBLE);
                break;
            case "both":
                pop_paizhao.setVisibility(View.GONE);
                pop_document.setVisibility(View.VISIBLE);
                pop_tuku.setVisibility(View.VISIBLE);
                break;
            case "document_photo":
                pop_paizhao.setVisibility(View.GONE);
                pop_document.setVisibility(View.VISIBLE);
                pop_tuku.setVisibility(View.VISIBLE);
                break;
            default:
                break;

        }

        // The row is hidden when the ID card is disabled, so the missing click handler cannot be
        // reached.
        linearLayout.setVisibility(idCardEnabled ? View.VISIBLE : View.GONE);
        View pop_idcard = popViewContent.findViewById(R.id.pop_idcard);
        if(idCardEnabled) {
            pop_idcard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionManager.getInstance().requestCameraPermission(context, new CameraPermissionCallback() {
                        @Override
                        public void onGranted() {
                            Intent intent_photo = new Intent(context, IdCardActivity.class);
                            // Request code 25 goes to the host through the launcher, and the
                            // host's result handling has to use that code to pick up the captured
                            // card.
                            resultLauncher.launch(intent_photo, 25);
                            popupWindow.dismiss();
                            layoutPopContent.clearAnimation();
                        }

                        @Override
                        public void onGrantedAfterRequest() {
                            Intent intent_photo = new Intent(context, IdCardActivity.class);
                            resultLauncher.launch(intent_photo, 25);
                            popupWindow.dismiss();
                            layoutPopContent.clearAnimation();
                        }

                        @Override
                        public void onDeniedForever() {
                            Snackbar.make(fragment == null ? activity.getWindow().getDecorView() : fragment.getView(), "獲取相機權限已永久被禁止", Snackbar.LENGTH_SHORT).setAction("設置", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = CommonUtil.newIntent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                                    intent.setData(uri);
                                    context.startActivity(intent);
                                }
                            }).show();
                        }

                        @Override
                        public void onDenied() {
                            Snackbar.make(fragment == null ? activity.getWindow().getDecorView() : fragment.getView(), "獲取相機權限被拒絕", Snackbar.LENGTH_SHORT).setAction("確定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();
                        }
                    });

                }
            });
        }

        // Gravity.BOTTOM slides the menu up from the bottom edge of the window.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Picks from the gallery up to the number of free slots: with maxCount 10 and 4 entries (3
     * files plus the add cell), the picker allows 10 - 3 = 7.
     */
    public void pickPhotos(){
        FilePickerBuilder pb = new FilePickerBuilder();
        pb.setActivityTheme(R.style.AppBaseTheme);
        pb.setMaxCount(maxCount - (getData().size() - 1));
        if(this.fragment == null) {
            pb.pickPhoto(activity);
        } else {
            pb.pickPhoto(fragment);
        }

    }

    /**
     * Document picking is limited to one file per launch, whatever slots remain.
     */
    public void pickDocuments(){
        FilePickerBuilder pb = new FilePickerBuilder();
        pb.setActivityTheme(R.style.AppBaseTheme);
        pb.setMaxCount(1);
        if(this.fragment == null) {
            pb.pickFile(activity);
        } else {
            pb.pickFile(fragment);
        }
    }

    /**
     * When the base class reports true, it also shows the "圖片有修改，請保存后提交" warning on the host's
     * view, then returns the base class's answer.
     */
    @Override
    public boolean isUploaded() {
        if (super.isUploaded()) {
            if(fragment==null)
                Snackbar.make(activity.getWindow().getDecorView(), "圖片有修改，請保存后提交", Snackbar.LENGTH_SHORT).show();
            else
                Snackbar.make(fragment.getView(), "圖片有修改，請保存后提交", Snackbar.LENGTH_SHORT).show();
        }

        return super.isUploaded();
    }

    public void setResultLauncher(ResultLauncher resultLauncher) {
        this.resultLauncher = resultLauncher;
    }

    /**
     * Lets the host start an activity for a result on the adapter's behalf; code is the request
     * code, 25 for the ID-card capture.
     */
    public interface ResultLauncher{
        void launch(Intent intent, Integer code);

    }

    /**
     * Has to be called before showAddMenu runs for the ID-card option to appear, since the flag is
     * read each time the menu is built.
     */
    public void enableIdCard() {
        this.idCardEnabled = true;
    }
}
