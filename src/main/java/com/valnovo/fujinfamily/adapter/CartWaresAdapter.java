/*
 * Binds each shopping-cart item row. It clamps the stored buy quantity to the stock and to any
 * per-user purchase limit, and shows a notice when it had to. It renders image, attributes and
 * price, and wires a number picker, checkbox, attribute editor and delete button. Picker and
 * checkbox changes are written to the item at the row's current position and then reported through
 * the listener, which must be a CartAdapter.CartShopListener because every handler casts it.
 * Deletion posts the cart id to the server and, on success, removes the row and asks the owning
 * fragment, which must be a ShopCartFragment, to reload the cart.
 */
package com.valnovo.fujinfamily.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.groupon.wares.AddToCartActivity;
import com.valnovo.fujinfamily.activity.groupon.wares.ShopWareDetailActivity;
import com.valnovo.fujinfamily.activity.shopcart.ShopCartFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ShopWares;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.WaresAttrGroup;
import com.valnovo.fujinfamily.bean.WaresStock;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.view.HorizontalNumberPicker;

import java.text.DecimalFormat;
import java.util.List;

public class CartWaresAdapter extends BaseQuickAdapter<ShopWares> {

    /**
     * Must be set through setListener before the user touches a picker or checkbox, since those
     * handlers cast and call it.
     */
    private CartSelectionListener listener;
    /**
     * Used to start the attribute editor for a result and, after a delete, cast to
     * ShopCartFragment to reload the cart.
     */
    private Fragment fragment;

    /**
     * Read on every bind to show or hide the delete button, so changing it needs a rebind.
     */
    private boolean showDelete = true;

