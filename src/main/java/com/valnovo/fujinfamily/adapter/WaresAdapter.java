/*
 * Binds each ShopWares item into a list row: cover image, a price drawn in two font sizes, a
 * struck-through old price, sales and good-comment counts, a shop label and, for logged-in users
 * on promotable wares, the benefit rate and amount. Each row has two click paths. The cart icon
 * checks login, then opens the add-to-cart screen or the login screen. The add button runs
 * PromoteClickListener and its nested callbacks: a login check, then one of three things. It
 * shares an already promoted ware, or adds the ware to the user's promoter shop through
 * addToMyShop, or asks the user to become a promoter first, registers a shop and then calls
 * addToMyShop. addToMyShop posts the ware id, marks the row promoted, refreshes the list and
 * shares the new link.
 */
package com.valnovo.fujinfamily.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.UserLoginActivity;
import com.valnovo.fujinfamily.activity.groupon.wares.AddToCartActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PromoterShop;
import com.valnovo.fujinfamily.bean.ShopInfo;
import com.valnovo.fujinfamily.bean.ShopWares;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.StatusCallback;
import com.valnovo.fujinfamily.util.UserSession;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The fragment starts activities and supplies the host activity for dialogs and sharing;
 * promoterDialog is one instance shared by all rows of this adapter.
 */
public class WaresAdapter extends BaseQuickAdapter<ShopWares> {

    Fragment fragment;
    AlertDialog promoterDialog;
    /**
     * Pixel size of the shop label, read from the first row bound before any resize; 0 means not
     * read yet. Rows with a short or missing label restore this size, since a recycled view may
     * still carry the 12sp size set for a long label.
     */
    private float shopInfoTextSize;

    public WaresAdapter(Fragment fragment, int layoutId, List<ShopWares> shopWares) {
        super(layoutId, shopWares);
        this.fragment = fragment;
    }

