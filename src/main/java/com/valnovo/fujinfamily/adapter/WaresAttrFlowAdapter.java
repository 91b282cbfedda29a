/*
 * Builds one tag view per attribute value for a flow layout, inflating each view through the
 * owning adapter's inflater. Enabled values get black text on light grey, or white text on orange
 * when selected; disabled values are set disabled, with grey text on the same light grey.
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

class WaresAttrFlowAdapter extends TagAdapter {
    final WaresAttrAdapter adapter;

    WaresAttrFlowAdapter(WaresAttrAdapter adapter, List list) {
        super(list);
        this.adapter = adapter;
    }

    @Override
    public View getView(FlowLayout flowLayout, int position, Object item) {
        WaresAttributeValue value = (WaresAttributeValue) item;
        // Inflating with a null parent means the layout_ attributes on the XML root are not
        // applied here.
        TextView tv = (TextView) adapter.mLayoutInflater.inflate(R.layout.adapter_wares_attr_value, null);
        tv.setText(value.getAttributeValue());
        // Selection is checked only inside the enabled branch, so a disabled value never shows as
        // selected even when its select flag is set.
        if (value.isEnabled()) {
            tv.setEnabled(true);
            CommonUtil.setTextColor(adapter.mContext, R.color.black, tv);
            tv.setBackgroundColor(adapter.mContext.getResources().getColor(R.color.grey_1));
            if (value.isSelect()) {
                CommonUtil.setTextColor(adapter.mContext, R.color.white, tv);
                tv.setBackgroundColor(adapter.mContext.getResources().getColor(R.color.orange));
            }
        } else {
            tv.setEnabled(false);
            CommonUtil.setTextColor(adapter.mContext, R.color.grey_6, tv);
            tv.setBackgroundColor(adapter.mContext.getResources().getColor(R.color.grey_1));
        }
        return tv;
    }
}
