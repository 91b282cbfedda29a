/*
 * Hosts a WaresFragment that lists a shop's wares, built either from a parcelled ShopInfo or from
 * a shop id string plus an optional QR code. The activity adds the fragment itself, forwards
 * activity results to it, and holds back the home and back actions until the fragment's load has
 * finished. A visible "waresSearch" WebPageFragment gets the first chance at the back key.
 */
package com.valnovo.fujinfamily.activity.groupon.wares;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.groupon.WaresFragment;
import com.valnovo.fujinfamily.bean.ShopInfo;
import com.valnovo.fujinfamily.pubModel.fragment.WebPageFragment;

public class ShopWaresListActivity extends SingleFragmentActivity {

    private WaresFragment waresFragment;

    /**
     * A parcelled ShopInfo takes precedence over a shop id; that path sets compactMode directly,
     * while the id path passes true to newInstance. The fragment is added here with
     * commitAllowingStateLoss, and null is returned.
     */
    @Override
    protected Fragment createFragment() {
        if (getIntent().getParcelableExtra("WaresFragment.shopInfo") != null) {
            ShopInfo shopInfo = getIntent().getParcelableExtra("WaresFragment.shopInfo");
            int catId = WaresFragment.NONE;

            Bundle args = new Bundle();
            args.putParcelable("WaresFragment.shopInfo", shopInfo);

            WaresFragment fragment = new WaresFragment();
            fragment.setArguments(args);
            fragment.compactMode = true;
            waresFragment = fragment;
        } else if (getIntent().getStringExtra("WaresFragment.shop_id") != null) {
            String qrCode = getIntent().getStringExtra("qrCode");
            waresFragment = WaresFragment.newInstance(getIntent().getStringExtra("WaresFragment.shop_id"), qrCode, true);
        }

        FragmentManager fm = getSupportFragmentManager();

        fm.beginTransaction().add(R.id.fragmentContainer, waresFragment,
                "activity.groupon")
                .commitAllowingStateLoss();
        return null;
    }

    /**
     * Home finishes the screen only after loading; before that the tap is consumed and ignored.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            if (waresFragment != null) {
                if (waresFragment.isLoadFinished())
                    finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Results are handed straight to the fragment without calling super.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        waresFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * If the visible search page handles the back key by returning true, the key is consumed
     * there. Otherwise the default back runs only after the fragment's load has finished; while
     * loading, or with no wares fragment at all, back is swallowed.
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
            if (waresFragment != null && !useDefKeyEvent) {
                if (waresFragment.isLoadFinished())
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
