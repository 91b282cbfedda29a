/*
 * Binds each order line item to the cart-order row layout. The element is cast to OrderWareInfo
 * and its ShopWares supplies the cover image, name, preferential price, buy quantity and the
 * chosen stock entry. The cover is loaded with Glide from the base download URL. The stock entry's
 * attribute groups are flattened into one SKU text line.
 */
package com.valnovo.fujinfamily.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.AppUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.OrderWareInfo;
import com.valnovo.fujinfamily.bean.ShopWares;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.WaresAttrGroup;
import com.valnovo.fujinfamily.bean.WaresStock;

import java.util.List;

import com.valnovo.fujinfamily.util.CommonUtil;

/**
 * 订单商品
 */
public class OrderWareAdapter extends BaseQuickAdapter {

    public OrderWareAdapter(List dataList) {
        super(R.layout.adapter_cart_order_ware, dataList);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        OrderWareInfo orderWareInfo = (OrderWareInfo) o;
        ShopWares shopWares = orderWareInfo.getWares();
        String coverImg = shopWares.getCoverImg();
        String title = shopWares.getWaresName();
        Float waresPrefPrice = shopWares.getWaresPrefPrice();
        Long num = shopWares.getBuyQuantity();
        WaresStock buyWaresStock = shopWares.getBuyWaresStock();

        ((RequestBuilder) Glide.with(mContext).load(Urls.base.getBaseDownloadUrl() + coverImg)
                .error(R.drawable.emptyimage_m))
                .into((ImageView) baseViewHolder.getView(R.id.shopware_ware_img));
        baseViewHolder.setText(R.id.shopware_ware_title, title);//标题
        // Each attribute group is appended as "type:value;". For example, colour=red and size=L
        // give "colour:red;size:L;".
        StringBuffer wareAttribute = new StringBuffer();
        if (buyWaresStock.getWaresAttrGroups() != null) {
            for (WaresAttrGroup waresAttrGroup : buyWaresStock.getWaresAttrGroups()) {
                wareAttribute.append(waresAttrGroup.getAttTypeName() + ":" + waresAttrGroup.getAttributeValue() + ";");
            }
        }
        // The trailing ';' is cut, so the example becomes "colour:red;size:L". With no attribute
        // groups the buffer stays empty and the label is set to "".
        String skuStr = wareAttribute.length()>1 ? wareAttribute.substring(0, wareAttribute.length() - 1):"";
        baseViewHolder.setText(R.id.shopware_ware_attr_str, skuStr);//sku属性
        // The unit price is passed through AppUtil.format with 2 as the digit argument and
        // prefixed with "￥".
        baseViewHolder.setText(R.id.shopware_ware_price, CommonUtil.newBuilder("￥").append(AppUtil.format(waresPrefPrice, 2)).toString());//单价
        // The quantity is shown with a leading "x", so a buy quantity of 3 reads "x3".
        baseViewHolder.setText(R.id.shopware_ware_num, "x" + num);//数量
    }
}
