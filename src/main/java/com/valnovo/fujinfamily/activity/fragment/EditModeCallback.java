/*
 * On a successful reply, ends editing in the notice list: the first menu item is retitled "編輯",
 * the adapter's edit mode is set to 1, the edit bar is hidden, and the activity result becomes
 * RESULT_OK. A failed reply changes nothing.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.adapter.NoticeListAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class EditModeCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DatingMsgNoticeListFragments fragment;

    EditModeCallback(DatingMsgNoticeListFragments noticeListFragments) {
        this.fragment = noticeListFragments;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions initOptions) {
        if (success) {
            fragment.menu.getItem(0).setTitle("編輯");
            ((NoticeListAdapter) fragment.listView.getAdapter()).setEditMode(1);
            fragment.editBar.setVisibility(View.GONE);
            fragment.editBar.setVisibility(View.GONE);
            // getActivity() returns null once the fragment is detached; the exception that follows
            // is caught and a toast asks the user to reopen the page.
            try {
                fragment.getActivity().setResult(Activity.RESULT_OK);
            } catch (Exception e) {
                Toast.makeText(MainActivity.instance, "数据异常，请重新打页面查看！", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
