/*
 * Shows refund or return proof images in a grid. Each ImgInfo's relative imgUrl is appended to the
 * base download URL. The image is loaded through CommonUtil.loadImage with a placeholder, and
 * emptyimage_s is shown if loading fails.
 */
package com.valnovo.fujinfamily.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.ImgInfo;
import com.valnovo.fujinfamily.bean.Urls;

import java.util.List;

import com.valnovo.fujinfamily.util.CommonUtil;

public class PayBackImgAdapter extends BaseQuickAdapter {

    public PayBackImgAdapter(List dataList) {
        super(R.layout.pay_back_img_layout, dataList);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        ImgInfo img = (ImgInfo)o;
        // imgUrl is relative, so it is joined to the base download URL to make a loadable path.
        String path = CommonUtil.newBuilder(Urls.base.getBaseDownloadUrl()).append(img.getImgUrl()).toString();
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.pay_back_img_view);
        RequestBuilder drawableGlideRequest = (RequestBuilder) CommonUtil.loadImage(path, Glide.with(mContext), R.drawable.image_placeholder);
        ((RequestBuilder) drawableGlideRequest.error(R.drawable.emptyimage_s)).into(imageView);
    }
}
