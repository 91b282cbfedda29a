/*
 * Hosts the certificate application detail form and routes back navigation and the edit/cancel
 * menu item into that fragment. createFragment keeps a reference to the fragment it builds, and
 * both input handlers work through that reference. Each handler calls checkUnchanged before
 * deciding whether to close the screen or hand the back action to the fragment's handleBack.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.ProveOpenDetailFragment;

public class ProveOpenDetailActivity extends SingleFragmentActivity {

    /**
     * Assigned only in createFragment and null before that. onKeyUp checks for null, but
     * onOptionsItemSelected does not.
     */
    private ProveOpenDetailFragment detailFragment;

    @Override
    protected Fragment createFragment() {
        String bstr = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.fragment.ProveOpenDetailFragment.CertificateApplyBstr");
        ProveOpenDetailFragment fragment = new ProveOpenDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putString("com.valnovo.fujinfamily.activity.fragment.ProveOpenDetailFragment.CertificateApplyBstr", bstr);
        fragment.setArguments(arguments);
        this.detailFragment = fragment;
        return fragment;
    }

    /**
     * Returns true in every path, so every key-up event is consumed here. Only the back key leads
     * to navigation.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(detailFragment == null) return true;
        detailFragment.checkUnchanged();
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // The fragment handles back itself only when its menu exists, canSubmit is false and
            // its valid state is "1". In any other case the activity finishes directly. The home
            // button below applies the same test.
            if(this.detailFragment.getMenu() != null && !this.detailFragment.canSubmit && "1".equals(detailFragment.getValidState())) {
                detailFragment.handleBack();
            } else {
                this.finish();
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        detailFragment.checkUnchanged();
        switch (item.getItemId()) {
            case android.R.id.home:
                if(this.detailFragment.getMenu() != null && !this.detailFragment.canSubmit && "1".equals(detailFragment.getValidState())) {
                    detailFragment.handleBack();
                } else {
                    this.finish();
                }
                break;
            case R.id.menu_item_bianji:
                // The item's title works as a toggle. While it reads the edit text, a tap unlocks
                // the fields and switches the title to cancel. While it reads cancel, a tap
                // switches the title back, locks the fields and shows the discard dialog.
                if (item.getTitle().equals("編輯")) {
                    item.setTitle(R.string.quxiao);
                    detailFragment.unlockFields();
                } else if (item.getTitle().equals("取消")) {
                    item.setTitle(R.string.bianji);
                    detailFragment.lockFields();
                    detailFragment.showDiscardDialog();
                } else if (item.getTitle() == null) {
                    this.finish();
                }
                break;
        }
        return true;
    }

}
