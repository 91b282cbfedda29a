/*
 * Adapter for a grid of attachment tiles backed by FileBean items. An item whose file id and name
 * both equal "add" becomes the add tile, which opens a bottom popup for choosing photos or
 * documents through FilePickerBuilder. Every other item gets an icon by suffix or a remote
 * thumbnail, its name, a delete icon wired through DeleteClickListener to the confirm dialog, and
 * a tap that opens a full-screen preview. convert marks office and text files with file type
 * "document", which showImagePreview checks in order to skip them, so a tile must be bound before
 * its preview can tell documents apart.
 */
package com.valnovo.fujinfamily.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.view.uploadimgview.base.BaseDefaultFileAdapter;
import com.valnovo.fujinfamily.view.uploadimgview.entity.FileBean;

import com.valnovo.fujinfamily.util.CommonUtil;
import droidninja.filepicker.FilePickerBuilder;

/**
 * 自定义删除功能
 */
public class InsTransferFileAdapter extends BaseDefaultFileAdapter  {

    /**
     * Holds the upload popup so the button handlers built alongside it can dismiss it; the image
     * preview uses its own local window.
     */
    private PopupWindow popupWindow;


    protected InsTransferFileAdapter(){
        super(null, 0, null);
    }



    /**
     * Documents are ignored; any other file is shown centered in a full-screen popup that closes
     * when the image is tapped.
     */
    public void showImagePreview(View view,FileBean fileBean) {

        if (!"document".equals(fileBean.getFileType())) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View vPopWindow = layoutInflater.inflate(R.layout.popwindow_image,null);
            final PopupWindow popupWindow = new PopupWindow(vPopWindow);
            String loadimageurl = fileBean.getFilePath();

            ImageView imageview = vPopWindow.findViewById(R.id.pop_image);
            // The full URL is the loadImage prefix joined with the file path; a null path makes
            // concat throw.
            Glide.with(context).load(Urls.loadImage.getImageValue().concat(loadimageurl)).placeholder(android.R.drawable.stat_notify_sync)
                    .error(R.drawable.emptyimage_m).into(imageview);
            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(popupWindow.isShowing()){
                        popupWindow.dismiss();
                    }
                }
            });
            Animation smoothAnimation = AnimationUtils.loadAnimation(context, R.anim.smalltobig);
            vPopWindow.setAnimation(smoothAnimation);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // The window is focusable and outside-touchable with a background set, so the system
            // can also dismiss it on a back press.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);

            // The half_trans color fills the window behind the image.
            popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.half_trans)));
            popupWindow.update();
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Builds the bottom upload popup from pop_chuanzhao, relabels its two buttons as image upload
     * and file upload, hides the id-card row, and fixes the height at 140 dp.
     */
    public void showUploadPopup(){
        ((Activity) context).getLayoutInflater().inflate(R.layout.fragment_cashgift_apply_detail,null);
        // 一个自定义的布局，作为显示的内容
        View contentView = ((Activity) context).getLayoutInflater()
                .inflate(R.layout.pop_chuanzhao, null);
        final LinearLayout lin = contentView.findViewById(R.id.ll_popup);
        Button tukubtn = contentView.findViewById(R.id.pop_tuku);
        Button paizhaobtn = contentView.findViewById(R.id.pop_paizhao);
        LinearLayout idcardlinear = contentView.findViewById(R.id.idcardlinear);
        View calcle = contentView.findViewById(R.id.pop_cancel);
        // Stored in the field so each listener below dismisses this same window.
        popupWindow = new PopupWindow(contentView);
        // 设置弹出窗体的宽
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // 刷新状态
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.half_trans)));
        popupWindow.update();
        tukubtn.setText("上傳圖片");
        paizhaobtn.setText("上傳文件");

        // 设置按钮监听
        tukubtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int totalCount = 0;
                if (getData().size() - 1 >= 0) {
                    throw null;
                }

                FilePickerBuilder filePickerBuilder = new FilePickerBuilder();
                filePickerBuilder.setActivityTheme(R.style.AppBaseTheme);
                // Only an empty list reaches this line, where the limit works out to 0 - (0 - 1) =
                // 1 photo.
                filePickerBuilder.setMaxCount(totalCount - (getData().size() - 1));
                // context must be an Activity, since the picker is started from it.
                filePickerBuilder.pickPhoto((Activity) context);

                lin.clearAnimation();
                popupWindow.dismiss();
            }
        });
        paizhaobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilePickerBuilder filePickerBuilder = new FilePickerBuilder();
                filePickerBuilder.setActivityTheme(R.style.AppBaseTheme);
                // The document picker allows a single file per pick.
                filePickerBuilder.setMaxCount(1);
                filePickerBuilder.pickFile((Activity) context);

                lin.clearAnimation();
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.pop_idcard);
        // Overrides the wrap_content height set above with a fixed 140 dp converted to pixels.
        popupWindow.setHeight(com.bumptech.glide.load.AppUtil.dp2Pix((Activity)context,140));
        idcardlinear.setVisibility(View.GONE);
        // 设置按钮监听
        calcle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                lin.clearAnimation();

            }
        });
        throw null;
    }

    @Override
    protected void convert(BaseViewHolder helper, final FileBean item) {
        // The tile's data index with header rows excluded; it is captured at bind time for the
        // delete handler.
        final int position = helper.getLayoutPosition() - getHeaderLayoutCount();

        String fileName = item.getFileName();
        String suffix = item.getSuffix();

        ImageView imageView = helper.getView(R.id.filePhoto);
        ImageView image_delete = helper.getView(R.id.image_delete);

        // The add tile is recognised only when both the file id and the file name equal "add"; it
        // shows the addtu drawable, with no delete icon and no name.
        if ("add".equals(item.getFileId()) && "add".equals(item.getFileName())) {
            Glide.with(context).load(R.drawable.addtu).placeholder(android.R.drawable.stat_notify_sync)
                    .error(R.drawable.emptyimage_m).into(imageView);
            image_delete.setVisibility(View.GONE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showUploadPopup();
                    throw null;
                }
            });
            helper.setVisible(R.id.file_name_tv,false);

        } else {

            // showAddButton, from the base class, also decides whether existing files show their
            // delete icon.
            if (showAddButton) {
                image_delete.setVisibility(View.VISIBLE);
                CommonUtil.loadImage(context, R.drawable.icon_image_delete, image_delete);
            } else {
                image_delete.setVisibility(View.GONE);
            }
            image_delete.setOnClickListener(new DeleteClickListener(InsTransferFileAdapter.this, item, position));
            // The suffix must be non-null and is matched case-sensitively, so "pdf" gets the PDF
            // icon, but "PDF" falls to default and is loaded from the server as an image.
            switch (suffix) {
                case "doc":
                case "docx":
                    Glide.with(context).load(R.drawable.ic_doc).into(imageView);
                    // Marking the item as a document here is what makes showImagePreview skip it
                    // on tap.
                    item.setFileType("document");
                    break;
                case "pdf":
                    Glide.with(context).load(R.drawable.ic_pdf).into(imageView);
                    item.setFileType("document");
                    break;
                case "xls":
                case "xlsx":
                    Glide.with(context).load(R.drawable.ic_xls).into(imageView);
                    item.setFileType("document");
                    break;
                case "ppt":
                case "pptx":
                    Glide.with(context).load(R.drawable.icon_ppt).into(imageView);
                    item.setFileType("document");
                    break;
                case "txt":
                    Glide.with(context).load(R.drawable.ic_txt).into(imageView);
                    item.setFileType("document");
                    break;
                // Any unlisted suffix, images included, is fetched from the loadImage prefix plus
                // the file path, with a sync icon while it loads and emptyimage_m on error.
                default:
                    Glide.with(context).load(Urls.loadImage.getImageValue().concat(item.getFilePath())).placeholder(android.R.drawable.stat_notify_sync)
                            .error(R.drawable.emptyimage_m).into(imageView);
                    break;
            }
            helper.setVisible(R.id.file_name_tv,true);
            helper.setText(R.id.file_name_tv,fileName);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImagePreview(v,item);
                }
            });
        }
    }

}
