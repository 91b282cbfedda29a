/*
 * Lists filter categories in a left column, each row titled with its entry's type. setSelectedItem
 * marks the entries whose type matches the chosen one and refreshes the list; getView then paints
 * selected rows in the primary color on white, and the others with the font_black_2 text and
 * font_black_6 background colors.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.model.FilterTwoEntity;

import java.util.List;

public class FilterLeftAdapter extends BaseListAdapter<FilterTwoEntity> {

    public FilterLeftAdapter(Context context, List<FilterTwoEntity> list) {
        super(context, list);
    }

    /**
     * Matching is by type string, so several entries sharing that type are all selected; passing
     * null clears every selection.
     */
    public void setSelectedItem(FilterTwoEntity selectedModel) {
        for (FilterTwoEntity model : getItems()) {
            model.setSelected(selectedModel != null && model.getType().equals(selectedModel.getType()));
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Rows are recycled: a view is inflated only when none is supplied, and its holder is
        // stored in the tag so later calls skip the id lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_filter_left, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FilterTwoEntity item = getItem(position);
        holder.tvTitle.setText(item.getType());
        if (item.isSelected()) {
            CommonUtil.setTextColor(context, R.color.colorPrimary, holder.tvTitle);
            holder.llRootView.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            CommonUtil.setTextColor(context, R.color.font_black_2, holder.tvTitle);
            holder.llRootView.setBackgroundColor(context.getResources().getColor(R.color.font_black_6));
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.ll_root_view)
        LinearLayout llRootView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
