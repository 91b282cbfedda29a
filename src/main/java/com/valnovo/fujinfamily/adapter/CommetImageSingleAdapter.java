/*
 * Binds a grid of comment attachments, each shown as an image with an optional delete icon, plus a
 * trailing add tile when editing is allowed. showPickPopup offers the image picker or the document
 * picker, and both are launched against the owning fragment. uploadFiles compresses the chosen
 * files, uploads them under the shared affixGroupNo, then calls getFileList to query the group's
 * files and hands the reply to ImageListCallback. affixGroupNo is null until an upload reply fills
 * it in, and every later upload and query sends the stored value.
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
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.fragment.CommetSingleFragment;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.FileUploadUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.view.uploadimgview.ImageCompressUtil;
import com.valnovo.fujinfamily.view.uploadimgview.entity.FileBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description: 评论上传图片adapter
 */
public class CommetImageSingleAdapter extends BaseQuickAdapter {

    /**
     * Group number taken from an upload reply. Every later upload sends it, and getFileList does
     * nothing while it is null or empty.
     */
    protected String affixGroupNo;
    /**
     * Endpoint that getFileList queries for the group's files.
     */
    protected String queryUrl = Urls.queryShopImgs.getValue();
    protected String removeUrl = Urls.removeShopImgs.getValue();

    protected Context context;
    /**
     * When true, rows show a delete icon and reloadData appends the add tile; when false the grid
     * is read-only.
     */
    protected boolean showDelete = true;

    /**
     * Attachment list without the add tile; reloadData copies it into a new list, so the tile
     * exists only in the adapter's own data.
     */
    List<FileBean> files;
    private String selectedPaths;
    /**
     * Chooses which buttons showPickPopup shows: both, photo only or document only.
     */
    private String pickType = "both";
    private CommetSingleFragment fragment;

