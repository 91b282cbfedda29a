/*
 * Shows a payment-success dialog when it receives a non-null result, after lifting the fragment's
 * mask. The dialog is built once and kept in the fragment's dialog field, so later calls only
 * reset its message and show it again. Both buttons set RESULT_OK with the activity's own intent
 * and then finish the activity unless its class name contains "MainActivity". The positive button
 * also opens MyOrderActivity first.
 */
package com.valnovo.fujinfamily.activity.shopcart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.valnovo.fujinfamily.activity.MyOrderActivity;
import com.valnovo.fujinfamily.util.CommonUtil;

class PaySuccessDialogListener implements CommonUtil.ResultCallback {
    final ShopCartOrderFragment fragment;

    PaySuccessDialogListener(ShopCartOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object o) {
        // A null result does nothing: no mask change and no dialog.
        if (o != null) {
            if (fragment.mask != null)
                fragment.mask.unmask();
            // The dialog is cached on the fragment, so its buttons act on the fragment that built
            // it.
            if (fragment.dialog == null)
                fragment.dialog = new AlertDialog.Builder(fragment.getActivity())
                        .setCancelable(false)
                        .setTitle("温馨提示")
                        .setMessage("支付成功！")
                        .setPositiveButton("查看订单", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(fragment.getActivity(), MyOrderActivity.class);
                                // Order type 0 is passed to MyOrderActivity as is.
                                intent.putExtra("MyOrderFragment.orderType", 0);
                                // Started through the fragment with request code 2, so the reply
                                // is delivered to the fragment's onActivityResult.
                                fragment.startActivityForResult(intent, 2);
                                dialog.dismiss();
                                // The result is set before the class-name check, so a MainActivity
                                // that stays open still has RESULT_OK recorded.
                                fragment.getActivity().setResult(Activity.RESULT_OK, fragment.getActivity().getIntent());
                                // Class.toString() gives "class " plus the full name. Activities
                                // whose name contains "MainActivity" stay open, and all others
                                // finish with RESULT_OK and their intent, which carries a web-page
                                // order's number.
                                if (fragment.getActivity().getClass().toString().indexOf("MainActivity") < 0)
                                    fragment.getActivity().finish();
                            }
                        }).setNegativeButton("结束", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Same result and finish rules as the positive button, without
                                // opening the order list.
                                dialog.dismiss();
                                fragment.getActivity().setResult(Activity.RESULT_OK, fragment.getActivity().getIntent());
                                if (fragment.getActivity().getClass().toString().indexOf("MainActivity") < 0)
                                    fragment.getActivity().finish();
                            }
                        }).create();
            else
                fragment.dialog.setMessage("支付成功！");
            // show runs for the newly built dialog and for a cached one alike.
            fragment.dialog.show();
        }
    }
}
