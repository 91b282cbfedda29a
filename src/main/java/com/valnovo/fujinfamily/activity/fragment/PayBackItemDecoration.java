/*
 * Puts 10 dp of space below every RecyclerView item. The dp value is converted to pixels with the
 * fragment's activity each time the offsets are requested.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.AppUtil;

class PayBackItemDecoration extends RecyclerView.ItemDecoration {
    final PayBackTypeFragment fragment;

    PayBackItemDecoration(PayBackTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = AppUtil.dp2Pix(fragment.getActivity(), 10.0F);
        super.getItemOffsets(outRect, view, parent, state);
    }
}
