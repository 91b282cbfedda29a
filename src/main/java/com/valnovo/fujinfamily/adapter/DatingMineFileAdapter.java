/*
 * Binds a grid of dating-profile life photos and attached files, where an entry whose id and name
 * both equal "add" renders as an add tile that opens a chooser popup. From that popup the user
 * picks images or one document through FilePickerBuilder, started on the owning fragment, with
 * images capped at 12 by counting getData() size minus one. Other tiles show a file-type icon or
 * the remote image, open a full-screen preview for non-documents, and carry a delete icon whose
 * click goes to ImageDeleteClickListener, which confirms and then calls deleteFile. filterType,
 * set through setFilterType before the popup opens, decides which chooser buttons appear.
 */
package com.valnovo.fujinfamily.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.DatingMineFragment;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.view.uploadimgview.base.BaseDatingFileAdapter;
import com.valnovo.fujinfamily.view.uploadimgview.entity.FileBean;
import com.google.android.material.snackbar.Snackbar;

import droidninja.filepicker.FilePickerBuilder;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.List;

/**
 * 交友-生活照片 适配器
 */
public class DatingMineFileAdapter extends BaseDatingFileAdapter {

    /**
     * Chooser popup kept in a field so the button listeners created in showPickerPopup can dismiss
     * it; each call to showPickerPopup replaces it with a new one.
     */
    private PopupWindow popupWindow;
    /**
     * Owning fragment, used as the Snackbar host and as the target both pickers are started from.
     */
    private DatingMineFragment fragment;
    //上传类型：photo,document,both
    private String filterType = "both";

