/*
 * Handles a tap on one value tag of a product attribute and feeds the result back into the owning
 * CartAttrAdapter. It keeps at most one selected value per attribute and reports the selection.
 * When getSelectedCount equals the size of getData, it looks up the selected stock and reports its
 * quantity, limit, bought count, price and cover image; otherwise it reports zeros. It writes
 * selectedValueId and quantity straight into the adapter's fields and then redraws the adapter.
 */
package com.valnovo.fujinfamily.adapter;

import android.view.View;

import com.valnovo.fujinfamily.bean.WaresAttribute;
import com.valnovo.fujinfamily.bean.WaresAttributeValue;
import com.valnovo.fujinfamily.bean.WaresStock;
import com.valnovo.fujinfamily.view.flowLayout.FlowLayout;
import com.valnovo.fujinfamily.view.flowLayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

class WaresAttributeSelectListener implements TagFlowLayout.OnTagClickListener {
    final CartAttrAdapter adapter;
    final WaresAttribute attribute;

    WaresAttributeSelectListener(CartAttrAdapter adapter, WaresAttribute attribute) {
        this.adapter = adapter;
        this.attribute = attribute;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        List<WaresAttributeValue> waresAttributeValues = attribute.getWaresAttributeValues();

        // A tap on a disabled value changes nothing and notifies no listener.
        if (!waresAttributeValues.get(position).isEnabled()) {
            return false;
        }

        // Toggles the tapped value and clears every other, so a second tap on the selected value
        // leaves this attribute with no selection.
        for (WaresAttributeValue value : waresAttributeValues) {

            if (waresAttributeValues.indexOf(value) == position) {
                if (value.isSelect()) {
                    value.setSelect(false);
                } else {
                    value.setSelect(true);
                }
            } else {
                value.setSelect(false);
            }
        }

        ArrayList<WaresAttributeValue> selectedValues = new ArrayList<>();
        for (WaresAttributeValue value : waresAttributeValues) {
            if (value.isSelect()) {
                selectedValues.add(value);
            }
        }

        if (adapter.listener != null)
            adapter.listener.onSelectionChanged(selectedValues);


        // E.g. with 2 attributes and only 1 counted as selected, no stock is looked up and zeros
        // are reported; a full selection with no matching stock also resets quantity to 0 and
        // reports 0 quantity, no limit, 0 bought, price 0 and no image.
        if (adapter.getData().size() == adapter.getSelectedCount()) {
            WaresStock stock = adapter.getSelectedStock();
            if (stock != null) {
                adapter.selectedValueId = stock.getAttrGroupId();
                adapter.quantity = stock.getWaresNum();
                if (adapter.listener != null)
                    adapter.listener.onSpecChanged(adapter.quantity, stock.getLimitPurchaseNum(), stock.getBuyNum(), stock.getWaresPrefPrice(), stock.getCoverImgUrl());
            } else {
                adapter.quantity = 0;
                if (adapter.listener != null)
                    adapter.listener.onSpecChanged(0, null, 0, 0.0F, null);
            }
        } else {
            if (adapter.listener != null)
                adapter.listener.onSpecChanged(0, null, 0, 0.0F, null);
        }

        // Redraws the adapter's views after the selection flags and quantity have changed.
        adapter.notifyDataSetChanged();

        return false;
    }
}
