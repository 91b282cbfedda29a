/*
 * Records the floor picked in WomenRecordDetailFragment's floor list: the row is highlighted and
 * the floor's name and number are copied into the fragment.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.valnovo.fujinfamily.bean.Floor;

class FloorItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final WomenRecordDetailFragment fragment;

    FloorItemClickListener(WomenRecordDetailFragment womenrecorddetailfragment) {
        fragment = womenrecorddetailfragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        WomenRecordDetailFragment.highlightItem(fragment, fragment.floorList, i);
        // Both values are read from the adapter's item at the clicked position.
        fragment.floorName = ((Floor)fragment.floorList.getAdapter().getItem(i)).getFloorName();
        fragment.floorNo = ((Floor)fragment.floorList.getAdapter().getItem(i)).getFloorNo();
    }
}
