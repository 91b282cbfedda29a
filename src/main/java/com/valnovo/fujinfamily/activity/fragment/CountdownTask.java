/*
 * Runnable that advances a BundPhoneFragment countdown one step by calling updateCountdown with
 * the stored value minus one; built with 100, it passes 99.
 */
package com.valnovo.fujinfamily.activity.fragment;

 class CountdownTask implements Runnable {
     final BundPhoneFragment countdownFragment;
     final int seconds;

     CountdownTask(BundPhoneFragment fragment, int i) {
         this.countdownFragment = fragment;
         this.seconds = i;
     }

     @Override
     public void run() {
         BundPhoneFragment.updateCountdown(this.countdownFragment, this.seconds - 1);
     }
 }