    public CartWaresAdapter(Fragment fragment, List<ShopWares> data) {
        super(R.layout.adapter_cart_ware, data);
        // The fragment must already be attached, because deleteCartWare casts this context to
        // Activity to build its request.
        this.mContext = fragment.getActivity();
        this.fragment = fragment;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final ShopWares shopWares) {
        String coverImg = shopWares.getCoverImg();
        final String waresName = shopWares.getWaresName();
        shopWares.getWaresPrefPrice();
        shopWares.getWaresOldPrice();
        Long buyQuantity = shopWares.getBuyQuantity();
        final WaresStock buyWaresStock = shopWares.getBuyWaresStock();
        Integer waresNum = buyWaresStock.getWaresNum();
        Integer limitPurchaseNum = buyWaresStock.getLimitPurchaseNum();
        int buyNum = buyWaresStock.getBuyNum();
        // Remaining allowance under the limit, e.g. limit 5 with 2 already bought leaves 3.
        int remainnum = limitPurchaseNum - buyNum;
        // The Long quantity is narrowed to int for the comparisons below.
        int tempNum = buyQuantity.intValue();
        int num = tempNum;
        String msg = "由于库存不足，已为您修改购买数量";
        // With limit 5, bought 2 and 4 requested, remainnum 3 is below 4 and below stock 10, so
        // num becomes 3 with the limit message. With stock 2 instead, 3 is not below 2, so num
        // becomes 2 with the stock-shortage message.
        if (limitPurchaseNum > 0) { //限购
            if (remainnum < tempNum) {
                if (remainnum < waresNum) {
                    msg = "由于限购，已为您修改购买数量";
                    num = remainnum;
                } else {
                    num = waresNum;
                }
            } else {
                // Within the allowance, so only stock can still cut the quantity.
                if (tempNum > waresNum) {
                    num = waresNum;
                } else {
                    msg = "";
                    num = tempNum;
                }
            }
        } else { //不限购
            // No limit, so only stock applies: 4 requested with stock 2 shows 2 and the
            // stock-shortage message.
            if (tempNum > waresNum) {
                num = waresNum;
            } else {
                msg = "";
                num = tempNum;
            }
        }
        // The clamped count drives both the "x" label and the picker's starting value; the item's
        // stored quantity is not changed here.
        final int amount = num;
        TextView buyMsgTxt = holder.getView(R.id.buy_msg_txt);
        // An empty message means no clamping happened, so the notice is hidden.
        if(!"".equals(msg)) {
            buyMsgTxt.setVisibility(View.VISIBLE);
            buyMsgTxt.setText(msg);
        } else {
            buyMsgTxt.setVisibility(View.GONE);
            buyMsgTxt.setText("");
        }

        LinearLayout wareInfoLayout = holder.getView(R.id.ware_layout);
        wareInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShopWareDetailActivity.class);
                intent.putExtra("ShopWareDetailFragment.shop_ware_id", shopWares.getShopWaresId());
                mContext.startActivity(intent);
            }
        });

        // Item cover first; replaced below when the chosen stock has its own image.
        Glide.with(mContext).load(Urls.base.getBaseDownloadUrl() + coverImg).error(R.drawable.emptyimage_m).into((ImageView)holder.getView(R.id.cart_ware_img));

        TextView attrStrTv = holder.getView(R.id.cart_ware_attr_str);
        TextView attrStrTvNull = holder.getView(R.id.cart_ware_attr_str_empty);
        // Attribute text goes to one view, or a placeholder view is shown when formatAttributes
        // returns an empty string.
        String attrStr = formatAttributes(buyWaresStock);
            if (null != attrStr && !"".equals(attrStr)) {
                attrStrTv.setVisibility(View.VISIBLE);
                attrStrTvNull.setVisibility(View.GONE);
                attrStrTv.setText(attrStr);
            } else {
                attrStrTv.setVisibility(View.GONE);
                attrStrTvNull.setVisibility(View.VISIBLE);
            }
            DecimalFormat df = new DecimalFormat("#0.00");

            // The price text is written only for a positive stock price; otherwise the view keeps
            // whatever it held.
            if (buyWaresStock.getWaresPrefPrice() != null && buyWaresStock.getWaresPrefPrice() > 0) {
                String promoteFlag = shopWares.getIsPromoting() != null ? shopWares.getIsPromoting() : "N";
                // A missing discount defaults to 1.0, leaving the price unchanged.
                Float discount = shopWares.getPromoteDiscount() != null ? shopWares.getPromoteDiscount().floatValue() : 1.0F;
                if("Y".equals(promoteFlag)) {
                    //商品购物车页面显示优惠价格
                    float waresPrice = buyWaresStock.getWaresPrefPrice();
                    // The discount always applies to the stock's price, not to the item's stored
                    // price, so rebinding never compounds it. A price of 20.00 with discount 0.8
                    // shows "￥16.00" and stores 16.0 on the item.
                    waresPrice = waresPrice * discount;
                    holder.setText(R.id.cart_ware_price,new StringBuilder("￥").append(df.format(waresPrice)).toString());
                    shopWares.setWaresPrefPrice(waresPrice);
                } else {
                    holder.setText(R.id.cart_ware_price,new StringBuilder("￥").append(df.format(buyWaresStock.getWaresPrefPrice())).toString());
                    shopWares.setWaresPrefPrice(buyWaresStock.getWaresPrefPrice());
            }
        }

            // The reference price is shown and copied onto the item only when it is positive.
            if (buyWaresStock.getWaresOldPrice() != null && buyWaresStock.getWaresOldPrice() > 0) {
                holder.setText(R.id.cart_ware_old_price,new StringBuilder("门市价:").append(df.format(buyWaresStock.getWaresOldPrice())).toString());
                shopWares.setWaresOldPrice(buyWaresStock.getWaresOldPrice());
            }

            if (buyWaresStock.getCoverImgUrl() != null && !"".equals(buyWaresStock.getCoverImgUrl())) {
                Glide.with(mContext).load(Urls.base.getBaseDownloadUrl() + buyWaresStock.getCoverImgUrl()).error(R.drawable.emptyimage_m).into((ImageView)holder.getView(R.id.cart_ware_img));
            }

            holder.setText(R.id.cart_ware_name, waresName).setText(R.id.cart_ware_num, "x" + amount);
            HorizontalNumberPicker picker = holder.getView(R.id.cart_num_picker);
            picker.setOnNumChanged(new HorizontalNumberPicker.NumChangedCallback() {
                @Override
                public void onNumChanged(int i) {
                    // The index is computed when the event fires, not at bind time, so it matches
                    // the row's current place after headers are subtracted.
                    int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                    ShopWares shopWare = getData().get(position);
                    // Any value below 1 is stored as 1.
                    if (i > 0) {
                        shopWare.setBuyQuantity(Long.valueOf(Integer.valueOf(i).longValue()));
                    } else {
                        shopWare.setBuyQuantity(Long.valueOf(Integer.valueOf(1).longValue()));
                    }
                    ((CartAdapter.CartShopListener) listener).onWaresChanged();
                }
            });
            picker.setNum(amount);
            picker.setMin(1);
            // A limit of 0 means unlimited, so only stock caps the picker.
            if (limitPurchaseNum == 0) {
                picker.setMax(waresNum);
            } else {
                // If stock exceeds the remaining allowance, the maximum is that allowance (limit
                // 5, bought 2, stock 10 gives 3). Otherwise it is the stock (stock 2 gives 2).
                picker.setMax((waresNum > limitPurchaseNum - buyNum) ? limitPurchaseNum - buyNum : waresNum);
            }

            // Clicking the attribute text opens AddToCartActivity in "update" mode with the
            // current item, and the result goes to the fragment with request code 0.
            holder
                .setText(R.id.cart_ware_attr_str, formatAttributes(buyWaresStock))
                .setText(R.id.cart_ware_attr, formatAttributes(buyWaresStock))
                .setOnClickListener(R.id.cart_ware_attr_str, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                        ShopWares ware = getData().get(position);
                        Intent intent = new Intent(mContext,AddToCartActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("shopware",ware);
                        intent.putExtras(bundle);
                        intent.putExtra("type","update");
                        fragment.startActivityForResult(intent,0);
                    }
                })
                .setOnClickListener(R.id.cart_ware_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The data index is looked up at click time so the right cart id is sent
                        // after earlier rows were removed.
                        int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                        ShopWares wares = getData().get(position);
                        String cartId = wares.getUserShopingCartId().toString();

                        deleteCartWare(position, cartId);
                    }
                });

            // Edit mode swaps the edit container in for the normal one; the picker is refreshed
            // either way.
            if (shopWares.isEdit()) {
                picker.refresh();
                holder.setVisible(R.id.cart_ware_edit_cont, true).setVisible(R.id.cart_ware_cont, false);
            } else {
                picker.refresh();
                holder.setVisible(R.id.cart_ware_edit_cont, false).setVisible(R.id.cart_ware_cont, true);
            }

            final AppCompatCheckBox checkBox = holder.getView(R.id.cart_ware_checkbox);
            // Restores the item's own checked state, because this row view may have been bound to
            // another item before.
            checkBox.setChecked(shopWares.isChecked());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                    ShopWares wares = getData().get(position);
                    wares.setChecked(isChecked);
                    boolean s = true;
                    // The shop-level checkbox is ticked only when every item in this adapter is
                    // checked; one unchecked item clears it.
                    for (ShopWares w : getData()) {
                        if (!w.isChecked()) {
                            s = false;
                        }
                    }
                    if (s) {
                        ((CartAdapter.CartShopListener) listener).shopHolder.setChecked(R.id.cart_shop_checkbox, true);
                    } else {
                        ((CartAdapter.CartShopListener) listener).shopHolder.setChecked(R.id.cart_shop_checkbox, false);
                    }

                    ((CartAdapter.CartShopListener) listener).onWaresChanged();
                }
            });

            if (showDelete) {
                holder.setVisible(R.id.cart_ware_delete, true);
            } else {
                holder.setVisible(R.id.cart_ware_delete, false);
            }

    }

    /**
     * Sends the cart id as "keyword" with the user token as a POST. The callback is set before
     * send(). On success the row is removed and the fragment reloads; on failure nothing changes
     * locally.
     */
    public void deleteCartWare(final int position, String cartId) {

        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder((Activity) mContext);
        builder.addParam("keyword", cartId);
        builder.addToken(CommonHttpUtil.getToken(mContext));
        builder.setUrl(Urls.deleteShopingCart.getValue());
        builder.post();
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String results, HttpJsonAsyncOptions options) {
                if (success) {
                    notifyItemRemoved(position);
                    getData().remove(position);
                    ((ShopCartFragment)fragment).loadCart();
                }
            }
        });
        builder.send();
    }

    /**
     * Joins non-generic attribute groups as "name:value;" pairs, e.g. colour red and size L give
     * "colour:red;size:L;". Groups named "通用" add nothing, and a stock with no groups yields "".
     */
    public String formatAttributes(WaresStock sta) {
        String s = "";
        for (WaresAttrGroup group : sta.getWaresAttrGroups()) {
            if ("通用".equals(group.getAttTypeName())) {
                s = s + "";
            } else {
                s = new StringBuilder(s).append(group.getAttTypeName()).append(":").append(group.getAttributeValue()).append(";").toString();
            }
        }
        return s;
    }

    public void setShowDelete(boolean showDelete) {
        // The rebind this requests runs on a later layout pass, so it sees the value assigned on
        // the next line.
        notifyDataSetChanged();
        this.showDelete = showDelete;
    }

    public void setListener(CartSelectionListener listener) {
        this.listener = listener;
    }


    /**
     * Has no methods; the handlers above cast it to CartAdapter.CartShopListener to reach
     * onWaresChanged and shopHolder.
     */
    public static interface CartSelectionListener {

    }
}
