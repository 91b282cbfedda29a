/*
 * Runnable that copies the current number of items in the party adapter's data into partyCount.
 */
package com.valnovo.fujinfamily.activity.fragment;

class WomenRecordPartyRefreshTask implements Runnable{
    final WomenRecordPartyFragment fragment;

    WomenRecordPartyRefreshTask(WomenRecordPartyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.partyCount=fragment.partyAdapter.getData().size();
    }
}
