/*
 * Cascades a tap in the area list down to the loft and floor lists. It highlights the tapped row
 * and reloads both lists from the tapped area's lofts and the first loft's floors. It then stores
 * the area's name and number, plus the first loft's and first floor's name and number, in the
 * fragment's fields as the current selection.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import com.valnovo.fujinfamily.bean.Area;
import com.valnovo.fujinfamily.bean.Floor;
import com.valnovo.fujinfamily.bean.Loft;

class AreaItemClickListener2 implements AdapterView.OnItemClickListener {
    final WomenRecordDetailFragment fragment;

    AreaItemClickListener2(WomenRecordDetailFragment womenRecordDetailFragment) {
        this.fragment = womenRecordDetailFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int itemIndex, long checkedId) {
        WomenRecordDetailFragment.highlightItem(this.fragment, this.fragment.areaList, itemIndex);
        // Floors come from the first loft only. Without lofts, an empty list is used, so the floor
        // list is emptied rather than showing the previous area's floors.
        this.fragment.lofts = this.fragment.areas.get(itemIndex).getLoftList();
        if (this.fragment.lofts != null && this.fragment.lofts.size() > 0) {
            this.fragment.floors = this.fragment.lofts.get(0).getFloorList();
        } else {
            this.fragment.floors = new ArrayList<Floor>();
        }
        this.fragment.loftList.setAdapter(new ArrayAdapter(this.fragment.getActivity(), android.R.layout.simple_list_item_1, this.fragment.lofts));
        this.fragment.floorList.setAdapter(new ArrayAdapter(this.fragment.getActivity(), android.R.layout.simple_list_item_1, this.fragment.floors));
        // Area name and number are read back through the list's adapter at the tapped position.
        this.fragment.areaName = ((Area) this.fragment.areaList.getAdapter().getItem(itemIndex)).getAreaName();
        this.fragment.areaNo = ((Area) this.fragment.areaList.getAdapter().getItem(itemIndex)).getAreaNo();
        if (this.fragment.lofts != null && this.fragment.lofts.size() > 0) {
            this.fragment.loftName = ((Loft) this.fragment.loftList.getAdapter().getItem(0)).getLoftName();
            this.fragment.loftNo = ((Loft) this.fragment.loftList.getAdapter().getItem(0)).getLoftNo();
        }
        // When the area has no lofts or no floors, the previous loft or floor name and number stay
        // in the fragment unchanged.
        if (this.fragment.floors != null && this.fragment.floors.size() > 0) {
            this.fragment.floorName = ((Floor) this.fragment.floorList.getAdapter().getItem(0)).getFloorName();
            this.fragment.floorNo = ((Floor) this.fragment.floorList.getAdapter().getItem(0)).getFloorNo();
        }
    }
}
