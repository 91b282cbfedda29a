/*
 * Shows one shop item's detail page inside a ShopWareDetailActivity, which it casts from
 * getActivity and calls back for buy state, the favorite icon, the call dialog and the current
 * item. onCreateView binds every view and listener and then calls loadWareDetail. That request's
 * callback stores the parsed item in shopWares and, in order, notifies the activity, queries the
 * favorite state, fills the views through bindWareDetail and fetches up to three recommended items
 * from the same shop. Most click handlers read shopWares, so they rely on that first load having
 * finished. A WebView shows the item's description page and talks back through JsBridge, which
 * keeps image paths in imageUrls for a later preview call. Sharing goes through OnekeyShare or
 * CommonUtil, and a promoter branch may register a promoter shop and add the item to it before
 * sharing.
 */
package com.valnovo.fujinfamily.activity.groupon.wares;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.ImageZoomViewActivity;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.UserLoginActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.activity.groupon.shopinfo.ShopCouponActivity;
import com.valnovo.fujinfamily.activity.groupon.shopinfo.ShopWareOrderActivity;
import com.valnovo.fujinfamily.activity.groupon.shopware.FragmentShopCommentActivity;
import com.valnovo.fujinfamily.adapter.WaresRecommendedAdapter;
import com.valnovo.fujinfamily.adapter.WaresCommentAdapter;
import com.valnovo.fujinfamily.adapter.WaresSetTypeAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ImgInfo;
import com.valnovo.fujinfamily.bean.PickTime;
import com.valnovo.fujinfamily.bean.PromoterShop;
import com.valnovo.fujinfamily.bean.ShopCoupon;
import com.valnovo.fujinfamily.bean.ShopDeliveryRegion;
import com.valnovo.fujinfamily.bean.ShopInfo;
import com.valnovo.fujinfamily.bean.ShopPickPlace;
import com.valnovo.fujinfamily.bean.ShopWares;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.WaresCommets;
import com.valnovo.fujinfamily.bean.WaresSetType;
import com.valnovo.fujinfamily.pubModel.activity.WebPageActivity;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.StatusCallback;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.view.ImageFlow;
import com.valnovo.fujinfamily.view.ListViewForScrollView;
import com.valnovo.fujinfamily.view.RecyclerViewForScrollView;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Expects arguments holding a long under "ShopWareDetailFragment.shop_ware_id", read in onCreate.
 * The host must be a ShopWareDetailActivity, because binding, loading and several click handlers
 * cast the activity to that type.
 */
public class ShopWareDetailFragment extends BaseFragment {

    /**
     * Item id read from the arguments in onCreate. It is sent to the detail query and passed to
     * both comment screens and the comment adapter.
     */
    private Long shopWaresId;
    /**
     * Current item, parsed from the detail response or replaced by a clicked recommendation. It is
     * null until the first load callback runs, and the click handlers, share flow and order screen
     * all read it.
     */
    ShopWares shopWares;
    private RecyclerViewForScrollView recommendRecyclerView;
    private WaresRecommendedAdapter recommendAdapter;
    private List<ShopWares> recommendList;
    private TextView recommendMoreText;
    private TextView waresNameText;
    private TextView prePriceText;
    private TextView oldPriceText;
    private TextView selledText;
    private TextView shopNameText;
    private TextView shopAddressText;
    private TextView allCommentText;
    private TextView stockText;
    private TextView buyRuleText;
    private TextView consumeDateText;
    private ListViewForScrollView mealList;
    private ListViewForScrollView mealCommentList;
    private WebView webView;
    private LinearLayout mealContLayout;
    private TextView shopCommentText;
    private TextView shopGradeText;
    private RatingBar ratingBar;
    private LinearLayout allCommentLayout;
    private LinearLayout benefitPercentLayout;
    private LinearLayout validDateLayout;
    private LinearLayout buyRuleLayout;
    private LinearLayout consumeDateLayout;
    private LinearLayout shopInfoLayout;
    private TextView shopInfoMore;
    private ImageView callImage;
    private TextView consumeMannerText;
    private LinearLayout deliveryLayout;
    private LinearLayout deliveryTitleLayout;
    private ImageView deliveryImage;
    private TextView allowDeliveryText;
    private TextView allowSelfPickText;
    private TextView selfPickText;
    private TextView deliveryText;
    private TextView groupOrBonusText;
    private LinearLayout groupOrBonusLayout;
    private CardView bonusCard;
    private CardView groupGoodsCard;
    /**
     * Expansion flag for the delivery section, either "Y" or "N". The title click flips it, and
     * any other value would make that click do nothing.
     */
    private String deliveryExpanded = "N";
    private LinearLayout dLayout;
    private LinearLayout deliveryTxtLayout;
    private LinearLayout selfPickTxtLayout;
    private LinearLayout shareLayout;
    private TextView isNewText;
    private TextView waresPrefText;
    private ImageFlow imageFlow;
    private ImageView shopImage;
    private TextView benefitPercentText;
    private TextView benefitMoneyText;
    /**
     * Host activity captured in onCreate, before any view exists. It serves as context for
     * requests, intents, Glide and adapters.
     */
    FragmentActivity activity;
    /**
     * Prefix put in front of each image path that JsBridge receives from the page. It is empty, so
     * the paths are used exactly as the page sent them.
     */
    String imageBaseUrl = "";
    private LinearLayout translucentLayout;
    private ImageView payCloseImage;
    private TextView payButton;
    private TextView bonusNumReduce;
    private TextView bonusNumAdd;
    private LinearLayout payView;
    private TextView bonusNumText;
    private TextView waresTotalText;
    /**
     * Dialog created in onCreate. The pay panel's backdrop and close icon both dismiss it.
     */
    private Dialog payDialog;
    /**
     * Quantity chosen in the pay panel. It starts at 1, and the minus button never takes it below
     * 1.
     */
    private Integer bonusNum;
    /**
     * Unit preferential price of the current item, set by bindWareDetail and used for the pay
     * panel total. It may be null, which blanks that total.
     */
    private Float prefPrice;
    /**
     * True when the shop has at least one coupon, which turns the shop info link into a coupon
     * link.
     */
    private boolean hasCoupon;
    /**
     * Favorite state. Each query resets it to false, and it is set only from a successful
     * response.
     */
    private boolean favorite;
    /**
     * Promoter sign-up dialog, built on the first share by a non-promoter and reused on later
     * shares.
     */
    private AlertDialog promoterDialog;

    /**
     * Image paths last sent by the page through the "imgsPath" message. It is null until then, and
     * "imgsPreview" indexes into it.
     */
    String[] imageUrls;
    /**
     * Handler bound to the looper of the thread that constructs the fragment. The gallery click
     * posts its work through it.
     */
    private Handler hd = new Handler();

    public ShopWareDetailFragment() {
    }

    /**
     * Returns the current item, which is null before the detail load finishes.
     */
    public ShopWares getShopWares() {
        return shopWares;
    }

