/*
 * Closes the activity that hosts the given fragment when run, so getActivity() must not be null at
 * that moment.
 */
package com.valnovo.fujinfamily.activity.fragment;

class YunFinishRunnable implements Runnable {
    final YunFragment fragment;

    YunFinishRunnable(YunFragment yunFragment) {
        fragment = yunFragment;
    }

    @Override
    public void run() {
        fragment.getActivity().finish();
    }
}
