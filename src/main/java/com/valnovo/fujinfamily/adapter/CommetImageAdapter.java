/*
 * Shows a grid of attached files for an order evaluation screen, with a trailing "add" tile when
 * deletion is allowed. Items are FileBean objects cast from the raw adapter type. A bean whose
 * type and name are both "add" is drawn as the add tile and hands clicks to
 * CommentImageAddClickListener. Other beans load from the download base URL and get preview and
 * delete listeners. showPickerPopup offers the image picker, the document picker or both according
 * to pickMode, and either picker returns its result to the OrderEvolutionFragment given at
 * construction.
 */
package com.valnovo.fujinfamily.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.fragment.OrderEvolutionFragment;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.view.uploadimgview.entity.FileBean;
import droidninja.filepicker.FilePickerBuilder;

import java.util.ArrayList;
import java.util.List;

public class CommetImageAdapter extends BaseQuickAdapter {

    /**
     * The fragment's activity, cast to Activity for the popup's inflater and window, so the
     * fragment must be attached when constructed.
     */
    protected Context context;
    FileListListener listener;
    /**
     * Keeps the list given to the constructor; refreshWithAddButton shows a copy, so the add tile
     * never enters this list.
     */
    List<FileBean> files;
    protected String imageTag;
    protected String queryUrl;
    protected String removeUrl;
    //控制是否可删除文件
    protected boolean showDelete = true;
    //文件对应的key
    private String fileKey;
    /**
     * One of "both", "photo" or "document"; it decides which popup buttons are visible.
     */
    private String pickMode;

    private PopupWindow popupWindow;// 弹出的对话框
    private OrderEvolutionFragment fragment;