    /**
     * Copies the loaded shopWares into the views. Call it only after shopWares is set and
     * onCreateView has bound every view, as loadWareDetail's callback does. Missing flags default
     * to "N", a missing shop becomes an empty ShopInfo and a missing discount becomes 1.0, so the
     * price math below still runs on sparse data.
     */
    public void bindWareDetail() {
        // Always two decimals with at least one integer digit: 8 becomes "8.00" and 0.5 becomes
        // "0.50".
        DecimalFormat df = new DecimalFormat("#0.00");
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        String waresName = shopWares.getWaresName();
        String state = shopWares.getState();
        Integer saleNum = shopWares.getSaleNum();
        prefPrice = shopWares.getWaresPrefPrice();
        // The promote discount is a multiplier. 0.8 turns 10.00 into 8.00, and the default of 1.0
        // leaves prices unchanged.
        Float waresDiscount = shopWares.getPromoteDiscount() != null ? shopWares.getPromoteDiscount().floatValue() : 1.0F;//打折值
        Float oldPrice = shopWares.getWaresOldPrice();
        // Leading spaces indent the rule text. An empty string marks the rule as absent for the
        // validity block check further down.
        String usageRule = shopWares.getUsageRule() != null ? "        " + shopWares.getUsageRule().toString() : "";
        ShopInfo shopInfo = shopWares.getShopInfo() != null ? shopWares.getShopInfo() : new ShopInfo();
        String allowDelivery = shopInfo.getIsAllowDelivery() != null ? shopInfo.getIsAllowDelivery() : "N";
        String allowSelfPick = shopInfo.getIsAllowSelfPick() != null ? shopInfo.getIsAllowSelfPick() : "N";
        String isPromoting = shopWares.getIsPromoting() != null ? shopWares.getIsPromoting() : "N";
        String isExistsManySpec = shopWares.getIsExistsManySpec() != null ? shopWares.getIsExistsManySpec() : "N";
        String promotionTitle = shopWares.getPromoteTheme() != null ? shopWares.getPromoteTheme() : "";
        // Items with several specs show a min-max range only when both ends are positive and max
        // exceeds min. Otherwise they fall back to the single preferential price; while promoting,
        // the discount applies either way.
        if ("Y".equals(isExistsManySpec)) {
            Float oriMinPrice = shopWares.getWaresMinPrice() != null ? shopWares.getWaresMinPrice().floatValue() : 0f;
            Float oriMaxPrice = shopWares.getWaresMaxPrice() != null ? shopWares.getWaresMaxPrice().floatValue() : 0f;
            if ("Y".equals(isPromoting)) {
                waresPrefText.setVisibility(View.VISIBLE);
                waresPrefText.setText(promotionTitle);
                if (oriMinPrice > 0 && oriMaxPrice > 0 && oriMaxPrice > oriMinPrice) {
                    // Range example: min 10, max 20 and discount 0.8 give "￥ 8.00-16.00".
                    prePriceText.setText("￥ " + df.format(oriMinPrice * waresDiscount) + "-" +df.format(oriMaxPrice * waresDiscount));
                } else {
                    prePriceText.setText(prefPrice != null ? "￥ " + df.format((prefPrice * waresDiscount)) + "" : "");
                }
            } else {
                waresPrefText.setVisibility(View.GONE);
                if (oriMinPrice > 0 && oriMaxPrice > 0 && oriMaxPrice > oriMinPrice) {
                    prePriceText.setText("￥ " + df.format(oriMinPrice) + "-" + df.format(oriMaxPrice));
                } else {
                    prePriceText.setText(prefPrice != null ? "￥ " + df.format((prefPrice)) + "" : "");
                }
            }
        } else {
            if ("Y".equals(isPromoting)) {
                waresPrefText.setVisibility(View.VISIBLE);
                waresPrefText.setText(promotionTitle);
                // Example: prefPrice 25 with discount 0.9 shows "￥ 22.50". A null prefPrice leaves
                // the price text empty.
                Float promotePrice = prefPrice != null ? prefPrice * waresDiscount : null;
                prePriceText.setText(promotePrice != null ? "￥ " + df.format(promotePrice) + "" : "");
            } else {
                prePriceText.setText(prefPrice != null ? "￥ " + df.format(prefPrice) + "" : "");
            }
        }

        // The delivery section shows when the shop allows either delivery or self pickup, and
        // hides when it allows neither.
        if ("Y".equals(allowDelivery) || "Y".equals(allowSelfPick)) {
            deliveryLayout.setVisibility(View.VISIBLE);
        } else {
            deliveryLayout.setVisibility(View.GONE);
        }
        //是否新品
        Date createDate = shopWares.getCreateDate();
        // A null create date becomes 0, which is never within the last day, so the new badge stays
        // hidden.
        long createDateLongs = createDate != null ? createDate.getTime() : 0;
        Date now = new Date();
        //得到昨天此刻的时间
        Calendar c = Calendar.getInstance();
        c.setTime(now);
        c.add(Calendar.DAY_OF_MONTH, -1);
        Date yesterday = c.getTime();
        long yesterdayLongs = yesterday.getTime();
        // New means created no earlier than this same moment one calendar day back. An item
        // created at 09:00 still counts at 08:59 the next day, but not at 09:01.
        if (createDateLongs >= yesterdayLongs) {
            isNewText.setVisibility(View.VISIBLE);
        } else {
            isNewText.setVisibility(View.GONE);
        }

        //判断是否参与活动
        Long groupId = shopWares.getGroupGoodsId();
        Long bonusId = shopWares.getBonusId();
        // Group-buy and bonus ids mark the item's activities. With neither id set, the whole
        // banner is hidden.
        if (groupId == null && bonusId == null) {
            groupOrBonusLayout.setVisibility(View.GONE);
        } else {
            groupOrBonusLayout.setVisibility(View.VISIBLE);
            //判断是否既是团购商品又是夺宝商品
            if (groupId != null && bonusId != null) {
                groupOrBonusText.setText("该商品正在参加团购、夺宝活动");
            } else {
                if (groupId != null) {
                    groupGoodsCard.setVisibility(View.VISIBLE);
                    groupOrBonusText.setText("该商品正在参加团购活动");
                } else {
                    groupGoodsCard.setVisibility(View.GONE);
                }
                if (bonusId != null) {
                    bonusCard.setVisibility(View.VISIBLE);
                    groupOrBonusText.setText("该商品正在参加夺宝活动");
                } else {
                    bonusCard.setVisibility(View.GONE);
                }
            }
        }

        List<ShopDeliveryRegion> disList = shopInfo.getDeliveryRegionList();
        if (disList != null && disList.size() > 0) {
            // intValue drops fractions, so a minimum order of 20.5 and a fee of 3.8 show as 20 and
            // 3. Only the first delivery region's fee is shown.
            String dtext = "起送￥" + shopInfo.getDistributionPrice().intValue() + "  |  配送￥" + disList.get(0).getDeliveryMoney().intValue();
            deliveryText.setText(dtext);
            deliveryText.setVisibility(View.VISIBLE);
        }
        // Builds one line per pickup place, joined by CRLF, as "place:start-end、start-end;". A
        // place with no times gets no time part and no semicolon. Example: place A with 9:00-12:00
        // and 14:00-18:00 yields "A:9:00-12:00、14:00-18:00;".
        List<ShopPickPlace> pickPlaceList = shopInfo.getPickPlaceList();
        if (pickPlaceList != null && pickPlaceList.size() > 0) {
            String selfText = "";
            for (ShopPickPlace sp : pickPlaceList) {
                if ("".equals(selfText)) {
                    selfText += (sp.getPickPlace() != null ? sp.getPickPlace() + ":" : "");
                } else {
                    selfText += "\r\n" + (sp.getPickPlace() != null ? sp.getPickPlace() + ":" : "");
                }
                List<PickTime> pickList = sp.getPickTimeList();
                if (pickList != null && pickList.size() > 0) {
                    String s = "";
                    for (PickTime pt : pickList) {
                        if ("".equals(s)) {
                            s += ((pt.getStartTimeDesc() != null ? pt.getStartTimeDesc() : "") + "-" + (pt.getEndTimeDesc() != null ? pt.getEndTimeDesc() : ""));
                        } else {
                            s += ("、" + (pt.getStartTimeDesc() != null ? pt.getStartTimeDesc() : "") + "-" + (pt.getEndTimeDesc() != null ? pt.getEndTimeDesc() : ""));
                        }
                    }
                    selfText += (s + ";");
                }
            }
            selfPickText.setText(selfText);
        }
        //如果是自定义可用日期
        String useDate = "";
        if ("Y".equals(shopWares.getIsSetValidDate())) {
            useDate = "使用时间：" + sf.format(shopWares.getValidDateStart()) + "-" + sf.format(shopWares.getValidDateEnd());
        }

        String consumerDate = "";
        if (shopWares.getConsumeDateDesc() != null) {//可用日期
            consumerDate = shopWares.getConsumeDateDesc().toString();
        }

        // Any state other than "2" enables buying. The stock count passed along defaults to 0 when
        // it is missing.
        if (!state.equals("2")) {//如果是上架状态
            ((ShopWareDetailActivity)activity).updateBuyState(true,shopWares.getWaresNum()!=null?shopWares.getWaresNum().intValue():0);
        } else {//如果下架
            ((ShopWareDetailActivity)activity).updateBuyState(false,shopWares.getWaresNum()!=null?shopWares.getWaresNum().intValue():0);
        }

        // Profit share is shown only when the user is a promoter and the item supports promotion;
        // every other case hides the row.
        if ("Y".equals(UserSession.getIsPromoter(activity))) {//是否是推广员
            if ("Y".equals(shopWares.getIsSupportPromotion())) {
                benefitPercentLayout.setVisibility(View.VISIBLE);
                // The percent is stored as a fraction string, so "0.5" shows 50%. The money string
                // is parsed and printed with two decimals, so "3" shows "3.00". A missing value
                // shows a fixed placeholder text instead.
                String benefitPercentStr = shopWares.getBenefitPercent() != null ? "分润比例：" + (int)(Float.parseFloat(shopWares.getBenefitPercent())*100) + "%" : "暂无";
                String benefitMoneyStr = shopWares.getBenefitMoney() != null ? "分润金额：" + df.format(Float.parseFloat(shopWares.getBenefitMoney())) + "元" : "暂无";
                benefitPercentText.setText(benefitPercentStr);
                benefitMoneyText.setText(benefitMoneyStr);
            } else { // 如果不支持推广员
                benefitPercentLayout.setVisibility(View.GONE);
            }
        } else {//如果不是推广员
            benefitPercentLayout.setVisibility(View.GONE);
        }

        // Same shop lookup as above, again falling back to an empty ShopInfo.
        ShopInfo shop = shopWares.getShopInfo() != null ? shopWares.getShopInfo() : new ShopInfo();

        List<ImgInfo> imgUrls = shopWares.getImgInfoWares();
        List<WaresSetType> types = shopWares.getTypes();
        List<WaresCommets> comments = shopWares.getWaresCommets();
        List<ShopCoupon> coupons = shop.getShopCouponList();
        // Any coupon switches the link label and sets hasCoupon. The link's click handler in
        // onCreateView branches on that flag.
        if (coupons != null && coupons.size() > 0) {
            shopInfoMore.setText("领取优惠券");
            hasCoupon = true;
        } else {
            shopInfoMore.setText("查看详情");
            hasCoupon = false;
        }
        String shopName = shop.getShopName();
        String provice = shop.getAddressProvince() != null ? shop.getAddressProvince() : "";
        String city = shop.getAddressCity() != null ? shop.getAddressCity() : "";
        String county = shop.getAddressCounty() != null ? shop.getAddressCounty() : "";
        String detail = shop.getAddressDetail() != null ? shop.getAddressDetail() : "";
        String shopAddress = provice + city + county + detail;

        // Shop image source, in order: the shop's own path if it is non-empty, else its first
        // image record, else an empty string. Non-empty paths get the download base prepended, and
        // Glide puts the error drawable in place when a load fails.
        String shopImg = shop.getImgUrl() != null && !"".equals(shop.getImgUrl()) ? Urls.base.getBaseDownloadUrl() + shop.getImgUrl() : shop.getImgInfo() != null && shop.getImgInfo().size() > 0 ? Urls.base.getBaseDownloadUrl() + shop.getImgInfo().get(0).getImgUrl() : "";

        int commentsNums = (shopWares.getWaresCommetsNum() != null ? shopWares.getWaresCommetsNum() : 0);
        int shopGrade = (shopWares.getFiveStarGrade() != null ? shopWares.getFiveStarGrade().intValue() : 0);

        // The comment count always shows. The grade text and stars appear only with at least one
        // comment, and the grade is truncated to whole points.
        shopCommentText.setText("综合评分（" + commentsNums + "条）");
        if(commentsNums>0){
            shopGradeText.setText(shopGrade + "分");
            ratingBar.setRating(shopGrade );
        }else{
            shopGradeText.setVisibility(View.GONE);
            ratingBar.setVisibility(View.GONE);
        }

        // The pay panel total starts at the unit price, matching the initial quantity of 1.
        waresTotalText.setText(prefPrice != null ? prefPrice.toString() : "");

        waresNameText.setText((waresName != null ? waresName : ""));
        if ("Y".equals(isExistsManySpec)) {
            // The old price range prints the raw floats, so 10 and 20 show as "10.0-20.0". The
            // single old price uses the two-decimal format instead.
            Float oriMinOldPrice = shopWares.getWaresOldMinPrice() != null ? shopWares.getWaresOldMinPrice().floatValue() : 0f;
            Float oriMaxOldPrice = shopWares.getWaresOldMaxPrice() != null ? shopWares.getWaresOldMaxPrice().floatValue() : 0f;
            if (oriMinOldPrice > 0 && oriMaxOldPrice > 0 && oriMaxOldPrice > oriMinOldPrice) {
                oldPriceText.setText("门市价：￥" + oriMinOldPrice + "-" + oriMaxOldPrice);
            } else {
                oldPriceText.setText(oldPrice != null ? "门市价：￥" + df.format(oldPrice) : "");
            }
        } else {
            oldPriceText.setText(oldPrice != null ? "门市价：￥" + df.format(oldPrice) : "");
        }
        // ORs in the strike-through flag, so the paint's other flags stay as they were.
        oldPriceText.getPaint().setFlags(oldPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        selledText.setText(saleNum != null ? "销售量:" + saleNum.toString() : "");
        shopNameText.setText(shopName == null ? "" : shopName);
        //地址过长时缩小字号并去掉省市前缀
        if (shopAddress.length() > 14) {
            shopAddressText.setTextSize(11);
            String shopProvince = shopAddress.substring(0, 6);
            if (shopProvince.equals("山西省晋城市")) {
                shopAddress = shopAddress.substring(6);
            }
        }
        shopAddressText.setText(shopAddress != null ? "地址：" + shopAddress : "");
        ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(activity).load(shopImg).error(R.drawable.emptyimage_m)).into(shopImage);

        // The validity block hides when both rule and date are empty. Otherwise each row shows
        // only when its own text is non-empty.
        if ("".equals(usageRule) && "".equals(consumerDate)) {//该布局下所有内容为空时，隐藏整个布局
            validDateLayout.setVisibility(View.GONE);
        } else {
            validDateLayout.setVisibility(View.VISIBLE);
            if ("".equals(usageRule)) {
                buyRuleLayout.setVisibility(View.GONE);
            } else {
                buyRuleLayout.setVisibility(View.VISIBLE);
            }
            if ("".equals(consumerDate)) {
                consumeDateLayout.setVisibility(View.GONE);
            } else {
                consumeDateLayout.setVisibility(View.VISIBLE);
            }
        }
        buyRuleText.setText(usageRule);
        consumeDateText.setText(consumerDate);

        // The gallery gets one item per image record, with the download base prepended. An item
        // with no images shows a single placeholder drawable instead.
        ArrayList<ImageFlow.ImageFlowItem> imageList = new ArrayList<>();
        if (imgUrls != null && imgUrls.size() > 0) {
            for (ImgInfo img : imgUrls) {
                ImageFlow.ImageFlowItem item = new ImageFlow.ImageFlowItem();
                if (img.getImgUrl() != null)
                    item.setUri(Uri.parse(Urls.base.getBaseDownloadUrl() + img.getImgUrl()));
                // The title index comes from indexOf, which returns the position of the first
                // equal element in the list.
                item.setTitle("商品图片" + imgUrls.indexOf(img));
                imageList.add(item);
            }
        } else {
            ImageFlow.ImageFlowItem item = new ImageFlow.ImageFlowItem();
            item.setResourceId(R.drawable.emptyimage_m);
            item.setTitle("欢迎来到示例商城");
            imageList.add(item);
        }
        // An exception from the gallery becomes a toast on MainActivity.instance, and the rest of
        // the binding still runs.
        try{
            imageFlow.setImages(imageList);
        }catch (Exception e){
            Toast.makeText(MainActivity.instance,"图片加载异常，请重新打开页面再试！",Toast.LENGTH_SHORT).show();
        }

        // Set menus go to mealList. With no set menus, the whole set-menu block is hidden.
        if (types != null && types.size() > 0) {
            mealList.setAdapter(new WaresSetTypeAdapter(activity, types));
        } else {
            mealContLayout.setVisibility(View.GONE);
        }
        // The comment adapter gets the list even when it is null or empty; the empty label
        // registered in onCreateView covers that case. The shop id is passed as a string, which is
        // empty when there is no shop.
        mealCommentList.setAdapter(new WaresCommentAdapter(activity, comments,shopWares.getShopInfo() != null ? shopWares.getShopInfo().getShopInfoId().toString() : "",shopWaresId));
        if (comments != null && comments.size() > 0) {
            allCommentText.setVisibility(View.VISIBLE);
        } else {
            allCommentText.setVisibility(View.GONE);
        }
        Object waresNum = shopWares.getWaresNum();
        // A missing stock count shows as 0.
        stockText.setText("库存:" + (waresNum != null ? waresNum : "0"));

        // The description file path is sent as the url query parameter of the server's HTML view
        // page, not loaded directly. The page then reports its images back through JsBridge.
        if (shopWares.getDescFileUrl() != null && !"".equals(shopWares.getDescFileUrl())) {
            String url = Urls.base.getBaseDownloadUrl().concat(shopWares.getDescFileUrl());

            String urlWithParam = Urls.showHtmlView.getValue()+"?url="+shopWares.getDescFileUrl();
            webView.loadUrl(urlWithParam);
        }
        // Consume manner "A" shows its own label and hides every delivery and pickup row. In the
        // other branch, both allow labels end up hidden and only the two text layouts follow the
        // shop's flags.
        if ("A".equals(shopWares.getConsumeManner())) {
            consumeMannerText.setVisibility(View.VISIBLE);
            allowDeliveryText.setVisibility(View.GONE);
            deliveryTxtLayout.setVisibility(View.GONE);
            allowSelfPickText.setVisibility(View.GONE);
            selfPickTxtLayout.setVisibility(View.GONE);
            deliveryText.setVisibility(View.GONE);
        } else {
            consumeMannerText.setVisibility(View.GONE);
            if ("Y".equals(allowDelivery)) {
                allowDeliveryText.setVisibility(View.GONE);
                deliveryTxtLayout.setVisibility(View.VISIBLE);
            } else {
                allowDeliveryText.setVisibility(View.GONE);
                deliveryTxtLayout.setVisibility(View.GONE);
            }
            if ("Y".equals(allowSelfPick)) {
                allowSelfPickText.setVisibility(View.GONE);
                selfPickTxtLayout.setVisibility(View.VISIBLE);
            } else {
                allowSelfPickText.setVisibility(View.GONE);
                selfPickTxtLayout.setVisibility(View.GONE);
            }
        }
    }

