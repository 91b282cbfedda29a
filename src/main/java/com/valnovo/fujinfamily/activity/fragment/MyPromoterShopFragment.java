/*
 * Shows the logged-in user's promoter shop: its logo and name, four tiles that open the
 * registration, goods, orders and statistics screens, and a share item in the options menu.
 * loadPromoterShop posts the token to the queryMyShop URL, reads the "promoterShop" object from
 * the JSON reply into a PromoterShop with Gson, then calls showShopInfo to update the views. The
 * shop is loaded from onCreateView and again in onResume. Until a reply arrives, the click
 * handlers and the share action read the empty PromoterShop created in onCreate.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.PromoterGoodsActivity;
import com.valnovo.fujinfamily.activity.PromoterOrdersActivity;
import com.valnovo.fujinfamily.activity.PromoterStatisticActivity;
import com.valnovo.fujinfamily.activity.RegisterPromoterActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PromoterShop;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.google.gson.Gson;

import com.valnovo.fujinfamily.util.CommonUtil;

public class MyPromoterShopFragment extends BaseFragment {

    private LinearLayout shopLayout;
    private LinearLayout goodsLayout;
    private LinearLayout ordersLayout;
    private LinearLayout statisticsLayout;

    private TextView shopNameView;
    private PromoterShop promoterShop;
    private ImageView logoImage;


    public void loadPromoterShop() {
        String url = Urls.queryMyShop.getValue();
        String token = CommonHttpUtil.getToken(getActivity());
        // No parameter map is sent; the token is passed as its own argument. The reply is handled
        // on the callback below.
        HttpJsonAsyncOptions asyncOptions = new HttpJsonAsyncOptions(true,"查询中",false, RequestType.POST,url,null,token,
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback(){
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        // On failure nothing changes: the previous shop and views are kept.
                        if(success) {
                            JSONObject jsonObject = JSON.parseObject(result);
                            // Dates in the reply are parsed with a literal 'T' between the date
                            // and the time, and no zone.
                            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                            JSONObject shopObject = jsonObject.getJSONObject("promoterShop");
                            // A reply without a "promoterShop" object leaves the current shop and
                            // views as they are.
                            if(shopObject != null) {
                                promoterShop = gson.fromJson(shopObject.toJSONString(),PromoterShop.class);
                                showShopInfo();
                            }
                        }
                    }
                });
        HttpJsonAsyncTask.launch(getActivity(),asyncOptions);
    }

    public void showShopInfo() {
        // The logo URL is the base download URL followed by the shop's logo path. Glide shows the
        // placeholder while loading and the error drawable if the load fails.
        String urlPath = Urls.base.getBaseDownloadUrl() + promoterShop.getLogoPath();
        Glide.with(getContext()).load(Uri.parse(urlPath))
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.emptyimage_s)
                .into(logoImage);
        // A null shop name is shown as an empty string.
        String shopName = promoterShop.getShopName() != null ? promoterShop.getShopName() :"";
        shopNameView.setText(shopName);
    }

    @ Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("我的店铺");
        // Required so that the framework calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        // Starts with an empty object rather than null, so the tile handlers can read the shop id
        // before the first load completes.
        promoterShop = new PromoterShop();
    }

    @ Override
    public void onCreateOptionsMenu( Menu menu,  MenuInflater inflater) {
        MenuInflater menuInflater = new MenuInflater(getActivity());
        // Inflates commit_menu. Its first item is then retitled as the shop-share action, handled
        // under R.id.commit_menu.
        menuInflater.inflate(R.menu.commit_menu,menu);
        menu.getItem(0).setTitle("店铺分享");
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @ Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_promoter_shop, container, false);
        logoImage = view.findViewById(R.id.pr_logo);
        shopNameView = view.findViewById(R.id.pr_name);

        shopLayout = view.findViewById(R.id.pr_shop);
        goodsLayout = view.findViewById(R.id.pr_goods);
        ordersLayout = view.findViewById(R.id.pr_orders);
        statisticsLayout = view.findViewById(R.id.pr_statistics);
        // Opens the registration screen with no extras.
        shopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RegisterPromoterActivity.class);
                startActivity(intent);
            }
        });

        goodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PromoterGoodsActivity.class);
                // Passes the shop id as loaded so far. Before the first reply, this is the empty
                // shop's default id.
                intent.putExtra("PromoterShopId",promoterShop.getPromoterShopId());
                startActivity(intent);
            }
        });

        ordersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PromoterOrdersActivity.class);
                intent.putExtra("PromoterShopId",promoterShop.getPromoterShopId());
                startActivity(intent);
            }
        });

        statisticsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the goods and orders tiles, this passes no shop id.
                Intent intent = new Intent(getActivity(), PromoterStatisticActivity.class);
                startActivity(intent);
            }
        });

        // Loads on every view creation. On first display onResume loads again, so two requests are
        // launched.
        loadPromoterShop();
        return view;
    }

    @ Override
    public boolean onOptionsItemSelected( MenuItem item) {
        switch (item.getItemId()) {
            case R.id.commit_menu:
                if(promoterShop == null)
                    break;
                // The share image URL stays an empty string when the shop has no logo path.
                String logUrl = "";
                if(promoterShop.getLogoPath() != null) {
                    logUrl = Urls.base.getBaseDownloadUrl() + promoterShop.getLogoPath();
                }
                OnekeyShare oks = new OnekeyShare();

                // The share title is "乐购：" followed by the shop name.
                oks.setTitle(CommonUtil.newBuilder("乐购：").append(promoterShop.getShopName()).toString());

                StringBuilder titleUrlBuilder = new StringBuilder();
                // The same link is built three times, for the title URL, the URL and the site URL:
                // the base URL through appendUrl, then "groupMember/index.jsp?proShopId=", then
                // the shop id.
                CommonUtil.appendUrl(Urls.base,titleUrlBuilder,"groupMember/index.jsp?proShopId=");
                oks.setTitleUrl(titleUrlBuilder.append(promoterShop.getPromoterShopId()).toString());
                // The share text uses getBaseShareValue() for its link, not appendUrl.
                oks.setText(promoterShop.getShopName()+"：快来购买吧  "+Urls.base.getBaseShareValue()+"groupMember/index.jsp?proShopId="+promoterShop.getPromoterShopId());

                oks.setImageUrl(logUrl);
                StringBuilder urlBuilder = new StringBuilder();
                CommonUtil.appendUrl(Urls.base,urlBuilder,"groupMember/index.jsp?proShopId=");
                oks.setUrl(urlBuilder.append(promoterShop.getPromoterShopId()).toString());
                oks.setSite("site");
                StringBuilder siteUrlBuilder = new StringBuilder();
                CommonUtil.appendUrl(Urls.base,siteUrlBuilder,"groupMember/index.jsp?proShopId=");
                oks.setSiteUrl(siteUrlBuilder.append(promoterShop.getPromoterShopId()).toString());

                oks.setSilent(false);
                // 启动分享GUI
                oks.show(getActivity());
                break;
        }

        // The item is still passed to the superclass, and its result is what is returned for every
        // item.
        return super.onOptionsItemSelected(item);
    }

    @ Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, so the name and logo are refreshed when the user
        // returns from the screens the tiles open.
        loadPromoterShop();
    }
}
