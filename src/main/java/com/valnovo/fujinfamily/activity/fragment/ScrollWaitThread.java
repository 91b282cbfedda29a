/*
 * Background thread that loops until the fragment's areaList has at least one child. It then
 * highlights item 0 and sets checked, which ends the loop.
 */
package com.valnovo.fujinfamily.activity.fragment;

class ScrollWaitThread extends Thread {
    final WomenRecordDetailFragment fragment;

    ScrollWaitThread(WomenRecordDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        while (fragment.checked == false) {
            if(fragment.areaList.getChildCount() > 0) {
                WomenRecordDetailFragment.highlightItem(fragment, fragment.areaList, 0);
                fragment.checked = true;
            }
        }
    }
}
