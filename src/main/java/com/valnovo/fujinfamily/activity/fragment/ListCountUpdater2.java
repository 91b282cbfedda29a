/*
 * Runnable that copies the size of the jobs adapter's data into the fragment's itemCount.
 */
package com.valnovo.fujinfamily.activity.fragment;

class ListCountUpdater2 implements Runnable {
    final InReJobsListFragement fragment;

    ListCountUpdater2(InReJobsListFragement fragement){
        this.fragment = fragement;
    }
    @Override
    public void run() {
        fragment.itemCount = fragment.jobsAdapter.getData().size();
    }
}