    public CommetImageAdapter(OrderEvolutionFragment fragment, String fileKey,
                              List<FileBean> data) {
        super(R.layout.item_recycler_filepicker, data);
        Urls.uploadShopImgs.getValue();
        queryUrl = Urls.queryShopImgs.getValue();
        removeUrl = Urls.removeShopImgs.getValue();
        pickMode = "both";
        this.fragment = fragment;
        this.context = fragment.getActivity();
        this.fileKey = fileKey;
        files = data;
        // Shown when the adapter has no items at all, e.g. before refreshWithAddButton adds the
        // add tile.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        TextView emptyView = new TextView(context);
        emptyView.setLayoutParams(layoutParams);
        emptyView.setTextColor(context.getResources().getColor(R.color.grey_6));
        emptyView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_edit_rect_container));
        emptyView.setTextSize(14);
        emptyView.setText("暫無附件");
        emptyView.setBackgroundColor(context.getResources().getColor(R.color.white));
        emptyView.setGravity(Gravity.CENTER);
        setEmptyView(emptyView);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Object item) {

        final FileBean file = (FileBean) item;
        // Captured at bind time and handed to the delete listener, so it reflects the row's
        // position when last bound.
        final int position = helper.getLayoutPosition() - getHeaderLayoutCount();

        String fileName = file.getFileName();
        ImageView imageview = (ImageView) helper.getView(R.id.filePhoto);
        ImageView btnDelete = (ImageView) helper.getView(R.id.image_delete);

        // The "add" sentinel from refreshWithAddButton has no file path, so it loads a local
        // drawable and gets no delete button or name.
        if ("add".equals(file.getFileType())
                && "add".equals(file.getFileName())) {
            Glide.with(context)
                    .load(R.drawable.addtu)
                    .placeholder(android.R.drawable.stat_notify_sync)
                    .error(R.drawable.emptyimage_m)
                    .into(imageview);
            btnDelete.setVisibility(View.GONE);
            imageview.setOnClickListener(new CommentImageAddClickListener(this));
            helper.setVisible(R.id.file_name_tv, false);
        } else {
            // The delete listener is attached even when the button is hidden, but a hidden button
            // cannot be tapped.
            if (this.showDelete) {
                btnDelete.setVisibility(View.VISIBLE);
                btnDelete.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_image_delete));
            } else {
                btnDelete.setVisibility(View.GONE);
            }
            btnDelete.setOnClickListener(new DeleteFileClickListener(this, file, position));
            Glide.with(context).load(Urls.base.getBaseDownloadUrl().concat(file.getFilePath()))
                    .placeholder(android.R.drawable.stat_notify_sync)
                    .error(R.drawable.emptyimage_m).into(imageview);

            helper.setText(R.id.file_name_tv, fileName);
            imageview.setOnClickListener(new ImagePreviewClickListener(this, file));
        }
    }

    //获取文件对应的key
    public String getFileKey() {
        return fileKey;
    }

    // 上传图片后重置添加图片的按钮
    public void refreshWithAddButton() {
        // With two files and deletion allowed the grid shows three tiles, the last being "add".
        // With deletion off it shows only the two files, so no new upload can start from the grid.
        List<FileBean> lists = new ArrayList<>();
        lists.addAll(files);
        if (showDelete) {
            lists.add(new FileBean("add", "add", null));
        }
        this.setNewData(lists);
    }

    public void setPickMode(String pickMode) {
        this.pickMode = pickMode;
    }

    public void setListener(FileListListener listener) {
        this.listener = listener;
    }

    /**
     * 弹出上传图片或者上传文件的popupwindow
     */
    public void showPickerPopup() {

        // Requires context to be an Activity for both the inflater and showAtLocation on its decor
        // view.
        View popupView = ((Activity)context).getLayoutInflater().inflate(R.layout.pop_chuanzhao, null);

        LinearLayout ll_popup = popupView.findViewById(R.id.ll_popup);
        Button pop_tuku = popupView.findViewById(R.id.pop_tuku);
        Button pop_paizhao = popupView.findViewById(R.id.pop_paizhao);
        View pop_cancel = popupView.findViewById(R.id.pop_cancel);

        popupWindow = new PopupWindow(popupView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Together with the background drawable set below, these let a tap outside the popup
        // dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);

        ColorDrawable cd = new ColorDrawable(
                context.getResources().getColor(R.color.half_trans));
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.update();

        // The first button is relabelled to open the image picker and the second to open the
        // document picker.
        pop_tuku.setText("上傳圖片");
        pop_paizhao.setText("上傳文件");
        pop_tuku.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CommetImageAdapter.this.openImagePicker();
                ll_popup.clearAnimation();
                popupWindow.dismiss();
            }
        });

        pop_paizhao.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CommetImageAdapter.this.openDocumentPicker();
                ll_popup.clearAnimation();
                popupWindow.dismiss();
            }
        });

        // 设置按钮监听
        pop_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
                ll_popup.clearAnimation();
            }
        });

        // 未知的模式不改变按钮的显示
        int pickId = -1;
        // For example, "photo" maps to 1, which hides the document button and keeps the image
        // button.
        switch (pickMode) {
            case "both":
                pickId = 0;
                break;
            case "photo":
                pickId = 1;
                break;
            case "document":
                pickId = 2;
                break;
        }
        switch (pickId) {
            case 0:
                pop_paizhao.setVisibility(View.VISIBLE);
                pop_tuku.setVisibility(View.VISIBLE);
                break;
            case 1:
                pop_paizhao.setVisibility(View.GONE);
                pop_tuku.setVisibility(View.VISIBLE);
                break;
            case 2:
                pop_paizhao.setVisibility(View.VISIBLE);
                pop_tuku.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // 设置popupWindow显示的位置
        popupWindow.showAtLocation(((Activity)context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    }

    //打开文件选择器
    public void openDocumentPicker() {

        FilePickerBuilder filePickerBuilder = new FilePickerBuilder();
        filePickerBuilder.setActivityTheme(R.style.AppBaseTheme);

        // Up to four files per pick, with the result delivered to the fragment.
        filePickerBuilder.setMaxCount(4);
        filePickerBuilder.pickFile(fragment);
    }

    //打开图片选择器
    public void openImagePicker() {

        FilePickerBuilder filePickerBuilder = new FilePickerBuilder();
        filePickerBuilder.setActivityTheme(R.style.AppBaseTheme);
        filePickerBuilder.setMaxCount(4);
        // The picker screen's title is the file key given at construction.
        filePickerBuilder.setActivityTitle(this.fileKey);
        filePickerBuilder.pickPhoto(fragment);
    }


    /**
     * Has no methods; the adapter only stores the instance passed to setListener.
     */
    public interface FileListListener {

    }
}
