/*
 * Handles a tap on one value tag of a ware attribute. A disabled value is ignored. Otherwise the
 * tapped value toggles and every other value of that attribute is deselected, so at most one value
 * per attribute stays selected. When the number of attributes equals the adapter's selected count,
 * the matching stock sets the adapter's selection and the fragment's stock info. Otherwise the
 * stock info is reset.
 */
package com.valnovo.fujinfamily.adapter;

import android.view.View;

import com.valnovo.fujinfamily.bean.WaresAttribute;
import com.valnovo.fujinfamily.bean.WaresAttributeValue;
import com.valnovo.fujinfamily.bean.WaresStock;
import com.valnovo.fujinfamily.view.flowLayout.FlowLayout;
import com.valnovo.fujinfamily.view.flowLayout.TagFlowLayout;

import java.util.List;

class WaresAttrTagClickListener implements TagFlowLayout.OnTagClickListener {
    private final WaresAttrAdapter waresAttrAdapter;
    private final WaresAttribute attribute;

    WaresAttrTagClickListener(WaresAttrAdapter waresAttrAdapter, WaresAttribute attribute) {
        this.waresAttrAdapter = waresAttrAdapter;
        this.attribute = attribute;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        List<WaresAttributeValue> waresAttributeValues = this.attribute.getWaresAttributeValues();
        // Returning false here leaves every selection unchanged for a tap on a disabled value.
        if (!waresAttributeValues.get(position).isEnabled()) return false;
        for (WaresAttributeValue o : waresAttributeValues) {
            if (waresAttributeValues.indexOf(o) == position) {
                // Tapping the value that is already selected deselects it, which leaves this
                // attribute with no selection.
                if(o.isSelect()) {
                    o.setSelect(false);
                }else {
                    o.setSelect(true);
                }
            } else {
                o.setSelect(false);
            }
        }

        int selectedCount = waresAttrAdapter.getSelectedCount();
        // Compares the number of attributes in the adapter's data with getSelectedCount. For
        // example, two attributes with a value picked in each gives 2 == 2, and stock is looked
        // up.
        if (this.waresAttrAdapter.getData().size() == selectedCount) {
            WaresStock stock = waresAttrAdapter.findMatchingStock();
            if (stock != null) {
                waresAttrAdapter.selectedId = stock.getAttrGroupId();
                waresAttrAdapter.selectedIndex = stock.getWaresNum();
                waresAttrAdapter.orderFragment.setStockInfo(waresAttrAdapter.selectedIndex, stock.getLimitPurchaseNum(), stock.getBuyNum(), stock.getWaresPrefPrice(), stock.getCoverImgUrl());
            } else {
                waresAttrAdapter.selectedIndex = 0;
                // With no matching stock, quantity, bought count and price go to zero and the
                // limit and image to null. selectedId keeps its earlier value.
                waresAttrAdapter.orderFragment.setStockInfo(0, null, 0,  0.0F, null);
            }
        } else {
            waresAttrAdapter.orderFragment.setStockInfo(0, null, 0, 0.0F, null);
        }
        waresAttrAdapter.notifyDataSetChanged();

        // Returns false on every path through this method.
        return false;
    }
}
