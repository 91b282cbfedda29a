/*
 * Shows a fragment's list of shop wares with image, split price, sales, ratings and, for logged-in
 * users on wares that support promotion, commission details. Each row wires a cart button, which
 * opens the add-to-cart screen after a login check, and a promote button handled by
 * PromoteClickListener and its callbacks. Those callbacks reach back into the adapter for its
 * context, fragment and shared promoteDialog, and call addToMyShop, which posts the ware, marks
 * the row promoted and shares its promotion link.
 */
package com.valnovo.fujinfamily.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.UserLoginActivity;
import com.valnovo.fujinfamily.activity.groupon.wares.AddToCartActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ShopWares;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.StatusCallback;
import com.valnovo.fujinfamily.util.UserSession;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;


public class WareSortAdapter extends BaseQuickAdapter<ShopWares> {


    /**
     * Host fragment, used to start activities and to get the activity for dialogs and sharing; it
     * must be attached when those run.
     */
    Fragment fragment;
    /**
     * Promoter signup dialog, created on first need by PromoterActionCallback and reused for later
     * taps on any row.
     */
    AlertDialog promoteDialog;

    public WareSortAdapter(Fragment activity, int layout, List<ShopWares> data) {
        super(layout, data);
        this.fragment = activity;
    }

    // Lets the promotion listeners in this package reach the protected context.
    Context getAdapterContext() {
        return mContext;
    }

