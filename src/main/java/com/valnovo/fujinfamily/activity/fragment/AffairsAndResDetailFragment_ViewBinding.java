/*
 * Implements ButterKnife's binder for AffairsAndResDetailFragment. The constructor assigns the
 * fragment's two annotated views from the source view by id, requiring each to exist with the
 * stated type. unbind clears those fields and may run only once.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.view.pullroomview.PullToZoomScrollViewEx;

public class AffairsAndResDetailFragment_ViewBinding implements Unbinder {
    private AffairsAndResDetailFragment target;

    @UiThread
    public AffairsAndResDetailFragment_ViewBinding(AffairsAndResDetailFragment target, View source) {
        this.target = target;

        target.mFanHuiImage = Utils.findRequiredViewAsType(source, R.id.fuihui_image, "field 'mFanHuiImage'", ImageView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollb_view, "field 'mScrollView'", PullToZoomScrollViewEx.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AffairsAndResDetailFragment target = this.target;
        // A second unbind throws. The fragment calls it once, from onDestroy.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The stored target is dropped before its fields are nulled, so any later call hits the
        // check above.
        this.target = null;

        target.mFanHuiImage = null;
        target.mScrollView = null;
    }
}
