/*
 * Shows the user's cart grouped by shop and sends cart changes to the server. It also keeps a
 * footer total and an item count in step with the checked state held by the CartAdapter. loadCart
 * fetches the cart, rebuilds the Cart list and resets the footer and edit state; pull to refresh,
 * becoming visible after a login check, and OK results from the order or login screens all lead
 * back to it. Edit mode, toggled by the edit label, ends by posting each shop's quantities and
 * stock choices. The footer buttons act on the checked wares: ordering passes them as JSON to
 * ShopCartOrderActivity, while delete and favourite post them.
 */
package com.valnovo.fujinfamily.activity.shopcart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.UserLoginActivity;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.adapter.CartAdapter;
import com.valnovo.fujinfamily.bean.Cart;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ShopWares;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.UserFavorite;
import com.valnovo.fujinfamily.bean.UserShopingCart;
import com.valnovo.fujinfamily.bean.WaresStock;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.StatusCallback;
import com.valnovo.fujinfamily.util.UserSession;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShopCartFragment extends BaseToolbarFragment implements SwipeRefreshLayout.OnRefreshListener {
	
	/**
	 * Request code whose OK result carries a new stock choice for one cart line, which
	 * onActivityResult then posts to the server; codes 1, 2 and 3 only reload the cart.
	 */
	public static final int DEFAULT_CODE = 0;

    /**
     * Set by ButterKnife.bind in setupListeners and released in onDestroyView, after which the
     * bound view fields are null.
     */
    private Unbinder unbinder;

    @BindView(R.id.cart_list)
    RecyclerView mCartList;
    @BindView(R.id.cart_swipe_refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.cart_edit_all)
    TextView mEditAll;
    @BindView(R.id.cart_edit)
    LinearLayout mEditCont;
    @BindView(R.id.cart_checked_all)
    AppCompatCheckBox mCheckedBtn;
    @BindView(R.id.cart_ware_total_price)
    TextView mWareTotalPrice;
    @BindView(R.id.cart_create_order)
    TextView mCreateOrderBtn;
    @BindView(R.id.title_bar_cont)
    CardView mTitleBar;
    @BindView(R.id.cart_title)
    TextView mCartTitle;

    /**
     * Created with the looper of the thread that constructs the fragment; loadCart posts its
     * response handling here so views are touched on that thread.
     */
    private Handler handler = new Handler();

    /**
     * Chooses the direction by reading the label itself: "编辑" enters edit mode and any other text
     * leaves it. Leaving sends one batch update request per shop, so a cart with three shops makes
     * three requests. The title is then recounted from local data without waiting for the replies.
     */
    @OnClick(R.id.cart_edit_all)
    void edit() {
    	// 编辑
    	if(mEditAll.getText().toString().equals("编辑")) {
            ((CartAdapter) mCartList.getAdapter()).setEditMode(true);
            mEditAll.setText("完成");
            mEditCont.setVisibility(View.VISIBLE);
    	}else{
    		// 完成
            ((CartAdapter) mCartList.getAdapter()).setEditMode(false);
            mEditAll.setText("编辑");
            mEditCont.setVisibility(View.GONE);
            //批量更新
            List<Cart> datas = ((CartAdapter) mCartList.getAdapter()).getData();
            for(Cart cart : datas) {
                List<ShopWares> wares = cart.getWares();
                updateCartBatch(wares);
            }
            // 更新购物车标题
            updateTitleCount();
    	}
    }

    @Override
    protected void initViews() {
        loadCart();
    }

    @Override
    protected void setupListeners() {
        // Views are bound here, so every method that reads a bound field, loadCart included, needs
        // this to have run first.
        unbinder = ButterKnife.bind(this, getRootView());
        mCartList.setLayoutManager(new LinearLayoutManager(getActivity()));
        CartAdapter adapter = new CartAdapter(this, new ArrayList<>());
        adapter.setEmptyView(CommonHttpUtil.createEmptyView(getActivity(), "购物车还没有商品"));
        // The adapter reports check changes through this listener; both paths recompute the footer
        // total from the checked wares, and an all-checked change also mirrors its state onto the
        // check-all box.
        adapter.setListener(new CartAdapter.CartListener() {
            @Override
            public void onAllCheckChanged(boolean checked) {
                mCheckedBtn.setChecked(checked);
                mWareTotalPrice.setText(new StringBuilder("￥")
                        .append(com.bumptech.glide.load.AppUtil.format(calcTotalPrice(), 2)).toString());
            }

            @Override
            public void onDataChanged() {
                mWareTotalPrice.setText(new StringBuilder("￥")
                        .append(com.bumptech.glide.load.AppUtil.format(calcTotalPrice(), 2)).toString());
            }
        });
        mCartList.setAdapter(adapter);
        mRefresh.setOnRefreshListener(this);
        // The list is still empty here, so nothing is checked and the total shown is for 0.0.
        mWareTotalPrice.setText(new StringBuilder("￥")
                .append(com.bumptech.glide.load.AppUtil.format(calcTotalPrice(), 2)).toString());
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_shop_cart, container, false);
    }

    /**
     * 计算购物车数量
     */
    public void updateTitleCount() {
        // Sums buy quantities rather than counting lines: quantities 2 and 3 in one shop and 1 in
        // another give 购物车(6). Each quantity is unboxed into the int sum, so none may be null.
        int count = 0;
        List<Cart> datas = ((CartAdapter) mCartList.getAdapter()).getData();
        for(Cart cart : datas) {
            List<ShopWares> wares = cart.getWares();
            for(ShopWares ware : wares) {
                count += ware.getBuyQuantity();
            }
        }
        mCartTitle.setText("购物车(" + count + ")");
    }

    /**
     * Builds one request item per ware, in the same order, holding the quantity, the attribute
     * group of the chosen stock and the cart line id; each ware needs a non-null chosen stock.
     */
    public List<UserShopingCart> toUserShopingCarts(List<ShopWares> wares) {
        List<UserShopingCart> carts = new ArrayList<>();
        for(ShopWares w : wares) {
            UserShopingCart cart = new UserShopingCart();
            cart.setQuantity(w.getBuyQuantity());
            cart.setAttrGroupId(w.getBuyWaresStock().getAttrGroupId());
            cart.setUserShopingCartId(w.getUserShopingCartId());
            carts.add(cart);
        }
        return carts;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing, including for the reload codes.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (DEFAULT_CODE == requestCode) {
            WaresStock waresStock = data.getParcelableExtra("waresStock");
            // A missing extra reads as -1; unless some loaded line has that id, attrGroupId stays
            // 0 and the method returns below.
            Long shopingCartId = data.getLongExtra("shopingCartId", -1L);
            UserShopingCart userShopingCart = new UserShopingCart();
            userShopingCart.setAttrGroupId(waresStock.getAttrGroupId());
            userShopingCart.setUserShopingCartId(shopingCartId);
            // Stays 0 unless a loaded line has this cart id; a match also copies that line's ware
            // id and quantity into the request so it carries them too.
            Long attrGroupId = 0L;
            List<Cart> datas = ((CartAdapter) mCartList.getAdapter()).getData();
            for(Cart cart : datas) {
                List<ShopWares> wares = cart.getWares();
                for(ShopWares ware : wares) {
                    if(ware.getUserShopingCartId().longValue() == shopingCartId.longValue()) {
                        attrGroupId = ware.getBuyWaresStock().getAttrGroupId();
                        // 给它赋上值
                        userShopingCart.setShopWaresId(ware.getShopWaresId());
                        userShopingCart.setQuantity(ware.getBuyQuantity());
                    }
                }
            }
            // No matching line means there is nothing to update, and an unchanged attribute group
            // means the stock choice is the same, so neither case sends a request. Example: a line
            // in group 5 with 5 returned ends here, while 7 returned posts the change.
            if(0 == attrGroupId.longValue()) {
                return;
            }else{
                if(waresStock.getAttrGroupId().longValue() == attrGroupId.longValue()) {
                    return;
                }else{
                    // The whole line goes under data and its cart id under keyword.
                    JSONObject params = new JSONObject();
                    params.put("data", userShopingCart);
                    params.put("keyword", userShopingCart.getUserShopingCartId());
                    HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
                    builder.setUrl(Urls.updateShopingCartAttrGroupId.getValue());
                    builder.post();
                    builder.showErrorAlert();
                    builder.setJsonData(params.toJSONString());
                    builder.addToken(CommonHttpUtil.getToken(getActivity()));
                    builder.setCallback(new CartItemUpdateCallback(this, userShopingCart, waresStock));
                    builder.send();
                }
            }
        }else if(1 == requestCode || 2 == requestCode) {
            loadCart();
        }else if(3 == requestCode) {
        	loadCart();
        }
    }

    @OnClick({R.id.cart_checked_all, R.id.cart_create_order, R.id.cart_fav_btn, R.id.cart_delete_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cart_create_order:
                Intent intent = new Intent(getActivity(), ShopCartOrderActivity.class);
                Bundle bundle = new Bundle();
            	// Copies each shop's checked wares into a fresh Cart and drops shops with none
            	// checked. Example: shop A with two checked wares and shop B with none give one
            	// Cart holding two wares.
            	List<Cart> datas = ((CartAdapter) mCartList.getAdapter()).getData();
                List<Cart> checkedCartList = new ArrayList<Cart>();
            	for (Cart cart : datas) {
					// 商品
        			List<ShopWares> wares = cart.getWares();
					
        			Cart checkedCart = new Cart();
					List<ShopWares> checkedWares = new ArrayList<ShopWares>();
					float orderTotalFee = 0;
					wares.get(0).getShopInfo();
					for (ShopWares w : wares) {
						if(w.isChecked()) {
                            checkedWares.add(w);
                            orderTotalFee += w.getWaresPrefPrice() * w.getBuyQuantity();
                        }
					}
					if(!checkedWares.isEmpty()) {
						checkedCart.setWares(checkedWares);
						checkedCartList.add(checkedCart);    
					}
				}
                if(checkedCartList.isEmpty()) {
                    Toast.makeText(getActivity(), "还未选取任何商品", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Uses the same date pattern loadCart reads wares with, so dates are written back
                // in the form they arrived in.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                bundle.putString("jsonStr", gson.toJson(checkedCartList));
                intent.putExtras(bundle);
                // Request code 1 makes an OK return reload the cart in onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.cart_checked_all:
                // The click has already toggled the box, so its new state is pushed to every ware
                // and the total is recomputed.
                if(mCheckedBtn.isChecked()) {
                    ((CartAdapter) mCartList.getAdapter()).setAllChecked(true);
                    mCheckedBtn.setChecked(true);
                }else{
                    ((CartAdapter) mCartList.getAdapter()).setAllChecked(false);
                    mCheckedBtn.setChecked(false);
                }
                mWareTotalPrice.setText(new StringBuilder("￥")
                        .append(com.bumptech.glide.load.AppUtil.format(calcTotalPrice(), 2)).toString());
                break;
            case R.id.cart_delete_btn:
                // An empty selection is stopped here with a toast before any request is built.
                List<ShopWares> delData = getCheckedWares();
                if(delData.isEmpty()) {
                    Toast.makeText(getActivity(), "请选择删除数据", Toast.LENGTH_SHORT).show();
                    break;
                }
                JSONObject reqData = new JSONObject();
                // The server gets the same per-ware items as a batch update, under datas.
                reqData.put("datas", toUserShopingCarts(delData));
                HttpJsonAsyncTask.RequestBuilder delBuilder =  new HttpJsonAsyncTask.RequestBuilder(getActivity());
                delBuilder.post();
                delBuilder.setUrl(Urls.deleteShopingCarts.getValue());
                delBuilder.setJsonData(reqData.toJSONString());
                delBuilder.showErrorAlert();
                delBuilder.showMaskWithMessage("商品删除中");
                delBuilder.addToken(CommonHttpUtil.getToken(getActivity()));
                delBuilder.setCallback(new FragmentReloadCallback(this));
                delBuilder.send();
                break;
            case R.id.cart_fav_btn:
                JSONObject params = new JSONObject();
                List<ShopWares> checkedData = getCheckedWares();
                List<UserFavorite> userFavorites = new ArrayList<>();
                // Each favourite refers to the ware by its shop ware id; type and deptNo travel as
                // separate parameters beside the JSON body.
                for(ShopWares w : checkedData) {
                    UserFavorite userFavorite = new UserFavorite();
                    userFavorite.setSourceId(w.getShopWaresId());
                    userFavorites.add(userFavorite);
                }
                params.put("favorite", userFavorites);
                HttpJsonAsyncTask.RequestBuilder favBuilder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
                favBuilder.setUrl(Urls.insertUserFavoriteBatch.getValue());
                favBuilder.post();
                favBuilder.showErrorAlert();
                favBuilder.addParam("type", "B");
                favBuilder.addParam("deptNo", UserSession.getDeptNo(getActivity()));
                favBuilder.addToken(CommonHttpUtil.getToken(getActivity()));
                favBuilder.setJsonData(params.toJSONString());
                favBuilder.showMaskWithMessage("商品正在转移到收藏夹");
                favBuilder.setCallback(new FragmentReloadOnSuccessCallback(this));
                favBuilder.send();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is only set once setupListeners has run, so a view destroyed before that skips
        // unbinding.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown, login is checked first: code 1 reloads, and anything
        // else opens the login screen with request code 2, whose OK result reloads in
        // onActivityResult.
        if(!hidden) {
            CommonHttpUtil.checkLogin(getActivity(), new StatusCallback() {
                @Override
                public void onResult(int code) {
                    if(code == 1) {
                        loadCart();
                    }else{
                        Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                        startActivityForResult(intent, 2);
                    }
                }
            });
        }
    }
    @Override
    public void onRefresh() {
        loadCart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 已选中的商品
     * @return List<ShopWares>
     */
    public List<ShopWares> getCheckedWares() {
        // Walks every shop in adapter order and keeps the checked wares in that order; with
        // nothing loaded it returns an empty list.
        List<ShopWares> wares = new ArrayList<>();
        List<Cart> carts = ((CartAdapter) mCartList.getAdapter()).getData();
        for(Cart cart : carts) {
            for(ShopWares w : cart.getWares()) {
                if(w.isChecked()) {
                    wares.add(w);
                }
            }
        }
        return wares;
    }

    /**
     * 计算已选购物车中商品的价格
     * @return Double类型的总商品价格
     */
    public Double calcTotalPrice() {
        // Example: checked wares of 2 at 3.5 and 1 at 10.0 give 7.0 + 10.0 = 17.0; unchecked wares
        // add nothing, and an empty selection gives 0.0.
        List<ShopWares> checkedWares = getCheckedWares();
        Double totalPrice = 0.0;
        for(ShopWares w : checkedWares) {
            totalPrice += w.getBuyQuantity().intValue() * w.getWaresPrefPrice().doubleValue();
        }
        return totalPrice;
    }

    public void loadCart() {
        // The spinner starts at once and is stopped in the posted callback whatever the outcome,
        // unless the views are gone by then.
        mRefresh.setRefreshing(true);
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.setUrl(Urls.queryCart.getValue());
        builder.showErrorAlert();
        builder.get2();
        builder.addToken(CommonHttpUtil.getToken(getActivity()));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(final boolean success, final String result, HttpJsonAsyncOptions httpJsonAsyncOptions) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The views may already be unbound when the response arrives. A null
                        // mRefresh means they are, and the reply is dropped.
                        if(mRefresh != null) {
                            mRefresh.setRefreshing(false);
                        }else {
                            Toast.makeText(MainActivity.instance, "页面数据异常，请重新打开页面再试！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (success) {
                            JSONObject resultObj;
                            try {
                                resultObj = JSON.parseObject(result);
                            } catch (Exception e) {
                                Toast.makeText(MainActivity.instance, "数据加载异常，请稍后再查询！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The reply holds result, an object from shop key to that shop's ware
                            // array, and shopInfoList, the keys; carts are built by walking
                            // shopInfoList, so its order is the display order and each key becomes
                            // the shop name.
                            JSONObject actionData = resultObj.getJSONObject("result");
                            JSONArray shopKeys = resultObj.getJSONArray("shopInfoList");
                            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                            // A reply without result leaves the list and footer as they were.
                            if(actionData != null) {

                                Map<String, List<ShopWares>> shopWaresMap = gson.fromJson(actionData.toJSONString(), new ShopWaresMapTypeToken(ShopCartFragment.this).getType());
                                List<Cart> cartList = new ArrayList<Cart>();
                                for(Object key : shopKeys) {
                                	Cart cart = new Cart();
                                	cart.setShopName(key.toString());
                                    cart.setWares(gson.fromJson(((JSONArray)actionData.get(key)).toJSONString(), new ShopWaresListTypeToken(ShopCartFragment.this).getType()));
                                    cartList.add(cart);                                	
                                }
                                
                                // A new list replaces the old one, so the total, the check-all box
                                // and edit mode are reset to match it.
                                mWareTotalPrice.setText("￥0");
                                mCheckedBtn.setChecked(false);
                                mEditAll.setText("编辑");
                                mEditCont.setVisibility(View.GONE);
                                ((CartAdapter)mCartList.getAdapter()).setEditMode(false);
                                
                                // An empty cart hides the edit label, disables check-all and
                                // ordering, and greys the order button.
                                if (!cartList.isEmpty()){
                                	mEditAll.setVisibility(View.VISIBLE);
                                	mCheckedBtn.setEnabled(true);
                                	mCreateOrderBtn.setEnabled(true);
                                	mCreateOrderBtn.setBackgroundColor(getResources().getColor(R.color.orange_ccm));
                                }else{
                                	mEditAll.setVisibility(View.GONE);
                                	mCheckedBtn.setEnabled(false);
                                	mCreateOrderBtn.setEnabled(false);
                                	mCreateOrderBtn.setBackgroundColor(getResources().getColor(R.color.grey_6));
                                }
                                
                                // 更新title
                                int cnt = 0;
                                // Same count as updateTitleCount, taken from the new list before
                                // it reaches the adapter.
                                for (Cart cart : cartList) {
                                	for(ShopWares ware : cart.getWares()) {
                                		cnt += ware.getBuyQuantity();
                                	}
                                }
                                mCartTitle.setText("购物车(" + cnt +")");
                                
                                ((CartAdapter)mCartList.getAdapter()).setNewData(cartList);
                                
                            }
                        }
                    }
                });
            }
        });
        builder.send();
    }

    /**
     * Posts the given wares' quantities and stock choices in one request. On failure the cart is
     * reloaded to show the server's state, and in every case the footer total is recomputed from
     * the local checks.
     */
    public void updateCartBatch(List<ShopWares> wares) {
        JSONObject reqData = new JSONObject();
        reqData.put("datas", toUserShopingCarts(wares));
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.post();
        builder.showErrorAlert();
        builder.setJsonData(reqData.toJSONString());
        builder.addToken(CommonHttpUtil.getToken(getActivity()));
        builder.setUrl(Urls.updateShopingCartsBatch.getValue());
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (!success) {
                    loadCart();
                }
                mWareTotalPrice.setText(new StringBuilder("￥")
                        .append(com.bumptech.glide.load.AppUtil.format(calcTotalPrice(), 2)).toString());
            }
        });
        builder.send();
    }
}
