/*
 * Two-pane category picker for one shop's wares. The left list shows top-level categories, loaded
 * in initViews through ShopCategoryLoadCallback. Tapping a category with children highlights it,
 * shows an "enter channel" bar and loads its subcategories into the right pane, where each
 * subcategory shows its wares in a three-column grid. Tapping a category without children, or the
 * channel bar, returns the category as JSON under "WaresFragment.Category" with RESULT_OK and
 * finishes the activity.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ShopWares;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.WaresCategoryInfo;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ShopSortFragment extends BaseToolbarFragment{

    @BindView(R.id.shop_sort_left)
    RecyclerView mShopSortLeft;
    @BindView(R.id.shop_sort_right)
    RecyclerView mShopSortRight;

    @BindView(R.id.c_title)
    TextView mCTitle;
    @BindView(R.id.category_layout)
    LinearLayout mCategoryLayout;

    private Unbinder unbinder;

    private String shopInfoId;
    /**
     * The same list object is handed to both adapters at construction; the left-list click handler
     * reads and flags its entries by position.
     */
    List<WaresCategoryInfo> categories;
    CategoryAdapter leftAdapter;
    private WaresCategoryAdapter rightAdapter;

    /**
     * The last tapped category that has children; categoryClick returns it, and it stays null
     * until such a tap.
     */
    WaresCategoryInfo selectedCategory;
    String selectedCategoryNo;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_shop_sort, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires fragment arguments; the shop id may still be missing, which later turns into an
        // empty URL.
        shopInfoId = getArguments().getString("ShopSortFragment.ShopInfoId");

        categories = new ArrayList<>();
        leftAdapter = new CategoryAdapter(categories);
        // The right pane starts on the top-level list until loadSubCategories replaces its data
        // with setNewData.
        rightAdapter = new WaresCategoryAdapter(categories);
    }

    @Override
    protected void setupListeners() {
        // Binds the @BindView fields before they are used below; the unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, getRootView());

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mShopSortLeft.setLayoutManager(manager);
        mShopSortLeft.setAdapter(leftAdapter);
        leftAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Single selection: every flag is cleared first, then only the tapped entry is
                // set, and only if it has children.
                if(categories != null && categories.size() > 0){
                    for (WaresCategoryInfo info : categories){
                        info.setSelected(false);
                    }
                    List<WaresCategoryInfo> childs = categories.get(position).getCateGoryList();
                    if(childs != null && childs.size() > 0){
                        categories.get(position).setSelected(true);
                        leftAdapter.setNewData(categories);

                        selectedCategory = categories.get(position);
                        selectedCategoryNo = categories.get(position).getCategoryNo();
                        String name = categories.get(position).getCategoryName();
                        // The channel bar is shown only for a non-empty name.
                        if(name != null && !"".equals(name)){
                            mCategoryLayout.setVisibility(View.VISIBLE);
                            mCTitle.setText("进入"+name+"频道  >");
                        }else{
                            mCategoryLayout.setVisibility(View.GONE);
                        }
                        loadSubCategories(selectedCategoryNo);
                    }else{
                        // A leaf category is the final choice, so it is returned at once and the
                        // activity closes.
                        Intent intent = new Intent();
                        intent.putExtra("WaresFragment.Category", JSON.toJSONString(categories.get(position)));
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                }
            }
        });

        LinearLayoutManager manager2 = new LinearLayoutManager(getContext());
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        mShopSortRight.setLayoutManager(manager2);
        mShopSortRight.setAdapter(rightAdapter);
    }

    public void loadSubCategories(String categoryUpNo){
        // Without a shop id the URL is an empty string, and the id parameter is sent as "".
        String url = shopInfoId != null && !"".equals(shopInfoId) ? Urls.queryShopWaresSubCateInfo.getValue() : "";
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.addParam("shopInfoId", shopInfoId != null ? shopInfoId: "");
        builder.addParam("categoryUpNo", categoryUpNo);
        builder.setUrl(url);
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if(success){
                    JSONObject json = JSON.parseObject(result);
                    // When the "shopWaresCates" array is absent the right pane keeps its current
                    // rows.
                    JSON contents = json.getJSONArray("shopWaresCates");
                    if(contents != null){
                        // fastjson's array text is parsed again with Gson into typed
                        // WaresCategoryInfo objects, using a date pattern that has no time zone
                        // part.
                        List<WaresCategoryInfo> subList = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().fromJson(contents.toJSONString(), new TypeToken<List<WaresCategoryInfo>>(){}.getType());
                        rightAdapter.setNewData(subList);
                    }
                }
            }
        });
        builder.send();
    }

    @OnClick(R.id.category_layout)
    public void categoryClick(){
        Intent intent = new Intent();
        // Serializes selectedCategory, the parent whose subcategories are currently shown.
        intent.putExtra("WaresFragment.Category", JSON.toJSONString(selectedCategory));
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }


    @Override
    protected void initViews() {
        // Same empty-URL rule as loadSubCategories, for the top-level category request.
        String url = shopInfoId != null && !"".equals(shopInfoId) ? Urls.queryShopWaresCategory.getValue() : "";
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.addParam("shopInfoId", shopInfoId != null ? shopInfoId: "");
        builder.setUrl(url);
        builder.setCallback(new ShopCategoryLoadCallback(this));
        builder.send();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // unbinder is null if setupListeners never ran for this view.
        if(unbinder != null){
            unbinder.unbind();
        }
    }

    /**
     * Rows are recycled, so both branches set the background, the indicator visibility and the
     * text color. Selected rows are white with the indicator and red text; the others are grey
     * with black text.
     */
    class CategoryAdapter extends BaseQuickAdapter {



        public CategoryAdapter(List<WaresCategoryInfo> data) {
            super(R.layout.item_category_info, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object o) {
            WaresCategoryInfo item = (WaresCategoryInfo) o;
            TextView categoryTxt = baseViewHolder.getView(R.id.category_txt);
            LinearLayout categoryLayout = baseViewHolder.getView(R.id.category_layout);
            View view = baseViewHolder.getView(R.id.check_view);

            if(item.isSelected()){
                categoryLayout.setBackgroundColor(Color.WHITE);
                view.setVisibility(View.VISIBLE);
                categoryTxt.setTextColor(ShopSortFragment.this.getContext().getResources().getColor(R.color.delete_red));
            }else{
                categoryLayout.setBackgroundColor(ShopSortFragment.this.getContext().getResources().getColor(R.color.grey_1));
                view.setVisibility(View.GONE);
                categoryTxt.setTextColor(Color.BLACK);
            }
            String category = item.getCategoryName();
            categoryTxt.setText(category != null ? category : "");
        }

    }

    /**
     * Each row is a subcategory header over a nested grid. A new grid adapter and layout manager
     * are created on every bind.
     */
    class WaresCategoryAdapter extends BaseQuickAdapter {
        final ShopSortFragment fragment = ShopSortFragment.this;

        public WaresCategoryAdapter(List<WaresCategoryInfo> data) {
            super(R.layout.item_shopware_list, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object o) {
            WaresCategoryInfo item = (WaresCategoryInfo) o;
            LinearLayout categoryLayout = baseViewHolder.getView(R.id.cate_layout);
            TextView categoryTxt = baseViewHolder.getView(R.id.cate_txt);
            RecyclerView rcv = baseViewHolder.getView(R.id.ware_recyclerview);

            String category = item.getCategoryName();
            categoryTxt.setText(category != null ? category : "");

            // The header click is handed to WaresCategoryClickListener together with this adapter
            // and the row's item.
            categoryLayout.setOnClickListener(new WaresCategoryClickListener(this, item));

            // A subcategory with no wares gets an empty list, so its grid shows nothing.
            List<ShopWares> waresList = item.getCategoryWares() != null ? item.getCategoryWares() : new ArrayList<>();
            rcv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            rcv.setHasFixedSize(false);
            ShopWaresAdapter adapter = new ShopWaresAdapter(waresList);
            rcv.setAdapter(adapter);
        }
    }

    /**
     * Grid cells for one subcategory's wares, each showing a name and a small cover image.
     */
    class ShopWaresAdapter extends BaseQuickAdapter {
        final ShopSortFragment fragment = ShopSortFragment.this;

        public ShopWaresAdapter(List<ShopWares> data) {
            super(R.layout.item_ware_info, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object o) {
            ShopWares item = (ShopWares) o;
            LinearLayout wareLayout = baseViewHolder.getView(R.id.ware_layout);
            ImageView img = baseViewHolder.getView(R.id.ware_img);
            TextView textView = baseViewHolder.getView(R.id.ware_name);

            String name = item.getWaresName() != null ? item.getWaresName() : "";
            // A missing image path leaves only the base download URL, and the error drawable
            // covers a failed load.
            String imgUrl = item.getSmallCoverImg() != null ? item.getSmallCoverImg() : "";

            textView.setText(name);
            RequestBuilder load = Glide.with(getActivity()).asDrawable();
            load.load(Urls.base.getBaseDownloadUrl() + imgUrl);
            ((RequestBuilder) load.error(R.drawable.emptyimage_m)).into(img);

            // Cell clicks go to ShopWareClickListener with this adapter and the ware.
            wareLayout.setOnClickListener(new ShopWareClickListener(this, item));
        }

    }

}
