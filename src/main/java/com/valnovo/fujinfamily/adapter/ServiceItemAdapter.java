/*
 * Shows service entries as grid cells, each with an image and a name. The image is loaded with
 * Glide from whichever source the item provides. getList exposes the same list the adapter was
 * built with, so callers can look up an item by its grid position.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.ServiceItem;

import java.util.List;

public class ServiceItemAdapter extends ArrayAdapter<ServiceItem> {
    /**
     * Same list instance given to ArrayAdapter; kept so getList can return it.
     */
    private List<ServiceItem> list;

    public ServiceItemAdapter(Context context, List<ServiceItem> objects) {
        super(context, 0, objects);
        this.list = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.grid_service_item, parent, false);
        }

        ImageView iv = convertView.findViewById(R.id.imageService);
        TextView tv = convertView.findViewById(R.id.txtServiceName);

        ServiceItem si = getItem(position);
        // The image source is chosen in a fixed order: modal, then resource id, then file, then
        // URI. The first non-null one wins. For example, an item with both a resource id and a URI
        // loads the resource. With none set, no load is started.
        if(si.getModal() != null) {
            Glide.with(getContext()).load(si.getModal()).into(iv);
        } else if(si.getResourceId() != null) {
            Glide.with(getContext()).load(si.getResourceId()).into(iv);
        } else if(si.getFile() != null) {
            Glide.with(getContext()).load(si.getFile()).into(iv);
        } else if(si.getUri() != null) {
            Glide.with(getContext()).load(si.getUri()).into(iv);
        }
        // The name is set for every item, whether or not an image source was found.
        tv.setText(si.getName());

        return convertView;
    }

    public List<ServiceItem> getList() {
        return list;
    }
}
