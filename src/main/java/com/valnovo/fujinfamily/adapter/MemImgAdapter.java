/*
 * Binds each ImgInfo item to one grid cell. The image address is the base download URL followed by
 * the item's image path. Glide loads it into the cell with a placeholder while loading and a
 * fallback drawable on error.
 */
package com.valnovo.fujinfamily.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.ImgInfo;
import com.valnovo.fujinfamily.bean.Urls;

import java.util.List;

import com.valnovo.fujinfamily.util.CommonUtil;

public class MemImgAdapter extends BaseQuickAdapter {
    public MemImgAdapter(List data) {
        super(R.layout.mem_img_recycler_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object o) {
        // The adapter is raw, so items arrive as Object and are cast here; any non-ImgInfo item
        // throws ClassCastException.
        ImgInfo item = (ImgInfo) o;
        String sourceUrl = CommonUtil.newBuilder(Urls.base.getBaseDownloadUrl()).append(item.getImgUrl()).toString();
        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) CommonUtil.loadImage(sourceUrl, com.bumptech.glide.Glide.with(mContext), R.drawable.image_placeholder))
                .error(R.drawable.emptyimage_s)).into((ImageView) helper.getView(R.id.mem_img_view));
    }

}
