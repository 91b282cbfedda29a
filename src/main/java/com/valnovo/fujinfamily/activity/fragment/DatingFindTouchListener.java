/*
 * Touch listener that disables the fragment's refresh layout while a finger moves and re-enables
 * it on release or cancel, so dragging the touched view does not trigger a refresh.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.MotionEvent;
import android.view.View;

class DatingFindTouchListener implements View.OnTouchListener {

    final DatingFindMainFragment fragment;

    DatingFindTouchListener(DatingFindMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                fragment.refreshLayout.setEnabled(false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                fragment.refreshLayout.setEnabled(true);
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view still handles its own scrolling
        // and clicks.
        return false;
    }
}
