/*
 * Lists refund reasons as rows with a SmoothCheckBox, stores each tick in the reason's select
 * flag, and returns the ticked codes through getSelectedValues. With the five-argument constructor
 * and order type "B", every tick also rewrites the price view with the refundable amount. That
 * amount is chosen from the order's state, its consume manner, its refund-down flag and the
 * reasons ticked at that moment.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.OrderShopInfo;
import com.valnovo.fujinfamily.bean.TableColumnDesc;

import droidninja.filepicker.views.SmoothCheckBox;

import java.util.List;

public class RefundDetailAdapter extends ArrayAdapter<TableColumnDesc> {

    /**
     * This is the same list handed to the superclass. The price rule scans all of it, not just the
     * visible rows.
     */
    private List<TableColumnDesc> columns;
    private String orderType;
    private TextView priceView;
    /**
     * Set only by the five-argument constructor. With the two-argument one, orderType stays null,
     * so the price logic in the listener never runs.
     */
    private String allowRefundDown;
    private OrderShopInfo order;

    public RefundDetailAdapter(Context context, List<TableColumnDesc> columns) {
        super(context, 0, columns);
        this.columns = columns;
    }

    /**
     * Needs a non-null order, because its refund-down flag is read here.
     */
    public RefundDetailAdapter(Context context, List<TableColumnDesc> columns, String orderType, TextView priceView, OrderShopInfo order) {
        super(context, 0, columns);
        this.columns = columns;
        this.orderType = orderType;
        this.priceView = priceView;
        this.allowRefundDown = order.getIsAllowRefundDown();
        this.order = order;
    }

    /**
     * Ticked codes are joined with a trailing comma: REFUND01 and REFUND03 ticked give
     * "REFUND01,REFUND03,", and none ticked gives an empty string.
     */
    public String getSelectedValues(){
        StringBuffer values = new StringBuffer("");
        for (TableColumnDesc column: columns) {
            if (column.isSelect()){
                values.append(column.getColumnValue()+",");
            }
        }
        return values.toString();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TableColumnDesc column = getItem(position);
        // A null item returns the passed view unchanged, which may itself be null.
        if (column == null) {
            return convertView;
        }

        // The row is inflated only when no convertView is passed in. Text, check state and
        // listener are set for the current item on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_refund_detail, parent, false);
        }
            TextView detailView = (TextView) convertView.findViewById(R.id.refund_reason);
            SmoothCheckBox smoothCheckBox= (SmoothCheckBox) convertView.findViewById(R.id.refundone_checkbox);
            detailView.setText(column.getValueDesc());
            // Removing the listener first keeps setChecked from firing the previous item's
            // listener on a reused row.
            smoothCheckBox.setOnCheckedChangeListener(null);
            smoothCheckBox.setChecked(column.isSelect());
            smoothCheckBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                    column.setSelect(isChecked);
                    if ("B".equals(orderType)){
                        String state1 = order.getState();
                        // any of these reasons makes the full shop price refundable
                        boolean isCanRefund = false;
                        // isCanRefund ends true if any ticked reason has one of the six codes
                        // listed; unticked reasons are ignored.
                        for (TableColumnDesc tableColumnDesc1 : columns) {
                            if (tableColumnDesc1.isSelect() && ("REFUND01".equals(tableColumnDesc1.getColumnValue())) || (tableColumnDesc1.isSelect() && ("REFUND02".equals(tableColumnDesc1.getColumnValue()))) ||
                                    tableColumnDesc1.isSelect() && ("REFUND03".equals(tableColumnDesc1.getColumnValue())) || (tableColumnDesc1.isSelect() && ("REFUND11".equals(tableColumnDesc1.getColumnValue()))) ||
                                    tableColumnDesc1.isSelect() && ("REFUND12".equals(tableColumnDesc1.getColumnValue())) || (tableColumnDesc1.isSelect() && ("REFUND13".equals(tableColumnDesc1.getColumnValue())))){
                                isCanRefund = true;
                            }
                        }
                        // The branches are tried in order. Consume manner "A", state "4" and
                        // REFUND02 ticked show the shop order price, while state "P" always shows
                        // the down order price because neither earlier branch accepts "P".
                        if ("A".equals(order.getConsumeManner()) && ("2".equals(state1) || "4".equals(state1) || "5".equals(state1)) && isCanRefund){
                            // A null price shows the no-amount text instead of calling
                            // AppUtil.format.
                            priceView.setText(order.getShopOrderPrice()!=null ? "退款金额： "+ AppUtil.format(order.getShopOrderPrice(),2)+"元":"退款金额：暂无");
                        }
                        else if ("B".equals(order.getConsumeManner()) && ("W".equals(state1) || "4".equals(state1) || "5".equals(state1)) && isCanRefund){
                            priceView.setText(order.getShopOrderPrice()!=null ? "退款金额： "+ AppUtil.format(order.getShopOrderPrice(),2)+"元":"退款金额：暂无");
                        }else if ("P".equals(state1)){
                            priceView.setText(order.getDownOrderPrice()!=null ? "退款金额： "+ AppUtil.format(order.getDownOrderPrice(),2)+"元":"退款金额：暂无");
                        }else if ("Y".equals(allowRefundDown) ){
                            priceView.setText(order.getShopOrderPrice()!=null ? "退款金额： "+ AppUtil.format(order.getShopOrderPrice(),2)+"元":"退款金额：暂无");
                        }else {
                            priceView.setText(order.getFinalOrderPrice()!=null ? "退款金额： "+ AppUtil.format(order.getFinalOrderPrice(),2)+"元":"退款金额：暂无");
                        }
                    }
                }
            });

        return convertView;
    }
}
