/*
 * Lists the types of a set, each row showing the type name above a nested list of that type's
 * details. A new WaresSetDetailAdapter is attached to the nested list on every bind.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.WaresSetDetail;
import com.valnovo.fujinfamily.bean.WaresSetType;
import com.valnovo.fujinfamily.util.ViewHolder;
import com.valnovo.fujinfamily.view.ListViewForScrollView;

import java.util.List;

public class WaresSetTypeAdapter extends ArrayAdapter<WaresSetType>{

    public WaresSetTypeAdapter(Context context, List<WaresSetType> polymerizations) {
        super(context, 0, polymerizations);
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if(view == null){
            view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_ware_male_type, parent, false);
        }

        WaresSetType polymerization = getItem(position);

        String typeText = polymerization.getSetTypeName();
        List<WaresSetDetail> setDetails = polymerization.getDetails();

        ViewHolder holder = ViewHolder.get(view);
        TextView typeView = (TextView) holder.getView(R.id.ware_meal_type);
        // The cast requires the layout's ware_meal_list view to be a ListViewForScrollView.
        ListViewForScrollView listView = (ListViewForScrollView) holder.getView(R.id.ware_meal_list);

        typeView.setText(typeText!=null ? typeText : "");
        // Replacing the adapter on each bind keeps a recycled row from showing another type's
        // details; getDetails must not return null, because ArrayAdapter reads the size of its
        // list when counting rows.
        listView.setAdapter(new WaresSetDetailAdapter(getContext(),setDetails));

        return view;
    }
}
