/*
 * Shows a server-side file group as a list of FileBean items, with an optional "add" placeholder
 * at the front. Loading, deleting and uploading each run an asynchronous HTTP request that needs
 * an Activity context. Every successful step ends by rebuilding the displayed list through
 * refreshItems from the private fileBeans list. The group is named by affixGroupNo: an upload
 * replaces it with the value the server returns, and loading does nothing while it is null or
 * empty. Listeners learn the new group number, and the file count after loads and removals.
 */
package com.valnovo.fujinfamily.view.uploadimgview.base;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.valnovo.fujinfamily.util.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.AppUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ImgInfo;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.FileUploadUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.UploadRequest;
import com.valnovo.fujinfamily.view.uploadimgview.entity.FileBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseDatingFileAdapter extends BaseQuickAdapter<FileBean> {
    /**
     * When true, refreshItems puts an "add" placeholder at index 0 of the displayed data, so
     * displayed positions run one ahead of fileBeans indexes.
     */
    protected boolean showAddButton = true;
    protected String affixGroupNo;
    protected String uploadUrl = Urls.uploadImgs.getValue();
    protected String queryUrl = Urls.queryAffix.getValue();
    protected String keyword;
    protected String removeUrl = Urls.removeFile.getValue();

    protected Context context;
    private OnAffixGroupNoListener affixGroupNoListener;
    private OnFileListListener fileListListener;
    /**
     * Holds only real files, never the placeholder. It starts as the same list handed to the
     * constructor, while the adapter's own data becomes a new list on each refresh.
     */
    private List<FileBean> fileBeans;

    /**
     * Every request casts context to Activity, so the caller must pass an Activity.
     */
    public BaseDatingFileAdapter(Context context, int layoutResId, List<FileBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.fileBeans = data;
    }

    /**
     * Subclasses bind each displayed item here, including the "add" placeholder built by
     * refreshItems.
     */
    @Override
    protected abstract void convert(BaseViewHolder helper, FileBean item);

    /**
     * 删除文件
     */
    public void deleteFile(final FileBean fileBean, final int position) {
        // Sends the file's affixId under the name "keyword". position is the displayed position,
        // so with the placeholder at index 0 the file sits at position - 1 in fileBeans.
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder((Activity) context);
        builder.post();
        builder.setUrl(removeUrl);
        builder.addParam("keyword", fileBean.getAffixId());
        builder.addToken(CommonHttpUtil.getToken(context));

        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String content, HttpJsonAsyncOptions options) {
                if (success) {
                    try {
                        // Example: the placeholder is at 0 and files are at 1..3; tapping position
                        // 2 removes fileBeans index 1.
                        BaseDatingFileAdapter.this.fileBeans.remove(position - 1);
                        BaseDatingFileAdapter.this.notifyItemRemoved(position);
                        // Rebuilding after notifyItemRemoved keeps the adapter's data in step with
                        // fileBeans before the listener reads the count.
                        BaseDatingFileAdapter.this.refreshItems();
                        if (fileListListener != null) {
                            fileListListener.onFileRemoved(BaseDatingFileAdapter.this.fileBeans != null ? BaseDatingFileAdapter.this.fileBeans.size() : 0, fileBeans);
                        }
                    } catch (Exception e) {
                        // The file is gone on the server, so reload the list from there.
                        loadAffixFiles();
                    }
                }
            }
        });

        builder.send();
    }

    /**
     * 从服务器上加载文件组
     */
    public void loadAffixFiles() {
        // A null or empty group number means there is nothing to query, so the current list stays
        // unchanged.
        if (affixGroupNo != null && !affixGroupNo.equals("")) {
            if (!(context instanceof Activity)) {
                Toast.makeText(context, "context 必須為Activity", Toast.LENGTH_SHORT).show();
                return;
            }
            HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder((Activity) context);
            builder.get2();
            builder.setUrl(queryUrl);
            builder.addParam("affixGroupNo", affixGroupNo);
            builder.showErrorAlert();
            builder.addToken(CommonHttpUtil.getToken(context));

            builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                @Override
                public void callback(boolean success, String content, HttpJsonAsyncOptions options) {
                    if (success) {
                        // The date pattern matches the server's timestamps, which Gson needs to
                        // map each entry to ImgInfo.
                        Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                        JSONObject jsonObject = JSON.parseObject(content);
                        JSONArray jsonArray = jsonObject.getJSONArray("fileInfoList");
                        // A response without "fileInfoList" leaves the list and the listeners
                        // untouched.
                        if (jsonArray != null) {
                            List<ImgInfo> imgInfos = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<ImgInfo>>() {
                            }.getType());
                            fileBeans.clear();
                            int index = imgInfos.size();
                            // Walks from the last entry to the first, so the displayed order is
                            // the reverse of the server's order.
                            while (--index >= 0) {
                                ImgInfo item = imgInfos.get(index);
                                // Example: for the URL "x/y/pic.jpg", the name is "pic.jpg", taken
                                // from the last "/" segment. The suffix is "jpg", taken from the
                                // last "." segment.
                                String[] imgUrl = item.getImgUrl().split("/");
                                String imgUrl2 = item.getImgUrl();
                                final FileBean fileBean = new FileBean("", imgUrl[imgUrl.length - 1], imgUrl2);
                                fileBean.setAffixId(item.getImgInfoId().toString());
                                String[] names = item.getImgUrl().split("\\.");
                                if (imgUrl.length > 0) {
                                    fileBean.setFileSuffix(names[names.length - 1]);
                                }
                                // Only entries whose isCoverImg is "N" are listed, so cover images
                                // are skipped.
                                if ("N".equals(item.getIsCoverImg())) {
                                    fileBeans.add(fileBean);
                                }
                            }
                            BaseDatingFileAdapter.this.refreshItems();
                            if (fileListListener != null) {
                                fileListListener.onFileListLoaded(BaseDatingFileAdapter.this.fileBeans != null ? BaseDatingFileAdapter.this.fileBeans.size() : 0, fileBeans);
                            }
                        }
                    }
                }
            });
            builder.send();
        }
    }

    /**
     * 刷新文件组
     */
    public void refreshItems() {
        // This local list shadows the field, which keeps only real files.
        List<FileBean> fileBeans = new ArrayList<FileBean>();
        if (showAddButton) {
            fileBeans.add(new FileBean("add", "add", null));
        }
        fileBeans.addAll(this.fileBeans);
        setNewData(fileBeans);
    }

    /**
     * 设置affixGroupNo
     */
    public void setAffixGroupNo(String affixGroupNo) {
        // equals is called on the argument, so it must not be null. An empty value leaves
        // loadAffixFiles with nothing to do.
        if (affixGroupNo.equals("")) {
            this.affixGroupNo = "";
        } else {
            this.affixGroupNo = affixGroupNo;
        }
        loadAffixFiles();
    }

    public void setFileListListener(OnFileListListener listener) {
        this.fileListListener = listener;
    }

    public void setRemoveUrl(String removeUrl) {
        this.removeUrl = removeUrl;
    }

    /**
     * 显示添加按钮
     */
    public void enableAddButton() {
        // Only turns the placeholder on; this class itself never sets the flag back to false.
        showAddButton = true;
        refreshItems();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setAffixGroupNoListener(OnAffixGroupNoListener listener) {
        this.affixGroupNoListener = listener;
    }

    public void setQueryUrl(String queryUrl) {
        this.queryUrl = queryUrl;
    }

    /**
     * 设置上传地址
     */
    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    /**
     * 上传文件组，可以多文件上传
     */
    public void uploadFiles(File[] files) {
        // Compressed copies go into the cache folder "upload_compress" and are remembered so they
        // can be deleted once the upload finishes.
        final List<File> copies = new ArrayList<>();
        File desDir = new File(context.getCacheDir(), "upload_compress");
        desDir.mkdirs();
        for (int i = 0; i < files.length; i++) {
            // The target path is an upload folder in the app cache plus the file's own name.
            String desPath = desDir.getAbsolutePath() + "/" + files[i].getName();
            // If no compressed file exists at the returned path, the original stays in the array
            // and is uploaded as it is.
            String imgUrl = AppUtil.compressImage(files[i].getAbsolutePath(), desPath, 30);
            File file = new File(imgUrl);
            if (file.exists()) {
                copies.add(file);
                // Replaces the entry in the caller's array, and that array is what gets sent.
                files[i] = file;
            }
        }
        HashMap<String, Object> otherParams = new HashMap<>();
        // A null affixGroupNo is sent as it is; the response then supplies the group number used
        // from then on.
        otherParams.put("affixGroupNo", affixGroupNo);
        otherParams.put("keyword", keyword);
        FileUploadUtil.startUpload((Activity) context, new UploadRequest(
                uploadUrl,
                files,
                otherParams,
                CommonHttpUtil.getToken(context),
                new UploadRequest.UploadCallback() {
                    @Override
                    public void onResult(boolean success, String content, UploadRequest request) {
                        // The copies are deleted whether the upload succeeded or not.
                        for (File copy : copies) {
                            copy.delete();
                        }
                        if (success) {
                            JSONObject jsonObject = JSON.parseObject(content);
                            // The server's group number replaces the field before the listener is
                            // told and before the list is reloaded from it.
                            affixGroupNo = jsonObject.getString("affixGroupNo");
                            if (affixGroupNoListener != null) {
                                affixGroupNoListener.onAffixGroupNoChanged(affixGroupNo);
                            }
                            loadAffixFiles();
                        }
                    }
                }));
    }

    //----------------inner interface-------------------
    public interface OnAffixGroupNoListener {
        /**
         * affixGroupNo 变化时回调接口
         */
        void onAffixGroupNoChanged(String affixGroupNo);
    }

    /**
     * Both callbacks pass the count of real files, which excludes the placeholder.
     */
    public interface OnFileListListener {
        /**
         * 文件组从服务器加载成功后回调接口
         */
        void onFileListLoaded(int fileCount, List<FileBean> fileList);

        /**
         * 文件被删除后回调接口
         */
        void onFileRemoved(int fileCount, List<FileBean> fileList);
    }
}
