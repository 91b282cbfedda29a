/*
 * Runnable that copies the size of the record fragment's adapter data into its recordCount field,
 * so the count matches the list at the moment it runs.
 */
package com.valnovo.fujinfamily.main.employeService.fragment;

class ContributeRecordCountUpdater implements Runnable{

    final ContributeRecordFragment contributeRecordFragment;

    ContributeRecordCountUpdater(ContributeRecordFragment contributeRecordFragment){
        this.contributeRecordFragment = contributeRecordFragment;
    }

    @Override
    public void run() {
        contributeRecordFragment.recordCount = contributeRecordFragment.adapter.getData().size();
    }
}
