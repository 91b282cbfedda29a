package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

/**
 * After a praise is withdrawn on the dish screen, the dish no longer holds the user's praise id.
 */
class DelPraiseCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final AffairsAndResDetailFragment affairsFragment;

    DelPraiseCallback(AffairsAndResDetailFragment fragment) {
        this.affairsFragment = fragment;
    }

    @Override
    public void callback(boolean result, String data, HttpJsonAsyncOptions options) {
        if (result) {
            this.affairsFragment.dishInfo.setUserPraiseId(null);
        }
    }
}