    public boolean isFavorite() {
        return favorite;
    }

    /**
     * Asks the server whether the user has saved this source, sending type and sourceId as GET
     * params with the user's token. favorite is cleared first, so a failed request leaves it
     * false. On success the "saveSate" boolean, which fastjson reads as false when absent, is
     * stored and pushed to the activity's favorite icon.
     */
    public void queryFavorite(String type, String sourceId) {
        favorite = false;
        RequestType requestType = RequestType.GET;
        String urlStr = Urls.queryFavoriteExsit.getValue();
        String token = CommonHttpUtil.getToken(activity);
        HashMap<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("type", type);
        jsonMap.put("sourceId", sourceId);

        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(requestType, urlStr, jsonMap, null, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String jsonString, HttpJsonAsyncOptions asyncOptions) {
                if (success) {
                    JSONObject json = JSON.parseObject(jsonString);
                    favorite = json.getBooleanValue("saveSate");
                    ((ShopWareDetailActivity) activity).updateFavImage(favorite);
                }
            }
        });
        HttpJsonAsyncTask.execute(activity, options);
    }

    /**
     * Fetches the item by shopWaresId with a progress message and the user's token, and drives the
     * rest of the page from its callback. Without an id, it builds a non-cancelable dialog whose
     * confirm button dismisses it and finishes the activity.
     */
    public void loadWareDetail() {
        if (shopWaresId == null) {
            new AlertDialog.Builder(activity).setMessage("商品ID获取异常").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    activity.finish();
                }
            }).setCancelable(false).create();
        } else {


            //得到用户信息
            String userNo = UserSession.getLoginUser(activity) != null && UserSession.getLoginUser(activity).getUserNo() != null ?
                    UserSession.getLoginUser(activity).getUserNo() : "";

            // userNo is empty when no user is logged in, and it is sent alongside the id either
            // way.
            HttpJsonAsyncTask.Builder asyncTaskBuilder = new HttpJsonAsyncTask.Builder(activity);
            asyncTaskBuilder.showProgress();
            asyncTaskBuilder.url(Urls.queryShopWaresById.getValue());
            asyncTaskBuilder.param("shopWaresId", shopWaresId);
            asyncTaskBuilder.param("userNo", userNo);
            asyncTaskBuilder.progressMessage("商品信息加载中");
            asyncTaskBuilder.withToken();
            asyncTaskBuilder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

                        @Override
                        public void callback(boolean success, String jsonString,
                                             HttpJsonAsyncOptions asyncOptions) {
                            if (success) {
                                // Only a response carrying a "shopWares" object fills the page. A
                                // success without it leaves the views as laid out.
                                JSONObject obj = JSON.parseObject(jsonString);
                                JSONObject wareObj = obj.getJSONObject("shopWares");
                                if (wareObj != null) {
                                    // Gson parses date fields in the yyyy-MM-dd'T'HH:mm:ss
                                    // pattern. A date in another shape makes fromJson throw.
                                    shopWares = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().fromJson(
                                            wareObj.toJSONString(), ShopWares.class);
                                    ((ShopWareDetailActivity) activity)
                                            .bindShopWares(shopWares);
                                    // The order matters: shopWares is set before this call, and
                                    // before bindWareDetail and loadRecommendWares, because all of
                                    // them read it.
                                    queryFavorite("B", shopWares.getShopWaresId().toString());

                                    bindWareDetail();
                                    loadRecommendWares();
                                }
                            } else {
                                // A failed request closes the host activity.
                                activity.finish();
                            }
                        }
                    });
            asyncTaskBuilder.execute();
        }
    }

    /**
     * Requests the first page of three items for the current shop, matching the three-column grid,
     * and refills recommendList. It needs shopWares set. Without a shop, the id 0 is sent.
     */
    public void loadRecommendWares() {
        HttpJsonAsyncTask.Builder asyncTaskBuilder = new HttpJsonAsyncTask.Builder(activity);
        asyncTaskBuilder.withToken();
        asyncTaskBuilder.url(Urls.queryGoodsWithConditions.getValue());
        asyncTaskBuilder.param("message", "100");
        asyncTaskBuilder.param("page", "1");
        asyncTaskBuilder.param("pageSize", "3");
        asyncTaskBuilder.param("shopInfoId", shopWares.getShopInfo() != null ? shopWares.getShopInfo().getShopInfoId().longValue() : 0L);
        asyncTaskBuilder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

                    @Override
                    public void callback(boolean success, String jsonString,
                                         HttpJsonAsyncOptions asyncOptions) {
                        if (success) {
                            JSONObject obj = JSON.parseObject(jsonString);
                            JSONArray wares = obj.getJSONArray("shopWaresList");
                            if (wares != null) {
                                List<ShopWares> comments = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().fromJson(
                                        wares.toJSONString(), new TypeToken<List<ShopWares>>() {
                                        }.getType());
                                // recommendList is the list the adapter was built on in onCreate.
                                // Clearing and refilling it in place changes the adapter's data
                                // without creating a new adapter.
                                if(recommendList!=null && recommendList.size() > 0){
                                    recommendList.clear();
                                }
                                recommendList.addAll(comments);
                                // A click replaces this fragment in R.id.fragmentContainer with a
                                // new one for the chosen id. It also sets shopWares to the chosen
                                // list item and hands it to the activity at once; the new fragment
                                // then loads its own full detail.
                                recommendAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // 用所选推荐商品的详情替换当前页面
                                        Long wareId = ((ShopWares) recommendAdapter.getData().get(position)).getShopWaresId();
                                        FragmentManager fragmentManager = ((ShopWareDetailActivity) activity).getSupportFragmentManager();
                                        Fragment fragment = new ShopWareDetailFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putLong("ShopWareDetailFragment.shop_ware_id", wareId);
                                        fragment.setArguments(bundle);
                                        fragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
                                        shopWares = (ShopWares) recommendAdapter.getData().get(position);
                                        ((ShopWareDetailActivity) activity).bindShopWares(shopWares);
                                    }
                                });
                                // Setting the adapter again after each refill makes the
                                // RecyclerView rebind all its rows.
                                recommendRecyclerView.setAdapter(recommendAdapter);
                            }
                        }
                    }
                });
        asyncTaskBuilder.execute();
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * Only request code 2 with RESULT_OK opens the order screen. Other codes, including 1 used for
     * the login screen in the coupon click, are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK != resultCode)
            return;

        switch (requestCode) {
            case 2:
                openProductOrderActivity();
                break;
            default:
                break;
        }

    }

    /**
     * Passes the whole current item as the "orderInfo" Parcelable, so ShopWares has to implement
     * Parcelable.
     */
    private void openProductOrderActivity() {
        Intent intent = new Intent(activity, ShopWareOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("orderInfo", shopWares);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * Runs before onCreateView, so the id, dialog, quantity and recommendation adapter already
     * exist when the views are bound.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activity = getActivity();
        Bundle args = getArguments();
        // Bundle.getLong returns 0 when the key is absent, so that id is what the detail query
        // then receives.
        shopWaresId = args.getLong("ShopWareDetailFragment.shop_ware_id");
        payDialog = new AlertDialog.Builder(this.getActivity()).create();
        bonusNum = 1;
        hasCoupon = false;

        recommendList = new ArrayList<>();
        // The adapter keeps a reference to recommendList, which loadRecommendWares refills in
        // place.
        recommendAdapter = new WaresRecommendedAdapter(R.layout.adapter_wares_recommed, recommendList);


    }

    /**
     * Binds the layout views, wires the click handlers, and sets up the description WebView, pay
     * panel and image gallery. It starts loadWareDetail last, after every field bindWareDetail
     * writes to has been assigned, including waresTotalText from the pay panel.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View contentView = inflater.inflate(R.layout.fragment_shopware_details, container, false);
        waresNameText = (TextView) contentView.findViewById(R.id.ware_name);
        prePriceText = (TextView) contentView.findViewById(R.id.ware_pre_price);
        oldPriceText = (TextView) contentView.findViewById(R.id.ware_old_price);
        selledText = (TextView) contentView.findViewById(R.id.ware_selled);
        buyRuleText = (TextView) contentView.findViewById(R.id.ware_buy_rule);
        consumeDateText = (TextView) contentView.findViewById(R.id.ware_consume_date);
        shopNameText = (TextView) contentView.findViewById(R.id.shop_name);
        shopAddressText = (TextView) contentView.findViewById(R.id.shop_address);
        TextView callTextView = (TextView) contentView.findViewById(R.id.shop_position);
        LinearLayout shopPositionLayout = (LinearLayout) contentView.findViewById(R.id.shop_position_container);
        allCommentText = (TextView) contentView.findViewById(R.id.shopware_all_commets);
        recommendMoreText = (TextView) contentView.findViewById(R.id.ware_recommend_more);
        mealList = (ListViewForScrollView) contentView.findViewById(R.id.ware_meal_list);
        mealCommentList = (ListViewForScrollView) contentView.findViewById(R.id.ware_meal_comment);
        recommendRecyclerView = (RecyclerViewForScrollView) contentView.findViewById(R.id.ware_recommend_wares);
        mealContLayout = (LinearLayout) contentView.findViewById(R.id.ware_meal_cont);
        stockText = (TextView) contentView.findViewById(R.id.ware_stock);
        benefitPercentLayout = (LinearLayout) contentView.findViewById(R.id.percent_layout);
        benefitPercentText = (TextView) contentView.findViewById(R.id.goods_benefit_percent);
        benefitMoneyText = (TextView) contentView.findViewById(R.id.goods_benefit_percent_txt);
        validDateLayout = (LinearLayout) contentView.findViewById(R.id.ware_valid_date_cont);
        buyRuleLayout = (LinearLayout) contentView.findViewById(R.id.ware_buy_rule_cont);
        consumeDateLayout = (LinearLayout) contentView.findViewById(R.id.ware_consume_date_layout);
        shopImage = (ImageView) contentView.findViewById(R.id.shop_info_img);
        callImage = (ImageView) contentView.findViewById(R.id.ware_detail_call_img);
        shopInfoMore = (TextView) contentView.findViewById(R.id.shop_info_more);
        shopCommentText = (TextView) contentView.findViewById(R.id.shop_comment);
        shopGradeText = (TextView) contentView.findViewById(R.id.shop_grade);
        ratingBar = (RatingBar) contentView.findViewById(R.id.ware_all_commet_ratingbar);
        shopInfoLayout = (LinearLayout) contentView.findViewById(R.id.shop_info_layout);
        allCommentLayout = (LinearLayout) contentView.findViewById(R.id.all_commet_layout);
        consumeMannerText = (TextView) contentView.findViewById(R.id.consume_manner);
        deliveryLayout = (LinearLayout) contentView.findViewById(R.id.delivery_layout);
        deliveryTitleLayout = (LinearLayout) contentView.findViewById(R.id.delivery_title_layout);
        deliveryImage = (ImageView) contentView.findViewById(R.id.delivery_img);
        allowDeliveryText = (TextView) contentView.findViewById(R.id.is_allow_delivery);
        allowSelfPickText = (TextView) contentView.findViewById(R.id.is_allow_self_pick);
        selfPickText = (TextView) contentView.findViewById(R.id.self_pick_txt);
        dLayout = (LinearLayout) contentView.findViewById(R.id.d_layout);
        deliveryTxtLayout = (LinearLayout) contentView.findViewById(R.id.delivery_txt_layout);
        deliveryText = (TextView) contentView.findViewById(R.id.delivery_txt);
        // The delivery fee text starts hidden. bindWareDetail shows it only when the shop has
        // delivery regions.
        deliveryText.setVisibility(View.GONE);
        selfPickTxtLayout = (LinearLayout) contentView.findViewById(R.id.self_pick_txt_layout);
        groupOrBonusLayout = (LinearLayout) contentView.findViewById(R.id.group_or_bonus_layout);
        groupOrBonusText = (TextView) contentView.findViewById(R.id.group_or_bonus_txt);
        groupGoodsCard = (CardView) contentView.findViewById(R.id.group_goods_id);
        bonusCard = (CardView) contentView.findViewById(R.id.bonus_id);
        isNewText = (TextView) contentView.findViewById(R.id.is_new);
        waresPrefText = (TextView) contentView.findViewById(R.id.wares_pref);
        // Opens all comments only for a loaded item with at least one comment.
        allCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopWares != null && (shopWares.getWaresCommetsNum()!=null?shopWares.getWaresCommetsNum():0) > 0) {
                    Intent intent = new Intent(activity, FragmentShopCommentActivity.class);
                    intent.putExtra("FragmentShopCommentFragment.shopId", shopWares.getShopInfo() != null ? shopWares.getShopInfo().getShopInfoId().toString() : "");
                    intent.putExtra("FragmentShopCommentFragment.shopWareId", shopWaresId);
                    startActivity(intent);
                }
            }
        });
        shareLayout = (LinearLayout) contentView.findViewById(R.id.share_layout);
        // Group-buy and bonus cards open a web page at a fixed path, with the item's activity id
        // inside the param string. bindWareDetail shows each card only when it finds the matching
        // id.
        groupGoodsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WebPageActivity.class);
                String url = Urls.base.getValue() + "grouponNau/groupDetailWelcome.action";
                intent.putExtra("url", url);
                intent.putExtra("param", "isMessage=Y&titleColor=456da9&groupGoodsId=" + shopWares.getGroupGoodsId());
                startActivity(intent);
            }
        });
        bonusCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WebPageActivity.class);
                String url = Urls.base.getValue() + "zlw/bonus/bonusDetail.jsp";
                intent.putExtra("url", url);
                intent.putExtra("param", "isMessage=Y&titleColor=456da9&bonusId=" + shopWares.getBonusId());
                startActivity(intent);
            }
        });
        //收缩显示配送信息
        deliveryTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles dLayout and swaps the arrow icon. deliveryExpanded starts at "N", so the
                // first click expands.
                if ("Y".equals(deliveryExpanded)) {//展开状态
                    deliveryImage.setImageResource(R.drawable.upjian1);
                    dLayout.setVisibility(View.GONE);
                    deliveryExpanded = "N";
                } else if ("N".equals(deliveryExpanded)) {//隐藏状态
                    deliveryImage.setImageResource(R.drawable.lowjian1);
                    dLayout.setVisibility(View.VISIBLE);
                    deliveryExpanded = "Y";
                }
            }
        });
        //跳转到商铺
        shopInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the shop's item list with the shop id as a string, which is empty when
                // there is no shop.
                Intent intent = new Intent(activity, WaresSortActivity.class);
                intent.putExtra("WaresSortFragment.shop_id", shopWares.getShopInfo() != null ? "" + shopWares.getShopInfo().getShopInfoId() : "");
                startActivity(intent);
            }
        });

        shopInfoMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With coupons, a login check chooses between the coupon screen (status 1) and the
                // login screen, started for result with code 1. Without coupons, the link opens
                // the shop's item list, like the shop info row.
                if (hasCoupon) {//有优惠券
                    CommonHttpUtil.checkLogin(activity, new StatusCallback() {
                        @Override
                        public void onResult(int status) {
                            if (status == 1) {
                                Intent intent = new Intent(activity, ShopCouponActivity.class);
                                intent.putExtra("shopInfoId", shopWares.getShopInfo() != null ? shopWares.getShopInfo().getShopInfoId().toString() : "");
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(activity, UserLoginActivity.class);
                                startActivityForResult(intent, 1);
                            }
                        }
                    });
                } else {
                    Intent intent = new Intent(activity, WaresSortActivity.class);
                    intent.putExtra("WaresSortFragment.shop_id", shopWares.getShopInfo() != null ? "" + shopWares.getShopInfo().getShopInfoId() : "");
                    startActivity(intent);
                }
            }
        });
        //拨打店铺电话
        callImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ShopWareDetailActivity) activity).showCallDialog();
            }
        });
        //分享功能
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share flow after a login check. With status 1 and a promotion-enabled item: an
                // already promoted item shares its promoted link, a promoter first adds the item
                // to their shop, and any other user is asked to become a promoter. Items without
                // promotion, and any status other than 1, get a plain OnekeyShare of the
                // shop-share page.
                CommonHttpUtil.checkLogin(activity, new StatusCallback() {
                    @Override
                    public void onResult(int status) {
                        // Stays empty when the item has no cover image, so the share goes out with
                        // an empty image URL.
                        String imageUrl = "";
                        if (status == 1) {
                            if ("Y".equals(shopWares.getIsSupportPromotion())) {
                                if ("Y".equals(UserSession.getIsPromoter(activity))) {
                                    if ("Y".equals(shopWares.getIsPromoted())) {
                                        //分享平台标题
                                        String title = "乐购：" + shopWares.getWaresName();
                                        //商品链接
                                        String url = Urls.base.getValue() + "groupMember/goods/GoodsDetailInfoIframe.jsp?promotedWaresId=" + (shopWares.getPromotedWaresId() != null ? shopWares.getPromotedWaresId() : "");
                                        //分享平台封面url
                                        String picUrl = shopWares.getCoverImg() != null ? Urls.base.getBaseDownloadUrl() + shopWares.getCoverImg() : imageUrl;
                                        //描述
                                        String desc = shopWares.getWaresName() + "：快来购买吧";
                                        CommonUtil.shareContent(getActivity(), title, url, picUrl, desc);
                                    } else {
                                        addWareToShop();
                                    }
                                } else {
                                    // Built once, then reused on later clicks. Confirming
                                    // registers a promoter shop named after the user with the
                                    // user's mobile number, and its result callback adds this item
                                    // to it, which then opens sharing.
                                    if (promoterDialog == null) {
                                        promoterDialog = new AlertDialog.Builder(getActivity()).setCancelable(false)
                                                .setTitle("温馨提示").setMessage("      您确定要加入推广员么？开通后在“我的店铺”中可查看佣金收入。").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                PromoterShop promoterShop = new PromoterShop();
                                                promoterShop.setShopName(UserSession.getUserName(getActivity()) + "的示例商城推广店");
                                                promoterShop.setServicePhoneNo(UserSession.getLoginUser(getActivity()).getMobilePhoneNo());
                                                CommonUtil.registerPromoterShop(getActivity(), promoterShop, new CommonUtil.ResultCallback() {
                                                    @Override
                                                    public void onResult(Object obj) {
                                                        addWareToShop();
                                                    }
                                                });
                                                dialog.dismiss();
                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create();
                                    }
                                    promoterDialog.show();
                                }
                            } else {
                                // Same plain share as the status-other-than-1 branch below, with
                                // the shop-share page as title link, URL and site URL.
                                imageUrl = shopWares.getCoverImg() != null ? Urls.base.getBaseDownloadUrl() + shopWares.getCoverImg() : imageUrl;
                                OnekeyShare oks = new OnekeyShare();
                                oks.setTitle("乐购：" + shopWares.getWaresName());
                                oks.setTitleUrl(Urls.base.getValue() + "shopShare/ShopShare.jsp?shopWaresId=" + shopWares.getShopWaresId());
                                oks.setText(shopWares.getShopInfo() != null ? shopWares.getShopInfo().getShopName() : "");
                                oks.setImageUrl(imageUrl);
                                oks.setUrl(Urls.base.getValue() + "shopShare/ShopShare.jsp?shopWaresId=" + shopWares.getShopWaresId());
                                oks.setSite("site");
                                oks.setSiteUrl(Urls.base.getValue() + "shopShare/ShopShare.jsp?shopWaresId=" + shopWares.getShopWaresId());

                                oks.setSilent(false);
                                // 启动分享GUI
                                oks.show(activity);
                            }
                        } else {
                            imageUrl = shopWares.getCoverImg() != null ? Urls.base.getBaseDownloadUrl() + shopWares.getCoverImg() : imageUrl;
                            // 分享
                            OnekeyShare oks = new OnekeyShare();
                            // 标题
                            oks.setTitle("乐购：" + shopWares.getWaresName());
                            // 标题链接
                            oks.setTitleUrl(Urls.base.getValue() + "shopShare/ShopShare.jsp?shopWaresId=" + shopWares.getShopWaresId());
                            // 分享文本
                            oks.setText(shopWares.getShopInfo() != null ? shopWares.getShopInfo().getShopName() : "");
                            // 网络图片地址
                            oks.setImageUrl(imageUrl);
                            oks.setUrl(Urls.base.getValue() + "shopShare/ShopShare.jsp?shopWaresId=" + shopWares.getShopWaresId());
                            // 分享此内容的网站名称
                            oks.setSite("site");
                            // 分享此内容的网站地址
                            oks.setSiteUrl(Urls.base.getValue() + "shopShare/ShopShare.jsp?shopWaresId=" + shopWares.getShopWaresId());
                            oks.setSilent(false);

                            // 启动分享GUI
                            oks.show(activity);
                        }
                    }
                });
            }
        });

        // JavaScript is on for the description page and the bridge. Wide viewport with overview
        // mode fits the page width to the screen, and zoom is off.
        webView = (WebView) contentView.findViewById(R.id.ware_web_view);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        // Page scripts reach JsBridge as window.android.
        webView.addJavascriptInterface(new JsBridge(), "android");

        webView.setWebChromeClient(new WareChromeClient());
        TextView consumeManner = (TextView) contentView.findViewById(R.id.ware_consume_manner);
        // Three columns, matching pageSize 3 in loadRecommendWares.
        recommendRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recommendMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WaresSortActivity.class);
                intent.putExtra("WaresSortFragment.shop_id", shopWares.getShopInfo() != null ? "" + shopWares.getShopInfo().getShopInfoId() : "");
                startActivity(intent);
            }
        });
        // Unlike the comment block above, this opens the comment screen without checking the
        // count. bindWareDetail hides this text when the item has no comments.
        allCommentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, FragmentShopCommentActivity.class);
                intent.putExtra("FragmentShopCommentFragment.shopId", shopWares.getShopInfo() != null ? shopWares.getShopInfo().getShopInfoId().toString() : "");
                intent.putExtra("FragmentShopCommentFragment.shopWareId", shopWaresId);
                startActivity(intent);
            }
        });
        // The pay panel is inflated without a parent. Its fields are bound here so bindWareDetail
        // can write the starting total.
        payView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.shop_ware_pay_view, null);
        translucentLayout = (LinearLayout) payView.findViewById(R.id.translucent);
        // Alpha 100 of 255 makes the backdrop partly see-through. Tapping it dismisses payDialog,
        // like the close icon.
        translucentLayout.getBackground().setAlpha(100);
        translucentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
            }
        });
        payCloseImage = (ImageView) payView.findViewById(R.id.pay_close);
        payCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
            }
        });
        bonusNumText = (TextView) payView.findViewById(R.id.bonus_num_txt);
        waresTotalText = (TextView) payView.findViewById(R.id.ware_total);
        bonusNumReduce = (TextView) payView.findViewById(R.id.bonus_num_reduce);
        // Minus stops at 1. Each change rewrites the count and a total of bonusNum times prefPrice
        // as a raw float, so 2 and 12.5 give "25.0". A null price blanks the total.
        bonusNumReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bonusNum > 1) {
                    bonusNum--;
                    bonusNumText.setText(bonusNum.toString());
                    waresTotalText.setText(prefPrice != null ? "" + (bonusNum * prefPrice) : "");
                }
            }
        });
        bonusNumAdd = (TextView) payView.findViewById(R.id.bonus_num_add);
        bonusNumAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus has no upper bound here, and it updates the total the same way as minus.
                bonusNum++;
                bonusNumText.setText(bonusNum.toString());
                waresTotalText.setText(prefPrice != null ? "" + (bonusNum * prefPrice) : "");
            }
        });
        payButton = (TextView) payView.findViewById(R.id.ware_pay);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the order screen with no extras, unlike openProductOrderActivity.
                Intent intent = new Intent(activity, ShopWareOrderActivity.class);
                startActivity(intent);
            }
        });
        imageFlow = (ImageFlow) contentView.findViewById(R.id.ware_image);
        imageFlow.isShowTitleBar(false);
        // The gallery height is half of getScreenSize(activity)[1]; 1920 gives 960.
        int h = com.bumptech.glide.load.AppUtil.getScreenSize(activity)[1] / 2;
        ViewGroup.LayoutParams layoutParams = imageFlow.getLayoutParams();
        layoutParams.height = h;
        imageFlow.setLayoutParams(layoutParams);

        // Clicks post work to hd, which rebuilds full URLs from the current item's images and
        // opens the zoom viewer at the clicked position. The placeholder gallery of an item
        // without images opens nothing.
        imageFlow.setOnItemClickListeners(new ImageFlow.OnItemClickCallback() {
            @Override
            public void click(Context context, int position, ImageFlow.ImageFlowItem item) {
                hd.post(new Runnable() {
                    @Override
                    public void run() {
                        List<ImgInfo> imgUrls = shopWares.getImgInfoWares();
                        if (imgUrls != null && imgUrls.size() > 0) {
                            String[] urls = new String[imgUrls.size()];
                            for (int i = 0; i < imgUrls.size(); i++) {
                                urls[i] = Urls.base.getBaseDownloadUrl() + imgUrls.get(i).getImgUrl();
                            }
                            Intent intent = new Intent(activity, ImageZoomViewActivity.class);
                            intent.putExtra("ImageZoomViewFragment.IMG_URLS", urls);
                            intent.putExtra("ImageZoomViewFragment.PAGE_IDX", position);
                            startActivity(intent);
                        }
                    }
                });
            }
        });
        // The two empty labels are added to each list's parent and registered as empty views, so
        // each ListView shows its label whenever its adapter is missing or empty.
        TextView commetnLabel = new TextView(activity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        commetnLabel.setPadding(0, com.bumptech.glide.load.AppUtil.dp2Pix(activity, 5), 0, com.bumptech.glide.load.AppUtil.dp2Pix(activity, 5));
        commetnLabel.setLayoutParams(params);
        commetnLabel.setTextSize(13);
        commetnLabel.setText("暂无评论信息");
        commetnLabel.setBackgroundColor(getResources().getColor(android.R.color.white));
        commetnLabel.setGravity(Gravity.CENTER);
        TextView setMealLabel = new TextView(activity);
        ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setMealLabel.setPadding(0, com.bumptech.glide.load.AppUtil.dp2Pix(activity, 5), 0, com.bumptech.glide.load.AppUtil.dp2Pix(activity, 5));
        setMealLabel.setLayoutParams(params2);
        setMealLabel.setTextSize(13);
        setMealLabel.setText("暂无套餐信息");
        setMealLabel.setBackgroundColor(getResources().getColor(android.R.color.white));
        setMealLabel.setGravity(Gravity.CENTER);
        ((ViewGroup)mealCommentList.getParent()).addView(commetnLabel);
        ((ViewGroup)mealList.getParent()).addView(setMealLabel);
        mealCommentList.setEmptyView(commetnLabel);
        mealList.setEmptyView(setMealLabel);
        // Started last, so every view and listener above exists before the callback binds data.
        loadWareDetail();
        return contentView;
    }

    /**
     * POSTs the item id to the add-to-my-shop endpoint with the user's token. On success it opens
     * the share UI; on failure it toasts the raw response text.
     */
    private void addWareToShop() {
        String url = Urls.addToMyShop.getValue();
        String token = CommonHttpUtil.getToken(activity);
        HashMap<String,Object> params = new HashMap<>();
        params.put("shopWareId",shopWares.getShopWaresId());
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(
                false, "",
                false, RequestType.POST,
                url,
                params,
                token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success,
                                 String jsonString,
                                 HttpJsonAsyncOptions asyncOptions) {
                if (success) {
                    onAddSuccess();
                } else {
                    Toast.makeText(activity,jsonString,Toast.LENGTH_SHORT).show();
                }
            }
        });
        HttpJsonAsyncTask.execute(activity, options);
    }

    /**
     * 添加推广商品成功回调
     */
    private void onAddSuccess(){
        // Shares the item's shop-share page with an empty image URL, using the same link for
        // title, URL and site URL.
        String imageUrl = "";
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle("乐购："+shopWares.getWaresName());
        oks.setTitleUrl(Urls.base.getValue()+"shopShare/ShopShare.jsp?shopWaresId="+shopWares.getShopWaresId());
        oks.setText(shopWares.getShopInfo() != null ? shopWares.getShopInfo().getShopName() : "");
        oks.setImageUrl(imageUrl);
        oks.setUrl(Urls.base.getValue()+"shopShare/ShopShare.jsp?shopWaresId="+shopWares.getShopWaresId());
        oks.setSite("site");
        oks.setSiteUrl(Urls.base.getValue()+"shopShare/ShopShare.jsp?shopWaresId="+shopWares.getShopWaresId());

        oks.setSilent(false);
        // 启动分享GUI
        oks.show(activity);
    }

    /**
     * Handles the description page's alerts and console output.
     */
    final class WareChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            // Shows the page's alert text in a native dialog and confirms right away, so the
            // script resumes without waiting for the button. Returning true stops the WebView's
            // own dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle("Alert").setMessage(message)
                    .setNeutralButton("確定", null).create().show();

            result.confirm();
            return true;
        }


        @Override
        public boolean onConsoleMessage(ConsoleMessage cm) {
            // Console lines are toasted only when the base URL contains a fixed host string after
            // its first character. The default handling still runs either way.
            if (Urls.base.getValue().indexOf("10.65.11.102") > 0) {
                Toast.makeText(
                        MainActivity.instance,
                        " line_" + cm.lineNumber() + ":"
                                + cm.message(), Toast.LENGTH_SHORT).show();
            }
            return super.onConsoleMessage(cm);
        }


    }

    /**
     * Called from page JavaScript on a WebView background thread, not the main thread. "imgsPath"
     * stores "&"-separated paths, and "imgsPreview" takes an index into them and opens the zoom
     * viewer. For example, "a.jpg&b.jpg" followed by "1" opens the viewer on b.jpg.
     */
    public final class JsBridge {

        @JavascriptInterface
        public void messageHandlers(String method, String param) {

            // Any exception, such as a non-numeric index or a null param, is caught and ignored,
            // so a bad message from the page does nothing.
            try {
                switch (method) {
                    case "imgsPath": {

                        // An empty param or the text "undefined" leaves the previously stored
                        // paths in place.
                        if (param.length() > 0 && !"undefined".equals(param)) {
                            imageUrls = param.split("&");
                        }
                        break;
                    }
                    case "imgsPreview": {
                        if (param.length() > 0 && !"undefined".equals(param)) {
                            int position = Integer.parseInt(param);
                            // Preview does nothing until "imgsPath" has stored paths.
                            if (imageUrls != null) {

                                List<String> imgUrls = new ArrayList<String>();
                                for (String urls : imageUrls) {
                                    imgUrls.add(imageBaseUrl + urls);
                                }

                                Intent intent = new Intent(getActivity(), ImageZoomViewActivity.class);
                                intent.putExtra(
                                        "ImageZoomViewFragment.IMG_URLS",
                                        imgUrls.toArray(new String[0]));
                                intent.putExtra("ImageZoomViewFragment.PAGE_IDX", position);

                                startActivity(intent);
                                // The fade animations replace the default activity transition for
                                // the zoom viewer.
                                getActivity()
                                        .overridePendingTransition(
                                                android.R.anim.fade_in,
                                                android.R.anim.fade_out);
                            }

                        }
                        break;
                    }
                    default:
                        break;
                }
            } catch (Exception e) {
                // 忽略页面传来的无效参数
            }
        }
    }
}
