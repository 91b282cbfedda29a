/*
 * When run, copies the number of items currently in ComplainPartyFragment's adapter into its
 * totalCount field.
 */
package com.valnovo.fujinfamily.main.party_union_committee.fragment;

class LoadRetryRunnable implements Runnable {

    final ComplainPartyFragment fragment;

    LoadRetryRunnable(ComplainPartyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.totalCount = fragment.adapter.getData().size();
    }
}
