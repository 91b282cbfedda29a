/*
 * Records in the fragment's pageSize the number of complaint rows its complaints adapter currently
 * holds.
 */
package com.valnovo.fujinfamily.main.party_union_committee.fragment;

class ComplainCountUpdater implements Runnable {

    final ComplainFragment fragment;

    ComplainCountUpdater(ComplainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.pageSize = fragment.complaints.getData().size();
    }
}
