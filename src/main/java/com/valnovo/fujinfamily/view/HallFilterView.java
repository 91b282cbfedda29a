/*
 * Bar of category, sort and list-mode controls for a wares list. It holds the current filter as
 * five values (sortType, stockStatus, categoryNo, categoryName, listMode) and reports them through
 * OnFilterClickListener. Construction inflates the layout, binds the views, starts an asynchronous
 * category request and builds a drop-down PopupWindow with two category lists and a stock toggle.
 * A tap on a bar control updates state in onClick, redraws the bar in changeUI and then calls
 * clickListener; popup choices set the category or stock flag, dismiss the popup and call
 * clickListener. The popup, its adapters and the request all use MainActivity.instance as context,
 * so it must be set before this view is built.
 */
package com.valnovo.fujinfamily.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.adapter.WaresCategoryAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ShopWares;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.WaresCategoryInfo;
import com.valnovo.fujinfamily.model.FilterEntity;
import com.valnovo.fujinfamily.model.FilterTwoEntity;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class HallFilterView extends LinearLayout implements View.OnClickListener {
    @BindView(R.id.top_container)
    LinearLayout topContainer;
    @BindView(R.id.groupon_wares_filter)
    TextView grouponWaresFilter;
    @BindView(R.id.groupon_wares_sort_sell_num)
    TextView grouponWaresSortSellNum;
    @BindView(R.id.groupon_wares_sort_price)
    LinearLayout grouponWaresSortPrice;

    private PopupWindow categoryPopup;
    private TextView stockToggle;
    private List<WaresCategoryInfo> categoryInfos;
    private ListView leftListView;

    private OnItemSortClickListener sortListener;
    private OnItemFilterClickListener itemFilterListener;
    private OnItemCategoryClickListener categoryListener;
    private OnFilterClickListener filterListener;

    @BindView(R.id.groupon_wares_sort_price_txt)
    TextView priceTxt;
    @BindView(R.id.wares_sort_top)
    ImageView sortTop;
    @BindView(R.id.wares_sort_bottom)
    ImageView sortBottom;

    @BindView(R.id.groupon_wares_sort_good_comment)
    TextView grouponWaresSortGoodComment;
    /**
     * Sort code. It starts at 100, which changeUI draws in its default branch with nothing
     * highlighted; onClick replaces it with 300, 401/402 or 500.
     */
    private String sortType = "100";//排序方式
    /**
     * Y or N, flipped by the stock toggle in the popup; init sets Y, while setMessage can store
     * any value.
     */
    private String stockStatus;//库存筛选标志
    /**
     * Both category fields stay null until a category row is picked or setMessage supplies them;
     * changeUI shows categoryName on the filter button when it is non-empty.
     */
    private String categoryNo;//分类
    private String categoryName;//分类name
    @BindView(R.id.pro_profit_margin_txt)
    TextView mProfitMarginTxt;
    @BindView(R.id.profit_margin_sort_top)
    ImageView mProfitMarginSortTop;
    @BindView(R.id.profit_margin_sort_bottom)
    ImageView mProfitMarginSortBottom;
    @BindView(R.id.list_mode)
    ImageView mListMode;

    /**
     * Key from the last show call, or -1 after hide; together with showing it lets show(key) act
     * as a toggle.
     */
    private int showKey = -1;
    private boolean showing = false;
    /**
     * 0 or 1, flipped by the list-mode button; changeUI treats any nonzero value the same as 1.
     */
    private int listMode = 0;

    public HallFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HallFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Binding has to come before initListener, which attaches to the bound views. queryCategory
     * starts before initView, yet its callback writes leftListView, which only initCategoryDialog
     * assigns, so the callback must run after init returns.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.hall_view_filter_layout, this);
        ButterKnife.bind(this,view);
        categoryInfos = new ArrayList<>();
        stockStatus = "Y";
        queryCategory();
        initView();
        initListener();
    }

    private void initListener() {
        grouponWaresFilter.setOnClickListener(this);
        grouponWaresSortSellNum.setOnClickListener(this);
        grouponWaresSortPrice.setOnClickListener(this);
        grouponWaresSortGoodComment.setOnClickListener(this);
        mListMode.setOnClickListener(this);
    }

    private void initView() {
        initCategoryDialog();
    }

    /**
     * Height is half the screen height, built from a quarter with integer division: for 1920 px,
     * 1920/4 = 480, times 2 = 960. Width is the full screen width.
     */
    private void initCategoryDialog() {
        int[] arr = AppUtil.getScreenSize(MainActivity.instance);
        int heigth = arr[1] / 4;
        int width = arr[0];
        View view = LayoutInflater.from(MainActivity.instance).inflate(R.layout.window_category, null, false);
        categoryPopup = new PopupWindow(view);
        categoryPopup.setHeight(heigth * 2);
        categoryPopup.setWidth(width);
        // Focusable and outside-touchable, together with the background drawable set below, let a
        // touch outside the popup dismiss it.
        categoryPopup.setFocusable(true);
        categoryPopup.setOutsideTouchable(true);
        categoryPopup.update();
        categoryPopup.setAnimationStyle(0);
        categoryPopup.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.dialog_bg));

        stockToggle = (TextView)view.findViewById(R.id.is_show_no_stock);

        leftListView = (ListView) view.findViewById(R.id.listViewLeft);
        final ListView rightListView = (ListView) view.findViewById(R.id.listViewRight);
        // The right list starts empty. It gets a new adapter each time a left row that has
        // children is picked.
        List<WaresCategoryInfo> haul = new ArrayList<>();
        rightListView.setAdapter(new WaresCategoryAdapter(MainActivity.instance, haul));
        // Flips stockStatus between Y and N and shows the check mark while it is N. Any other
        // value leaves flag and text unchanged, but the popup still closes and the host is still
        // notified.
        stockToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //切换
                if("N".equals(stockStatus)){
                    stockStatus = "Y";
                    stockToggle.setText("  仅看有库存");
                } else if("Y".equals(stockStatus)){
                    stockStatus = "N";
                    stockToggle.setText("√  仅看有库存");
                }
                categoryPopup.dismiss();
                clickListener();
            }
        });
        // Positions index straight into categoryInfos, whose row 0 is the synthetic 全部 row added
        // by queryCategory. Picking it sets categoryNo to that row's up number and labels the
        // button 全部分类. Other rows take their own number and name.
        leftListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WaresCategoryInfo info = categoryInfos.get(position);
                if ("全部".equals(info.getCategoryName())) {
                    categoryNo = info.getCategroyNoUp();
                    categoryName = "全部分类";
                    grouponWaresFilter.setText("全部分类");
                } else {
                    categoryNo = info.getCategoryNo();
                    categoryName = info.getCategoryName();
                    grouponWaresFilter.setText(info.getCategoryName());
                }
                // A row with children keeps the popup open. The right list is filled with a new 全部
                // row whose up number is this row's number, followed by the children, so picking
                // that 全部 row later selects this parent.
                if(info.getCateGoryList()!=null&&info.getCateGoryList().size()!=0){
                        List<WaresCategoryInfo> datas = new ArrayList<>();
                            WaresCategoryInfo categoryInfo = new WaresCategoryInfo("0000","全部",info.getCategoryNo(),"1","Y");
                            datas.add(categoryInfo);
                            datas.addAll(info.getCateGoryList());
                            rightListView.setAdapter(new WaresCategoryAdapter(MainActivity.instance, datas));
                }else{
                    // These lines are skipped for the "全部" row, so the getCategroyNoUp value and
                    // the "全部分类" label set above are kept.
                    if (!"全部".equals(info.getCategoryName())) {
                        categoryNo = info.getCategoryNo();
                        categoryName = info.getCategoryName();
                        grouponWaresFilter.setText(info.getCategoryName());
                    }
                    // Rows without children, including the synthetic 全部 row, close the popup and
                    // report the new category at once.
                    categoryPopup.dismiss();
                    clickListener();
                }

            }
        });

        // Reads from the right list's current adapter, so indices match the list built by the last
        // left click. 全部 resolves to the parent's number through getCategroyNoUp and sets
        // categoryName to 全部, but it leaves the button label as the parent name from the left
        // click.
        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                WaresCategoryAdapter adapter = (WaresCategoryAdapter)rightListView.getAdapter();
                WaresCategoryInfo info = adapter.getCategories().get(i);
                if ("全部".equals(info.getCategoryName())) {
                    categoryNo = info.getCategroyNoUp();
                    categoryName = "全部";
                } else {
                    categoryNo = info.getCategoryNo();
                    categoryName = info.getCategoryName();
                    grouponWaresFilter.setText(info.getCategoryName());
                }
                categoryPopup.dismiss();
                clickListener();
            }
        });
    }

    /**
     * Redraws the bar purely from the stored fields, so it can run after any state change, whether
     * from onClick or setMessage. It never calls the listener.
     */
    public void changeUI() {
        if (categoryName != null && !"".equals(categoryName)) {
            grouponWaresFilter.setText(categoryName);
        } else {
            grouponWaresFilter.setText("筛选");
        }
        if(listMode == 0){
            mListMode.setImageResource(R.drawable.shop_linear_mode);
        } else{
            mListMode.setImageResource(R.drawable.shop_grid_mode);
        }

        // Each case sets every sort control, so at most one of them is orange afterwards. The
        // profit-margin text and arrows are grey in every case.
        switch (sortType) {
            case "300":
                grouponWaresSortSellNum.setTextColor(getResources().getColor(R.color.orange));
                priceTxt.setTextColor(getResources().getColor(R.color.grey_6));
                sortTop.setImageResource(R.drawable.sort_top_grey);
                sortBottom.setImageResource(R.drawable.sort_bottom_gray);
                mProfitMarginTxt.setTextColor(getResources().getColor(R.color.grey_6));
                mProfitMarginSortTop.setImageResource(R.drawable.sort_top_grey);
                mProfitMarginSortBottom.setImageResource(R.drawable.sort_bottom_gray);
                grouponWaresSortGoodComment.setTextColor(getResources().getColor(R.color.grey_6));
                break;
            // 401 and 402 both highlight the price text; 401 lights the top arrow and 402 the
            // bottom arrow.
            case "401":
                sortTop.setImageResource(R.drawable.sort_top);
                sortBottom.setImageResource(R.drawable.sort_bottom_gray);
                grouponWaresSortSellNum.setTextColor(getResources().getColor(R.color.grey_6));
                priceTxt.setTextColor(getResources().getColor(R.color.orange));
                mProfitMarginTxt.setTextColor(getResources().getColor(R.color.grey_6));
                mProfitMarginSortTop.setImageResource(R.drawable.sort_top_grey);
                mProfitMarginSortBottom.setImageResource(R.drawable.sort_bottom_gray);
                grouponWaresSortGoodComment.setTextColor(getResources().getColor(R.color.grey_6));
                break;
            case "402":
                sortTop.setImageResource(R.drawable.sort_top_grey);
                sortBottom.setImageResource(R.drawable.sort_bottom);
                grouponWaresSortSellNum.setTextColor(getResources().getColor(R.color.grey_6));
                priceTxt.setTextColor(getResources().getColor(R.color.orange));
                mProfitMarginTxt.setTextColor(getResources().getColor(R.color.grey_6));
                mProfitMarginSortTop.setImageResource(R.drawable.sort_top_grey);
                mProfitMarginSortBottom.setImageResource(R.drawable.sort_bottom_gray);
                grouponWaresSortGoodComment.setTextColor(getResources().getColor(R.color.grey_6));
                break;
            case "500":
                grouponWaresSortSellNum.setTextColor(getResources().getColor(R.color.grey_6));
                priceTxt.setTextColor(getResources().getColor(R.color.grey_6));
                sortTop.setImageResource(R.drawable.sort_top_grey);
                sortBottom.setImageResource(R.drawable.sort_bottom_gray);
                mProfitMarginTxt.setTextColor(getResources().getColor(R.color.grey_6));
                mProfitMarginSortTop.setImageResource(R.drawable.sort_top_grey);
                mProfitMarginSortBottom.setImageResource(R.drawable.sort_bottom_gray);
                grouponWaresSortGoodComment.setTextColor(getResources().getColor(R.color.orange));
                break;
            // Covers the initial 100 and any code not listed, leaving every control grey.
            default:
                grouponWaresSortSellNum.setTextColor(getResources().getColor(R.color.grey_6));
                priceTxt.setTextColor(getResources().getColor(R.color.grey_6));
                sortTop.setImageResource(R.drawable.sort_top_grey);
                sortBottom.setImageResource(R.drawable.sort_bottom_gray);
                mProfitMarginTxt.setTextColor(getResources().getColor(R.color.grey_6));
                mProfitMarginSortTop.setImageResource(R.drawable.sort_top_grey);
                mProfitMarginSortBottom.setImageResource(R.drawable.sort_bottom_gray);
                grouponWaresSortGoodComment.setTextColor(getResources().getColor(R.color.grey_6));
                break;
        }


    }

    /**
     * Sends the whole current state in one call; without a listener it does nothing.
     */
    public void clickListener() {
        if (filterListener != null) {
            filterListener.onFilterClick(sortType, stockStatus, categoryNo, categoryName,listMode);
        }
    }

    public void setOnItemFilterClickListener(OnItemFilterClickListener itemFilterListener) {
        this.itemFilterListener = itemFilterListener;
    }

    public void setOnItemCategoryClickListener(OnItemCategoryClickListener categoryListener) {
        this.categoryListener = categoryListener;
    }

    public void setOnItemSortClickListener(OnItemSortClickListener sortListener) {
        this.sortListener = sortListener;
    }

    /**
     * 隐藏
     */
    public void hide() {
        // Clears showing and showKey, so the next show call with any key counts as a fresh open.
        showing = false;
        resetViewStatus();
        showKey = -1;
    }

    public void setOnFilterClickListener(OnFilterClickListener filterListener) {
        this.filterListener = filterListener;
    }

    public boolean isShowing() {
        return showing;
    }

    @Override
    public void onClick(View view) {
        // Every branch falls through to changeUI and clickListener below. The host is therefore
        // notified even when the filter button only opens the popup and nothing changed.
        int id = view.getId();
        switch (id) {
            case R.id.groupon_wares_filter:
                // A Handler created here uses the looper of the click thread. The popup opens 100
                // ms later below topContainer, after this onClick has returned.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        categoryPopup.showAsDropDown(topContainer);
                    }
                }, 100l);
                break;
            case R.id.groupon_wares_sort_sell_num:
                sortType = "300";
                break;
            case R.id.groupon_wares_sort_price:
                // Repeated taps on price alternate 401, 402, 401. Coming from any other code, the
                // first tap gives 401.
                if("401".equals(sortType)){
                    sortType = "402";
                }else{
                    sortType = "401";
                }
                break;
            case R.id.groupon_wares_sort_good_comment:
                sortType = "500";
                break;
            // changeUI runs right after this and sets the icon again from listMode. The image left
            // on screen is the one changeUI picks: grid for 1, linear for 0.
            case R.id.list_mode:
                if(listMode == 0){
                    listMode = 1;
                    mListMode.setImageResource(R.drawable.shop_linear_mode);
                }else{
                    listMode = 0;
                    mListMode.setImageResource(R.drawable.shop_grid_mode);
                }
                break;
        }
        changeUI();
        clickListener();
    }

    /**
     * On success, the reply's infos array becomes the new left list, headed by a synthetic 全部 row.
     * On failure, or when infos is absent, categoryInfos and the list stay as they were.
     */
    public void queryCategory() {
        String queryUrl = Urls.queryWaresCategory.getValue();
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(MainActivity.instance);
        builder.setUrl(queryUrl);
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success) {
                    // The reply is read with fastjson to pull out infos, then its JSON text is
                    // handed to Gson, which builds WaresCategoryInfo objects and reads dates in
                    // the given pattern.
                    JSON json = JSON.parseObject(result).getJSONArray("infos");
                    if (json != null) {
                        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                        List<WaresCategoryInfo> info = gson.fromJson(json.toJSONString(), new TypeToken<List<WaresCategoryInfo>>() {
                        }.getType());
                        // categoryInfos is cleared and refilled in place. The left click handler
                        // reads this same list, so its positions stay in step with the adapter.
                        categoryInfos.clear();
                        WaresCategoryInfo category0 = new WaresCategoryInfo("0000", "全部", "0", "1", "N");
                        categoryInfos.add(category0);
                        categoryInfos.addAll(info);
                        try {
                            leftListView.setAdapter(new WaresCategoryAdapter(MainActivity.instance, categoryInfos));
                        } catch (Exception e) {
                            leftListView.setAdapter(new WaresCategoryAdapter(MainActivity.instance, categoryInfos));
                        }
                    }
                }


            }
        });
        builder.send();
    }

    /**
     * Ends with showing false and showKey at -1.
     */
    public void resetAllStatus() {

        resetViewStatus();
        hide();
    }

    public void resetViewStatus() {
    }

    /**
     * With show(3) open, a second show(3) hides. show(5) instead keeps the view showing and
     * switches the key to 5.
     */
    public void show(int key) {
        if (showing && showKey == key) {
            hide();
            return;
        }
        showing = true;
        resetViewStatus();
        showKey = key;

    }

    /**
     * Rotates from 180 to 0 degrees about the arrow's centre over 200 ms. Fill-after keeps the
     * final angle once the animation ends. A null arrow is ignored.
     */
    public static void rotateArrowDownAnimation(ImageView arrow) {

            if (arrow == null)
                return;

            RotateAnimation animation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(200);
            animation.setFillAfter(true);
            arrow.startAnimation(animation);
    }

    /**
     * Opposite turn, from 0 to 180 degrees, with the same pivot, duration and fill-after.
     */
    public static void rotateArrowUpAnimation(ImageView arrow) {
            if (arrow == null)
                return;

            RotateAnimation animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(200);
            animation.setFillAfter(true);
            arrow.startAnimation(animation);
    }

    /**
     * Receives the complete filter state each time clickListener runs, from either onClick or a
     * popup choice.
     */
    public static interface OnFilterClickListener {
        void onFilterClick(String sortType,String stockStatus,String categoryNo,String categoryName,int listMode);
    }

    public static interface OnItemFilterClickListener {
        void onItemFilterClick(FilterEntity entity);
    }

    public static interface OnItemSortClickListener {
        void onItemSortClick(FilterEntity entity);
    }

    public static interface OnItemCategoryClickListener {
        void onItemCategoryClick(FilterTwoEntity entity1, FilterEntity entity2);
    }

    /**
     * Restores a state supplied by the host and redraws it through changeUI, without calling the
     * filter listener back.
     */
    public void setMessage(String sortType, String stockStatus, String categoryNo, String categoryName,int listMode) {
        this.sortType = sortType;
        this.stockStatus = stockStatus;
        this.categoryNo = categoryNo;
        this.listMode = listMode;
        this.categoryName = categoryName;
        changeUI();
    }

    public void setFilterData(Activity activity, List<ShopWares> data) {

    }
}
