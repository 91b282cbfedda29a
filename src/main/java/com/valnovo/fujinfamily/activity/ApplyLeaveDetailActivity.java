/*
 * Hosts the leave-application detail fragment and routes back navigation and the edit menu item to
 * it. createFragment copies the leave data string and the agent number extras into the fragment's
 * arguments and keeps the fragment. The key and menu handlers then consult that fragment: leaving
 * the screen goes through canDiscardForm, and the edit item switches between edit mode and cancel.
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
import com.valnovo.fujinfamily.activity.fragment.ApplyLeaveDetailFragmentNew;

public class ApplyLeaveDetailActivity extends SingleFragmentActivity {

    private ApplyLeaveDetailFragmentNew applyLeaveDetailFragment;

    @Override
    protected Fragment createFragment() {
        Intent intent = getIntent();

        String valueStr = intent.getStringExtra("com.valnovo.fujinfamily.activity.fragment.ApplyLeaveDetailFragmentNew.LeaveApplyBStr");
        String agentNo = intent.getStringExtra("com.valnovo.fujinfamily.activity.fragment.ApplyLeaveDetailFragmentNew.AgentNo");
        ApplyLeaveDetailFragmentNew applyLeaveDetailFragment = new ApplyLeaveDetailFragmentNew();
        Bundle bundle = new Bundle();
        bundle.putString("com.valnovo.fujinfamily.activity.fragment.ApplyLeaveDetailFragmentNew.LeaveApplyBStr", valueStr);
        bundle.putString("com.valnovo.fujinfamily.activity.fragment.ApplyLeaveDetailFragmentNew.AgentNo", agentNo);
        applyLeaveDetailFragment.setArguments(bundle);
        this.applyLeaveDetailFragment = applyLeaveDetailFragment;
        return applyLeaveDetailFragment;
    }

    /**
     * Back finishes the activity only when the form can be discarded; otherwise the fragment's
     * edit-cancel handling runs. true is returned for every key, so all other key-up events are
     * consumed as well.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (applyLeaveDetailFragment != null) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (applyLeaveDetailFragment != null) {
                    if (!applyLeaveDetailFragment.canDiscardForm()) {
                        applyLeaveDetailFragment.onEditCancelClick();
                    } else {
                        finish();
                    }
                }
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (applyLeaveDetailFragment != null) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    if (applyLeaveDetailFragment != null) {
                        if (!applyLeaveDetailFragment.canDiscardForm()) {
                            applyLeaveDetailFragment.onEditCancelClick();
                        } else {
                            finish();
                        }
                    }
                    break;

                case R.id.menu_item_bianji:
                    // The title is compared with literal text, so the toggle keeps working only
                    // while the titles set from R.string.quxiao and R.string.bianji read exactly
                    // as these strings.
                    if (item.getTitle().equals("編輯")) {
                        item.setTitle(R.string.quxiao);
                        applyLeaveDetailFragment.enterEditMode();
                    } else if (item.getTitle().equals("取消")) {
                        item.setTitle(R.string.bianji);
                        applyLeaveDetailFragment.onCancelClick();
                    }
                    break;
                default:

                    break;

            }
        } else {
            // Without a fragment, every menu item only shows a message asking the user to leave
            // and reopen the screen; the method still returns true.
            Toast.makeText(this, "程式出現問題，請退出重新進入", Toast.LENGTH_SHORT).show();
        }
        return true;
    }

}
