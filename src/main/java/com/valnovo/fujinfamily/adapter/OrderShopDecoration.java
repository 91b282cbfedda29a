/*
 * Leaves a thin gap below each row of the order-shop RecyclerView and paints that gap white,
 * taking its size and colour from the adapter's context. getItemOffsets reserves the space and
 * onDraw fills it for every child currently attached.
 */
package com.valnovo.fujinfamily.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;

class OrderShopDecoration extends RecyclerView.ItemDecoration {
    final OrderShopAdapter adapter;

    OrderShopDecoration(OrderShopAdapter orderShopAdapter) {
        this.adapter = orderShopAdapter;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // Only the bottom offset is set, so rows keep no space on the other three sides.
        rect.set(0, 0, 0, AppUtil.dp2Pix(this.adapter.mContext, 2.0f));
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        ColorDrawable colorDrawable = new ColorDrawable();
        colorDrawable.setColor(this.adapter.mContext.getResources().getColor(R.color.white));
        int paddingLeft = recyclerView.getPaddingLeft();
        // The right edge leaves out the right padding, the same way the left edge starts after the
        // left padding.
        int width = recyclerView.getWidth() - recyclerView.getPaddingRight();
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childAt.getLayoutParams();
            int bottom = childAt.getBottom();
            int marginBottom = layoutParams.bottomMargin + bottom;
            // The strip runs from the child's bottom to bottom plus bottomMargin plus the 2 dp
            // value; for example, bottom 300, margin 0 and dp2Pix returning 6 give 300 to 306.
            colorDrawable.setBounds(paddingLeft, bottom, width, AppUtil.dp2Pix(this.adapter.mContext, 2.0f) + marginBottom);
            colorDrawable.draw(canvas);
        }
    }
}