    /**
     * Besides passing the row layout to the base adapter, installs a full-size, centered text view
     * as the empty view shown when the list has no entries.
     */
    public DatingMineFileAdapter(DatingMineFragment datingMineFragment, Context context, List<FileBean> fileBeans) {
        super(context, R.layout.item_dating_recycler_filepicker, fileBeans);
        this.fragment = datingMineFragment;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); //设置全屏
        TextView emptyView = new TextView(context);
        emptyView.setLayoutParams(layoutParams);
        emptyView.setTextColor(context.getResources().getColor(R.color.grey_6));
        emptyView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_edit_rect_container));
        emptyView.setTextSize(16);
        emptyView.setText("暫無生活照");
        // This color replaces the drawable background set a few lines above, so the empty view
        // ends up plain white.
        emptyView.setBackgroundColor(context.getResources().getColor(R.color.white));
        emptyView.setGravity(Gravity.CENTER);
        setEmptyView(emptyView);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FileBean fileBean) {
        // Subtracting the header count turns the layout position into an index into the data list;
        // that index is captured into the delete listener at bind time.
        int pos = baseViewHolder.getLayoutPosition() - getHeaderLayoutCount();
        String fileName = fileBean.getName();
        String ext = fileBean.getSuffix();
        ImageView imageView = baseViewHolder.getView(R.id.filePhoto);
        ImageView imageDelete = baseViewHolder.getView(R.id.image_delete);
        // Both id and name must equal "add" for the entry to count as the add tile, which gets no
        // delete icon and no file name.
        if ("add".equals(fileBean.getId()) && "add".equals(fileBean.getName())) {
            Glide.with(context).load(R.drawable.addtu).placeholder(android.R.drawable.stat_notify_sync).error(R.drawable.emptyimage_m).into(imageView);
            imageDelete.setVisibility(View.GONE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPickerPopup();
                }
            });
            baseViewHolder.setVisible(R.id.file_name_tv, false);
        } else {
            // showAddButton comes from the base adapter; when it is false the delete icon is
            // hidden, though the listener below is still attached.
            if (showAddButton) {
                imageDelete.setVisibility(View.VISIBLE);
                CommonUtil.loadImage(context, R.drawable.icon_image_delete, imageDelete);
            } else {
                imageDelete.setVisibility(View.GONE);
            }
            imageDelete.setOnClickListener(new ImageDeleteClickListener(this, fileBean, pos));
            // Office, PDF and text suffixes get a local icon and are re-tagged "document", which
            // later stops showImagePopup from previewing them; any other suffix is loaded as an
            // image from the loadImage base value plus the file path, so a "jpg" entry keeps its
            // type and shows the remote picture.
            switch (ext) {
                case "doc":
                case "docx":
                    Glide.with(context).load(R.drawable.ic_doc).into(imageView);
                    fileBean.setType("document");
                    break;
                case "ppt":
                case "pptx":
                    Glide.with(context).load(R.drawable.icon_ppt).into(imageView);
                    fileBean.setType("document");
                    break;
                case "xls":
                case "xlsx":
                    Glide.with(context).load(R.drawable.ic_xls).into(imageView);
                    fileBean.setType("document");
                    break;
                case "pdf":
                    Glide.with(context).load(R.drawable.ic_pdf).into(imageView);
                    fileBean.setType("document");
                    break;
                case "txt":
                    Glide.with(context).load(R.drawable.ic_txt).into(imageView);
                    fileBean.setType("document");
                    break;
                default:
                    Glide.with(context).load(Urls.loadImage.getImageValue().concat(fileBean.getPath())).placeholder(android.R.drawable.stat_notify_sync).error(R.drawable.emptyimage_m).into(imageView);
                    break;
            }
            baseViewHolder.setText(R.id.file_name_tv, fileName);
            // The type set by the switch above is already in place when this click runs, so
            // document entries are skipped by the preview.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImagePopup(v, fileBean);
                }
            });
        }
    }

    @Override
    public void setAffixGroupNoListener(OnAffixGroupNoListener affixGroupNoListener) {
        super.setAffixGroupNoListener(affixGroupNoListener);
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    /**
     * Shows a full-screen, half-transparent popup with the image loaded from the same base value
     * plus path; tapping the image closes it, and entries typed "document" get no popup at all.
     */
    public void showImagePopup(View v, FileBean fileBean) {
        if (!"document".equals(fileBean.getType())) {
            View view = LayoutInflater.from(context).inflate(R.layout.popwindow_image, null);
            // A local popup, separate from the chooser field, so opening a preview never replaces
            // the chooser reference.
            PopupWindow popupWindow = new PopupWindow(view);
            String path = fileBean.getPath();
            ImageView imageView = view.findViewById(R.id.pop_image);
            Glide.with(context).load(Urls.loadImage.getImageValue().concat(path)).placeholder(android.R.drawable.stat_notify_sync).error(R.drawable.emptyimage_m).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
            view.setAnimation(AnimationUtils.loadAnimation(context, R.anim.smalltobig));
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);  //设置全屏
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);  //设置全屏
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.half_trans)));
            popupWindow.update();  //更新弹出框
            popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);  //设置popupWindow在中心显示
        }
    }

    public void showPickerPopup() {
        // Requires context to be an Activity, since it is cast to reach the layout inflater.
        LayoutInflater inflaterDl = ((Activity) context).getLayoutInflater();
        // This view is used only as the anchor passed to showAtLocation at the end.
        View layout = inflaterDl.inflate(R.layout.fragment_cashgift_apply_detail, null);
        LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.pop_chuanzhao, null);
        LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        Button pop_tuku = (Button) view.findViewById(R.id.pop_tuku);
        Button pop_paizhao = (Button) view.findViewById(R.id.pop_paizhao);
        View pop_cancel = view.findViewById(R.id.pop_cancel);
        popupWindow = new PopupWindow(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);  //设置全屏
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.half_trans)));
        popupWindow.update();  //更新弹出框
        pop_tuku.setText("上傳圖片");
        pop_paizhao.setText("上傳文件");
        //点击图库添加图片
        pop_tuku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One entry is discounted as the add tile: 5 entries mean 4 photos and the picker
                // opens, while 13 entries give 12, the check fails and the snackbar refuses.
                if (getData().size() - 1 < 12) {
                    openImagePicker();
                } else {
                    Snackbar.make(fragment.getView(), "生活照只能上傳12張哦", Snackbar.LENGTH_SHORT).show();
                }

                ll_popup.clearAnimation();
                popupWindow.dismiss();
            }
        });
        //点击上传文件
        pop_paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilePicker();

                ll_popup.clearAnimation();
                popupWindow.dismiss();
            }
        });
        pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ll_popup.clearAnimation();
            }
        });

        // Values other than both, photo and document leave both buttons as the layout defines
        // them.
        switch (this.filterType)//上传文件类型 start
        {
            case "both":
                pop_paizhao.setVisibility(View.VISIBLE);
                pop_tuku.setVisibility(View.VISIBLE);
                break;

            case "photo":
                pop_paizhao.setVisibility(View.GONE);
                pop_tuku.setVisibility(View.VISIBLE);
                break;

            case "document":
                pop_paizhao.setVisibility(View.VISIBLE);
                pop_tuku.setVisibility(View.GONE);
                break;
        } //上传文件类型 end

        popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);
    }

    /**
     * Allows a single file per pick; the fragment is passed so the choice is returned through it.
     */
    public void openFilePicker() {
        FilePickerBuilder builder = new FilePickerBuilder();
        builder.setActivityTheme(R.style.AppBaseTheme);//set the theme here
        builder.setMaxCount(1);
        builder.pickFile(fragment);
    }

    public void openImagePicker() {
        FilePickerBuilder builder = new FilePickerBuilder();
        builder.setActivityTheme(R.style.AppBaseTheme);//set the theme here
        // Remaining photo slots: with 5 entries (4 photos) this is 12 - 4 = 8.
        builder.setMaxCount(12 - (getData().size() - 1));
        builder.pickPhoto(this.fragment);
    }
}
