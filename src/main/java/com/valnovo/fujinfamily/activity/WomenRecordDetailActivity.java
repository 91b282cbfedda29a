/*
 * Hosts WomenRecordDetailFragment for one special-woman application. It copies three string extras
 * into the fragment's arguments under the same keys: the application string and the ishuaiCunZai
 * and isbuCunZai flags. The fragment's checkChanged runs before Back or any menu item is handled.
 * While the application is unsaved and its type flag is "1", Back and Home toggle edit mode
 * instead of leaving.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.WomenRecordDetailFragment;

public class WomenRecordDetailActivity extends SingleFragmentActivity {

    /**
     * Set in createFragment; onKeyUp null-checks it before use.
     */
    private WomenRecordDetailFragment detailFragment;

    @Override
    protected Fragment createFragment() {
        // Extras absent from the intent come through as null and are passed on unchanged.
        String specialWomanApplyBStr = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.fragment.WomenRecordDetailFragment.SpecialWomanApplyBStr");
        String ishuaiCunZai = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.fragment.WomenRecordDetailFragment.ishuaiCunZai");
        String isbuCunZai = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.fragment.WomenRecordDetailFragment.isbuCunZai");

        detailFragment = new WomenRecordDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.valnovo.fujinfamily.activity.fragment.WomenRecordDetailFragment.SpecialWomanApplyBStr", specialWomanApplyBStr);
        bundle.putString("com.valnovo.fujinfamily.activity.fragment.WomenRecordDetailFragment.ishuaiCunZai", ishuaiCunZai);
        bundle.putString("com.valnovo.fujinfamily.activity.fragment.WomenRecordDetailFragment.isbuCunZai", isbuCunZai);
        detailFragment.setArguments(bundle);
        return detailFragment;
    }

    /**
     * Every key release returns true, so all keys count as consumed, though only Back acts.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (detailFragment != null) {
            detailFragment.checkChanged();
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Staying on screen needs all four conditions: a fragment, an options menu, saved
            // false and applyTypeFlag equal to "1". A flag of "2", for example, finishes at once.
            if (detailFragment != null && detailFragment.getOptionsMenu() != null && !detailFragment.saved && "1".equals(detailFragment.getApplyTypeFlag())) {
                detailFragment.onEditToggleClicked();
            } else {
                finish();
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (detailFragment != null) {
            detailFragment.checkChanged();
        }
        switch (item.getItemId()) {
            case android.R.id.home:
                // Same stay-or-finish test as Back in onKeyUp.
                if (detailFragment.getOptionsMenu() != null && !detailFragment.saved && "1".equals(detailFragment.getApplyTypeFlag())) {
                    detailFragment.onEditToggleClicked();
                } else {
                    finish();
                }
                break;
            case R.id.menu_item_bianji:
                // 編輯 enters edit mode. 取消 with saved false locks the form and calls confirmEdit.
                // Any other case resets the title and locks the form.
                if (item.getTitle().equals("編輯")) {
                    item.setTitle(R.string.quxiao);
                    detailFragment.unlockForm();
                } else if (item.getTitle().equals("取消") && !detailFragment.saved) {
                    item.setTitle(R.string.bianji);
                    detailFragment.lockForm();
                    detailFragment.confirmEdit();
                } else {
                    if (item.getTitle() == null) {
                        finish();
                    } else {
                        item.setTitle(R.string.bianji);
                        detailFragment.lockForm();
                    }
                }
                break;


        }
        return true;
    }

}
