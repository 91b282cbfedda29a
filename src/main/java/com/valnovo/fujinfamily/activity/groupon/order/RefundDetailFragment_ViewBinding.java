/*
 * Binds RefundDetailFragment's four annotated view fields from its root view and clears them again
 * on unbind. ButterKnife.bind in the fragment creates this class. The constructor also requires
 * five order_evolution views and img_view to be present in the layout, so a layout without any of
 * them fails to bind, even though those views are not stored.
 */
package com.valnovo.fujinfamily.activity.groupon.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.view.ListViewForScrollView;
import com.valnovo.fujinfamily.view.RecyclerViewForScrollView;

public class RefundDetailFragment_ViewBinding implements Unbinder {
    private RefundDetailFragment target;
    @UiThread
    public RefundDetailFragment_ViewBinding(RefundDetailFragment target, View source) {
        this.target = target;
        // These lookups only check that the views exist. findRequiredViewAsType throws if a view
        // is missing or has another type.
        TextView nameView = Utils.findRequiredViewAsType(source, R.id.order_evolution_name, "field 'name'", TextView.class);
        TextView noView = Utils.findRequiredViewAsType(source, R.id.order_evolution_no, "field 'no'", TextView.class);
        TextView countView = Utils.findRequiredViewAsType(source, R.id.order_evolution_count, "field 'count'", TextView.class);
        TextView priceView = Utils.findRequiredViewAsType(source, R.id.order_evolution_price, "field 'price'", TextView.class);
        TextView dateView = Utils.findRequiredViewAsType(source, R.id.order_evolution_date, "field 'date'", TextView.class);
        target.mRefundMoney = Utils.findRequiredViewAsType(source, R.id.refundmoney, "field 'mRefundMoney'", TextView.class);
        target.orderRefundInput = Utils.findRequiredViewAsType(source, R.id.order_refund_input, "field 'orderRefundInput'", EditText.class);
        target.orderRefund = Utils.findRequiredViewAsType(source, R.id.order_refund_, "field 'orderRefund'", ListViewForScrollView.class);
        target.mOrderRefundPhoto = Utils.findRequiredViewAsType(source, R.id.order_refund_photo, "field 'mOrderRefundPhoto'", RecyclerViewForScrollView.class);
        CardView imgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'mImgView'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RefundDetailFragment target = this.target;
        // A second unbind throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target and its fields drops the references to the fragment's old views
        // after onDestroyView.
        this.target = null;
        target.mRefundMoney = null;
        target.orderRefundInput = null;
        target.orderRefund = null;
        target.mOrderRefundPhoto = null;
    }
}
