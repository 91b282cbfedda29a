/*
 * Lists the attribute types of an item, each row holding a title and a grid of that type's values.
 * Tapping a value makes it the only selected value of its type, both in the visible grid cells and
 * in the shared attributes list, and then hands the whole list to the selection listener.
 * setSelectListener must be called before any tap, because the click handler calls the listener
 * without a null check.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.GroupAttribute;
import com.valnovo.fujinfamily.bean.GroupAttributeValue;
import com.valnovo.fujinfamily.util.ViewHolder;
import com.valnovo.fujinfamily.view.GridViewForScrollView;

import java.util.List;

public class GroupAttributeAdapter extends ArrayAdapter<GroupAttribute> {
    OnAttributeSelectedListener selectListener;
    /**
     * The same list given to the super constructor; the click handler writes selection flags into
     * it, so the listener sees every row's current choice.
     */
    List<GroupAttribute> attributes;

    public interface OnAttributeSelectedListener{
        void onAttributesSelected(List<GroupAttribute> attributes);
    }

    public GroupAttributeAdapter(Context context, List<GroupAttribute> attributes) {
        super(context, 0, attributes);
        this.attributes = attributes;
    }

    public void setSelectListener(OnAttributeSelectedListener selectListener) {
        this.selectListener = selectListener;
    }
    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        if(view == null){
            view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_grouponware_order_selector, parent, false);
        }

        ViewHolder holder = ViewHolder.get(view);
        GroupAttribute attribute = getItem(position);
        String title = attribute.getAttTypeName();
        List<GroupAttributeValue> selectors = attribute.getGroupAttributeValue();

        TextView titleView = (TextView) holder.getView(R.id.order_title);
        // The cast is to GridViewForScrollView, so the layout's order_selector view must be of
        // that type.
        final GridView selectorView = (GridViewForScrollView) holder.getView(R.id.order_selector);

        titleView.setText(title);
        // A fresh value adapter is set on each bind, so a recycled row never keeps another row's
        // values.
        selectorView.setAdapter(new AttributeValueAdapter(getContext(),selectors));

        selectorView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position2, long id) {
                // position2 is used as a child index, and getChildAt counts only laid-out
                // children, so the two agree while every cell of the grid is laid out.
                TextView rechoose = (TextView) parent.getChildAt(position2);
                for (int i = 0; i< parent.getCount(); i++) {
                    TextView child = (TextView) parent.getChildAt(i);
                    // Children that are not laid out come back null and are skipped, and their
                    // values keep their previous selected flag.
                    if(child!=null){
                        child.setSelected(false);
                        child.setTextColor(getContext().getResources().getColor(R.color.grey_6));
                        attributes.get(position).getGroupAttributeValue().get(i).setSelected(false);
                    }
                }
                rechoose.setSelected(true);
                rechoose.setTextColor(getContext().getResources().getColor(R.color.orange));
                // position is the outer row index captured through the final parameter, which ties
                // this grid to its attribute.
                attributes.get(position).getGroupAttributeValue().get(position2).setSelected(true);
                selectListener.onAttributesSelected(attributes);
            }
        });

        return view;
    }
}
