/*
 * Handles a tap in the fragment's area list. It highlights the tapped row and stores that row's
 * area name and number on the fragment as the current sub-area selection, which
 * ConfirmDialogListener later reads.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.valnovo.fujinfamily.bean.RestaInfo;

class AreaItemClickListener implements AdapterView.OnItemClickListener {
    final AffairsAndResFragment fragment;

    AreaItemClickListener(AffairsAndResFragment affairsAndResFragment) {
        fragment = affairsAndResFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AffairsAndResFragment.highlightItem(fragment, fragment.areaListView, position);
        // Items in the area list adapter must be RestaInfo, or the cast fails.
        fragment.subAreaName = ((RestaInfo) fragment.areaListView.getAdapter().getItem(position)).getAreaName();
        fragment.areaNo = ((RestaInfo) fragment.areaListView.getAdapter().getItem(position)).getAreaNo();
    }
}
