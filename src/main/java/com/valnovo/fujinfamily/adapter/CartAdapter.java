/*
 * Binds each shop group of the shopping cart to a row that holds a shop checkbox, an edit toggle,
 * coupon and delivery hints, and a nested list of that shop's wares shown by a fresh
 * CartWaresAdapter. Checked and edit state live on the Cart and ShopWares beans, so clicks change
 * the beans and then redraw instead of keeping state in views. A shop checkbox click pushes its
 * state down to every ware and reports the all-checked result through CartListener. Ware changes
 * come back through a CartShopListener that recomputes the shop's checked total, updates the
 * delivery hints and calls onDataChanged.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.groupon.shopinfo.ShopCouponActivity;
import com.valnovo.fujinfamily.activity.groupon.wares.WaresSortActivity;
import com.valnovo.fujinfamily.activity.shopcart.ShopCartFragment;
import com.valnovo.fujinfamily.bean.Cart;
import com.valnovo.fujinfamily.bean.ShopCoupon;
import com.valnovo.fujinfamily.bean.ShopInfo;
import com.valnovo.fujinfamily.bean.ShopWares;

import java.util.List;

public class CartAdapter extends BaseQuickAdapter<Cart> {

    /**
     * Host fragment; it launches the coupon screen, is handed to each wares adapter, and is cast
     * to ShopCartFragment when a shop leaves edit mode.
     */
    private Fragment fragment;
    /**
     * List-wide edit flag set by setEditMode; while true each shop's button container is hidden
     * and its wares adapter is told not to show delete.
     */
    private boolean editMode;
    /**
     * Receiver of checked-state changes; isAllChecked calls it without a null check, so it has to
     * be set before any shop checkbox is clicked.
     */
    private CartListener listener;

    /**
     * The context is taken from the fragment's activity, so the fragment must already be attached
     * when the adapter is built.
     */
    public CartAdapter(Fragment fragment, List<Cart> data) {
        super(R.layout.adapter_cart, data);
        this.mContext = fragment.getActivity();
        this.fragment = fragment;
    }

    /**
     * onDataChanged follows a change in a shop's checked wares; onAllCheckChanged reports, after a
     * shop checkbox click, whether every shop row is now checked.
     */
    public interface CartListener {
        void onDataChanged();
        void onAllCheckChanged(boolean allCheck);
    }

    /**
     * Listener a shop row gives its wares adapter: it holds the shop row, whose checkbox the wares
     * adapter ticks, and is told when the checked wares change.
     */
    abstract static class CartShopListener implements CartWaresAdapter.CartSelectionListener {
        final BaseViewHolder shopHolder;

        CartShopListener(BaseViewHolder shopHolder) {
            this.shopHolder = shopHolder;
        }

        /**
         * Implemented per row in bindData to recompute that shop's checked total and delivery
         * hints.
         */
        abstract void onWaresChanged();
    }

    @Override
    protected void convert(final BaseViewHolder holder, Cart cart) {
        String shopName = cart.getShopName();   //店铺名称
        // The first ware's shop info stands for the whole shop, so a Cart must hold at least one
        // ware or get(0) throws.
        final ShopInfo shopInfo = cart.getWares().get(0).getShopInfo();
        Float total = 0f;   //所有该店铺下，选择的所有商品加起来的总价
        List<ShopWares> list = cart.getWares();

        List<ShopCoupon> shopCouponList = shopInfo.getShopCouponList();
        // The coupon entry and its separator appear only when the shop has at least one coupon.
        if (shopCouponList != null && shopCouponList.size() > 0) {
            holder.getView(R.id.cart_coupon).setVisibility(View.VISIBLE);
            holder.getView(R.id.separate_view).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.cart_coupon).setVisibility(View.GONE);
            holder.getView(R.id.separate_view).setVisibility(View.GONE);
        }

        for (ShopWares w : list) {
            // Each ware takes the shop's edit flag here, which is how setEditMode and the edit
            // toggle reach the ware rows.
            w.setEdit(cart.isEdit());
            if (w.isChecked()) {
                // Sum of price times quantity over checked wares; e.g. checked wares at 12.5 x 2
                // and 5 x 1 give 30.
                total += (w.getWaresPrefPrice() * w.getBuyQuantity());
            }
        }

        bindData(holder, cart, total, shopName, shopInfo, list);
    }

    private void bindData(final BaseViewHolder holder, Cart cart, Float total,
                          final String shopName, final ShopInfo shopInfo, List<ShopWares> list) {
        holder.setText(R.id.cart_shop_name, shopName);
        holder.setText(R.id.cart_edit, cart.isEdit() ? "完成" : "编辑");
        holder.setOnClickListener(R.id.cart_shop_name, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WaresSortActivity.class);
                intent.putExtra("WaresSortFragment.shop_id", shopInfo.getShopInfoId().toString());
                mContext.startActivity(intent);
            }
        });

        final AppCompatCheckBox checkBox = holder.getView(R.id.cart_shop_checkbox);
        checkBox.setChecked(cart.isChecked());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The data index is worked out at click time from the layout position minus header
                // rows, so it stays right after rows shift; e.g. position 3 with one header is
                // data item 2.
                int headerCount = getHeaderLayoutCount();
                final int index = holder.getLayoutPosition() - headerCount;

                Float total = 0f;
                // Every ware follows the shop checkbox; the nested adapter is then refreshed so
                // the ware checkboxes redraw.
                for (ShopWares w : getData().get(index).getWares()) {
                    w.setChecked(checkBox.isChecked());
                    total += (w.getWaresPrefPrice() * w.getBuyQuantity());
                }

                RecyclerView recyclerView = holder.getView(R.id.cart_ware_list);
                CartWaresAdapter adapter = (CartWaresAdapter) recyclerView.getAdapter();
                adapter.notifyDataSetChanged();

                // The shop's own flag is stored before isAllChecked scans all shops, so the scan
                // sees the new state.
                getData().get(index).setChecked(checkBox.isChecked());
                isAllChecked();
            }
        });
        RecyclerView recyclerView = holder.getView(R.id.cart_ware_list);
        // Holders are reused, so the layout manager and decoration are added only on first bind;
        // adding them on each bind would stack the gaps.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Leaves a 5 dp gap below each ware row.
                    outRect.set(0, 0, 0, com.bumptech.glide.load.AppUtil.dp2Pix(mContext, 5.0F));
                }

                @Override
                public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Paints each gap white, from the bottom of the child through its bottom
                    // margin plus 5 dp, across the list's padded width.
                    ColorDrawable colorDrawable = new ColorDrawable();
                    int color = mContext.getResources().getColor(R.color.white);
                    colorDrawable.setColor(color);
                    int left = parent.getPaddingLeft();
                    int right = parent.getWidth() - parent.getPaddingRight();
                    int childCount = parent.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View child = parent.getChildAt(i);
                        new RecyclerView(parent.getContext());
                        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                        int top = child.getBottom();
                        int bottom = top + params.bottomMargin + com.bumptech.glide.load.AppUtil.dp2Pix(mContext, 5.0F);
                        colorDrawable.setBounds(left, top, right, bottom);
                        colorDrawable.draw(c);
                    }
                }
            });
        }
        // A new wares adapter is built on every bind, so its listener always holds this holder and
        // this shop's current list.
        final CartWaresAdapter adapter = new CartWaresAdapter(fragment, list);
        adapter.setListener(new CartShopListener(holder) {
            @Override
            public void onWaresChanged() {
                int headerCount = getHeaderLayoutCount();
                final int index = holder.getLayoutPosition() - headerCount;

                // The total is recomputed from the current data, not taken from the value summed
                // in convert.
                Float total = 0f;
                for (ShopWares w : getData().get(index).getWares()) {
                    if (w.isChecked()) total += (w.getWaresPrefPrice() * w.getBuyQuantity());
                }

                // Delivery hints appear only when the shop flag is "Y"; any other value, or null,
                // hides all three.
                String isAllowDelivery = shopInfo.getIsAllowDelivery();
                if ("Y".equals(isAllowDelivery)) {  //Y表示店铺支购物车送, N不允许配送
                    // First branch covers a reached minimum or nothing checked. E.g. with a
                    // minimum of 30, a total of 35 shows only the reached label; a total of 0 also
                    // shows the price label; a total of 25 falls to the next branch, which shows
                    // all three so the buyer can add wares.
                    if (shopInfo.getDistributionPrice() != null && shopInfo.getDistributionPrice() <= total || total == 0f) {  //已达到配送目标
                        holder.getView(R.id.delivery_price).setVisibility(View.GONE);
                        holder.getView(R.id.delivery_achieve).setVisibility(View.VISIBLE);
                        holder.getView(R.id.together_order).setVisibility(View.GONE);
                        if (total == 0f) holder.getView(R.id.delivery_price).setVisibility(View.VISIBLE);
                        TextView distributionPrice = holder.getView(R.id.delivery_price);
                        // The label's first text is kept in its tag as the format pattern; intValue
                        // drops the fraction, so 20.5 shows as 20.
                        if (distributionPrice.getTag() == null) distributionPrice.setTag(distributionPrice.getText().toString());
                        distributionPrice.setText(String.format((String) distributionPrice.getTag(), shopInfo.getDistributionPrice().intValue()));
                    } else if (shopInfo.getDistributionPrice() != null && shopInfo.getDistributionPrice() > total) {   //未达到目标，还需凑单
                        holder.getView(R.id.delivery_price).setVisibility(View.VISIBLE);
                        holder.getView(R.id.delivery_achieve).setVisibility(View.VISIBLE);
                        holder.getView(R.id.together_order).setVisibility(View.VISIBLE);
                        TextView distributionPrice = holder.getView(R.id.delivery_price);
                        if (distributionPrice.getTag() == null) distributionPrice.setTag(distributionPrice.getText().toString());
                        distributionPrice.setText(String.format((String) distributionPrice.getTag(), shopInfo.getDistributionPrice().intValue()));
                    }
                } else {  //不显示下面那几个字
                    holder.getView(R.id.delivery_price).setVisibility(View.GONE);
                    holder.getView(R.id.delivery_achieve).setVisibility(View.GONE);
                    holder.getView(R.id.together_order).setVisibility(View.GONE);
                }

                // The listener is told only after the row's hints are updated.
                if (listener != null) {
                    listener.onDataChanged();
                }
            }
        });

        // Follows the list-wide flag, not the shop's own edit flag.
        if (editMode) {
            holder.setVisible(R.id.cart_shop_btn_cont, false);
            adapter.setShowDelete(false);
        } else {
            holder.setVisible(R.id.cart_shop_btn_cont, true);
            adapter.setShowDelete(true);
        }

        recyclerView.setAdapter(adapter);

        holder.setOnClickListener(R.id.cart_coupon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shop id is read again from the row's current data at click time.
                int index = holder.getLayoutPosition() - getHeaderLayoutCount();
                ShopWares shopWares = getData().get(index).getWares().get(0);
                ShopInfo shopInfo = shopWares.getShopInfo();
                Long shopInfoId = shopInfo.getShopInfoId();
                Intent intent = new Intent(mContext, ShopCouponActivity.class);
                intent.putExtra("shopInfoId", shopInfoId.toString());
                fragment.startActivity(intent);
            }
        });

        holder.setOnClickListener(R.id.cart_edit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int headerCount = getHeaderLayoutCount();
                int index = holder.getLayoutPosition() - headerCount;

                TextView textView = holder.getView(R.id.cart_edit);
                // The label text is the toggle state: "编辑" enters edit mode; any other text leaves
                // it and saves this shop's wares through the host, which must be a
                // ShopCartFragment or the cast fails.
                if ("编辑".equals(textView.getText())) {
                    holder.setText(R.id.cart_edit, "完成");
                    getData().get(index).setEdit(true);
                } else {
                    holder.setText(R.id.cart_edit, "编辑");
                    getData().get(index).setEdit(false);

                    List<ShopWares> lstWares = getData().get(index).getWares();
                    ShopCartFragment cartFragment = (ShopCartFragment) fragment;
                    //修改购物车商品
                    cartFragment.updateCartBatch(lstWares);
                    cartFragment.updateTitleCount();
                }

                // Redraws the whole list so convert passes the new edit flag down to the wares.
                notifyDataSetChanged();
            }
        });

        holder.setOnClickListener(R.id.together_order, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WaresSortActivity.class);
                intent.putExtra("WaresSortFragment.shop_id", shopInfo.getShopInfoId().toString());
                // Started through the activity with request code 3, so the result reaches the
                // activity rather than the fragment.
                fragment.getActivity().startActivityForResult(intent, 3);
            }
        });
    }

    /**
     * Sets every ware and every shop to the same state, then redraws; the listener is not called.
     */
    public void setAllChecked(boolean checked) {
        for (Cart cart : getData()) {
            for (ShopWares w : cart.getWares()) {
                w.setChecked(checked);
            }
            cart.setChecked(checked);
        }
        notifyDataSetChanged();
    }

    /**
     * Copies the flag to every shop so convert passes it on to each ware, then redraws.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        for (Cart cart : getData()) {
            cart.setEdit(editMode);
        }
        notifyDataSetChanged();
    }

    public void setListener(CartListener listener) {
        this.listener = listener;
    }

    /**
     * True only if every shop is checked, and true for an empty list; the result goes to
     * onAllCheckChanged either way.
     */
    private boolean isAllChecked() {
        boolean isAllChecked = true;
        for (Cart cart : getData()) {
            if (!cart.isChecked()) isAllChecked = false;
        }

        if (isAllChecked) listener.onAllCheckChanged(true);
        else listener.onAllCheckChanged(false);

        return isAllChecked;
    }
}
