/*
 * Keeps an adapter in step with a server-side file group. It loads the group, deletes single files
 * or the whole group, and uploads new files, each through an asynchronous request that needs an
 * Activity context. Real files live in the public fileBeans list. refreshItems copies them behind
 * an optional "add" placeholder into the displayed data, so while the placeholder shows, displayed
 * positions run one ahead of fileBeans indexes. affixGroupNo names the group; a successful upload
 * replaces it with the server's value and sets the uploaded flag, which clearUploaded resets.
 * Flags set through setters travel as extra upload parameters.
 */
package com.valnovo.fujinfamily.view.uploadimgview.base;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.valnovo.fujinfamily.util.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.bean.FileInfo;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.FileUploadUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.view.uploadimgview.ImageCompressor;
import com.valnovo.fujinfamily.view.uploadimgview.entity.FileBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseDefaultFileAdapter extends BaseQuickAdapter<FileBean> {
    protected String queryUrl = Urls.queryAffix.getValue();
    protected String removeUrl = Urls.removeFile.getValue();
    /**
     * Defaults to the same endpoint as removeUrl until setDeleteAllUrl changes it.
     */
    protected String deleteAllUrl = Urls.removeFile.getValue();
    public List<FileBean> fileBeans;
    protected String affixGroupNo;
    protected boolean showAddButton = true;
    /**
     * Only a successful upload sets this to true, and only clearUploaded clears it.
     */
    protected boolean uploaded = false;
    /**
     * With "Y", each file is compressed before upload; any other value, null included, sends the
     * files as given.
     */
    protected String compressFlag = "Y";

    public Context context;

    private OnFilesChangedListener listener;
    /**
     * Receives the number of loaded files after each successful load.
     */
    private CommonUtil.ResultCallback countListener;

    protected String dir;
    protected String storeFjfFlag;
    protected String groupFlag;
    protected String haveMsImgFlag;


    public BaseDefaultFileAdapter(Context context, int layoutResId, List<FileBean> data) {
        super(layoutResId, data);
        Urls.uploadImgs.getValue();
        this.context = context;
        this.fileBeans = data;
    }

    @Override
    protected abstract void convert(BaseViewHolder helper, FileBean item);

    /**
     * Resets only the flag that isUploaded reports; the file list is not touched.
     */
    public void clearUploaded() {
        this.uploaded = false;
    }

    public void hideAddButton() {
        this.showAddButton = false;
        this.refreshItems();
    }

    /**
     * 删除文件
     */
    public void deleteFile(final FileBean fileBean, final int position) {
        // Sends both affixId and the group number. position is the displayed position, shifted by
        // the placeholder at index 0.
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder((Activity) context);
        builder.post();
        builder.setUrl(removeUrl);
        builder.addParam("affixId", fileBean.getAffixId());
        builder.addParam("affixGroupNo", affixGroupNo);
        builder.addToken(CommonHttpUtil.getToken(context));

        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String content, HttpJsonAsyncOptions options) {
                if (success) {
                    try {
                        // Example: the placeholder is at 0 and files are at 1..3; position 3
                        // removes fileBeans index 2.
                        fileBeans.remove(position - 1);
                        BaseDefaultFileAdapter.this.notifyItemRemoved(position);
                        // Rebuilding keeps the displayed data in step with fileBeans before the
                        // listener runs.
                        refreshItems();
                        if (listener != null)
                            listener.onFilesChanged();
                    } catch (Exception ex) {
                        // The file is gone on the server, so reload the list from there.
                        loadAffixFiles();
                    }
                }
            }
        });

        builder.send();
    }

    public String getAffixGroupNo() {
        return affixGroupNo;
    }

    /**
     * 是否已经上传
     */
    public boolean isUploaded() {
        return uploaded;
    }

    /**
     * 文件组是否为空
     */
    public boolean isFileListEmpty() {
        // Counts only real files, so a list showing just the placeholder counts as empty.
        return fileBeans.size() > 0 ? false : true;
    }

    /**
     * 从服务器上加载文件组
     */
    public void loadAffixFiles() {
        // A null or empty group number means there is nothing to query, so the list stays as it
        // is.
        if (affixGroupNo != null && !"".equals(affixGroupNo)) {
            if (!(context instanceof Activity)) {
                Toast.makeText(context, "context 必須為Activity", Toast.LENGTH_SHORT).show();
                return;
            }
            HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder((Activity) context);
            builder.get2();
            builder.setUrl(queryUrl);
            builder.addParam("affixGroupNo", affixGroupNo);
            // Shows a loading mask while the request runs, which BaseDatingFileAdapter does not
            // do.
            builder.showMaskWithMessage("圖片加載中");
            builder.showErrorAlert();
            builder.addToken(CommonHttpUtil.getToken(context));

            builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                @Override
                public void callback(boolean success, String content, HttpJsonAsyncOptions options) {
                    if (success) {
                        Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                        JSONObject jsonObject = JSON.parseObject(content);
                        JSONArray jsonArray = jsonObject.getJSONArray("fileInfoList");
                        // Without "fileInfoList", the list, the display and the count listener all
                        // stay unchanged.
                        if (jsonArray != null) {
                            List<FileInfo> fileInfos = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<FileInfo>>() {
                            }.getType());
                            fileBeans.clear();
                            // Keeps the server's order, whereas BaseDatingFileAdapter reverses it.
                            for (FileInfo item : fileInfos) {
                                // The third value joins filePath and fileName with "/". Example:
                                // "files/a" and "b.pdf" give "files/a/b.pdf".
                                final FileBean fileBean = new FileBean(item.getFileOldName(), item.getFileName(), item.getFilePath() + "/" + item.getFileName());
                                fileBean.setAffixId(item.getAffixId());
                                // The suffix is the text after the last "." in fileName, for
                                // example "pdf". A name without a dot yields the whole name.
                                String[] names = item.getFileName().split("\\.");
                                if (names.length > 0) {
                                    fileBean.setFileSuffix(names[names.length - 1]);
                                }
                                fileBeans.add(fileBean);
                            }
                            refreshItems();
                            if (countListener != null) {
                                // Reports the count of real files, without the placeholder.
                                countListener.onResult(fileBeans.size());
                            }
                        }
                    }

                }
            });
            builder.send();
        }
    }

    /**
     * The callback is stored before loading, so this load and every later one report their count.
     */
    public void loadWithCountListener(CommonUtil.ResultCallback listener) {
        this.countListener = listener;
        loadAffixFiles();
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
     * 批量删除文件
     */
    public void deleteAllFiles() {
        // Deletes by group number alone, then reloads so the display follows whatever the server
        // kept.
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder((Activity) context);
        builder.post();
        builder.setUrl(deleteAllUrl);
        builder.addParam("affixGroupNo", affixGroupNo);
        builder.addToken(CommonHttpUtil.getToken(context));
        builder.showErrorAlert();
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String content, HttpJsonAsyncOptions options) {
                if (success) {
                    loadAffixFiles();
                }
            }
        });
        builder.send();
    }

    /**
     * 设置affixGroupNo
     */
    public void setAffixGroupNo(String affixGroupNo) {
        // Null and empty both become "", which makes loadAffixFiles do nothing.
        if (affixGroupNo == null || "".equals(affixGroupNo)) {
            this.affixGroupNo = "";
        } else {
            this.affixGroupNo = affixGroupNo;
        }
        loadAffixFiles();
    }

    /**
     * 删除所有url
     */
    public void setDeleteAllUrl(String deleteAllUrl) {
        this.deleteAllUrl = deleteAllUrl;
    }

    public void setRemoveUrl(String removeUrl) {
        this.removeUrl = removeUrl;
    }

    /**
     * 设置上传路径
     */
    public void setDir(String dir) {
        this.dir = dir;
    }

    /**
     * 显示添加按钮
     */
    public void enableAddButton() {
        this.showAddButton = true;
        refreshItems();
    }

    /**
     * Takes either value, unlike hideAddButton and enableAddButton. Each of the three rebuilds the
     * displayed list at once.
     */
    public void setShowAddButton(boolean showAddButton) {
        this.showAddButton = showAddButton;
        refreshItems();
    }

    /**
     * 设置压缩文件属性，默认压缩
     *
     * @param compressFlag "Y"  "N"
     */
    public void setCompressFlag(String compressFlag) {
        this.compressFlag = compressFlag;
    }

    public void setGroupFlag(String groupFlag) {
        this.groupFlag = groupFlag;
    }

    public void setHaveMsImgFlag(String haveMsImgFlag) {
        this.haveMsImgFlag = haveMsImgFlag;
    }

    public void setStoreFjfFlag(String storeFjfFlag) {
        this.storeFjfFlag = storeFjfFlag;
    }

    public void setListener(OnFilesChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 设置查询路径
     */
    public void setQueryUrl(String queryUrl) {
        this.queryUrl = queryUrl;
    }

    /**
     * 上传文件组，可以多文件上传
     */
    public void uploadFiles(File[] files) {
        // When compressFlag is "Y", each entry in the caller's array is replaced by the compressed
        // result.
        for (int i = 0; i < files.length; i++) {
            if ("Y".equals(compressFlag)) {
                files[i] = ImageCompressor.compress(files[i]);
            }
        }

        // dir and the three flags are sent as they were set; any left unset are sent as null.
        HashMap<String, Object> otherParams = new HashMap<>();
        otherParams.put("affixGroupNo", affixGroupNo);
        otherParams.put("dir", dir);
        otherParams.put("isStoreFjf", storeFjfFlag);
        otherParams.put("isGroup", groupFlag);
        otherParams.put("isHaveMSImg", haveMsImgFlag);
        // A null resp leaves the flag, the group number and the list unchanged.
        FileUploadUtil.upload((Activity) context, otherParams, files, new FileUploadUtil.JsonCallback() {
            @Override
            public void onResult(JSONObject resp) {
                if (resp != null) {
                    // The flag and the group number are set before the listener runs and before
                    // the reload, so both see the new group.
                    BaseDefaultFileAdapter.this.uploaded = true;
                    affixGroupNo = resp.getString("affixGroupNo");
                    if (listener != null)
                        listener.onFilesChanged();
                    loadAffixFiles();
                }
            }
        });
    }

    //----------------inner interface-------------------
    public interface OnFilesChangedListener {
        void onFilesChanged();
    }
}
