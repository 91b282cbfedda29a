/*
 * Shows messages of one type by forwarding the type and title extras to a NoticeDetailFragments
 * and keeping a reference to that fragment. The back key and the home menu item make the fragment
 * reload messages by type. The edit item toggles edit mode, and the select-all item deletes
 * messages by type. If the reference is missing, a menu action only shows a toast telling the user
 * to leave and come back.
 */
package com.valnovo.fujinfamily.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.NoticeDetailFragments;

/**
 * 消息详情
 */
public class NoticeDetailActivity extends SingleFragmentActivity {
    private NoticeDetailFragments detailFragments;

    @Override
    protected Fragment createFragment() {
        Intent intent = getIntent();
        // Both extras are copied under their own keys into the fragment's arguments. Either one is
        // null if the intent lacks it.
        String messageType = intent.getStringExtra("com.valnovo.fujinfamily.activity.fragment.NoticeDetailActivity.messageType");
        String title = intent.getStringExtra("com.valnovo.fujinfamily.activity.fragment.NoticeDetailActivity.title");
        NoticeDetailFragments noticeDetailFragments = new NoticeDetailFragments();
        Bundle bundle = new Bundle();
        bundle.putString("com.valnovo.fujinfamily.activity.fragment.NoticeDetailActivity.messageType", messageType);
        bundle.putString("com.valnovo.fujinfamily.activity.fragment.NoticeDetailActivity.title", title);
        noticeDetailFragments.setArguments(bundle);
        // The reference is kept so that key and menu handlers can call into the fragment the host
        // was given.
        detailFragments = noticeDetailFragments;
        return noticeDetailFragments;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing the back key reloads the messages by type. super is never called, and true is
        // returned for every key, so this method reports all key-up events as handled.
        if(detailFragments!=null && keyCode==KeyEvent.KEYCODE_BACK){
            detailFragments.loadMessagesByType();
        }
        return true;
    }

    /**
     * Each menu selection is sent to the fragment. Items not listed in the switch are ignored, and
     * true is returned in every case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (detailFragments != null) {
            switch (item.getItemId()) {
                case R.id.menu_item_bianji:

                    // The MenuItem itself is passed so the fragment can change that item while
                    // toggling edit mode.
                    detailFragments.toggleEditMode(item);
                    break;
                case R.id.notice_quanxuan_item:
                    detailFragments.deleteMessagesByType();
                    break;
                case android.R.id.home:
                    detailFragments.loadMessagesByType();
                    break;
            }
        } else {
            // Shown only when no fragment reference exists; the message asks the user to leave the
            // screen and open it again.
            Toast.makeText(this, "程式出现问题，请退出重新进入", Toast.LENGTH_SHORT).show();
        }
        return true;
    }


}
