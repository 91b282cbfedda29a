/*
 * When run, copies the size of the fragment adapter's current data list into the fragment's
 * listCount.
 */
package com.valnovo.fujinfamily.activity.fragment;

class ListCountUpdater implements Runnable {
    final MemberFundFragment fragment;

    ListCountUpdater(MemberFundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listCount = fragment.adapter.getData().size();
    }
}