    /**
     * Posts the ware's shop id with the session token. On success the response's promotedWaresId
     * is stored on the item at position, the item is marked promoted, the list is redrawn so the
     * row rebinds with the new flag, and shareContent is called with the promotion link. Failure
     * shows a toast.
     */
    final void addToMyShop(ShopWares wares, int position) {
        String url = Urls.addToMyShop.getValue();
        String uuid = CommonHttpUtil.getToken(mContext);
        HashMap<String, Object> params = new HashMap<>();
        params.put("shopWareId", wares.getShopWaresId());

        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, "", false, RequestType.POST, url, params, uuid, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean suc, String result, HttpJsonAsyncOptions options) {
                if (suc) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    Long promotedWaresId = jsonObject.getLong("promotedWaresId");
                    // position is the index passed in at tap time; whatever item sits there when
                    // the response arrives is the one updated.
                    getData().get(position).setPromotedWaresId(promotedWaresId);
                    getData().get(position).setIsPromoted("Y");
                    notifyDataSetChanged();

                    String title = "乐购：" + wares.getWaresName();
                    // A missing id in the response leaves the link ending at the parameter name.
                    String promotedId = promotedWaresId == null ? "" : promotedWaresId.toString();
                    StringBuilder builder = new StringBuilder();
                    Urls base = Urls.base;
                    CommonUtil.appendUrl(base, builder, "groupMember/goods/GoodsDetailInfoIframe.jsp?promotedWaresId=");
                    String url = builder.append(promotedId).toString();
                    String img = wares.getCoverImg() != null ? base.getBaseDownloadUrl() + wares.getCoverImg() : "";
                    String description = wares.getWaresName() + "：快来购买吧";
                    CommonUtil.shareContent(fragment.getActivity(), title, url, img, description);
                } else {
                    Toast.makeText(mContext, "添加失败！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        HttpJsonAsyncTask.launch(mContext, options);

    }

    @Override
    protected void convert(BaseViewHolder holder, final ShopWares wares) {
        // Prefers the small cover and falls back to the full one.
        String coverImg = wares.getSmallCoverImg() != null ? wares.getSmallCoverImg() : wares.getCoverImg();
        String waresName = wares.getWaresName();
        Float waresPrefPrice = wares.getWaresPrefPrice();
        Float waresOldPrice = wares.getWaresOldPrice();
        Integer saleNum = wares.getSaleNum();
        Integer goodCommentNum = wares.getGoodCommentNum();
        String isPromoted = wares.getIsPromoted();

        final ImageView coverImgView = holder.getView(R.id.groupon_main_imageview);
        LinearLayout percentLayout = holder.getView(R.id.percent_layout);
        TextView benefit_percent = holder.getView(R.id.goods_benefit_percent);
        TextView benefit_percent_txt = holder.getView(R.id.goods_benefit_percent_txt);
        TextView img_add = holder.getView(R.id.img_add);

        TextView grouopn_ware_title = holder.getView(R.id.grouopn_ware_title);
        TextView groupon_ware_price = holder.getView(R.id.groupon_ware_price);
        TextView groupon_ware_sell_num = holder.getView(R.id.groupon_ware_sell_num);
        TextView groupon_ware_good_comment = holder.getView(R.id.groupon_ware_good_comment);
        TextView groupon_ware_old_price = holder.getView(R.id.groupon_ware_old_price);

        ImageView groupon_shop_cart = holder.getView(R.id.groupon_shop_cart);

        // The commission block shows only for a logged-in user and a ware that supports promotion.
        if (UserSession.getUserNo2(mContext) != null) { //登录
            if ("Y".equals(wares.getIsSupportPromotion())) { //是否支持推广
                percentLayout.setVisibility(View.VISIBLE);
            } else {
                percentLayout.setVisibility(View.GONE);
            }
        } else {
            percentLayout.setVisibility(View.GONE);
        }

        // Only consume manner B can go in the cart, so only then is the cart button shown.
        if ("B".equals(wares.getConsumeManner())) {
            groupon_shop_cart.setVisibility(View.VISIBLE);
        } else {
            groupon_shop_cart.setVisibility(View.GONE);
        }
        groupon_shop_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at tap time; any other manner gets a toast instead of the cart
                // screen.
                if ("B".equals(wares.getConsumeManner())) {
                    CommonHttpUtil.checkLogin(mContext, new StatusCallback() {
                        @Override
                        public void onResult(int statu) {
                            // Status 1 means logged in, and the ware is passed as a Parcelable
                            // with type insert. Otherwise login starts for a result, which returns
                            // to the fragment with request code 1.
                            if (statu == 1) {
                                Intent intent = new Intent(mContext, AddToCartActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("shopware", wares);
                                intent.putExtras(bundle);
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

        // The listener captures isPromoted as read now; after addToMyShop changes it, the redraw
        // binds a new listener with the new value.
        img_add.setOnClickListener(new PromoteClickListener(this, isPromoted, wares, holder));

        // This check runs after the first and sets the final visibility; it also treats an empty
        // user number as logged out.
        if (UserSession.getUserNo2(mContext) == null || "".equals(UserSession.getUserNo2(mContext))) { //登录
            percentLayout.setVisibility(View.GONE);
        } else {
            if ("Y".equals(wares.getIsSupportPromotion())) { //是否支持推广
                percentLayout.setVisibility(View.VISIBLE);
            } else {
                percentLayout.setVisibility(View.GONE);
            }
        }

        // Loads from the download base plus the cover path, showing the empty-image drawable if
        // the load fails.
        RequestBuilder requestBuilder = Glide.with(mContext).asDrawable();
        requestBuilder.load(Urls.base.getBaseDownloadUrl() + coverImg);
        ((RequestBuilder) requestBuilder.error(R.drawable.emptyimage_m)).into(coverImgView);

        grouopn_ware_title.setText(waresName);
        String price;
        // US symbols keep the decimal point a dot, which the split below relies on: a comma
        // separator would leave one part and array[1] would throw.
        DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
        if (waresPrefPrice == null) {
            // A missing preferential price shows as 0.00.
            price = df.format(new Float(0));
        } else {
            price = df.format(waresPrefPrice);
        }
        String benefitPercent = "暂无";
        if (wares.getBenefitPercent() != null) {
            // The percent string is parsed and truncated to a whole number: 0.25 becomes 25% and
            // 0.129 becomes 12%. A non-numeric value throws.
            benefitPercent = "分润比例：" + (int) (Float.parseFloat(wares.getBenefitPercent()) * 100) + "%";
        }
        String benefitMoney = "暂无";
        if (wares.getBenefitMoney() != null) {
            // Shown with two decimals, so 3 becomes 3.00.
            benefitMoney = "分润金额：" + df.format(Float.parseFloat(wares.getBenefitMoney())) + "元";
        }
        // A price of 12.5 formats to 12.50 and splits into 12 and 50. The whole part is drawn bold
        // italic at the sp_16 size and the cents at sp_12, joined behind the currency sign with a
        // dot.
        String[] array = price.split("\\.");
        SpannableStringBuilder builder = new SpannableStringBuilder(array[0]);
        TextAppearanceSpan appearanceSpan = new TextAppearanceSpan("sans-serif", Typeface.BOLD_ITALIC, mContext.getResources().getDimensionPixelSize(R.dimen.sp_16), null, null);
        builder.setSpan(appearanceSpan, 0, array[0].length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        SpannableStringBuilder builder1 = new SpannableStringBuilder(array[1]);
        TextAppearanceSpan appearanceSpan1 = new TextAppearanceSpan("sans-serif", Typeface.NORMAL, mContext.getResources().getDimensionPixelSize(R.dimen.sp_12), null, null);
        builder1.setSpan(appearanceSpan1, 0, array[1].length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        groupon_ware_price.setText(new SpannableStringBuilder("￥").append(builder).append(".").append(builder1));
        // A missing sale count leaves only the label, while a missing good-comment count shows 0.
        groupon_ware_sell_num.setText("销售量 " + (saleNum != null ? saleNum.toString() : ""));
        groupon_ware_good_comment.setText("好评 " + (goodCommentNum != null ? goodCommentNum.toString() : "0"));

        benefit_percent.setText(benefitPercent);
        benefit_percent_txt.setText(benefitMoney);

        // The strike-through flag is ORed in, keeping the other paint flags; on a recycled view it
        // is already set and stays so.
        groupon_ware_old_price.getPaint().setFlags(groupon_ware_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The old price uses Float text, so 99 shows as 99.0.
        groupon_ware_old_price.setText(waresOldPrice != null ? "￥" + waresOldPrice : "");

    }

}
