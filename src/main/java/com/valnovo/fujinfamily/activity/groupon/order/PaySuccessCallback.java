/*
 * Runs when CommonUtil reports a non-null result: the fragment's mask, if present, is removed and
 * a non-cancelable alert kept in the fragment's dialog field is shown. The alert's only button
 * dismisses it, shows a toast, sets RESULT_OK on the host activity and finishes that activity. A
 * null result does nothing.
 */
package com.valnovo.fujinfamily.activity.groupon.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.view.CustomMask;

class PaySuccessCallback implements CommonUtil.ResultCallback {
	final OrderDetailFragment fragment;

    PaySuccessCallback(final OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            CustomMask mask = fragment.mask;
            if (mask != null) {
                mask.unmask();
            }
            // The dialog is built once and then reused, so a repeated result only resets the
            // message on the same dialog instead of stacking a second one.
            if (fragment.dialog == null) {
                fragment.dialog = new AlertDialog.Builder(fragment.getActivity()).setCancelable(false).setTitle("温馨提示").setMessage("支付成功！").setNegativeButton("结束",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Toast.makeText(fragment.getActivity(), "订单支付成功", Toast.LENGTH_SHORT).show();
                                fragment.getActivity().setResult(Activity.RESULT_OK);
                                fragment.getActivity().finish();
                            }
                        }).create();
            } else {
                fragment.dialog.setMessage("支付成功！");
            }
            fragment.dialog.show();
        }
    }
}
