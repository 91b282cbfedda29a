/*
 * Feeds a grid of icon tiles, each showing a title, an image resource and an unread-count badge
 * taken from a Picture. Views are recycled through a holder stored in each tile's tag, so the
 * lookups by id happen only when a tile is first inflated.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.Picture;
import com.valnovo.fujinfamily.view.BadgeView;

import java.util.List;

public class PictureAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Picture> pictures;

    public PictureAdapter(Context context, List<Picture> pictures) {
        this.inflater = LayoutInflater.from(context);
        this.pictures = pictures;
    }

    public List<Picture> getPictures() {
        return this.pictures;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving a count of 0.
        if (pictures != null) {
            return pictures.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PictureViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gridview_item, null);

            viewHolder = new PictureViewHolder();
            viewHolder.titleView = ((TextView) convertView.findViewById(R.id.msgTextView));
            viewHolder.imageView = ((ImageView) convertView.findViewById(R.id.imgBtn));
            viewHolder.badgeView = ((BadgeView) convertView.findViewById(R.id.message_num));

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PictureViewHolder) convertView.getTag();
        }

        // A count above zero shows the badge with that number; zero or less hides it with
        // INVISIBLE, which keeps its space in the tile.
        if (pictures.get(position).getMessageInt() > 0) {

            viewHolder.badgeView.setVisibility(View.VISIBLE);
            viewHolder.badgeView.setBadgeCount(pictures.get(position).getMessageInt());
        } else {
            viewHolder.badgeView.setVisibility(View.INVISIBLE);
        }

        viewHolder.titleView.setText(pictures.get(position).getTitle() != null ? pictures.get(position).getTitle() : "");
        // An image id of -1 marks a tile with no icon and makes its image view INVISIBLE; any
        // other value is set as a drawable resource.
        if (pictures.get(position).getImageId() == -1) {
            viewHolder.imageView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.imageView.setImageResource(pictures.get(position).getImageId());
        }
        return convertView;
    }

    /**
     * Holds the three child views of one tile so a recycled tile skips the lookups by id.
     */
    class PictureViewHolder {
        public TextView titleView;
        public ImageView imageView;
        public BadgeView badgeView;
    }
}
