/*
 * Touch listener that turns fragment.refreshLayout off while a finger moves and back on at
 * ACTION_UP or ACTION_CANCEL, so a drag on the watched view does not start a refresh. It returns
 * false, leaving the event for the view's own handling.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.MotionEvent;
import android.view.View;

class RefreshTouchListener implements View.OnTouchListener {
    final DatingFindMainFragment fragment;
    RefreshTouchListener(DatingFindMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN :
                break ;
            case MotionEvent.ACTION_MOVE:
                fragment.refreshLayout.setEnabled(false);
                break;
            case MotionEvent.ACTION_UP :
            case MotionEvent.ACTION_CANCEL:
                fragment.refreshLayout.setEnabled(true);

                break ;


        }
        return false;
    }
}
