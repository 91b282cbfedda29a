/*
 * Compares a card-swipe area with the access-record areas the server returns, for the
 * card-exception form fragment. On success, it reads "idNoArea". A null or empty value shows a
 * lookup-failed toast. The value "*" matches any area. Otherwise the swiped area must appear
 * inside that string with a hyphen on each side, or a warning dialog is shown. A failed request
 * shows a query-failed toast.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.DialogInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.view.CustomDialog;

import com.valnovo.fujinfamily.util.CommonUtil;

class CardAreaCheckCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final CardExceptionApplyBFragment fragment;
    final String cardArea1;

    CardAreaCheckCallback(CardExceptionApplyBFragment fragment, String cardArea) {
        this.fragment = fragment;
        this.cardArea1 = cardArea;
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (b) {
            JSONObject object = JSON.parseObject(s);
            String idNoArea = object.getString("idNoArea");
            if (idNoArea == null || "".equals(idNoArea)) {
                Toast.makeText(fragment.getActivity(), "查詢數據失敗！", Toast.LENGTH_SHORT).show();
            } else {
                // The hyphens prevent partial matches. With cardArea "B2", the string "-A1-B2-"
                // contains "-B2-" and passes, while "-A1-B21-" does not contain it and brings up
                // the warning.
                if (!idNoArea.equals("*") && !idNoArea.contains(CommonUtil.newBuilder("-").append(cardArea1).append("-").toString())) {
                    new CustomDialog.Builder(fragment.getActivity()).setTitle("提示")
                            .setMessage("    注意：其門禁記錄與刷卡區域不符！")
                            .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .create().show();
                }
            }
        } else {
            Toast.makeText(fragment.getActivity(), "查詢失敗！", Toast.LENGTH_SHORT).show();
        }
    }
}