    /**
     * Receives affixGroupNo after an upload reply sets it or matches it.
     */
    public interface AffixGroupListener {
        void onAffixGroupSet(String affixGroupNo);
    }
    private AffixGroupListener listener;
    public CommetImageSingleAdapter(CommetSingleFragment fragment, String selectedPaths, List<FileBean> files) {
        super(R.layout.item_recycler_filepicker, files);
        Urls.uploadShopImgs.getValue();
        this.fragment = fragment;
        // context is the fragment's host activity, so the fragment must be attached when the
        // adapter is built; the Activity casts below rely on this.
        this.context = fragment.getActivity();
        this.selectedPaths = selectedPaths;
        this.files = files;

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Empty view shown while the adapter has no data: a centered grey message on a white
        // background.
        TextView headerTxt = new TextView(context);
        headerTxt.setLayoutParams(layoutParams);
        headerTxt.setTextColor(context.getResources().getColor(R.color.grey_6));
        headerTxt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_edit_rect_container));
        headerTxt.setTextSize(14);
        headerTxt.setText("暫無附件");
        headerTxt.setBackgroundColor(context.getResources().getColor(R.color.white));
        headerTxt.setGravity(Gravity.CENTER);

        setEmptyView(headerTxt);
    }


    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        int currentPosition;
        String fileName;
        final FileBean file;
        file = (FileBean) o;
        // Layout position counts header views, so subtracting them gives the data index; with one
        // header, layout position 3 maps to index 2.
        currentPosition = holder.getLayoutPosition() - getHeaderLayoutCount();
        fileName = file.getName();

        final ImageView photoImg = holder.getView(R.id.filePhoto);
        ImageView deleteImg = holder.getView(R.id.image_delete);
        // The add tile is recognized by both id and name being "add", the marker reloadData
        // creates. It gets the add icon, no delete icon and no caption.
        if (("add".equals(file.getId())) && ("add".equals(file.getName()))) {
            com.bumptech.glide.Glide.with(context).load(R.drawable.addtu).placeholder(android.R.drawable.stat_notify_sync).error(R.drawable.emptyimage_m).into(photoImg);

            deleteImg.setVisibility(View.GONE);
            photoImg.setOnClickListener(new CommetImageSingleActionClickListener(this));
            holder.setVisible(R.id.file_name_tv,false);
        } else {
            if(showDelete){
                deleteImg.setVisibility(View.VISIBLE);
                deleteImg.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_image_delete));
            }else{
                deleteImg.setVisibility(View.GONE);
            }

            // The delete listener receives the data index computed above, fixed at bind time.
            deleteImg.setOnClickListener(new CommetImageDeleteClickListener(this,file,currentPosition));

            // file.getPath() is appended to the base download URL; a sync icon shows while loading
            // and an empty-image drawable shows on failure.
            com.bumptech.glide.Glide.with(context).load(Urls.base.getBaseDownloadUrl().concat(file.getPath())).placeholder(android.R.drawable.stat_notify_sync).error(R.drawable.emptyimage_m).into(photoImg);
            holder.setText(R.id.file_name_tv, fileName);
            photoImg.setOnClickListener(new CommetImagePreviewClickListener(this,file));
        }
    }

    public String getSelectedPaths() {
        return selectedPaths;
    }

    /**
     * Builds a new list from files and appends the add tile only in editing mode, so files itself
     * never holds the tile.
     */
    public void reloadData() {
        ArrayList<FileBean> newData = new ArrayList<>();
        newData.addAll(files);
        if (showDelete) {
            newData.add(new FileBean("add", "add", null));
        }
        setNewData(newData);
    }

    /**
     * Turns editing back on and rebuilds, which restores the delete icons and the add tile.
     */
    public void resetShowDeleteAndReload(){
        showDelete = true;
        reloadData();
    }

    public void setPickType(String pickType) {
        this.pickType = pickType;
    }

    public void setAffixGroupListener(AffixGroupListener listener) {
        this.listener = listener;
    }


    private PopupWindow popupWindow;

    /**
     * The parent view is inflated only to serve as the anchor for showAtLocation.
     * Outside-touchable with a background set lets a tap outside dismiss the popup.
     */
    public void showPickPopup() {
        final View parent = ((Activity) context).getLayoutInflater().inflate(R.layout.fragment_cashgift_apply_detail, null);
        View popView = ((Activity) context).getLayoutInflater().inflate(R.layout.pop_chuanzhao, null);
        final LinearLayout llPopup = (LinearLayout) popView.findViewById(R.id.ll_popup);
        final Button btnTuKu = (Button) popView.findViewById(R.id.pop_tuku);
        final Button btnPaiZhao = (Button) popView.findViewById(R.id.pop_paizhao);
        View btnCancel = popView.findViewById(R.id.pop_cancel);
        popupWindow = new PopupWindow(popView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.half_trans)));
        popupWindow.update();

        btnTuKu.setText("上傳圖片");
        btnPaiZhao.setText("上傳文件");
        btnTuKu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImagePicker();
                llPopup.clearAnimation();
                popupWindow.dismiss();
            }
        });
        btnPaiZhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDocumentPicker();
                llPopup.clearAnimation();
                popupWindow.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                llPopup.clearAnimation();
            }
        });
        // A pickType that matches no case leaves both buttons as the layout defines them.
        switch (pickType) {
            case "both":
                btnPaiZhao.setVisibility(View.VISIBLE);
                btnTuKu.setVisibility(View.VISIBLE);
                break;
            case "photo":
                btnPaiZhao.setVisibility(View.GONE);
                btnTuKu.setVisibility(View.VISIBLE);
                break;
            case "document":
                btnPaiZhao.setVisibility(View.VISIBLE);
                btnTuKu.setVisibility(View.GONE);
                break;
        }
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void openDocumentPicker() {
        droidninja.filepicker.FilePickerBuilder picker = new droidninja.filepicker.FilePickerBuilder();
        picker.setActivityTheme(R.style.AppBaseTheme);
        // Both pickers cap a selection at four files and are launched against the fragment, not
        // this adapter.
        picker.setMaxCount(4);
        picker.pickFile(fragment);
    }

    public void openImagePicker() {
        droidninja.filepicker.FilePickerBuilder picker = new droidninja.filepicker.FilePickerBuilder();
        picker.setActivityTheme(R.style.AppBaseTheme);
        picker.setMaxCount(4);
        picker.setActivityTitle(selectedPaths);
        picker.pickPhoto(fragment);
    }

    /**
     * Compresses each file in place, overwriting the entries of the caller's array, then sends all
     * of them in one upload.
     */
    public void uploadFiles(File[] files) {
        for (int a = 0; a < files.length; a++) {
            files[a] = ImageCompressUtil.ImageCompressor.compress(files[a]);
        }
        HashMap<String, Object> param = new HashMap<>();
        // Null on the first upload; after that, the stored group number.
        param.put("affixGroupNo", affixGroupNo);
        param.put("dir", "merchant/comment");
        param.put("isHaveMSImg", "Y");
        FileUploadUtil.upload((Activity) context, param, files, new FileUploadUtil.JsonCallback() {
            @Override
            public void onResult(JSONObject result) {
                if (null != result) {
                    // The group number is stored and the listener told only when none is held yet
                    // or the reply carries the same number. A reply with a different number is not
                    // stored, yet the list is still refreshed for the stored group. A null result
                    // skips the refresh.
                    if (null == affixGroupNo || affixGroupNo.equals(result.getString("affixGroupNo"))) {
                        affixGroupNo = result.getString("affixGroupNo");
                        if (null != listener) {
                            listener.onAffixGroupSet(affixGroupNo);
                        }
                    }
                    getFileList();
                }
            }
        });
    }

    private void getFileList() {
        if (null == affixGroupNo || "".equals(affixGroupNo)) {
            return;
        }
        // The request builder needs an Activity; for any other context a toast is shown and
        // nothing is queried.
        if (!(context instanceof Activity)) {
            Toast.makeText(context, "context 必須為Activity", Toast.LENGTH_SHORT).show();
            return;
        }

        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder((Activity) context);
        builder.get2();
        builder.setUrl(queryUrl).addParam("affixGroupNo", affixGroupNo).showErrorAlert();
        builder.addToken(CommonHttpUtil.getToken(context));
        // The response goes to ImageListCallback, which is given this adapter.
        builder.setCallback(new ImageListCallback(this));
        builder.send();
    }

}
