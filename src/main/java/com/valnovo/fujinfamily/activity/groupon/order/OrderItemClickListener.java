/*
 * Opens OrderDetailActivity when a row in OrderRefundFragment's order list is tapped, passing
 * order type 8 and that row's data item as the "OrderInfoStr" Parcelable extra.
 */
package com.valnovo.fujinfamily.activity.groupon.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.fujinfamily.activity.OrderDetailActivity;
import com.valnovo.fujinfamily.adapter.MyOrderAdapter;

class OrderItemClickListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
	final OrderRefundFragment fragment;
	final MyOrderAdapter adapter;

    OrderItemClickListener(final OrderRefundFragment fragment, final MyOrderAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, int i) {
        Intent intent = new Intent(fragment.getActivity(), OrderDetailActivity.class);
        intent.putExtra("OrderDetailFragment.orderType", 8);
        Bundle bundle = new Bundle();

        // Reads the adapter's data at click time, so position i matches the list currently shown;
        // an item that is not Parcelable would throw ClassCastException at this cast.
        bundle.putParcelable("OrderInfoStr", (Parcelable) adapter.getData().get(i));
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }
}
