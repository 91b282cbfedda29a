/*
 * Handles a tap in the loft list of WomenRecordDetailFragment. The row is highlighted, the floor
 * list is refilled with that loft's floors and moved to the top, and the loft's name and number
 * are recorded.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.valnovo.fujinfamily.bean.Floor;
import com.valnovo.fujinfamily.bean.Loft;

class LoftItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final WomenRecordDetailFragment fragment;

    LoftItemClickListener(WomenRecordDetailFragment womenrecorddetailfragment) {
        fragment = womenrecorddetailfragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        WomenRecordDetailFragment.highlightItem(fragment, fragment.loftList, i);
        // fragment.lofts and the loft list's adapter are both read at position i, so they must
        // hold the same items in the same order.
        fragment.floors = fragment.lofts.get(i).getFloorList();
        fragment.floorList.setAdapter(new ArrayAdapter(fragment.getActivity(), android.R.layout.simple_list_item_1, fragment.floors));
        fragment.floorList.setSelection(0);
        fragment.loftName = ((Loft)fragment.loftList.getAdapter().getItem(i)).getLoftName();
        fragment.loftNo = ((Loft)fragment.loftList.getAdapter().getItem(i)).getLoftNo();
        // The first floor becomes the current floor; when the loft has no floors, floorName and
        // floorNo keep their earlier values.
        if (fragment.floors != null && fragment.floors.size() > 0) {
            fragment.floorName = ((Floor)fragment.floorList.getAdapter().getItem(0)).getFloorName();
            fragment.floorNo = ((Floor)fragment.floorList.getAdapter().getItem(0)).getFloorNo();
        }
    }
}
