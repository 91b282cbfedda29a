/*
 * Opens the order review page by setting the title and copying the OrderShopInfo parcelable from
 * the intent into a new OrderEvolutionFragment's arguments.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.OrderEvolutionFragment;
import com.valnovo.fujinfamily.bean.OrderShopInfo;

public class OrderEvolutionActivity  extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        setTitle("用户评论");
        // The order info is null if the intent lacks the extra, and it is forwarded under the same
        // key.
        OrderShopInfo orderShopInfo = getIntent().getParcelableExtra("OrderEvolutionFragment.orderinfo");
        OrderEvolutionFragment orderEvolutionFragment = new OrderEvolutionFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("OrderEvolutionFragment.orderinfo", orderShopInfo);
        orderEvolutionFragment.setArguments(bundle);
        return orderEvolutionFragment;
    }
}
