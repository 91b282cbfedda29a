/*
 * Shows a list of image paths as images. Each path is appended to the base download URL and loaded
 * with Glide into the row's ImageView. An error drawable is shown on failure and a system sync
 * icon while loading. getItems returns the same list handed to the constructor, which ArrayAdapter
 * also holds.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.ViewHolder;

import java.util.List;

public class ImageUrlListAdapter extends ArrayAdapter<String> {
    private List<String> items;


    public ImageUrlListAdapter(Context context, List<String> items) {
        super(context, 0, items);
        this.items = items;
    }

    public List<String> getItems() {
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_imageview, parent, false);
        }
        String url = getItem(position);
        // ViewHolder caches the looked-up ImageView on the recycled row view, so the lookup runs
        // once per inflated view.
        ImageView imageView = (ImageView) ViewHolder.of(convertView).findView(R.id.imageview);
        imageView.setTag(null);
        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this.getContext())
                .load(Urls.base.getBaseDownloadUrl() + url).error(R.drawable.emptyimage_s))
                .placeholder(android.R.drawable.stat_notify_sync)).into(imageView);
        return convertView;
    }
}
