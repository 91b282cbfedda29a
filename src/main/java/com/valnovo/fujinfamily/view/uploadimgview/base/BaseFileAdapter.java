/*
 * Abstract adapter that starts with no data. Its deleteFile posts a remove request and, on
 * success, drops the item at the given position from the adapter's data; subclasses supply convert
 * to bind each FileBean.
 */
package com.valnovo.fujinfamily.view.uploadimgview.base;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.view.uploadimgview.entity.FileBean;

public abstract class BaseFileAdapter extends BaseQuickAdapter<FileBean> {

    protected BaseFileAdapter() {
        super(null);
    }

    /**
     * 删除文件
     */
    public void deleteFile(final FileBean fileBean, final int position) {
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(null);
        builder.post();
        builder.setUrl(null);
        builder.addParam("affixGroupNo", null);
        // The file is identified by both its name and its affixId.
        builder.addParam("deletefileName", fileBean.getFileName());
        builder.addParam("affixId", fileBean.getAffixId());
        builder.addToken(CommonHttpUtil.getToken(null));

        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String content, HttpJsonAsyncOptions options) {
                if(success){
                    // Uses position directly as the data index, with no placeholder offset like
                    // the one in the other two adapters.
                    BaseFileAdapter.this.getData().remove(position);
                    BaseFileAdapter.this.notifyItemRemoved(position);
                }
            }
        });

        builder.send();
    }

    @Override
    protected abstract void convert(BaseViewHolder helper, FileBean item);
}
