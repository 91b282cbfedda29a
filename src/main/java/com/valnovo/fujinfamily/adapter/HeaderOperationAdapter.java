/*
 * List adapter that fills one row per OperationEntity with its title and a Glide-loaded image.
 * Rows are recycled through a ViewHolder stored in each view's tag.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.model.OperationEntity;
import com.valnovo.fujinfamily.view.GildeImageView.GlideImageView;

import java.util.List;

public class HeaderOperationAdapter extends BaseListAdapter<OperationEntity> {


    public HeaderOperationAdapter(Context context, List<OperationEntity> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A fresh row is inflated and bound once; recycled rows reuse the holder kept in their
        // tag, so that tag must always be a ViewHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_operation, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OperationEntity operationEntity = getItem(position);
        holder.tvTitle.setText(operationEntity.getTitle());
        // The image URL is passed to GlideImageView together with the font_black_6 color resource.
        holder.givImage.loadImage(operationEntity.getImage_url(),R.color.font_black_6);

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.giv_image)
        GlideImageView givImage;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_subtitle)
        TextView tvSubtitle;

        /**
         * ButterKnife fills the annotated fields from the row view, and a missing id throws at
         * this point.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
