/*
 * Pages through a fixed list of image views as a banner that appears endless: the count is
 * reported as Integer.MAX_VALUE and each position maps onto an image by remainder, so the same
 * ImageView serves many positions.
 */
package com.valnovo.fujinfamily.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class HeaderBannerAdapter extends PagerAdapter {

    private List<ImageView> images;
    private int imageCount;//图片数量

    /**
     * 传入要显示的每个imageView
     * @param images
     */
    public HeaderBannerAdapter(List<ImageView> images) {
        this.images = images;

        if(images != null) {
            imageCount = images.size();
        }
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;//返回Integer.MAX_VALUE,使viewPager认为imageView有无穷多个
    }

    /**
     * Pages are left in the container; the removal in instantiateItem keeps each view attached at
     * most once.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 3 images, position 7 shows index 7 % 3 = 1.
        int index = position%imageCount;

        ImageView image = images.get(index);

        // addView throws if the child already has a parent, so the reused view is detached first.
        container.removeView(image);

        container.addView(image);
        return image;
    }
}
