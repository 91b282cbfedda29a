/*
 * Keeps the add-to-cart fragment's list of chosen attribute values in step with the attribute
 * adapter, and shows the current choice as text. onSelectionChanged merges the newly selected
 * values into the fragment's shared attributeValues list, keyed by attribute id, then rebuilds the
 * summary label from that list. onSpecChanged passes the selected stock straight to the fragment.
 * The listener keeps no state of its own besides the fragment it writes into.
 */
package com.valnovo.fujinfamily.activity.groupon.wares;

import com.valnovo.fujinfamily.adapter.CartAttrAdapter;
import com.valnovo.fujinfamily.bean.WaresAttributeValue;

import java.util.ArrayList;
import java.util.List;

class CartAttrListener implements CartAttrAdapter.AttrListener {
    final AddToCartFragment addToCartFragment;

    CartAttrListener(AddToCartFragment addToCartFragment) {
        this.addToCartFragment = addToCartFragment;
    }

    @Override
    public void onSelectionChanged(List<WaresAttributeValue> values) {
        // Looping over a snapshot lets entries of the live list be removed and added inside the
        // loops without disturbing the iteration.
        ArrayList<WaresAttributeValue> cacheAttrs = new ArrayList<>();
        cacheAttrs.addAll(addToCartFragment.attributeValues);
        if (values.size() > 0) {
            if (addToCartFragment.attributeValues != null && addToCartFragment.attributeValues.size() > 0) {
                for (WaresAttributeValue cacheAttr : cacheAttrs) {
                    for (WaresAttributeValue value : values) {
                        // When the attribute matches but the value differs, the old choice is
                        // swapped for the new one, e.g. Color:Red is replaced by Color:Blue.
                        if (cacheAttr.getWaresAttributeId().equals(value.getWaresAttributeId()) &&
                                !cacheAttr.getWaresAttributeValueId().equals(value.getWaresAttributeValueId())) {
                            addToCartFragment.attributeValues.remove(cacheAttr);
                            addToCartFragment.attributeValues.add(value);

                        } else {
                            // An attribute not yet in attributeValues is appended once, so a duplicate
                            // attribute id is not added twice.
                            if (!cacheAttr.getWaresAttributeId().equals(value.getWaresAttributeId())) {
                                boolean isExist = false;
                                for (WaresAttributeValue attributeValue : addToCartFragment.attributeValues) {
                                    if (attributeValue.getWaresAttributeId().equals(value.getWaresAttributeId())) {
                                        isExist = true;
                                    }
                                }
                                if (!isExist) {
                                    addToCartFragment.attributeValues.add(value);
                                }
                            }
                        }
                    }
                }
            } else {
                // With nothing chosen before, every incoming value is taken as it is.
                for (WaresAttributeValue value : values) {
                    addToCartFragment.attributeValues.add(value);
                }
            }
            // The label holds one "type:value;" entry per list item in list order, e.g.
            // "Color:Red;Size:L;".
            StringBuilder attrStr = new StringBuilder("");
            for (WaresAttributeValue value : addToCartFragment.attributeValues) {
                attrStr.append(value.getAttTypeName()).append(":")
                        .append(value.getAttributeValue()).append(";");
            }
            addToCartFragment.mAttrstr.setText(attrStr.toString());
        } else {
            // An empty selection shows the prompt text in place of a summary and leaves
            // attributeValues as it was.
            addToCartFragment.mAttrstr.setText("请选择属性");
        }
    }

    @Override
    public void onSpecChanged(Integer stockId, Integer stockNumber, Integer selectedNum, Float price, String spec) {
        // Stock id, quantity, price and spec are forwarded unchanged; the fragment decides what to
        // show.
        addToCartFragment.updateStockInfo(stockId, stockNumber, selectedNum, price, spec);

    }
}