    /**
     * Runs for every bound row, including recycled views, so each view that can change is set on
     * both branches to clear state left by the previous item.
     */
    @Override
    protected void convert(BaseViewHolder holder, ShopWares wares) {

        // Prefers the small cover image and falls back to the full cover when it is null; the path
        // is later appended to the base download URL.
        String imgUrl = wares.getSmallCoverImg() != null ? wares.getSmallCoverImg() : wares.getCoverImg();
        String waresName = wares.getWaresName();
        Float price = wares.getWaresPrefPrice();
        Float oldPrice = wares.getWaresOldPrice();
        Integer sellNum = wares.getSaleNum();
        Integer goodComment = wares.getGoodCommentNum();
        String isPromoted = wares.getIsPromoted();

        ImageView imageView = holder.getView(R.id.groupon_main_imageview);
        LinearLayout percentLayout = holder.getView(R.id.percent_layout);

        TextView percent = holder.getView(R.id.goods_benefit_percent);
        TextView percent_txt = holder.getView(R.id.goods_benefit_percent_txt);

        TextView addBtn = holder.getView(R.id.img_add);

        TextView txtTitle = holder.getView(R.id.grouopn_ware_title);
        TextView txtPrice = holder.getView(R.id.groupon_ware_price);
        TextView txtSellNum = holder.getView(R.id.groupon_ware_sell_num);
        TextView txtComment = holder.getView(R.id.groupon_ware_good_comment);
        TextView txtOldPrice = holder.getView(R.id.groupon_ware_old_price);
        TextView txt_shop_info = holder.getView(R.id.groupon_shop_address);
        ImageView imageViewShopCart = holder.getView(R.id.groupon_shop_cart);

        ShopInfo shop = wares.getShopInfo();
        if (shopInfoTextSize == 0) {
            shopInfoTextSize = txt_shop_info.getTextSize();
        }
        if (shop != null) {
            // A null address or shop name becomes an empty string; a present address is wrapped in
            // square brackets, so address X and name Y are passed to concat as "[X]" and "Y".
            String addressDetail = wares.getShopInfo().getAddressDetail() != null ? CommonUtil.newBuilder("[").append(wares.getShopInfo().getAddressDetail()).append("]").toString() : "";
            String shopName = wares.getShopInfo().getShopName() != null ? wares.getShopInfo().getShopName() : "";

            String shopInfo = CommonUtil.concat(addressDetail, shopName);

            // setTextSize(float) uses scaled pixels, so a label longer than 14 characters, e.g.
            // one of 20, renders at 12sp, while shorter labels go back to the saved pixel size.
            if (shopInfo.length() > 14) {
                txt_shop_info.setTextSize(12);
            } else {
                txt_shop_info.setTextSize(TypedValue.COMPLEX_UNIT_PX, shopInfoTextSize);
            }
            txt_shop_info.setText(shopInfo);
        } else {
            txt_shop_info.setTextSize(TypedValue.COMPLEX_UNIT_PX, shopInfoTextSize);
            txt_shop_info.setText("");
        }

        // A fresh listener is set on every bind so the add button acts on this row's ware and its
        // promotion flag as captured now.
        addBtn.setOnClickListener(new PromoteClickListener(this, isPromoted, wares, holder));

        // Benefit info is shown only when a user number is stored and the ware supports promotion
        // ("Y"); a null or empty user number always hides it.
        if (UserSession.getUserNo(mContext) == null || "".equals(UserSession.getUserNo(mContext))) {
            percentLayout.setVisibility(View.GONE);
        } else {
            if ("Y".equals(wares.getIsSupportPromotion())) {
                percentLayout.setVisibility(View.VISIBLE);
            } else {
                percentLayout.setVisibility(View.GONE);
            }
        }

        // If the image fails to load, the emptyimage_m drawable is shown instead.
        Glide.with(mContext).load(Urls.base.getBaseDownloadUrl() + imgUrl).error(R.drawable.emptyimage_m).into(imageView);
        txtTitle.setText(waresName);
        // the price is split on '.' below, so the separator must not depend on the device locale
        DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
        // A null price is formatted as 0.00; the pattern always gives at least one integer digit
        // and exactly two decimals, e.g. 5.5f gives "5.50", so the split below always has two
        // parts.
        String priceStr = df.format(price == null ? new Float(0) : price);

        // Benefit percent is a fraction in a string, scaled by 100 and truncated to an int, e.g.
        // "0.155" shows 15 followed by "%"; null shows the no-data text, and a non-numeric string
        // makes parseFloat throw.
        String rate = wares.getBenefitPercent() != null ? CommonUtil.appendToString(CommonUtil.newBuilder("分润比例："), ((int) (Float.parseFloat(wares.getBenefitPercent()) * 100)), "%") : "暂无";
        String money = "暂无";
        // Benefit money uses the same two-decimal format; it stays the no-data text when null.
        if (wares.getBenefitMoney() != null) {
            money = CommonUtil.formatAppendAndBuild(df, Float.parseFloat(wares.getBenefitMoney()), CommonUtil.newBuilder("分润金额："), "元");
        }

        //分为两部分，小数点前和小数点后；设置不同大小的字体
        String[] split = priceStr.split("\\.");
        // The integer part is drawn bold italic at the sp_16 dimension and the decimals normal at
        // sp_12, e.g. "12.50" becomes ￥, a large "12", ".", and a smaller "50".
        SpannableStringBuilder integer = new SpannableStringBuilder(split[0]);
        TextAppearanceSpan span = new TextAppearanceSpan("sans-serif", Typeface.BOLD_ITALIC, mContext.getResources().getDimensionPixelSize(R.dimen.sp_16), null, null);
        integer.setSpan(span, 0, split[0].length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        SpannableStringBuilder decimal = new SpannableStringBuilder(split[1]);
        TextAppearanceSpan decimalSpan = new TextAppearanceSpan("sans-serif", Typeface.NORMAL, mContext.getResources().getDimensionPixelSize(R.dimen.sp_12), null, null);
        decimal.setSpan(decimalSpan, 0, split[1].length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        SpannableStringBuilder priceText = new SpannableStringBuilder("￥").append(integer).append(".").append(decimal);
        txtPrice.setText(priceText);
        // A missing sales count shows nothing after the label, while a missing good-comment count
        // shows 0.
        txtSellNum.setText("销售量 " + (sellNum != null ? sellNum.toString() : ""));
        txtComment.setText("好评 " + (goodComment != null ? goodComment.toString() : "0"));
        percent.setText(rate);
        percent_txt.setText(money);
        // The strike-through flag is ORed into the existing paint flags so others are kept; the
        // old price uses Float's own toString rather than the two-decimal format, e.g. 12.5 shows
        // as ￥12.5.
        txtOldPrice.getPaint().setFlags(txtOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        txtOldPrice.setText(oldPrice != null ? "￥" + oldPrice : "");

        // Only wares with consume manner "B" show the cart icon.
        if ("B".equals(wares.getConsumeManner())) {
            imageViewShopCart.setVisibility(View.VISIBLE);
        } else {
            imageViewShopCart.setVisibility(View.GONE);
        }
        imageViewShopCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ware is looked up at click time from the row's current layout position minus
                // the header count, not taken from the item bound earlier.
                ShopWares shopWares = getData().get(holder.getLayoutPosition() - getHeaderLayoutCount());
                // The manner is checked again on the looked-up ware; any other manner only shows a
                // short toast.
                if ("B".equals(shopWares.getConsumeManner())) {

                    CommonHttpUtil.checkLogin(mContext, new StatusCallback() {
                        @Override
                        public void onResult(int result) {
                            // Result 1 means logged in: AddToCartActivity gets the ware as a
                            // Parcelable under "shopware" and type "insert". Any other result
                            // starts the login screen for a result with request code 1 through the
                            // fragment.
                            if (result == 1) {
                                Intent intent = new Intent(mContext, AddToCartActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("shopware", shopWares);
                                intent.putExtras(bundle);
                                //标志
                                intent.putExtra("type", "insert");
                                fragment.startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, UserLoginActivity.class);
                                fragment.startActivityForResult(intent, 1);
                            }
                        }
                    });
                } else {
                    Toast.makeText(mContext, "扫码消费商品暂不支持添加购物车", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Holds the row's adapter, ware, view holder and the isPromoted flag captured at bind time;
     * each click runs the login check with a new result callback.
     */
    static class PromoteClickListener implements View.OnClickListener {
        final String isPromoted;
        final ShopWares wares;
        final BaseViewHolder holder;

        final WaresAdapter adapter;

        PromoteClickListener(WaresAdapter adapter, String isPromoted, ShopWares wares, BaseViewHolder holder) {
            this.adapter = adapter;
            this.isPromoted = isPromoted;
            this.wares = wares;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            CommonHttpUtil.checkLogin(adapter.mContext, new PromoteResultCallback(this));
        }

        /**
         * Result 1 means logged in and any other value opens the login screen; for a logged-in
         * user the stored promoter flag and the captured isPromoted flag choose among sharing,
         * adding and offering promoter registration.
         */
        static class PromoteResultCallback implements StatusCallback {
            final PromoteClickListener listener;

            PromoteResultCallback(PromoteClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onResult(int result) {
                if (result == 1)
                    if ("Y".equals(UserSession.getIsPromoter(listener.adapter.mContext))) {
                        // Already promoted: shares a title, a detail-page link built from the base
                        // URL plus promotedWaresId (empty when null), the cover URL (empty when
                        // there is no cover) and a description.
                        if ("Y".equals(listener.isPromoted)) {
                            String title = CommonUtil.newBuilder("乐购：").append(listener.wares.getWaresName()).toString();
                            StringBuilder content = new StringBuilder();
                            Urls base = Urls.base;
                            CommonUtil.appendUrl(base, content, "groupMember/goods/GoodsDetailInfoIframe.jsp?promotedWaresId=");
                            content.append((listener.wares.getPromotedWaresId() != null ? (Object) listener.wares.getPromotedWaresId() : ""));
                            String image = listener.wares.getCoverImg() != null ? base.getBaseDownloadUrl() + listener.wares.getCoverImg() : "";
                            String desc = listener.wares.getWaresName() + "：快来购买吧";
                            CommonUtil.shareContent(listener.adapter.fragment.getActivity(), title, content.toString(), image, desc);
                        } else {
                            // Not yet promoted: adds the ware using the row's layout position at
                            // the time the callback runs; addToMyShop then shares it.
                            listener.adapter.addToMyShop(listener.wares, listener.holder.getLayoutPosition());
                        }
                    } else {
                        // The dialog is built once per adapter and reused. Its confirm button is
                        // rebound to the current callback before each show, so confirming
                        // registers and adds the ware that was just tapped.
                        if (listener.adapter.promoterDialog == null) {
                            // Not cancelable, so the dialog closes only through its buttons.
                            listener.adapter.promoterDialog = new AlertDialog.Builder(listener.adapter.fragment.getActivity())
                                    .setCancelable(false)
                                    .setTitle("温馨提示")
                                    .setMessage("      您确定要加入推广员么？开通后在“我的店铺”中可查看佣金收入。")
                                    .setPositiveButton("确认", new PromoterConfirmListener(this))
                                    .setNegativeButton("取消", new PromoterCancelListener(this))
                                    .create();
                        }
                        listener.adapter.promoterDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确认", new PromoterConfirmListener(this));
                        listener.adapter.promoterDialog.show();
                    }
                else {
                    Intent intent = new Intent(listener.adapter.mContext, UserLoginActivity.class);
                    listener.adapter.fragment.startActivity(intent);
                }
            }

            /**
             * Only dismisses the dialog; the callback argument is not kept.
             */
            static class PromoterCancelListener implements DialogInterface.OnClickListener {
                PromoterCancelListener(PromoteResultCallback callback) {
                }

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }

            /**
             * Registers a promoter shop for the logged-in user and, when registration reports
             * back, adds the tapped ware.
             */
            static class PromoterConfirmListener implements DialogInterface.OnClickListener {
                final PromoteResultCallback callback;

                PromoterConfirmListener(PromoteResultCallback callback) {
                    this.callback = callback;
                }

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    PromoterShop promoterShop = new PromoterShop();
                    // The shop name is the user number followed by a fixed suffix; the service
                    // phone comes from the stored login user.
                    promoterShop.setShopName(UserSession.getUserNo(callback.listener.adapter.fragment.getActivity()) + "的示例商城推广店");
                    promoterShop.setServicePhoneNo(UserSession.loadLoginUser(callback.listener.adapter.fragment.getActivity()).getMobilePhoneNo());
                    CommonUtil.registerPromoterShop(callback.listener.adapter.fragment.getActivity(), promoterShop, new ShopSaveCallback(this));
                    // The dialog is dismissed as soon as registration is started, without waiting
                    // for its result.
                    dialog.dismiss();
                }

                static class ShopSaveCallback implements CommonUtil.ResultCallback {
                    final PromoterConfirmListener confirmListener;

                    ShopSaveCallback(PromoterConfirmListener confirmListener) {
                        this.confirmListener = confirmListener;
                    }

                    @Override
                    public void onResult(Object result) {
                        PromoteClickListener listener = confirmListener.callback.listener;
                        listener.adapter.addToMyShop(listener.wares, listener.holder.getLayoutPosition());
                    }
                }
            }
        }
    }

    /**
     * Posts shopWareId to the addToMyShop URL with the user's token through HttpJsonAsyncTask.
     * position must still index this ware in getData() when the response arrives, since the
     * callback writes into that item.
     */
    final void addToMyShop(ShopWares wares, final int position) {
        String url = Urls.addToMyShop.getValue();
        String token = CommonHttpUtil.getToken(mContext);
        HashMap<String, Object> params = new HashMap<>();
        params.put("shopWareId", wares.getShopWaresId());
        HttpJsonAsyncOptions h = new HttpJsonAsyncOptions(false, "", false, RequestType.POST, url, params, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean isSuccess, String response, HttpJsonAsyncOptions options) {
                if (isSuccess) {
                    // The response must parse as a JSON object; a missing promotedWaresId stores
                    // null on the item and leaves the id empty at the end of the shared link.
                    JSONObject jsonObject = JSON.parseObject(response);
                    Long promotedWaresId = jsonObject.getLong("promotedWaresId");
                    getData().get(position).setPromotedWaresId(promotedWaresId);
                    getData().get(position).setIsPromoted("Y");
                    // A full refresh rebinds the rows so the add button now holds isPromoted "Y"
                    // and shares directly on the next tap.
                    notifyDataSetChanged();
                    String title = "乐购：" + wares.getWaresName();
                    StringBuilder content = new StringBuilder();
                    Urls base = Urls.base;
                    CommonUtil.appendUrl(base, content, "groupMember/goods/GoodsDetailInfoIframe.jsp?promotedWaresId=");
                    content.append(promotedWaresId != null ? (Object) promotedWaresId : "");
                    String image = wares.getCoverImg() != null ? base.getBaseDownloadUrl() + wares.getCoverImg() : "";
                    String desc = wares.getWaresName() + "：快来购买吧";
                    CommonUtil.shareContent(fragment.getActivity(), title, content.toString(), image, desc);
                } else {
                    // Any failed request only shows a short failure toast; the item is left
                    // unchanged.
                    Toast.makeText(mContext, "添加失败！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        HttpJsonAsyncTask.launch(mContext, h);
    }
}
