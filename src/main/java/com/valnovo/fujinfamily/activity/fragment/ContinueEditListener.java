package com.valnovo.fujinfamily.activity.fragment;

import android.content.DialogInterface;
import android.view.MenuItem;

import com.valnovo.fujinfamily.R;

/**
 * "繼續編輯" in the discard dialog: the actual work time stays editable and the menu offers 取消
 * again.
 */
class ContinueEditListener implements DialogInterface.OnClickListener {
    final CardExceptionApplyBFragment fragment;

    ContinueEditListener(CardExceptionApplyBFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.enableActualTime();
        if (fragment.menu != null) {
            MenuItem item = fragment.menu.findItem(R.id.menu_item_bianji);
            if (item != null) {
                item.setTitle("取消");
            }
        }
        dialog.dismiss();
    }
}
