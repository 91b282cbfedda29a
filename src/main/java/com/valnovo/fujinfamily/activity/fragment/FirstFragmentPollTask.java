/*
 * Polls every 3000 ms until MainActivity.isActive turns true. While it is inactive, each round
 * calls requestPermissions if the fragment is attached and reschedules itself on delayHandler.
 * Once it is active, the task removes its pending posts and finishes the host activity unless that
 * class name contains "MainActivity".
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.activity.MainActivity;

class FirstFragmentPollTask implements Runnable {
        final FirstFragment fragment;

    FirstFragmentPollTask(FirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if(!MainActivity.isActive) {
            if(fragment.getActivity() != null) {
                fragment.requestPermissions();
            }
            fragment.delayHandler.postDelayed(this, 3000);
        }else{
            fragment.delayHandler.removeCallbacks(this);
            if(fragment.getActivity() !=null && fragment.getActivity().getClass().toString().indexOf("MainActivity") < 0){
                fragment.getActivity().finish();
            }
        }
    }
}
