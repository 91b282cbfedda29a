/*
 * Shows one row per GroupAttribute: its type name and a grid of its values, backed by a fresh
 * GridOrderTypeAdapter. Tapping a grid cell makes it the only selected value of that attribute,
 * both in the views (selected state and orange text) and in the GroupAttributeValue flags, then
 * hands the whole attribute list to the registered GridViewClickCallback.
 * setOnGridItemClickListener must be called before the first tap.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.GroupAttribute;
import com.valnovo.fujinfamily.bean.GroupAttributeValue;
import com.valnovo.fujinfamily.util.ViewHolder;
import com.valnovo.fujinfamily.view.GridViewForScrollView;

import java.util.List;

public class OrderSelectorAdapter extends ArrayAdapter<GroupAttribute>{
	GridViewClickCallback callback;
	/**
	 * Same list as the ArrayAdapter's backing list; the click handler writes selection flags into
	 * it.
	 */
	List<GroupAttribute> lists;
    /**
     * Custom list adapter that fits our data into the listview
     * @param context
     * @param objects
     */
    public OrderSelectorAdapter(Context context, List<GroupAttribute> objects) {
        super(context, 0, objects);
        lists = objects;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_grouponware_order_selector, parent, false);
        }
        
        ViewHolder holder = ViewHolder.get(convertView);
        GroupAttribute attr = getItem(position);
        String title = attr.getAttTypeName();
        List<GroupAttributeValue> values = attr.getGroupAttributeValue();
        TextView mTitle = (TextView) holder .getView(R.id.order_title);
        GridViewForScrollView mGrid = (GridViewForScrollView) holder.getView(R.id.order_selector);
        mTitle.setText(title);
        mGrid.setAdapter(new GridOrderTypeAdapter(getContext(),values));
        // position is the attribute's row, captured as final, while pos is the tapped value inside
        // that attribute's grid.
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				TextView tv = (TextView) parent.getChildAt(pos);
				// getChildAt counts the grid's laid-out children, so the model index i and the
				// view index are treated as the same; a value whose child view is null keeps its
				// old selected flag.
				for (int i = 0;i<parent.getCount();i++) {
					TextView itemView = (TextView) parent.getChildAt(i);
					if (itemView != null) {
						itemView.setSelected(false);
						itemView.setTextColor(getContext().getResources().getColor(R.color.grey_6));
						lists.get(position).getGroupAttributeValue().get(i).setSelected(false);
					}
				}
				tv.setSelected(true);
				tv.setTextColor(getContext().getResources().getColor(R.color.orange));
				lists.get(position).getGroupAttributeValue().get(pos).setSelected(true);
				// Passes every attribute rather than the tapped one, so the caller can read the
				// current selection across all rows at once.
				callback.onGridClickListener(lists);
			}
		});

        return convertView;
    }
    
    public void setOnGridItemClickListener(GridViewClickCallback call){
    	callback = call;
    }
    public interface GridViewClickCallback{
    	void onGridClickListener(List<GroupAttribute> lists);
    }
}
