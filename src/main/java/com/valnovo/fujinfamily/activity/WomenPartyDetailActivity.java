/*
 * Hosts WomenPartyDetailFragment for one party record, passing the RoomApplyInfo string extra
 * through as its argument. It switches the fragment between view and edit mode from the action bar
 * and the Back key. The edit menu item's title doubles as the mode flag: 編輯 means fields are
 * locked and 取消 means editing. Leaving while editing goes through handleExit, which asks whether
 * to discard changes.
 */
package com.valnovo.fujinfamily.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.WomenPartyDetailFragment;
import com.valnovo.fujinfamily.view.CustomDialog;

/**
 * 妇委会聚会明细信息Activity
 */
public class WomenPartyDetailActivity extends SingleFragmentActivity {
    /**
     * Kept from createFragment so the key and menu handlers reach the same fragment instance.
     */
    WomenPartyDetailFragment detailFragment;

    @Override
    protected Fragment createFragment() {
        String partyApplyInfo = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.fragment.WomenPartyDetailFragment.RoomApplyInfo");
        detailFragment = new WomenPartyDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.valnovo.fujinfamily.activity.fragment.WomenPartyDetailFragment.RoomApplyInfo", partyApplyInfo);
        detailFragment.setArguments(bundle);
        return detailFragment;
    }

    /**
     * Back is acted on at key release. When the fragment has an edit menu item, leaving goes
     * through the discard check; otherwise the activity finishes. Every key, Back or not, is
     * reported as consumed.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (detailFragment.getEditMenuItem() != null) {
                handleExit();
            } else {
                finish();
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // updateSavedState runs before any selected item is handled.
        detailFragment.updateSavedState();
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home asks before leaving only when updateSaveButton returns true; otherwise the
                // activity finishes.
                if (detailFragment.updateSaveButton()) {
                    handleExit();
                } else {
                    finish();
                }
                break;
            case R.id.menu_item_bianji:
                // From view mode, the title changes to R.string.quxiao and the fields unlock.
                if (item.getTitle().equals("編輯")) {
                    item.setTitle(R.string.quxiao);
                    detailFragment.unlockFields();
                } else {
                    // When updateSaveButton is true, a confirmation dialog opens. Either way, the
                    // title is reset and the fields locked at once, without waiting for the user's
                    // choice.
                    if (item.getTitle().equals("取消") && detailFragment.updateSaveButton()) {
                        new CustomDialog.Builder(this)
                                .setTitle("提示")
                                .setMessage("       是否放棄編輯內容？")
                                .setNegativeButton("放棄", new WomenPartyConfirmListener(this))
                                .setPositiveButton("繼續編輯", new WomenPartyCancelListener(this)).create().show();
                    }
                    item.setTitle(R.string.bianji);
                    detailFragment.lockFields();
                }

                break;
        }
        return true;
    }

    /**
     * 退出页面，编辑中时先确认是否放弃编辑内容
     */
    public void handleExit() {
        // getEditMenuItem must return non-null here; onKeyUp checks this before calling.
        String title = detailFragment.getEditMenuItem().getTitle().toString();
        if (title.equals("編輯")) {
            finish();
        } else if (title.equals("取消")) {
            new CustomDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("           是否放棄編輯內容？")
                    .setNegativeButton("放棄", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Discarding restores the form fields through initFormFields before
                            // the activity finishes.
                            detailFragment.initFormFields();
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setPositiveButton("繼續編輯", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Continuing to edit only closes the dialog and leaves the form as it
                            // is.
                            dialog.dismiss();
                        }
                    }).create().show();
        }
    }
}
