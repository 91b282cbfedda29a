/*
 * Dialog button listener that only dismisses the dialog; it does not store the fragment passed to
 * its constructor.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.DialogInterface;

 class DismissClickListener implements DialogInterface.OnClickListener {
     DismissClickListener(ApplyLeaveDetailFragment applyLeaveDetailFragment) {
     }

     @Override
     public void onClick(DialogInterface dialog, int which) {
         dialog.dismiss();
     }
 }
