/*
 * Binds ShopWares items into grid cells. Each cell gets a square cover image half the screen wide,
 * a title, a price whose integer and decimal parts are styled differently, a sales count and a
 * benefit-percent row. The add button runs a login check. When the check reports status 1, a
 * promoter either shares an already promoted ware or calls addWaresToShop, and a non-promoter
 * first confirms a dialog that registers a promoter shop and then adds the ware. Any other status
 * opens the login screen. addWaresToShop posts the ware, marks the list item as promoted with the
 * id the server returns, rebinds and opens sharing.
 */
package com.valnovo.fujinfamily.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.UserLoginActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PromoterShop;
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

public class WaresGridAdapter extends BaseQuickAdapter<ShopWares> {
    /**
     * Host fragment; it supplies the activity for sharing and shop registration and starts the
     * login activity.
     */
    Fragment fragment;
    /**
     * Replaced by a new dialog on each click from a non-promoter.
     */
    AlertDialog promoterDialog;


    public WaresGridAdapter(Fragment fragment, int layoutResId, List<ShopWares> data) {
        super(layoutResId, data);
        this.fragment = fragment;
        // Every bind, request, session lookup and image load below uses mContext, so it is pointed
        // at the fragment's activity here.
        mContext = fragment.getActivity();
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShopWares item) {
        // Cell width is half of (display width - 12) with integer division, e.g. a 1080-pixel
        // display gives (1080 - 12) / 2 = 534.
        int width = (((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - 12) / 2;
        // The middle-sized cover is preferred, and the full cover image is the fallback when it is
        // null.
        String coverImg = item.getMiddleCoverImg() != null ? item.getMiddleCoverImg() : item.getCoverImg();
        String waresName = item.getWaresName();
        Float waresPrefPrice = item.getWaresPrefPrice();
        Integer saleNum = item.getSaleNum();
        // Captured at bind time for the click listener. After addWaresToShop succeeds,
        // notifyDataSetChanged rebinds the cell, so the listener then sees "Y".
        final String isPromoted = item.getIsPromoted();

        final ImageView picImg = (ImageView) helper.getView(R.id.groupon_main_imageview);
        TextView titleTx = (TextView) helper.getView(R.id.grouopn_ware_title);
        TextView priceTx = (TextView) helper.getView(R.id.groupon_ware_price);
        TextView sizeNumTx = (TextView) helper.getView(R.id.groupon_ware_sell_num);
        final LinearLayout percentLayout = (LinearLayout) helper.getView(R.id.percent_layout);
        TextView benefitPercentTx = (TextView) helper.getView(R.id.goods_benefit_percent);

        TextView img_add = helper.getView(R.id.img_add);
        // A new listener is set on every bind, so a recycled view always acts on the item it
        // currently shows.
        img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHttpUtil.checkLogin(mContext, new StatusCallback() {
                    @Override
                    public void onResult(int status) {
                        // Status 1 continues to the promoter checks, and every other status falls
                        // through to the login screen.
                        if (status == 1) {
                            if ("Y".equals(UserSession.getIsPromoter(mContext))) {
                                if ("Y".equals(isPromoted)) {
                                    // The share link uses the promoted id stored on the item, or
                                    // an empty query value when that id is null.
                                    String shareTitle = "乐购：" + item.getWaresName();
                                    final String waresUrl = new StringBuilder().append(Urls.base.getValue())
                                            .append("groupMember/goods/GoodsDetailInfoIframe.jsp?promotedWaresId=")
                                            .append(item.getPromotedWaresId() != null ? item.getPromotedWaresId() : "")
                                            .toString();
                                    String shareUrl = waresUrl;
                                    String imageUrl = item.getCoverImg() != null ? Urls.base.getBaseDownloadUrl() + item.getCoverImg() : "";
                                    String content = item.getWaresName() + "：快来购买吧";
                                    CommonUtil.shareContent(fragment.getActivity(), shareTitle, shareUrl, imageUrl, content);
                                } else {
                                    // The holder's layout position is read when the login callback
                                    // runs, not when the cell was bound.
                                    addWaresToShop(item, helper.getLayoutPosition());
                                }
                            } else {
                                // rebuilt on each click so the confirm button acts on the ware just tapped
                                promoterDialog = new AlertDialog.Builder(mContext).setCancelable(false).setTitle("温馨提示")
                                        .setMessage("      您确定要加入推广员么？开通后在“我的店铺”中可查看佣金收入。")
                                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                PromoterShop ps = new PromoterShop();
                                                // The shop name is the user number followed by a
                                                // fixed suffix, and the service phone is the
                                                // logged-in user's mobile number.
                                                ps.setShopName(UserSession.getUserNo2(mContext) + "的富晋之家推广店");
                                                ps.setServicePhoneNo(UserSession.loadLoginUser(mContext).getMobilePhoneNo());

                                                // The result object is ignored; once registration
                                                // calls back, the tapped ware is added to the new
                                                // shop.
                                                CommonUtil.registerPromoterShop(fragment.getActivity(), ps, new CommonUtil.ResultCallback() {
                                                    @Override
                                                    public void onResult(Object result) {
                                                        addWaresToShop(item, helper.getLayoutPosition());
                                                    }
                                                });
                                                // The dialog closes right away rather than waiting
                                                // for the registration to finish.
                                                dialog.dismiss();
                                            }
                                        })
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create();

                                promoterDialog.show();
                            }
                        } else {
                            // Reached for any login status other than 1.
                            Intent intent = new Intent(mContext, UserLoginActivity.class);
                            fragment.startActivity(intent);
                        }
                    }
                });
            }
        });

        String userNo = UserSession.getUserNo2(mContext);

        // The percent row is hidden when there is no user number (null or empty). Otherwise it
        // shows only when the ware supports promotion ("Y").
        if (userNo == null || "".equals(UserSession.getUserNo2(mContext))) {
            percentLayout.setVisibility(View.GONE);
        } else {
            if ("Y".equals(item.getIsSupportPromotion())) {
                percentLayout.setVisibility(View.VISIBLE);
            } else {
                percentLayout.setVisibility(View.GONE);
            }
        }

        // Width and height are both set to the computed width, which makes the image square.
        ViewGroup.LayoutParams lp = picImg.getLayoutParams();
        lp.width = width;
        lp.height = width;
        picImg.setLayoutParams(lp);

        // If the URL fails to load, the emptyimage_m drawable is shown instead.
        Glide.with(mContext).asDrawable().load(Urls.base.getBaseDownloadUrl() + coverImg)
                .error(R.drawable.emptyimage_m).into(picImg);

        titleTx.setText(waresName);
        // US symbols make '.' the decimal separator whatever the device locale, so the split below
        // always finds two parts. A null price formats as "0.00", and 12.5 formats as "12.50".
        DecimalFormat numberFormat = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
        String priceStr = numberFormat.format(waresPrefPrice != null ? waresPrefPrice : new Float(0f));
        String percentStr;
        if (item.getBenefitPercent() != null) {
            // The percent is stored as a fraction string, scaled by 100 and truncated: "0.155"
            // gives 15.5, so "分润比例：15%". A non-numeric string makes Float.parseFloat throw
            // NumberFormatException.
            percentStr = "分润比例：" + (int) (Float.parseFloat(item.getBenefitPercent()) * 100.0F) + "%";
        } else {
            percentStr = "暂无";
        }

        if (item.getBenefitMoney() != null) {
            numberFormat.format(Float.parseFloat(item.getBenefitMoney()));
        }

        // The "#0.00" pattern always yields exactly one dot, so "12.50" splits into ["12", "50"].
        String[] priceStrArr = priceStr.split("\\.");
        SpannableStringBuilder integer = new SpannableStringBuilder(priceStrArr[0]);
        // The integer part is drawn bold italic at the sp_16 size.
        integer.setSpan(new TextAppearanceSpan("sans-serif", Typeface.BOLD_ITALIC,
                mContext.getResources().getDimensionPixelSize(R.dimen.sp_16), null, null),
                0,
                priceStrArr[0].length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        SpannableStringBuilder float_point = new SpannableStringBuilder(priceStrArr[1]);
        // The two decimal digits are drawn in normal style at the smaller sp_12 size.
        float_point.setSpan(new TextAppearanceSpan("sans-serif", Typeface.NORMAL,
                mContext.getResources().getDimensionPixelSize(R.dimen.sp_12), null, null),
                0,
                priceStrArr[1].length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // The final text is "￥" + integer + "." + decimals, e.g. "￥12.50" with a larger "12".
        priceTx.setText(new SpannableStringBuilder("￥").append(integer).append(".").append(float_point));
        // A null sale count leaves only the label.
        sizeNumTx.setText("销售量 " + (saleNum != null ? saleNum.toString() : ""));

        benefitPercentTx.setText(percentStr);
    }

    /**
     * Posts the ware's shopWaresId to the add-to-shop URL with the session token. On success the
     * item at position in getData() is updated and the share sheet opens; on failure a toast is
     * shown.
     */
    final void addWaresToShop(final ShopWares ware, final int position) {
        String url = Urls.addToMyShop.getValue();
        String token = CommonHttpUtil.getToken(mContext);

        final HashMap<String, Object> params = new HashMap<>();
        params.put("shopWareId", ware.getShopWaresId());
        HttpJsonAsyncOptions httpJsonOptions = new HttpJsonAsyncOptions(false, "", false,
                RequestType.POST, url, params,
                token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

            @Override
            public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions requestOptions) {
                if (isSuccess) {

                    // The response body is parsed as a JSON object. promotedWaresId is read as a
                    // Long and is null when the key is absent.
                    Long promotedWaresId = JSON.parseObject(result).getLong("promotedWaresId");


                    // These updates let the next bind of this item see it as promoted, so a second
                    // tap shares the ware instead of adding it again.
                    getData().get(position).setPromotedWaresId(promotedWaresId);
                    getData().get(position).setIsPromoted("Y");
                    // A full refresh re-runs convert for every visible cell, including this one.
                    WaresGridAdapter.this.notifyDataSetChanged();

                    String shareTitle = "乐购：" + ware.getWaresName();
                    final String waresUrl = new StringBuilder().append(Urls.base.getValue())
                            .append("groupMember/goods/GoodsDetailInfoIframe.jsp?promotedWaresId=")
                            .append(promotedWaresId != null ? promotedWaresId : "")
                            .toString();
                    String shareUrl = waresUrl;
                    String imageUrl = ware.getCoverImg() != null ? Urls.base.getBaseDownloadUrl() + ware.getCoverImg() : "";
                    String content = ware.getWaresName() + "：快来购买吧";
                    // The share link here uses the id just returned, not the one on the original
                    // item.
                    CommonUtil.shareContent(fragment.getActivity(), shareTitle, shareUrl, imageUrl, content);

                } else {
                    Toast.makeText(mContext, "添加失败！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The request runs asynchronously, and the callback above handles the response.
        HttpJsonAsyncTask.launch(mContext, httpJsonOptions);
    }
}
