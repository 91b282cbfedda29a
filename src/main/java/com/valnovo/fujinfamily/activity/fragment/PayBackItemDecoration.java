package com.valnovo.fujinfamily.activity.fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.b_2;

class PayBackItemDecoration extends RecyclerView.ItemDecoration {
    final PayBackTypeFragment fragment;

    PayBackItemDecoration(PayBackTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = b_2.w(fragment.getActivity(), 10.0F);
        super.getItemOffsets(outRect, view, parent, state);
    }
}
