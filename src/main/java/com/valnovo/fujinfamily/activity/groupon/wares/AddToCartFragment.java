/*
 * Shows a purchase sheet for the ware passed in the arguments, with its price (discounted when
 * promoting), stock, image, attribute choices and a quantity picker. On confirm it either posts a
 * new cart entry or returns the chosen stock row and quantity to the calling activity. initData
 * reads the "shopware" parcel and the "type" string, and setupListeners binds the views. initViews
 * sends a buy-info query whose callback gets this fragment. bindWareInfo and setupAttributes fill
 * the views from the ware, and updateStockInfo overwrites stock, limit, price and image for one
 * chosen stock row.
 */
package com.valnovo.fujinfamily.activity.groupon.wares;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.adapter.CartAttrAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ShopWares;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.UserShopingCart;
import com.valnovo.fujinfamily.bean.WaresAttrGroup;
import com.valnovo.fujinfamily.bean.WaresAttribute;
import com.valnovo.fujinfamily.bean.WaresAttributeValue;
import com.valnovo.fujinfamily.bean.WaresStock;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.view.HorizontalNumberPicker;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AddToCartFragment extends BaseToolbarFragment {

    @BindView(R.id.cart_ware_price)   TextView mPrice         ;
    @BindView(R.id.cart_ware_stock)   TextView mStock         ;
    @BindView(R.id.cart_ware_attrstr) TextView mAttrstr       ;
    @BindView(R.id.cart_ware_num)     HorizontalNumberPicker mNum         ;
    @BindView(R.id.cart_ware_attr)    RecyclerView mAttr        ;
    @BindView(R.id.cart_ensure)       TextView mEnsure        ;
    @BindView(R.id.cart_ware_img)     ImageView mWareImg      ;
    @BindView(R.id.cart_limit_num)    TextView mLimit         ;
    @BindView(R.id.user_buy_num)      TextView mUserBuyNum    ;
    @BindView(R.id.cart_num_cont)     LinearLayout mNumCont;
    private Unbinder unbinder;
    /**
     * shopWare and selectedWare start as the same object reference, taken from the "shopware"
     * argument.
     */
    ShopWares shopWare;
    ShopWares selectedWare;
    /**
     * "insert" makes the ensure button post to the cart. Any other value returns a result instead,
     * and "update" also hides the quantity row.
     */
    private String cartType;

    List<WaresAttributeValue> attributeValues =new ArrayList<>();

    public static final int DEFAULT_VALUE = 0;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_add_to_cart, container, false);
    }

    @Override
    protected void initData() {

        // If the bundle has no "shopware" entry, shopWare is null and the first dereference in
        // initViews throws.
        selectedWare = shopWare = getArguments().getParcelable("shopware");
        cartType = getArguments().getString("type");
    }

    @Override
    protected void initViews() {
        // The query carries the shop and ware ids plus the user token, and shows a mask with a
        // message while it waits. QueryCallback receives this fragment so it can update the views
        // when the reply arrives.
        HttpJsonAsyncTask.RequestBuilder reqBuilder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        reqBuilder.setUrl(Urls.queryUserBuyInfos.getValue());
        reqBuilder.showErrorAlert();
        reqBuilder.showMaskWithMessage("优惠券、直来币查询中");
        reqBuilder.addToken(CommonHttpUtil.getToken(getContext()));
        reqBuilder.addParam("shopInfoId", shopWare.getShopInfoId());
        reqBuilder.addParam("shopWaresId", shopWare.getShopWaresId());
        reqBuilder.setCallback(new QueryCallback(this));
        reqBuilder.send();

    }

    @Override
    protected void setupListeners() {
        // The @BindView fields stay null until this bind, so any method that touches views must
        // run after it. The returned Unbinder is kept so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, getRootView());
        if("update".equals(cartType))
            mNumCont.setVisibility(View.GONE);

    }

    void bindWareInfo(){
        DecimalFormat df = new DecimalFormat("#0.00");
        // A null flag counts as "N" and a null discount counts as 1. For example, "Y" with a 0.8
        // discount on a price of 25 shows ￥20.00, while "N" shows ￥25.00.
        String isPromoting = shopWare.getIsPromoting() != null?shopWare.getIsPromoting():"N";
        Float disCount = shopWare.getPromoteDiscount() == null ? 1f : shopWare.getPromoteDiscount();
        if("Y".equals(isPromoting)){
           float waresPrefPrice = shopWare.getWaresPrefPrice();
           Float realAmount = disCount * waresPrefPrice;
            mPrice.setText("￥" + df.format(realAmount));
        }else {
            mPrice.setText("￥" + df.format(shopWare.getWaresPrefPrice()));
        }
        // A null stock is shown as 0.
        mStock.setText("库存" + (shopWare.getWaresNum() != null ? shopWare.getWaresNum() : 0) + "件");
        Glide.with(getActivity()).load(Urls.base.getBaseDownloadUrl() + shopWare.getCoverImg()).error(R.drawable.emptyimage_m).into(mWareImg);

        // The picker's range and listener are set only when stock is positive; otherwise the
        // picker keeps its previous settings.
        if(shopWare.getWaresNum() != null && shopWare.getWaresNum() > 0) {
            mNum.setMax(shopWare.getWaresNum());
            mNum.setMin(1);
            mNum.setOnNumChanged(new NumChangedListener(this));
        }

        if(shopWare.getWaresAttributs() == null || shopWare.getWaresAttributs().isEmpty()){
            mAttrstr.setText("");
        }else {
            mAttrstr.setText("请选择属性");
            mEnsure.setEnabled(false);
        }


    }

    void setupAttributes(){
        if(shopWare.getWaresAttributs()!=null && shopWare.getWaresAttributs().size()>0) {
            // With exactly one attribute that has one value, that value is selected automatically,
            // ensure is enabled, and the label reads "type:value;".
            if(shopWare.getWaresAttributs().size()==1 && shopWare.getWaresAttributs().get(0).getWaresAttributeValues().size()==1) {
                shopWare.getWaresAttributs().get(0).getWaresAttributeValues().get(0).setSelect(true);
                mEnsure.setEnabled(true);
                StringBuilder s = new StringBuilder();
                s.append(shopWare.getWaresAttributs().get(0).getWaresAttributeValues().get(0).getAttTypeName() + ":" + shopWare.getWaresAttributs().get(0).getWaresAttributeValues().get(0).getAttributeValue() + ";");
                mAttrstr.setText(s.toString());
            }
            List<WaresAttribute> waresAttributes = shopWare.getWaresAttributs();
            // Marks each attribute value that some stock row's groups reference as enabled. Values
            // matched by no row are left as they were.
            for (WaresStock waresStock : shopWare.getAttrGroups()) {
                for(WaresAttrGroup waresAttrGroup:waresStock.getWaresAttrGroups()){
                    //将自带有存在的库存的规定属性值标识出来
                    for(WaresAttribute waresAttribute : waresAttributes){
                        for(WaresAttributeValue waresAttributeValue:waresAttribute.getWaresAttributeValues()){
                            // The ids are compared through longValue because == on two boxed Longs
                            // compares references, not numbers.
                            if(waresAttrGroup.getWaresAttributeValueId().longValue() == waresAttributeValue.getWaresAttributeValueId().longValue())
                                waresAttributeValue.setEnabled(true);
                        }
                    }
                }
            }


            List<WaresStock> waresStocks = shopWare.getAttrGroups();

            //创建item之间的层次关系
            CartAttrAdapter mtoMAdapter = new CartAttrAdapter(waresAttributes, waresStocks);
            mtoMAdapter.setListener(new CartAttrListener(this));
            //回显
            if(shopWare.getWaresAttributs().size()==1 && shopWare.getWaresAttributs().get(0).getWaresAttributeValues().size()==1){
                // The first stock row is taken as the one for the only value. Passing its quantity
                // and group id lets the adapter report a selection without a tap.
                WaresStock waresStock = shopWare.getAttrGroups().get(0);
                mtoMAdapter.setQuantity(waresStock.getWaresNum());
                mtoMAdapter.setSelectedValueId(waresStock.getAttrGroupId());
                updateStockInfo(waresStock.getWaresNum(), waresStock.getLimitPurchaseNum(), waresStock.getBuyNum(), waresStock.getWaresPrefPrice(), waresStock.getCoverImgUrl());
            }

            mAttr.setLayoutManager(new LinearLayoutManager(getActivity()));

            mAttr.setAdapter(mtoMAdapter);
        }else {
            mAttr.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.cart_close, R.id.cart_ensure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cart_close:
                getActivity().finish();
                break;
            case R.id.cart_ensure:
                // Any exception from either path ends in a toast shown through
                // MainActivity.instance, so the page stays open.
                try {
                    if("insert".equals(cartType))
                        addToCart();
                    else
                        returnResult();
                } catch (Exception e) {
                    Toast.makeText(MainActivity.instance, "页面数据异常，请重新打页面再试！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(unbinder!=null)
            unbinder.unbind();
    }

    /* 校验属性和库存后，把所选商品加入购物车*/
    public void addToCart(){

        // A multi-spec ware needs one selection per attribute and a non-zero quantity for that
        // combination. For example, with colour and size, choosing only a colour gives a count of
        // 1, not 2, and shows the "incomplete" toast.
        if("Y".equals(shopWare.getIsExistsManySpec())){
            if (((CartAttrAdapter) mAttr.getAdapter()).getSelectedCount() <= 0) {
                Toast.makeText(getActivity(), "请添加订单属性！", Toast.LENGTH_SHORT).show();
                return;
            } else {
                if(((CartAttrAdapter) mAttr.getAdapter()).getSelectedCount() != shopWare.getWaresAttributs().size()){
                    Toast.makeText(getActivity(), "订单属性不完整，请维护！", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if(((CartAttrAdapter) mAttr.getAdapter()).getQuantity()==0){
                        Toast.makeText(getActivity(), "该属性商品已经没有库存了！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

            }
        }else{
            // A single-spec ware is blocked when its stock is null or zero.
            if (shopWare.getWaresNum() == null || shopWare.getWaresNum() == 0) {
                Toast.makeText(getActivity(), "该商品已经没有库存了！", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        JSONObject jsonObject = new JSONObject();

        UserShopingCart cart = new UserShopingCart();
        cart.setUserNo(UserSession.getUserNo2(getActivity()));
        cart.setShopWaresId(shopWare.getShopWaresId());
        // For a multi-spec ware the group id comes from the adapter's selection. Otherwise it is
        // the first stock row's id, or 0 when there are no rows.
        if("Y".equals(shopWare.getIsExistsManySpec()))
            cart.setAttrGroupId(((CartAttrAdapter) mAttr.getAdapter()).getSelectedValueId());
        else
            cart.setAttrGroupId(shopWare.getAttrGroups() == null ? 0 : shopWare.getAttrGroups().get(0).getAttrGroupId());
        cart.setQuantity(mNum.getNum().longValue());
        cart.setIsEnable("Y");
        cart.setCreater(UserSession.getUserNo2(getActivity()));
        // The cart object is sent as JSON under the "data" key.
        jsonObject.put("data", cart);

        HttpJsonAsyncTask.RequestBuilder reqBuilder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        reqBuilder.setUrl(Urls.insertShopingCart.getValue());
        reqBuilder.setJsonData(jsonObject.toJSONString());
        // The builder only collects settings here; nothing goes out until send() below.
        reqBuilder.post();
        reqBuilder.addToken(CommonHttpUtil.getToken(getActivity()));
        reqBuilder.showErrorAlert();
        reqBuilder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
                if (isSuccess) {
                    try {
                        // If the fragment has been detached by the time the reply arrives,
                        // getActivity() is null and this throws. The catch then shows the toast
                        // through MainActivity.instance instead.
                        getActivity().finish();
                        Toast.makeText(getActivity(), "加入购物车成功", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(MainActivity.instance, "加入购物车成功, 请返回继续！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MainActivity.instance, "加入购物车失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        reqBuilder.send();


    }


    /* 同步库存、价格、图片和被选属性相对应*/
    public void updateStockInfo(Integer stock, Integer limitPu, Integer buyNum, Float price, String img){


        // Called with one stock row's values; null or 0 stock takes the disabled branch below.
        DecimalFormat df = new DecimalFormat("#0.00");
        if(stock != null && stock != 0){
            // Stock above 9999 is shown as plenty instead of as a number.
            if(stock > 9999)
                mStock.setText("库存充足");
            else
                mStock.setText("库存：" + stock + "件");
            // Each new row resets the quantity to 1.
            mNum.setNum(1);
            if(limitPu == null){
                mLimit.setText("");
                mNum.setMax(stock);
            } else {
                // A limit of 0 means no limit, and a null limit hides the text; in both cases the
                // max is the stock.
                mLimit.setText(limitPu != 0 ? "限购" + limitPu + "件" : "无限制");
                if(limitPu == 0){
                    mNum.setMax(stock);
                } else {
                    // Otherwise the max is the smaller of the stock and the remaining allowance.
                    // For example, stock 50, limit 5 and 3 bought gives a max of 2.
                    mNum.setMax(stock > limitPu - buyNum ? limitPu - buyNum : stock);
                }
            }
            // buyNum is unboxed here, so it must be non-null whenever stock is non-zero.
            mUserBuyNum.setText("已购" + buyNum.intValue() + "件");

            // Once the limit is used up, for example a limit of 5 with 5 bought, ensure is
            // disabled.
            if(limitPu != null && limitPu > 0 && limitPu - buyNum == 0){
                mEnsure.setEnabled(false);
            }else {
                if(!mEnsure.isEnabled())
                    mEnsure.setEnabled(true);
            }

            mNum.setEnabled(true);

        } else {
            // With no stock, the picker is zeroed and both it and ensure are disabled.
            mStock.setText("库存：0件");
            mNum.setNum(0);
            mNum.setMax(0);
            mLimit.setText("");
            mNum.setEnabled(false);
            mEnsure.setEnabled(false);
        }

        // The price is only replaced when positive, using the same discount rule as bindWareInfo.
        if(price > 0){
            String isPromoting = shopWare.getIsPromoting() != null ? shopWare.getIsPromoting() : "N";
            Float disCount = shopWare.getPromoteDiscount() == null ? 1f : shopWare.getPromoteDiscount();

            if("Y".equals(isPromoting)){
                Float realAmount = disCount * price;
                mPrice.setText("￥" + df.format(realAmount));
            }else {
                mPrice.setText("￥" + df.format(price));
            }
        }

        // The image is only replaced when the row provides a non-empty path.
        if(img != null && !"".equals(img))
            Glide.with(getActivity()).load(Urls.base.getBaseDownloadUrl() + img).error(R.drawable.emptyimage_m).into(mWareImg);
    }

    public void returnResult(){

        // Hands back the adapter's selected stock row under "waresStock", the picked quantity and
        // the existing cart id with RESULT_OK, then closes the activity.
        Intent resultData = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("waresStock", ((CartAttrAdapter) mAttr.getAdapter()).getSelectedStock());
        resultData.putExtras(bundle);
        resultData.putExtra("quantity", mNum.getNum());
        resultData.putExtra("shopingCartId", shopWare.getUserShopingCartId());
        getActivity().setResult(Activity.RESULT_OK, resultData);
        getActivity().finish();
    }
}
