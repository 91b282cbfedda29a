package com.valnovo.fujinfamily.activity.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.view.PhotoView;

/**
 * Full-screen pager of the pictures in "ImageZoomViewFragment.IMG_URLS", opened at
 * "ImageZoomViewFragment.PAGE_IDX". Pictures can be zoomed; a tap closes the screen, the download
 * icon offers to save the shown picture to the gallery.
 */
public class ImageZoomViewFragment extends BaseFragment {

    PopupWindow zoomWindow;
    View animatedView;
    private ViewPager viewPager;
    private TextView indexView;
    private String[] imageUrls;
    private int pageIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        imageUrls = args == null ? null : args.getStringArray("ImageZoomViewFragment.IMG_URLS");
        if (imageUrls == null) {
            imageUrls = new String[0];
        }
        pageIndex = args == null ? 0 : args.getInt("ImageZoomViewFragment.PAGE_IDX", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_zoom_view, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.zoom_pager);
        indexView = (TextView) view.findViewById(R.id.zoom_index);
        view.findViewById(R.id.zoom_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View current = viewPager.findViewWithTag(viewPager.getCurrentItem());
                if (current instanceof PhotoView) {
                    showSaveWindow((PhotoView) current);
                }
            }
        });
        viewPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
        viewPager.setAdapter(new ZoomPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        if (pageIndex >= 0 && pageIndex < imageUrls.length) {
            viewPager.setCurrentItem(pageIndex);
        }
        showIndex(viewPager.getCurrentItem());
        return view;
    }

    private void showIndex(int position) {
        indexView.setText(imageUrls.length == 0 ? "" : (position + 1) + "/" + imageUrls.length);
    }

    @Override
    public void onDestroyView() {
        if (zoomWindow != null && zoomWindow.isShowing()) {
            zoomWindow.dismiss();
        }
        super.onDestroyView();
    }

    private void showSaveWindow(final PhotoView photo) {
        if (zoomWindow == null) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.popup_image_save, null);
            animatedView = v.findViewById(R.id.zoom_popup_panel);
            zoomWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            zoomWindow.setOutsideTouchable(true);
            zoomWindow.setFocusable(true);
            zoomWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            v.findViewById(R.id.zoom_cancel).setOnClickListener(new DismissClickListener2(this));
        }
        zoomWindow.getContentView().findViewById(R.id.zoom_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomWindow.dismiss();
                animatedView.clearAnimation();
                saveImage(photo);
            }
        });
        animatedView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.list_item_bottom_in));
        zoomWindow.showAtLocation(viewPager, Gravity.BOTTOM, 0, 0);
    }

    private void saveImage(PhotoView photo) {
        Drawable drawable = photo.getDrawable();
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            Toast.makeText(getActivity(), "图片保存失败！", Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        String name = "IMG_" + System.currentTimeMillis();
        String uri = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, name, null);
        Toast.makeText(getActivity(), uri != null ? "圖片已保存到圖庫/相冊！" : "图片保存失败！", Toast.LENGTH_SHORT).show();
    }

    private class ZoomPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final PhotoView photo = new PhotoView(getActivity());
            photo.enable();
            photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(ImageZoomViewFragment.this).load(imageUrls[position])
                    .placeholder(android.R.drawable.stat_notify_sync)
                    .error(R.drawable.emptyimage_m)
                    .into(photo);
            photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            photo.setTag(position);
            container.addView(photo);
            return photo;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
