/*
 * Backs a photo grid in which each cell shows an image loaded by Glide from its file path, plus a
 * check mark the user toggles. Toggling writes the checked flag into the PhotoBean itself, so
 * getCheckedPhotos reads the selection straight from the shared list. Tapping an image calls
 * showPreview, which opens a full-screen popup of the same file that closes when the picture is
 * tapped.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.PhotoBean;

import java.util.ArrayList;
import java.util.List;

import com.valnovo.fujinfamily.util.CommonUtil;

public class PhotoAdapter extends BaseAdapter {

    private Context context;
    private List<PhotoBean> photos;

    /**
     * Holds the most recently opened preview. Each showPreview call replaces it with a new window.
     */
    private PopupWindow popupWindow;

    public PhotoAdapter(Context context, List<PhotoBean> photos) {
        this.context = context;
        this.photos = photos;
    }

    /**
     * Returns a new list of the checked photos in list order, which is empty when none are
     * checked.
     */
    public List<PhotoBean> getCheckedPhotos() {
        List<PhotoBean> checkedPhotos = new ArrayList<>();
        for (PhotoBean photo : photos) {
            if (photo.isChecked()) {
                checkedPhotos.add(photo);
            }
        }
        return checkedPhotos;
    }

    public void showPreview(View view,final int id) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.popwindow_image, null);
        ImageView pop_iamage = popupView.findViewById(R.id.pop_image);
        pop_iamage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // popupWindow is read when the tap happens, after it has been assigned further
                // down.
                if (popupWindow.isShowing() ) {
                    popupWindow.dismiss();
                }
            }
        });
        String filePath = photos.get(id).getFilePath();
        Glide.with(context)
                .load(filePath)
                .placeholder(android.R.drawable.stat_notify_sync)
                .error(R.drawable.emptyimage_m)
                .into(pop_iamage);
        popupWindow = new PopupWindow(popupView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        // 设置此参数获得焦点，否则无法点击
        popupWindow.setFocusable(true);
        //设置是否可以触摸
        popupWindow.setTouchable(true);
        // 设置一个颜色在底部，这样setOutsideTouchable才起作用
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.update();
        popupWindow.showAtLocation(view, Gravity.CENTER,0,0);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id matches the same photo only while the list is not
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;

        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_photo, parent, false);
        } else {
            view = convertView;
        }

        final PhotoBean photo = photos.get(position);
        String filePath = photo.getFilePath();
        ImageView grid_photo = view.findViewById(R.id.grid_view_photo);
        final ImageView image_checked = view.findViewById(R.id.image_checked);
        // The check icon is set from the record on every bind, so a recycled cell never keeps the
        // previous photo's mark.
        if (photo.isChecked()) {
            CommonUtil.loadImage(context,R.drawable.icon_image_checked, image_checked);
        } else {
            CommonUtil.loadImage(context,R.drawable.icon_image_unchecked, image_checked);
        }

        grid_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPreview(v,position);
            }
        });

        // The toggle swaps the icon in place and flips the record's flag without notifying the
        // adapter. The new state shows at once and survives rebinding because the bean holds it.
        image_checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoBean bean = photos.get(position);
                if (bean.isChecked()) {
                    image_checked.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_image_unchecked));
                    bean.setChecked(false);
                } else {
                    image_checked.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_image_checked));
                    bean.setChecked(true);
                }
            }
        });

        // A placeholder shows while loading, and emptyimage_m is shown if the file cannot be
        // loaded.
        Glide.with(context)
                .load(filePath)
                .placeholder(android.R.drawable.stat_notify_sync)
                .error(R.drawable.emptyimage_m)
                .into(grid_photo);
        return view;
    }
}
