/*
 * Hosts a WaresSortFragment for a shop whose id arrives as a string extra, with an optional QR
 * code. It marks its result OK up front, adds the fragment itself, and forwards activity results
 * to it. It holds the home and back actions until the fragment reports its data loaded, and a
 * visible "waresSearch" WebPageFragment handles back first.
 */
package com.valnovo.fujinfamily.activity.groupon.wares;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.groupon.WaresSortFragment;
import com.valnovo.fujinfamily.pubModel.fragment.WebPageFragment;

public class WaresSortActivity extends SingleFragmentActivity {

    private WaresSortFragment sortFragment;

    @Override
    protected Fragment createFragment() {
        if (getIntent().getStringExtra("WaresSortFragment.shop_id") != null) {
            String qrCode = getIntent().getStringExtra("qrCode");
            sortFragment = WaresSortFragment.newInstance(getIntent().getStringExtra("WaresSortFragment.shop_id"), qrCode, true);
        }

        // Set before the fragment is added, so a caller that started this screen for a result gets
        // RESULT_OK with its own launching intent, unless the result is replaced later.
        setResult(RESULT_OK, getIntent());
        FragmentManager fm = getSupportFragmentManager();

        fm.beginTransaction().add(R.id.fragmentContainer, sortFragment,
                "activity.groupon")
                .commitAllowingStateLoss();
        return null;
    }

    /**
     * Home finishes the screen only once data is loaded; earlier taps are consumed.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            if (sortFragment != null) {
                if (sortFragment.isDataLoaded())
                    finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        sortFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back follows the same order as the list screen: the visible search page first, then the
     * default back only after loading; otherwise the key is consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            WebPageFragment searchFragment = (WebPageFragment) getSupportFragmentManager()
                    .findFragmentByTag("waresSearch");
            boolean useDefKeyEvent = false;
            if (searchFragment != null) {
                if (searchFragment.isVisible()) {
                    useDefKeyEvent = searchFragment.onKeyDown(keyCode);
                }
            }
            if (sortFragment != null && !useDefKeyEvent) {
                if (sortFragment.isDataLoaded())
                    return super.onKeyDown(keyCode, event);
                else
                    return true;
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
