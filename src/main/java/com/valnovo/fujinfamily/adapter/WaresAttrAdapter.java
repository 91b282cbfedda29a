/*
 * Lists a ware's attributes, one row per attribute with its values in a tag flow layout, and turns
 * the user's choices into a stock entry. Selection is kept in each WaresAttributeValue's select
 * flag, which the flow adapter and tag click listener work with. getSelectedIds collects the
 * flagged value ids in row order, and findMatchingStock narrows the stock list to entries whose
 * attribute groups contain every selected id.
 */
package com.valnovo.fujinfamily.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.groupon.shopinfo.ShopWareOrderFragment;
import com.valnovo.fujinfamily.bean.WaresAttrGroup;
import com.valnovo.fujinfamily.bean.WaresAttribute;
import com.valnovo.fujinfamily.bean.WaresAttributeValue;
import com.valnovo.fujinfamily.bean.WaresStock;
import com.valnovo.fujinfamily.view.flowLayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class WaresAttrAdapter extends BaseQuickAdapter {
    ShopWareOrderFragment orderFragment;

    /**
     * Stock entries searched by findMatchingStock; selectedIndex and selectedId are only stored
     * and returned by this class.
     */
    private List<WaresStock> stocks;
    int selectedIndex;
    long selectedId;

    public WaresAttrAdapter(ShopWareOrderFragment fragment, List<WaresAttribute> data, List<WaresStock> stocks) {
        super(R.layout.adapter_wares_attr, data);
        this.orderFragment = fragment;
        this.stocks = stocks;
        data.size();
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        final WaresAttribute attribute = (WaresAttribute) o;
        holder.setText(R.id.wares_attr_title, attribute.getAttTypeName());
        TagFlowLayout view = (TagFlowLayout) holder.getView(R.id.flow);
        // Each bind creates a new flow adapter and tag click listener, both given this adapter and
        // the row's attribute.
        WaresAttrFlowAdapter waresAttrFlowAdapter = new WaresAttrFlowAdapter(this, attribute.getWaresAttributeValues());
        view.setAdapter(waresAttrFlowAdapter);
        view.setOnTagClickListener(new WaresAttrTagClickListener( this,attribute));
    }

    public long getSelectedId() {
        return selectedId;
    }

    public Long[] getSelectedIds() {
        List<Long> longs = new ArrayList<>();
        for (Object wa : getData()) {
            WaresAttribute waresAttribute = (WaresAttribute) wa;
            for (WaresAttributeValue attributeValue : waresAttribute.getWaresAttributeValues()) {
                if (attributeValue.isSelect()) {
                    longs.add(attributeValue.getWaresAttributeValueId());
                }
            }
        }
        // Empty when no value is selected, in which case getSelectedCount returns 0.
        return longs.toArray(new Long[ longs.size() ]);
    }

    public int getSelectedCount() {
        Long[] longs = getSelectedIds();
        return longs.length;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * 获取勾选中的sku
     */
    public WaresStock findMatchingStock() {
        Long[] selectedIds = getSelectedIds();
        List<WaresStock> selectedStocks = new ArrayList<>();
        selectedStocks.addAll(stocks);
        // Each selected id keeps only the stocks with a group holding that id, e.g. selections 1
        // then 2 over stocks A{1,2} and B{1,3} leave A and B, then only A; with no selection the
        // whole list stays.
        for (long selectedId : selectedIds) {
            List<WaresStock> selectedStock1 = new ArrayList<>();
            for (int i = 0; i < selectedStocks.size(); i++) {
                WaresStock waresStock = selectedStocks.get(i);
                List<WaresAttrGroup> waresAttrGroups = waresStock.getWaresAttrGroups();
                for (WaresAttrGroup wg : waresAttrGroups) {
                    if (wg.getWaresAttributeValueId().longValue() == selectedId) {
                        selectedStock1.add(waresStock);
                    }
                }
            }
            selectedStocks.clear();
            selectedStocks.addAll(selectedStock1);
        }
        // Returns the first surviving stock, or null when none match or the stock list is empty.
        if (selectedStocks.size() > 0) {
            return selectedStocks.get(0);
        } else {
            return null;
        }

    }

    public void setSelectedId(long id) {
        this.selectedId = id;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }


}
