/*
 * Opens the order detail page for the fragment's shopInfo. It maps the state to an order type and
 * sends the whole shopInfo as a Parcelable extra.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.fujinfamily.activity.OrderDetailActivity;

class PayBackTypeItemClickListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
    final PayBackTypeFragment fragment;

    PayBackTypeItemClickListener(PayBackTypeFragment payBackTypeFragment) {
        this.fragment = payBackTypeFragment;
    }

    @Override
    public void onItemClick(View view, int i) {
        // Map the order state to the order type shown by the detail page
        int orderType = 8;
        // A null state is switched on as an empty string, because a switch on a null String throws
        // NullPointerException.
        String state = this.fragment.shopInfo.getState();
        switch (state == null ? "" : state) {
            case "1":
                orderType = 1;
                break;
            case "2":
                orderType = 7;
                break;
            case "3":
                orderType = 4;
                break;
            case "4":
                orderType = 5;
                break;
            // States "6" and "7" keep the starting value, so both map to order type 8.
            case "6":
            case "7":
                break;
            // These listed states share the default branch with null and any unknown state; all of
            // them map to order type 6.
            case "5":
            case "8":
            case "9":
            case "W":
            default:
                orderType = 6;
                break;
        }
        Intent intent = new Intent(fragment.getActivity(), OrderDetailActivity.class);
        intent.putExtra("OrderDetailFragment.orderType", orderType);
        Bundle bundle = new Bundle();
        // The same shopInfo object is passed under "OrderInfoStr". putParcelable compiles here
        // only because its type implements Parcelable.
        bundle.putParcelable("OrderInfoStr", fragment.shopInfo);
        intent.putExtras(bundle);
        // Request code 0 is passed, so results return to this fragment's onActivityResult with
        // code 0.
        this.fragment.startActivityForResult(intent, 0);
    }
}
