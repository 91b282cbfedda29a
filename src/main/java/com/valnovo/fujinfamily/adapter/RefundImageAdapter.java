/*
 * Manages the attachment grid of a refund detail screen, backed by a server-side attachment group
 * number. The list passed in is kept in files. loadAffixFiles fills files from the server, and
 * refreshFileList copies them into new adapter data with an "add" tile appended. Tapping that tile
 * leads to showPickerPopup, which lets the user pick photos or documents through refundFragment.
 * The chosen files come back into uploadFiles, which compresses and uploads them. A new group
 * number is then reported to the listener, and the list is reloaded.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.groupon.order.RefundDetailFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ImgInfo;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.FileUploadUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.view.uploadimgview.entity.FileBean;
import com.valnovo.fujinfamily.view.uploadimgview.ImageCompressUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import droidninja.filepicker.FilePickerBuilder;
import com.valnovo.fujinfamily.util.CommonUtil;

public class RefundImageAdapter extends BaseQuickAdapter {
    /**
     * The picker is launched from this fragment, so it is the one that receives the picked files.
     */
    private RefundDetailFragment refundFragment;
    private PopupWindow popupWindow;
    protected Context context;
    private String groupKey;
    /**
     * Set to "photo", "document" or "both", which decides which picker buttons showPickerPopup
     * shows.
     */
    private String selectType;
    private OnAffixGroupChangeListener listener;
    protected String queryUrl = Urls.queryShopImgs.getValue();
    protected String removeUrl = Urls.removeShopImgs.getValue();
    /**
     * Server key of the attachment group. While it is null or empty, loadAffixFiles does nothing,
     * and the first upload adopts the number the server returns.
     */
    protected String affixGroupNo;
    /**
     * Gates both the delete icon on each file and the trailing "add" tile.
     */
    protected boolean showDelete = true;
    /**
     * The real attachments only, without the "add" tile, which exists just in the adapter data
     * built by refreshFileList.
     */
    List<FileBean> files;

    /**
     * context comes from refundFragment.getActivity(), so it is taken at construction time and
     * later cast to Activity for requests and the popup.
     */
    public RefundImageAdapter(RefundDetailFragment refundFragment, String groupKey, List<FileBean> list) {
        super(R.layout.item_recycler_filepicker, list);
        Urls.uploadShopImgs.getValue();
        selectType = "both";
        this.refundFragment = refundFragment;
        this.context = refundFragment.getActivity();
        this.groupKey = groupKey;
        this.files = list;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Empty view shown while the adapter has no items, with the centred text "暫無附件".
        TextView textView = new TextView(context);
        textView.setLayoutParams(params);
        CommonUtil.setTextColor(context, R.color.grey_6, textView);
        textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_edit_rect_container));
        textView.setTextSize(14);
        textView.setText("暫無附件");
        textView.setBackgroundColor(context.getResources().getColor(R.color.white));
        textView.setGravity(Gravity.CENTER);
        setEmptyView(textView);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        FileBean file = (FileBean) o;
        // Index into the data list, with header rows subtracted, passed to the delete listener.
        int pos = baseViewHolder.getLayoutPosition() - getHeaderLayoutCount();
        String s = file.getName();
        ImageView filePhoto = baseViewHolder.getView(R.id.filePhoto);
        ImageView imageDelete = baseViewHolder.getView(R.id.image_delete);
        // The tile is recognised only when both type and name are "add", as built by
        // refreshFileList. It shows the add image, hides the delete icon and opens the add flow on
        // tap.
        if ("add".equals(file.getType()) && "add".equals(file.getName())) {
            ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(R.drawable.addtu)
                    .placeholder(android.R.drawable.stat_notify_sync))
                    .error(R.drawable.emptyimage_m))
                    .into(filePhoto);
            imageDelete.setVisibility(View.GONE);
            filePhoto.setOnClickListener(new RefundAddClickListener(this));
            baseViewHolder.setVisible(R.id.file_name_tv, false);
        } else {
            if(showDelete){
                imageDelete.setVisibility(View.VISIBLE);
                CommonUtil.loadImage(context, R.drawable.icon_image_delete, imageDelete);
            }else{
                imageDelete.setVisibility(View.GONE);
            }

            // The delete listener is attached even when the icon is GONE; a GONE view does not
            // receive taps.
            imageDelete.setOnClickListener(new DeleteImageClickListener(this, file, pos));
            ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(Urls.base.getBaseDownloadUrl().concat(file.getPath()))
                    .placeholder(android.R.drawable.stat_notify_sync))
                    .error(R.drawable.emptyimage_m))
                    .into(filePhoto);
            baseViewHolder.setText(R.id.file_name_tv, s);
            filePhoto.setOnClickListener(new WaresImagePreviewClickListener(this, file));
        }
    }

    public String getGroupKey() {
        return groupKey;
    }


    /**
     * Replaces files with the server's attachment list for the current group and redraws. Nothing
     * is requested without a group number. A non-Activity context only shows a toast, because the
     * request builder needs an Activity.
     */
    public void loadAffixFiles() {
        final Context context = this.context;
        final HttpJsonAsyncTask.RequestBuilder requestBuilder;

        if (affixGroupNo != null && !"".equals(affixGroupNo)) {
            if(!(context instanceof Activity)){
                Toast.makeText(context, "context 必須為Activity", Toast.LENGTH_SHORT).show();
                return ;
            }

            requestBuilder = new HttpJsonAsyncTask.RequestBuilder((Activity) context);

            requestBuilder.useGetRequest();

            requestBuilder.setUrl(queryUrl);
            requestBuilder.addParam("affixGroupNo", affixGroupNo);
            requestBuilder.showErrorAlert();


            requestBuilder.addToken(CommonHttpUtil.getToken(this.context));
            requestBuilder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                @Override
                public void callback(boolean b, String s, HttpJsonAsyncOptions httpJsonAsyncOptions) {
                    // On failure the list is left unchanged; showErrorAlert handles the message.
                    if (b){
                        Gson gson = CommonUtil.createGson( "yyyy-MM-dd'T'HH:mm:ss");
                        JSONObject jsonObject = JSON.parseObject(s);
                        // The array is read with fastjson, then converted to ImgInfo with Gson so
                        // that dates follow the given pattern. If fileInfoList is absent, files
                        // and the grid stay as they were.
                        JSONArray imgList = jsonObject.getJSONArray("fileInfoList");
                        if (imgList != null) {
                            List<ImgInfo> imgs = gson.fromJson(imgList.toJSONString(),
                                    new TypeToken<List<ImgInfo>>() {
                                    }.getType());
                            files.clear();
                            for (ImgInfo img : imgs) {
                                FileBean file = new FileBean("", "", img.getImgUrl());
                                // The server image id is kept as a string id on each FileBean.
                                file.setId(img.getImgInfoId().toString());
                                files.add(file);
                            }
                            refreshFileList();
                        }
                    }
                }
            });

            requestBuilder.send();
        }
    }

    /**
     * Builds a fresh list so that the "add" tile is never added to files itself. setNewData then
     * replaces the adapter data with that copy.
     */
    public void refreshFileList() {
        ArrayList<FileBean> files = new ArrayList<>();
        files.addAll(this.files);
        if(showDelete){
            files.add(new FileBean("add", "add", null));
        }
        this.setNewData(files);
    }

    /**
     * Setting a group number triggers a reload immediately.
     */
    public void setAffixGroupNo(String affixGroupNo) {
        this.affixGroupNo = affixGroupNo;
        loadAffixFiles();
    }

    /**
     * Turns on delete icons and the add tile, then rebuilds so the tile appears.
     */
    public void enableAdd(){
        showDelete = true;
        refreshFileList();
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }

    public void setListener(OnAffixGroupChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Shows a bottom-style popup over the activity's decor view, with "上傳圖片" leading to pickPhotos
     * and "上傳文件" leading to pickDocuments. Both buttons dismiss the popup after starting the
     * picker.
     */
    public void showPickerPopup() {
        View parent = ((Activity) context).getWindow().getDecorView();
        View popupView = ((Activity) context).getLayoutInflater().inflate(R.layout.pop_chuanzhao, null);
        LinearLayout ll_popup = popupView.findViewById(R.id.ll_popup);
        Button bt1 = popupView.findViewById(R.id.pop_tuku);
        Button bt2 = popupView.findViewById(R.id.pop_paizhao);
        View bt3 = popupView.findViewById(R.id.pop_cancel);

        popupWindow = new PopupWindow(popupView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.half_trans)));//设置背景透明
        popupWindow.update();

        bt1.setText("上傳圖片");
        bt2.setText("上傳文件");

        bt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pickPhotos();
                ll_popup.clearAnimation();
                popupWindow.dismiss();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pickDocuments();
                ll_popup.clearAnimation();
                popupWindow.dismiss();
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
                ll_popup.clearAnimation();
            }
        });

        // An unrecognised selectType leaves both buttons as the layout defines them.
        switch (selectType) {
            case "photo":
                bt1.setVisibility(View.VISIBLE);
                bt2.setVisibility(View.GONE);
                break;
            case "document":
                bt1.setVisibility(View.GONE);
                bt2.setVisibility(View.VISIBLE);
                break;
            case "both":
                bt1.setVisibility(View.VISIBLE);
                bt2.setVisibility(View.VISIBLE);
                break;
        }
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

    }

    /**
     * Documents are limited to 3 per pick.
     */
    public void pickDocuments() {
        FilePickerBuilder builder = new FilePickerBuilder();
        builder.setActivityTheme(R.style.AppBaseTheme);
        builder.setMaxCount(3);
        builder.pickFile(refundFragment);
    }

    /**
     * Photos are limited to 3 per pick, and the picker title is the group key.
     */
    public void pickPhotos() {
        FilePickerBuilder builder = new FilePickerBuilder();
        builder.setActivityTheme(R.style.AppBaseTheme);
        builder.setMaxCount(3);
        builder.setActivityTitle(this.groupKey);
        builder.pickPhoto(refundFragment);
    }

    /**
     * Each array element is replaced in place by its compressed file before upload, so the
     * caller's array ends up holding the compressed files.
     */
    public void uploadFiles(File[] files){
        for(int i = 0; i < files.length; i++){
            files[i] = ImageCompressUtil.compress(files[i]);
        }
        HashMap<String, Object> otherParams = new HashMap<>();
        otherParams.put("affixGroupNo", affixGroupNo);
        // Uploads go to the "merchant/refund" directory on the server, tied to the current group
        // number, which may be null.
        otherParams.put("dir", "merchant/refund");
        FileUploadUtil.upload((Activity)context, otherParams, files, new FileUploadUtil.JsonCallback() {
            @Override
            public void onResult(JSONObject jsonObject) {
                if(jsonObject != null){
                    // The returned group number is adopted only if none is set yet or it matches
                    // the current one. For example, with no group set and the server returning
                    // "G1", affixGroupNo becomes "G1", the listener gets "G1", and the reload
                    // queries G1. With "G1" set and "G2" returned, the number stays "G1".
                    if(affixGroupNo == null || affixGroupNo.equals(jsonObject.getString("affixGroupNo"))
                            || "".equals(affixGroupNo)){
                        affixGroupNo = jsonObject.getString("affixGroupNo");
                        if(listener != null) listener.onAffixGroupChanged(affixGroupNo);
                    }
                    // Reloads after every non-null upload result, whether or not the group number
                    // changed.
                    loadAffixFiles();
                }
            }
        });
    }

    /**
     * Notifies the owner when an upload sets or confirms the attachment group number, so it can
     * store that number with the refund.
     */
    public interface OnAffixGroupChangeListener {

        public void onAffixGroupChanged(String affixGroupNo);
    }
}
