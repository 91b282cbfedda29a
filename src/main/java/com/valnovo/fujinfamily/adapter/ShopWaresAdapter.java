/*
 * Adapter that shows a list of shop wares in one of two layouts: a grid with two wares per row
 * (viewMode 0) or a list with one ware per row (any other mode). When empty it shows a single
 * placeholder row instead. getCount and getView both map a row position to list indices according
 * to viewMode. setWares must run first to set the mode and empty flag. Each getView call inflates
 * a fresh row and binds name, price, sale count, benefit texts and cover image. It also wires
 * click handlers that open the detail screen, add to cart, or toggle promotion. The promote path
 * goes through the listener and login-callback classes into the static removeFromShop and
 * addToShop, which post requests through HttpJsonAsyncTask.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.UserLoginActivity;
import com.valnovo.fujinfamily.activity.fragment.MainHallFragment;
import com.valnovo.fujinfamily.activity.groupon.wares.AddToCartActivity;
import com.valnovo.fujinfamily.activity.groupon.wares.ShopWareDetailActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ShopWares;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.StatusCallback;
import com.valnovo.fujinfamily.util.ViewHolder;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ShopWaresAdapter extends BaseAdapter {
    /**
     * Used for inflating, reading the window size, resources, Glide loads, toasts and intents, and
     * read directly by the promote listeners and callbacks.
     */
    Context context;
    /**
     * The caller's list, stored without copying, so changes the caller makes show on the next
     * redraw. In grid mode rows index it in pairs.
     */
    List<ShopWares> wares;
    private LayoutInflater inflater;
    /**
     * Activities are started through this fragment so that the startActivityForResult call for
     * login delivers its result to the fragment.
     */
    Fragment fragment;
    /**
     * Only 0 selects the grid, and every other value is treated as list mode by getCount and
     * getView.
     */
    private int viewMode; //0:网格  1：列表
    /**
     * Height in pixels given to the placeholder row. Until setItemHeight is called it is 0.
     */
    private int itemHeight;
    /**
     * When true, getView draws the placeholder for every position and never reads the ware list.
     */
    private boolean emptyFlag;

    public ShopWaresAdapter(MainHallFragment fragment, Context context, List<ShopWares> wares) {
        this.context = context;
        this.fragment = fragment;
        this.wares = wares;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Sets the empty state and the layout mode, then redraws. The list argument is only checked
     * and, when empty, padded (the field's list is padded when the argument is null); the field
     * set in the constructor is not replaced.
     */
    public void setWares(List<ShopWares> wares, int mode) {
        // A null list and an empty list are both treated as no data.
        if (wares != null && wares.size() > 0) {
            emptyFlag = false;
        } else {
            emptyFlag = true;
            List<ShopWares> emptySales = new ArrayList<>();
            // Exactly one blank ShopWares is added. When it lands in the adapter's own list,
            // getCount returns 1 in both modes (ceil(1 / 2) = 1 for the grid), so a single
            // empty-state row is drawn.
            for (int i = 0; i < 1; i++) {
                emptySales.add(new ShopWares());
            }
            (wares != null ? wares : this.wares).addAll(emptySales);
        }
        // The mode is stored before notifyDataSetChanged so that the redraw calls getCount and
        // getView with the new layout.
        viewMode = mode;
        notifyDataSetChanged();
    }

    /**
     * Only the placeholder row uses this value, so it must be set before an empty list is drawn.
     */
    public void setItemHeight(int height) {
        itemHeight = height;
    }

    @Override
    public int getCount() {
        int count = 0;
        // Row count follows viewMode, e.g. 5 wares give 3 grid rows (the last holding one ware) or
        // 5 list rows.
        if (viewMode == 0) {
            // in grid mode each row shows two wares
            count = (int) Math.ceil(wares.size() * 1.0 / 2);
        } else {
            count = wares.size();
        }
        return count;
    }

    @Override
    public Object getItem(int i) {
        // The position is used as a direct list index in both modes, so in grid mode this is the
        // ware at index i, not row i's pair.
        return wares.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // The width is computed on every call, in both modes, although only the grid branch uses
        // it.
        int width = 0;

        final WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        // half the screen width, used as the side of the grid cover images
        width = (wm.getDefaultDisplay().getWidth() - 12) / 2;

        // Checked before any list access, so a list holding only the placeholder ware is never
        // bound as real data.
        if (emptyFlag) {
            // The view is inflated with no parent, so its params are replaced below with full
            // width and the configured itemHeight.
            view = inflater.inflate(R.layout.item_no_data_layout, null);
            AbsListView.LayoutParams layoutParams =
                    new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
            RelativeLayout layout = view.findViewById(R.id.rl_root_view);
            layout.setLayoutParams(layoutParams);
            return view;
        } else {
            if (viewMode == 0) {
                // Grid row i covers indices 2i and 2i+1, e.g. with 5 wares row 2 gets index 4 and
                // no second ware.
                final ShopWares wares1 = wares.get(2 * i);
                final ShopWares wares2 = wares.size() > 2 * i + 1 ? wares.get(2 * i + 1) : null;
                // The recycled view passed in is ignored, so every call inflates a new row and no
                // state from an earlier row carries over.
                view = inflater.inflate(R.layout.item_travel_grid, viewGroup, false);
                final ViewHolder holder = ViewHolder.get(view);

                LinearLayout waresLayout1 = holder.getView(R.id.layout_1);
                ImageView coverImg1 = holder.getView(R.id.groupon_main_imageview);
                TextView wareTitleTxt1 = holder.getView(R.id.grouopn_ware_title);
                TextView warePriceTxt1 = holder.getView(R.id.groupon_ware_price);
                TextView saleNumTxt1 = holder.getView(R.id.groupon_ware_sell_num);

                LinearLayout goodsBenefitPercentLayout1 = holder.getView(R.id.percent_layout);
                TextView goodsBenefitPercentTxt1 = holder.getView(R.id.goods_benefit_percent);
                TextView goodsBenefitMoneyTxt1 = holder.getView(R.id.goods_benefit_percent_txt);
                final TextView addImg1 = holder.getView(R.id.img_add);

                LinearLayout waresLayout2 = holder.getView(R.id.layout_2);
                ImageView coverImg2 = holder.getView(R.id.groupon_main_imageview_2);
                TextView wareTitleTxt2 = holder.getView(R.id.grouopn_ware_title_2);
                TextView warePriceTxt2 = holder.getView(R.id.groupon_ware_price_2);
                TextView saleNumTxt2 = holder.getView(R.id.groupon_ware_sell_num_2);

                LinearLayout goodsBenefitPercentLayout2 = holder.getView(R.id.percent_layout_2);
                TextView goodsBenefitPercentTxt2 = holder.getView(R.id.goods_benefit_percent_2);
                TextView goodsBenefitMoneyTxt2 = holder.getView(R.id.goods_benefit_percent_txt_2);
                final TextView addImg2 = holder.getView(R.id.img_add_2);

                // Filler layout that takes the second cell's place when the row has only one ware.
                LinearLayout waresLayout3 = holder.getView(R.id.layout_3);

                // Guards against a null element stored in the list, in which case the first cell
                // keeps its layout defaults.
                if (wares1 != null) {
                    // The grid prefers the medium cover and falls back to the full cover when it
                    // is null.
                    String coverImgUrl = wares1.getMiddleCoverImg() != null ? wares1.getMiddleCoverImg() : wares1.getCoverImg();

                    String waresTitle = wares1.getWaresName();
                    Float warePrice = wares1.getWaresPrefPrice();
                    Float waresOldPrice = wares1.getWaresOldPrice();
                    Integer saleNum = wares1.getSaleNum();
                    Integer goodCommentNum = wares1.getGoodCommentNum();
                    String isPromoted = wares1.getIsPromoted();
                    // A promoted ware ("Y") shows the remove-from-shop label in red. Any other
                    // value, null included, shows the add-to-shop label in blue.
                    if ("Y".equals(isPromoted)) {
                        addImg1.setText("移出店铺");
                        addImg1.setTextColor(Color.RED);
                    } else {
                        addImg1.setText("加入店铺");
                        addImg1.setTextColor(Color.BLUE);
                    }

                    // The listener receives the row index i, and PromoteLoginCallback doubles it
                    // before calling addToShop or removeFromShop.
                    addImg1.setOnClickListener(new PromoteClickListener2(this, isPromoted, wares1, i));

                    String isSupportPromotion = wares1.getIsSupportPromotion();

                    // The benefit block appears only when the ware supports promotion ("Y"),
                    // although its texts are filled either way.
                    if ("Y".equals(isSupportPromotion)) {
                        goodsBenefitPercentLayout1.setVisibility(View.VISIBLE);
                    } else {
                        goodsBenefitPercentLayout1.setVisibility(View.GONE);
                    }

                    // The cover is made square at half the screen width, e.g. a 1080 px display
                    // gives (1080 - 12) / 2 = 534 px on each side.
                    ViewGroup.LayoutParams LayoutParams = coverImg1.getLayoutParams();
                    LayoutParams.width = width;
                    LayoutParams.height = width;
                    coverImg1.setLayoutParams(LayoutParams);

                    RequestBuilder requestBuilder = Glide.with(context).asDrawable();
                    // The URL is the base download URL followed by the relative cover path. If
                    // both cover fields are null, Java string concatenation appends the text
                    // "null".
                    requestBuilder.load(Urls.base.getBaseDownloadUrl() + coverImgUrl);
                    ((RequestBuilder) requestBuilder.error(R.drawable.emptyimage_m)).into(coverImg1);

                    wareTitleTxt1.setText(waresTitle);

                    // US symbols force a dot separator and "#0.00" forces two decimals, e.g. 12.5
                    // becomes "12.50" and 0.5 becomes "0.50". The split on the dot below depends
                    // on this.
                    DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
                    // A missing price is shown as 0.00.
                    if (warePrice == null) {
                        warePrice = new Float(0);
                    }
                    String format = df.format(warePrice);

                    String goodsBenefitPercent = "暂无";
                    if (wares1.getBenefitPercent() != null) {
                        // The percent string is parsed as a fraction and truncated after scaling,
                        // e.g. "0.15" gives 15 and the ratio label ends in "15%". A non-numeric
                        // string makes Float.parseFloat throw NumberFormatException.
                        int progress = (int) (Float.parseFloat(wares1.getBenefitPercent()) * 100);
                        goodsBenefitPercent = CommonUtil.appendToString(CommonUtil.newBuilder("分润比例："), progress, "%");
                    }

                    String goodsBenefitMoney = "暂无";
                    if (wares1.getBenefitMoney() != null) {
                        // The money string is parsed to a float and passed with the same
                        // two-decimal formatter, so the same NumberFormatException applies to
                        // non-numeric input.
                        goodsBenefitMoney = CommonUtil.formatAppendAndBuild(df, Float.parseFloat(wares1.getBenefitMoney()), CommonUtil.newBuilder("预分润："), "元");
                    }

                    // The dot is escaped because split takes a regex. The formatted price always
                    // has one dot, so "12.50" splits into "12" and "50".
                    String[] split = format.split("\\.");
                    SpannableStringBuilder sb = new SpannableStringBuilder(split[0]);
                    // Integer digits get a bold italic 16sp appearance and the decimals a normal
                    // 12sp one, both taken from dimension resources.
                    TextAppearanceSpan highlightSpan = new TextAppearanceSpan("sans-serif", Typeface.BOLD_ITALIC, context.getResources().getDimensionPixelSize(R.dimen.sp_16), null, null);
                    sb.setSpan(highlightSpan, 0, split[0].length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    SpannableStringBuilder sb2 = new SpannableStringBuilder(split[1]);
                    TextAppearanceSpan highlightSpan2 = new TextAppearanceSpan("sans-serif", Typeface.NORMAL, context.getResources().getDimensionPixelSize(R.dimen.sp_12), null, null);
                    sb2.setSpan(highlightSpan2, 0, split[1].length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    // The displayed text is the currency sign, integer part, dot and decimals,
                    // e.g. 12.5 gives "￥12.50".
                    warePriceTxt1.setText("￥" + sb + "." + sb2);

                    // A null sale count leaves only the label with nothing after it.
                    saleNumTxt1.setText("销售量 " + (saleNum != null ? saleNum.toString() : ""));

                    goodsBenefitPercentTxt1.setText(goodsBenefitPercent);
                    goodsBenefitMoneyTxt1.setText(goodsBenefitMoney);

                    // Tapping the cell opens the ware detail screen, passing the shop ware id
                    // under a fixed extra key.
                    waresLayout1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, ShopWareDetailActivity.class);
                            intent.putExtra("ShopWareDetailFragment.shop_ware_id", wares1.getShopWaresId());
                            fragment.startActivity(intent);
                        }
                    });
                }

                // The second cell is bound the same way as the first and the filler is hidden.
                if (wares2 != null) {
                    waresLayout2.setVisibility(View.VISIBLE);
                    waresLayout3.setVisibility(View.GONE);
                    String coverImgUrl = wares2.getMiddleCoverImg() != null ? wares2.getMiddleCoverImg() : wares2.getCoverImg();

                    String waresTitle = wares2.getWaresName();
                    Float warePrice = wares2.getWaresPrefPrice();
                    Float waresOldPrice = wares2.getWaresOldPrice();
                    Integer saleNum = wares2.getSaleNum();
                    Integer goodCommentNum = wares2.getGoodCommentNum();

                    String isPromoted = wares2.getIsPromoted();
                    if ("Y".equals(isPromoted)) {
                        addImg2.setText("移出店铺");
                        addImg2.setTextColor(Color.RED);
                    } else {
                        addImg2.setText("加入店铺");
                        addImg2.setTextColor(Color.BLUE);
                    }

                    // The row index i is passed here too, and SecondPromoteLoginCallback doubles
                    // it.
                    addImg2.setOnClickListener(new SecondPromoteClickListener(this, isPromoted, wares2, i));

                    String isSupportPromotion = wares2.getIsSupportPromotion();
                    if ("Y".equals(isSupportPromotion)) {
                        goodsBenefitPercentLayout2.setVisibility(View.VISIBLE);
                    } else {
                        goodsBenefitPercentLayout2.setVisibility(View.GONE);
                    }

                    ViewGroup.LayoutParams LayoutParams = coverImg2.getLayoutParams();
                    LayoutParams.width = width;
                    LayoutParams.height = width;
                    coverImg2.setLayoutParams(LayoutParams);

                    RequestBuilder requestBuilder = Glide.with(context).asDrawable();
                    requestBuilder.load(Urls.base.getBaseDownloadUrl() + coverImgUrl);
                    ((RequestBuilder) requestBuilder.error(R.drawable.emptyimage_m)).into(coverImg2);

                    wareTitleTxt2.setText(waresTitle);

                    DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
                    if (warePrice == null) {
                        warePrice = new Float(0);
                    }
                    String format = df.format(warePrice);

                    String goodsBenefitPercent = "暂无";
                    if (wares2.getBenefitPercent() != null) {
                        int progress = (int) (Float.parseFloat(wares2.getBenefitPercent()) * 100);
                        goodsBenefitPercent = CommonUtil.appendToString(CommonUtil.newBuilder("分润比例："), progress, "%");
                    }

                    String goodsBenefitMoney = "暂无";
                    if (wares2.getBenefitMoney() != null) {
                        goodsBenefitMoney = CommonUtil.formatAppendAndBuild(df, Float.parseFloat(wares2.getBenefitMoney()), CommonUtil.newBuilder("预分润："), "元");
                    }

                    String[] split = format.split("\\.");
                    SpannableStringBuilder sb = new SpannableStringBuilder(split[0]);
                    TextAppearanceSpan highlightSpan = new TextAppearanceSpan("sans-serif", Typeface.BOLD_ITALIC, context.getResources().getDimensionPixelSize(R.dimen.sp_16), null, null);
                    sb.setSpan(highlightSpan, 0, split[0].length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    SpannableStringBuilder sb2 = new SpannableStringBuilder(split[1]);
                    TextAppearanceSpan highlightSpan2 = new TextAppearanceSpan("sans-serif", Typeface.NORMAL, context.getResources().getDimensionPixelSize(R.dimen.sp_12), null, null);
                    sb2.setSpan(highlightSpan2, 0, split[1].length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    warePriceTxt2.setText("￥" + sb + "." + sb2);

                    saleNumTxt2.setText("销售量 " + (saleNum != null ? saleNum.toString() : ""));

                    goodsBenefitPercentTxt2.setText(goodsBenefitPercent);
                    goodsBenefitMoneyTxt2.setText(goodsBenefitMoney);

                    waresLayout2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, ShopWareDetailActivity.class);
                            intent.putExtra("ShopWareDetailFragment.shop_ware_id", wares2.getShopWaresId());
                            fragment.startActivity(intent);
                        }
                    });
                } else {
                    // Reached on the last row of an odd-sized list, where the filler layout takes
                    // the second cell's place.
                    waresLayout2.setVisibility(View.GONE);
                    waresLayout3.setVisibility(View.VISIBLE);
                }
            } else {
                // In list mode the position is the list index. This local variable shadows the
                // field inside this branch and in its click handlers.
                final ShopWares wares = this.wares.get(i);
                view = inflater.inflate(R.layout.item_travel, viewGroup, false);
                final ViewHolder holder = ViewHolder.get(view);

                LinearLayout waresLayout = holder.getView(R.id.wares_layout);
                ImageView coverImg = holder.getView(R.id.groupon_main_imageview);
                TextView wareTitleTxt = holder.getView(R.id.grouopn_ware_title);
                TextView groupon_shop_address = holder.getView(R.id.groupon_shop_address);
                TextView warePriceTxt = holder.getView(R.id.groupon_ware_price);
                TextView oldPriceTxt = holder.getView(R.id.groupon_ware_old_price);
                TextView saleNumTxt = holder.getView(R.id.groupon_ware_sell_num);
                TextView goodCommentTxt = holder.getView(R.id.groupon_ware_good_comment);
                ImageView cartImage = holder.getView(R.id.groupon_shop_cart);
                LinearLayout goodsBenefitPercentLayout = holder.getView(R.id.percent_layout);
                TextView goodsBenefitPercentTxt = holder.getView(R.id.goods_benefit_percent);
                TextView goodsBenefitMoneyTxt = holder.getView(R.id.goods_benefit_percent_txt);
                final TextView addImg = holder.getView(R.id.img_add);

                // The list layout prefers the small cover and falls back to the full cover.
                String coverImgUrl = wares.getSmallCoverImg() != null ? wares.getSmallCoverImg() : wares.getCoverImg();

                String waresTitle = wares.getWaresName();
                Float warePrice = wares.getWaresPrefPrice();
                Float waresOldPrice = wares.getWaresOldPrice();
                Integer saleNum = wares.getSaleNum();
                Integer goodCommentNum = wares.getGoodCommentNum();
                String isPromoted = wares.getIsPromoted();

                if ("Y".equals(isPromoted)) {
                    addImg.setText("移出店铺");
                    addImg.setTextColor(Color.RED);
                } else {
                    addImg.setText("加入店铺");
                    addImg.setTextColor(Color.BLUE);
                }
                // The shop line is built from the bracketed address and the shop name, each empty
                // when null, e.g. address "A" and name "B" give "[A]" and "B". Without shop info
                // the view keeps its layout text.
                if (wares.getShopInfo() != null) {
                    String shopAddressName = CommonUtil.concat(wares.getShopInfo().getAddressDetail() != null ? CommonUtil.newBuilder("[").append(wares.getShopInfo().getAddressDetail()).append("]").toString() : "", wares.getShopInfo().getShopName() != null ? wares.getShopInfo().getShopName() : "");
                    // Text longer than 14 characters is shrunk to size 12. Because every row is
                    // freshly inflated, a short name never inherits the smaller size.
                    if (shopAddressName.length() > 14) {
                        groupon_shop_address.setTextSize(12);
                    }
                    groupon_shop_address.setText(shopAddressName);
                }

                // A list row holds one ware, so the index is passed unchanged and
                // ListPromoteLoginCallback uses it as is.
                addImg.setOnClickListener(new ListPromoteClickListener(this, isPromoted, wares, i));

                String isSupportPromotion = wares.getIsSupportPromotion();
                if ("Y".equals(isSupportPromotion)) {
                    goodsBenefitPercentLayout.setVisibility(View.VISIBLE);
                } else {
                    goodsBenefitPercentLayout.setVisibility(View.GONE);
                }

                ((RequestBuilder) Glide.with(context).load(Urls.base.getBaseDownloadUrl() + coverImgUrl).error(R.drawable.emptyimage_m)).into(coverImg);

                wareTitleTxt.setText(waresTitle);
                // Same two-decimal, dot-separated formatting as in the grid cells, so the split
                // below always yields two parts.
                DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
                if (warePrice == null) {
                    warePrice = new Float(0);
                }
                String format = df.format(warePrice);

                String goodsBenefitPercent = "暂无";
                if (wares.getBenefitPercent() != null) {
                    int progress = (int) (Float.parseFloat(wares.getBenefitPercent()) * 100);
                    goodsBenefitPercent = CommonUtil.appendToString(CommonUtil.newBuilder("分润比例："), progress, "%");
                }

                String goodsBenefitMoney = "暂无";
                if (wares.getBenefitMoney() != null) {
                    goodsBenefitMoney = CommonUtil.formatAppendAndBuild(df, Float.parseFloat(wares.getBenefitMoney()), CommonUtil.newBuilder("预分润："), "元");
                }

                String[] split = format.split("\\.");
                SpannableStringBuilder sb = new SpannableStringBuilder(split[0]);
                TextAppearanceSpan highlightSpan = new TextAppearanceSpan("sans-serif", Typeface.BOLD_ITALIC, context.getResources().getDimensionPixelSize(R.dimen.sp_16), null, null);
                sb.setSpan(highlightSpan, 0, split[0].length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                SpannableStringBuilder sb2 = new SpannableStringBuilder(split[1]);
                TextAppearanceSpan highlightSpan2 = new TextAppearanceSpan("sans-serif", Typeface.NORMAL, context.getResources().getDimensionPixelSize(R.dimen.sp_12), null, null);
                sb2.setSpan(highlightSpan2, 0, split[1].length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                warePriceTxt.setText("￥" + sb + "." + sb2);

                saleNumTxt.setText("销售量 " + (saleNum != null ? saleNum.toString() : ""));
                goodCommentTxt.setText("好评 " + (goodCommentNum != null ? goodCommentNum.toString() : "0"));
                goodsBenefitPercentTxt.setText(goodsBenefitPercent);
                goodsBenefitMoneyTxt.setText(goodsBenefitMoney);
                // The strike-through flag is ORed into the existing paint flags so the other flags
                // are kept.
                oldPriceTxt.getPaint().setFlags(oldPriceTxt.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // The old price is printed with Float.toString rather than the formatter, e.g.
                // 12.5 shows as "￥12.5".
                oldPriceTxt.setText(waresOldPrice != null ? "￥" + waresOldPrice : "");
                // The cart icon is visible only for consume manner "B".
                if ("B".equals(wares.getConsumeManner())) {
                    cartImage.setVisibility(View.VISIBLE);
                } else {
                    cartImage.setVisibility(View.GONE);
                }
                cartImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The consume manner is checked again at click time, so a non-"B" ware
                        // only gets the toast saying it cannot be added to the cart.
                        if ("B".equals(wares.getConsumeManner())) {
                            CommonHttpUtil.checkLogin(context, new StatusCallback() {
                                @Override
                                public void onResult(int requestStatus) {
                                    // When logged in, the ware goes to AddToCartActivity as a
                                    // Parcelable under "shopware", with type "insert".
                                    if (requestStatus == 1) {
                                        Intent intent = new Intent(context, AddToCartActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelable("shopware", wares);
                                        intent.putExtras(bundle);
                                        intent.putExtra("type", "insert");
                                        fragment.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(context, UserLoginActivity.class);
                                        // Request code 1 routes the login result back to the
                                        // fragment's onActivityResult.
                                        fragment.startActivityForResult(intent, 1);
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(context, "扫码消费商品暂不支持添加购物车", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Tapping the row opens the ware detail screen with the shop ware id.
                waresLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ShopWareDetailActivity.class);
                        intent.putExtra("ShopWareDetailFragment.shop_ware_id", wares.getShopWaresId());
                        fragment.startActivity(intent);
                    }
                });
            }
            return view;
        }
    }

    /**
     * Called from the login callbacks when a promoter taps on an already promoted ware. It POSTs
     * to the delete-promoter-shop-ware URL with the session token and the ware's promoted-ware id.
     * The result goes to a ShopWaresRemoveCallback holding the adapter and the position the caller
     * passed (the list index in list mode, the doubled row index in grid mode).
     */
    static void removeFromShop(ShopWaresAdapter adapter, ShopWares wares, int position) {
        RequestType reqType = RequestType.POST;
        String url = Urls.deletePromoterShopWare.getValue();
        String token = CommonHttpUtil.getToken(adapter.context);
        HashMap<String, Object> params = new HashMap<>();
        // Removal sends getPromotedWaresId, whereas addToShop sends getShopWaresId.
        params.put("promotedWaresId", wares.getPromotedWaresId());
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(reqType, url, params, null, token, new ShopWaresRemoveCallback(adapter, position));
        HttpJsonAsyncTask.launch(adapter.context, options);
    }

    /**
     * Called from the login callbacks for a ware that is not promoted. It POSTs the shop ware id
     * with the session token to the add-to-my-shop URL and hands the adapter and position to a
     * ShopWaresAddCallback.
     */
    static void addToShop(ShopWaresAdapter adapter, ShopWares wares, int position) {
        String url = Urls.addToMyShop.getValue();
        String token = CommonHttpUtil.getToken(adapter.context);
        HashMap<String, Object> params = new HashMap<>();
        params.put("shopWareId", wares.getShopWaresId());
        // Uses a different HttpJsonAsyncOptions constructor than removeFromShop, with the request
        // type and the callback passed in other argument positions.
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, "", false, RequestType.POST, url, params, token, new ShopWaresAddCallback(adapter, position));
        HttpJsonAsyncTask.launch(adapter.context, options);
    }
}
