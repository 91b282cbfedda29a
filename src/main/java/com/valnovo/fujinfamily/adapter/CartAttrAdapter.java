/*
 * Lists a ware's attributes, each as a title over a tag flow of its values, and maps the buyer's
 * chosen values to one stock entry. Each row gets a CartAttrTagAdapter and a
 * WaresAttributeSelectListener, both handed this adapter. The chosen state is kept on the
 * WaresAttributeValue beans, which the query methods read back in attribute order. Quantity, the
 * last chosen value id and the listener are stored here behind plain getters and setters.
 */
package com.valnovo.fujinfamily.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.WaresAttrGroup;
import com.valnovo.fujinfamily.bean.WaresAttribute;
import com.valnovo.fujinfamily.bean.WaresAttributeValue;
import com.valnovo.fujinfamily.bean.WaresStock;
import com.valnovo.fujinfamily.view.flowLayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class CartAttrAdapter extends BaseQuickAdapter {
    int quantity;
    private List<WaresStock> stocks;
    AttrListener listener;
    long selectedValueId;

    public interface AttrListener {
        void onSpecChanged(Integer quantity, Integer quantityOrigin, Integer quantityCost, Float price, String stockCode);
        void onSelectionChanged(List<WaresAttributeValue> lstValues);
    }

    /**
     * The stock list is kept as given and searched by getSelectedStock; the listener starts unset.
     */
    public CartAttrAdapter(List<WaresAttribute> data, List<WaresStock> stocks) {
        super(R.layout.adapter_wares_attr, data);
        this.stocks = stocks;
        data.size();
        listener = null;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        WaresAttribute a = (WaresAttribute) item;
        holder.setText(R.id.wares_attr_title, a.getAttTypeName());
        TagFlowLayout flowLayout = holder.getView(R.id.flow);
        // A new tag adapter is built on every bind from this attribute's values.
        CartAttrTagAdapter adapter = new CartAttrTagAdapter(this, a.getWaresAttributeValues());
        flowLayout.setAdapter(adapter);
        flowLayout.setOnTagClickListener(new WaresAttributeSelectListener(this, a));
    }

    public long getSelectedValueId() {
        return selectedValueId;
    }

    /**
     * Ids come in attribute order, then value order, taken from every value marked selected.
     */
    public Long[] getSelectedAttributeValueIds() {
        List<WaresAttribute> data = getData();
        List<Long> lstResult = new ArrayList<>();
        for (WaresAttribute a : data) {
            for (WaresAttributeValue av : a.getWaresAttributeValues()) {
                if (av.isSelect()) lstResult.add(av.getWaresAttributeValueId());
            }
        }
        return lstResult.toArray(new Long[0]);
    }

    /**
     * 买家已经选择了的属性值个数
     */
    public int getSelectedCount() {
        // Counts chosen values across all attributes, not attributes with a choice.
        return getSelectedAttributeValueIds().length;
    }

    public int getQuantity() {
        return this.quantity;
    }

    /**
     * 买家已经选择属性值对应的库存
     */
    public WaresStock getSelectedStock() {
        // Starts from every stock and, for each chosen value id, keeps only stocks with a group
        // holding that id. E.g. stocks A {red, L}, B {red, M}, C {blue, L} with red and L chosen:
        // after red, A and B remain; after L, only A, which is returned.
        Long[] ids = getSelectedAttributeValueIds();
        List<WaresStock> stocksResult = new ArrayList<>();
        stocksResult.addAll(stocks);

        for (long aId : ids) {
            List<WaresStock> stocksTmp = new ArrayList<>();

            for (int i = 0; i < stocksResult.size(); i++) {
                WaresStock stock = stocksResult.get(i);
                for (WaresAttrGroup wg : stock.getWaresAttrGroups()) {
                    if (wg.getWaresAttributeValueId() == aId) {
                        stocksTmp.add(stock);
                    }
                }
            }
            stocksResult.clear();
            stocksResult.addAll(stocksTmp);
        }
        // Null when no stock matches every chosen value; with nothing chosen, the first stock in
        // the list is returned, or null if the list is empty.
        if (stocksResult.size() <= 0) return null;
        else return stocksResult.get(0);
    }

    public void setSelectedValueId(long selectedValueId) {
        this.selectedValueId = selectedValueId;
    }

    public void setListener(AttrListener listener) {
        this.listener = listener;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
