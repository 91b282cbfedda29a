/*
 * Builds one tag view per attribute value for a flow layout, using the inflater and context of the
 * owning CartAttrAdapter and coloring the tag by whether the value is enabled and selected.
 */
package com.valnovo.fujinfamily.adapter;

import android.view.View;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.WaresAttributeValue;
import com.valnovo.fujinfamily.view.flowLayout.FlowLayout;
import com.valnovo.fujinfamily.view.flowLayout.TagAdapter;

import java.util.List;

import com.valnovo.fujinfamily.util.CommonUtil;

class CartAttrTagAdapter extends TagAdapter {
    final CartAttrAdapter adapter;

    CartAttrTagAdapter(CartAttrAdapter adapter, List datas) {
        super(datas);
        this.adapter = adapter;
    }

    @Override
    public View getView(FlowLayout parent, int position, Object o) {
        WaresAttributeValue waresAttributeValue = (WaresAttributeValue) o;
        TextView tv = (TextView) adapter.mLayoutInflater.inflate(R.layout.adapter_wares_attr_value, null);
        tv.setText(waresAttributeValue.getAttributeValue());
        // Enabled values show black on grey_1, and a selected one switches to white on orange.
        // Disabled values keep grey_1 with grey_6 text and are set disabled, and their selection
        // flag is not consulted.
        if (waresAttributeValue.isEnabled()) {
            tv.setEnabled(true);
            CommonUtil.setTextColor(adapter.mContext,R.color.black, tv);
            tv.setBackgroundColor(adapter.mContext.getResources().getColor(R.color.grey_1));
            if (waresAttributeValue.isSelect()) {
                CommonUtil.setTextColor(adapter.mContext,R.color.white, tv);
                tv.setBackgroundColor(adapter.mContext.getResources().getColor(R.color.orange));
            }
        } else {
            tv.setEnabled(false);
            CommonUtil.setTextColor(adapter.mContext,R.color.grey_6, tv);
            tv.setBackgroundColor(adapter.mContext.getResources().getColor(R.color.grey_1));
        }
        return tv;
    }
}
