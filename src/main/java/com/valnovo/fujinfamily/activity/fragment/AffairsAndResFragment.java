/*
 * Shows restaurant menus grouped by area in a RecyclerView, with a header for choosing a floor and
 * a footer of four announcement entries. setupListeners wires the views and builds dishAdapter,
 * and initViews asks for the restaurant list. showAreaDialog records a default areaName,
 * subAreaName and areaNo. With those set, onActivityResult and onRefresh call loadDishes, which
 * parses the reply into restaurants and posts setRestaData; that fills the adapter, rebuilds the
 * footer and requests announcements. Each dish row can toggle a praise, locating the dish in
 * restaurants and passing its indices to the callbacks. The context field, set in setupListeners,
 * is used by every request and inflation.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.PubNoticeDetailActivity;
import com.valnovo.fujinfamily.activity.SearchResActivity;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.DishInfo;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PubNotice;
import com.valnovo.fujinfamily.bean.RestaInfo;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.party_union_committee.activity.ComplainActivity;
import com.valnovo.fujinfamily.util.AppPrefs;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.SystemUtil;
import com.valnovo.fujinfamily.util.ViewHolder;
import com.valnovo.fujinfamily.view.ListViewForScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Acts as both the load-more listener of dishAdapter and the refresh listener of mSwipeLayout; its
 * static helpers take the fragment as an argument and read or write its package-private fields
 * directly.
 */
public class AffairsAndResFragment extends BaseToolbarFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Floor label inside the list header; assigned in setupListeners and overwritten by loadDishes
     * only when a request succeeds.
     */
    private EditText floorEdit;
    /**
     * Replaced wholesale by each successful loadDishes; the praise click handlers search this list
     * to find a dish's area and dish indices.
     */
    List<RestaInfo> restaurants;
    Context context;
    /**
     * Starts at 1, which makes setRestaData replace the adapter data instead of appending to it.
     */
    private int pageIndex = 1;
    /**
     * Page size handed to openLoadMore both in setupListeners and again after each load in
     * setRestaData.
     */
    private int pageSize = 20;
    /**
     * Read by setRestaData: a negative count schedules a delayed load-more check, any other value
     * marks loading as finished.
     */
    int totalCount;
    /**
     * Cached after the first inflation in setRestaData, so later loads reuse the same view.
     */
    private View footerView;
    /**
     * Bound to the looper of the thread that constructs the fragment; loadDishes posts its adapter
     * update here.
     */
    private Handler handler = new Handler();
    DishInfoAdapter dishAdapter;
    List<PubNotice> notices;
    /**
     * Both names must be non-null before onRefresh or onActivityResult will build a floor label
     * and reload.
     */
    String areaName;
    String subAreaName;

    /**
     * Built by showAreaDialog from the two area lists and a confirm button.
     */
    AlertDialog areaDialog;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.dishes_container)
    LinearLayout mFanhuiLinear;
    @BindView(R.id.sousuotxt)
    TextView mSouSuoTxt;
    @BindView(R.id.tousutxt)
    TextView mTouSuTxt;
    @BindView(R.id.contribute_swipe)
    SwipeRefreshLayout mSwipeLayout;

    /**
     * Views of the announcement footer; setRestaData reassigns them on every load, so after each
     * load they refer to the newest footer.
     */
    TextView affairOneTitle;
    TextView affairTwoTitle;
    TextView affairOneName;
    TextView affairTwoName;
    TextView affairThreeName;
    TextView affairFourName;
    ImageView affairImageOne;
    ImageView affairImageTwo;
    ImageView affairImageThree;
    ImageView affairImageFour;
    private Unbinder unbinder;

    /**
     * Creates an empty restaurants list so the adapter has a non-null list before any data
     * arrives.
     */
    @Override
    protected void initData() {
        getActivity().setTitle("菜譜查詢");
        setHasOptionsMenu(true);
        restaurants = new ArrayList<RestaInfo>();
    }

    /**
     * Sends the chosen restaurant number and, on success, replaces restaurants, shows floorName in
     * the header and refreshes the list; on failure only the refresh spinner is stopped.
     */
    public void loadDishes(final String floorName, final String areaNo) {

        // The restaurant number is sent under the key restaNo; the callback receives the success
        // flag and the raw response text.
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "加載中", true, RequestType.POST, Urls.queryDishes.getValue(), CommonUtil.mapOf("restaNo", (Object) areaNo),
                CommonHttpUtil.getToken(context), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

            @Override
            public void callback(boolean isOk, String result, HttpJsonAsyncOptions options) {
                if (isOk) {
                    // The pattern lets timestamps of the form year-month-day T hour:minute:second
                    // parse into the beans' Date fields, such as the dish createDate shown later.
                    Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                    JSONObject jsonObject = JSON.parseObject(result);
                    // The array is read under the key restarants exactly as spelled, then
                    // re-serialised so that Gson, with its date pattern, builds the beans.
                    com.alibaba.fastjson.JSONArray jsa = jsonObject.getJSONArray("restarants");
                    restaurants = gson.fromJson(jsa.toJSONString(), new TypeToken<List<RestaInfo>>() {
                    }.getType());
                    // The label changes only on success, so a failed request leaves the previous
                    // floor name on screen.
                    floorEdit.setText(floorName);

                    // The adapter update is queued on handler's looper instead of running inside
                    // the callback.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            setRestaData(AffairsAndResFragment.this, restaurants);

                        }
                    });

                } else {
                    // Stops the spinner started by a pull-to-refresh so it does not keep spinning
                    // after a failed request.
                    mSwipeLayout.setRefreshing(false);
                }
            }
        });
        HttpJsonAsyncTask.launch(context, options);
    }

    /**
     * Pushes a freshly loaded restaurant list into dishAdapter, resets the load-more state,
     * replaces the announcement footer and then requests the announcements that fill it.
     */
    static void setRestaData(AffairsAndResFragment fragment, List<RestaInfo> restaList) {
        // Page 1 replaces the adapter contents; any later page would append via
        // notifyDataChangedAfterLoadMore with more data expected.
        if (fragment.pageIndex == 1) {
            fragment.dishAdapter.setNewData(restaList);
        } else {
            fragment.dishAdapter.notifyDataChangedAfterLoadMore(restaList, true);
        }
        // All footers are removed before a new one is added below, so repeated loads never stack
        // several announcement footers.
        fragment.dishAdapter.removeAllFooterView();
        fragment.mSwipeLayout.setRefreshing(false);
        // Load-more is re-armed with pageSize after every load, because the branch below may have
        // marked it finished.
        fragment.dishAdapter.openLoadMore(fragment.pageSize, true);

        // A negative totalCount schedules a LoadMoreCheckRunnable one second later; otherwise the
        // adapter is told there is no more data.
        if (fragment.totalCount < 0) {
            new Handler().postDelayed(new LoadMoreCheckRunnable(fragment), 1000);
        } else {
            if (fragment.footerView == null)
                fragment.footerView = LayoutInflater.from(fragment.context).inflate(R.layout.movietheme_not_loading, null);
            fragment.dishAdapter.notifyDataChangedAfterLoadMore(false);
        }

        // Though named headerView, this layout is added as a footer; a fresh copy is inflated on
        // every load.
        final View headerView = LayoutInflater.from(fragment.context).inflate(R.layout.activity_affairs_recycler_footer, null);
        fragment.affairOneTitle = headerView.findViewById(R.id.affair_onetitle);
        fragment.affairTwoTitle = headerView.findViewById(R.id.affair_twotitle);
        fragment.affairOneName = headerView.findViewById(R.id.affair_onename);
        fragment.affairTwoName = headerView.findViewById(R.id.affair_twoname);
        fragment.affairThreeName = headerView.findViewById(R.id.affair_threename);
        fragment.affairFourName = headerView.findViewById(R.id.affair_fourname);
        fragment.affairImageOne = headerView.findViewById(R.id.affair_imageone);
        fragment.affairImageTwo = headerView.findViewById(R.id.affair_imagetwo);
        fragment.affairImageThree = headerView.findViewById(R.id.affair_imagethree);
        fragment.affairImageFour = headerView.findViewById(R.id.affair_imagefour);
        LinearLayout linearOne = headerView.findViewById(R.id.linear_one);
        LinearLayout linearTwo = headerView.findViewById(R.id.linear_two);
        LinearLayout linearThree = headerView.findViewById(R.id.linear_three);
        LinearLayout linearFour = headerView.findViewById(R.id.linear_four);
        // Each of the four announcement rows gets its own listener class, each holding the
        // fragment.
        linearOne.setOnClickListener(new NoticeClickListener(fragment));
        linearTwo.setOnClickListener(new AffairsFirstNoticeClickListener(fragment));
        linearThree.setOnClickListener(new AffairsSecondNoticeClickListener(fragment));
        linearFour.setOnClickListener(new AffairsAndResClickListener(fragment));

        fragment.dishAdapter.addFooterView(headerView);

        // Sent without parameters; its callback gets the fragment, whose footer fields were
        // reassigned above before this request starts.
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "加載中", true,
                RequestType.POST, Urls.queryAnnounceForDish.getValue(), CommonHttpUtil.getToken(fragment.context), new AffairsAnnouncementCallback(fragment));

        HttpJsonAsyncTask.launch(fragment.context, options);
    }

    /**
     * Loads the small version of a photo: the path part up to the last slash is kept, "s/" is
     * inserted before the file name, and the result is appended to baseLoad. For example
     * "img/dish/a.jpg" becomes baseLoad + "img/dish/s/a.jpg". A photo with no slash loads nothing
     * and leaves the view as it was.
     */
    static void loadImage(AffairsAndResFragment fragment, String photo, ImageView image) {

        String baseUrl = Urls.baseLoad.getValue();

        int index = photo.lastIndexOf("/");
        if (index > -1) {
            String path = photo.substring(0, index + 1);
            String file = photo.substring(index + 1);
            baseUrl = baseUrl.concat(path).concat("s/").concat(file);
            // The remote image is fetched on Wi-Fi, or on any network when the image preference is
            // off; otherwise only the bundled empty image is shown.
            if (SystemUtil.isWifiConnected(fragment.context) || !AppPrefs.isImageRefEnabled(fragment.context)) {

                Glide.with(fragment.context).load(Uri.parse(baseUrl))
                        .error(R.drawable.emptyimage_s)
                        .into(image);

            } else {

                Glide.with(fragment.context).load(R.drawable.emptyimage_s).into(image);  // 加载本地图片

            }

        }
    }

    @Override
    protected void initViews() {

        // GET for the restaurant list, with no loading text and no parameters; RestaurantsCallback
        // handles the reply with the fragment.
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, false,
                RequestType.GET, Urls.queryRestaurants.getValue(), CommonHttpUtil.getToken(context), new RestaurantsCallback(AffairsAndResFragment.this));

        HttpJsonAsyncTask.launch(context, options);
    }

    @Override
    protected void setupListeners() {
        // Binding must happen before any @BindView field below is touched; the unbinder is
        // released in onDestroy.
        unbinder = ButterKnife.bind(this, getRootView());
        // Every later request, inflation and adapter in this class reads this context.
        context = getActivity();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Row size changes inside items do not resize the RecyclerView itself.
        mRecyclerView.setHasFixedSize(true);

        // The back area closes the whole host activity rather than popping the fragment.
        mFanhuiLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }

        });

        mSouSuoTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SearchResActivity.class);
                startActivity(intent);
            }
        });

        mTouSuTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ComplainActivity.class);
                startActivity(intent);
            }
        });

        // The adapter starts over the restaurants list current at this point; setRestaData later
        // swaps in each loaded list.
        dishAdapter = new DishInfoAdapter(restaurants);
        dishAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        // The scale-in animation runs only the first time a row appears, not when it is scrolled
        // back into view.
        dishAdapter.isFirstOnly(true);
        mSwipeLayout.setOnRefreshListener(this);
        dishAdapter.setOnLoadMoreListener(this);
        // Load-more is opened with pageSize as the page length, and the load-more callback is this
        // fragment.
        dishAdapter.openLoadMore(pageSize, true);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A full-size centred "no data" text view is shown by the adapter whenever it has no rows.
        TextView emptyView = new TextView(context);
        emptyView.setLayoutParams(params);
        emptyView.setTextColor(getResources().getColor(R.color.normal_font));
        emptyView.setTextSize(16);
        emptyView.setText(getString(R.string.no_data));
        emptyView.setBackgroundColor(getResources().getColor(R.color.white));
        emptyView.setGravity(Gravity.CENTER);
        dishAdapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(dishAdapter);

        // The header carries the floor field; tapping it opens the area chooser through
        // ShowDialogClickListener.
        final View headerView = LayoutInflater.from(context).inflate(R.layout.activity_affairs_recycler_head, null);
        floorEdit = headerView.findViewById(R.id.canyin_floor);
        floorEdit.setOnClickListener(new ShowDialogClickListener(AffairsAndResFragment.this));

        dishAdapter.addHeaderView(headerView);

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_recyclerview_dishes, container, false);
    }

    /**
     * Each row is one RestaInfo, whose dishes are shown in a nested list inside the row.
     */
    public class DishInfoAdapter extends BaseQuickAdapter {
        final AffairsAndResFragment fragment = AffairsAndResFragment.this;

        public DishInfoAdapter(List<RestaInfo> data) {
            super(R.layout.list_affair, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, Object object) {
            RestaInfo item = (RestaInfo) object;
            String areaName = item.getAreaName();
            ListViewForScrollView lv = helper.getView(R.id.affair_listview);
            // A new DishListAdapter is created on every bind, carrying the restaurant's area name
            // to every dish line.
            lv.setAdapter(new DishListAdapter(context, item.getDishes(), areaName));
            // The item click listener is attached only when the restaurant has at least one dish.
            if (item.getDishes() != null && item.getDishes().size() > 0) {
                lv.setOnItemClickListener(new DishItemClickListener(DishInfoAdapter.this, item));
            }

        }
    }

    /**
     * Builds the two-list area chooser. eateries must hold at least one entry, since its first
     * element is read without a check. Nothing is built when that first entry has no children
     * list. The first entry and its first child become the default areaName, subAreaName and
     * areaNo. The dialog is created here but not shown.
     */
    static void showAreaDialog(AffairsAndResFragment fragment, final List<RestaInfo> eateries) {
        View areaView = ((Activity) fragment.context).getLayoutInflater().inflate(R.layout.dish_rea_area_listview, null);
        fragment.restaListView = (ListView) areaView.findViewById(R.id.rea_listview);
        fragment.areaListView = (ListView) areaView.findViewById(R.id.area_listview);

        // The right-hand list starts out with the sub-areas of the first restaurant.
        fragment.areaChildren = eateries.get(0).getChildren();
        if (fragment.areaChildren != null) {
            // ArrayAdapter shows each RestaInfo by its toString text.
            fragment.restaListView.setAdapter(new ArrayAdapter<RestaInfo>(fragment.context, android.R.layout.simple_list_item_1, eateries));
            fragment.areaListView.setAdapter(new ArrayAdapter<RestaInfo>(fragment.context, android.R.layout.simple_list_item_1, fragment.areaChildren));
            AreaLoadThread thread = new AreaLoadThread(fragment);
            thread.start();

            if (eateries.get(0) != null) {
                fragment.areaName = eateries.get(0).getAreaName();
                // The sub-area name and areaNo are set only when the first child exists, so areaNo
                // can stay unset while areaName is filled.
                if (eateries.get(0).getChildren() != null && eateries.get(0).getChildren().size() > 0 && eateries.get(0).getChildren().get(0) != null) {
                    fragment.subAreaName = eateries.get(0).getChildren().get(0).getAreaName();
                    fragment.areaNo = eateries.get(0).getChildren().get(0).getAreaNo();
                }
            }

            fragment.restaListView.setOnItemClickListener(new RestaItemClickListener(fragment, eateries));
            fragment.areaListView.setOnItemClickListener(new AreaItemClickListener(fragment));

            // Confirming is handled by ConfirmDialogListener with the fragment.
            fragment.areaDialog = new AlertDialog.Builder(fragment.context)
                    .setView(areaView)
                    .setTitle("請選擇餐廳方位")
                    .setPositiveButton("確定", new ConfirmDialogListener(fragment))
                    .create();

        }

    }

    /**
     * Renders one dish line: name, area, price, date, meal labels, picture and a praise toggle.
     */
    public class DishListAdapter extends ArrayAdapter<DishInfo> {
        final AffairsAndResFragment fragment = AffairsAndResFragment.this;
        String areaName;

        public DishListAdapter(Context context, List<DishInfo> comments, String areaName) {
            // Resource id 0 is passed because getView inflates its own layout.
            super(context, 0, comments);
            this.areaName = areaName;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A recycled row is reused; only a missing one is inflated.
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.item_affair_listview, parent, false);
            }
            final DishInfo dishInfo = getItem(position);
            String dishName = dishInfo.getDishName();
            String zan = String.valueOf(com.bumptech.glide.load.AppUtil.format(dishInfo.getPriseCount(), 2));
            String type = dishInfo.getDishType();

            // ViewHolder.get caches the child lookups on the row view, so findView is cheap on
            // reuse.
            ViewHolder holder = ViewHolder.get(view);
            TextView dishNameText = (TextView) holder.findView(R.id.dishname);
            TextView areaNameText = (TextView) holder.findView(R.id.dangkou);
            TextView createDate = (TextView) holder.findView(R.id.create_date);
            TextView price = (TextView) holder.findView(R.id.dishprice);
            TextView zaocan = (TextView) holder.findView(R.id.zaocan);
            TextView wucan = (TextView) holder.findView(R.id.wucan);
            TextView wancan = (TextView) holder.findView(R.id.wancan);
            TextView yexiao = (TextView) holder.findView(R.id.yexiao);
            ImageView imageView = (ImageView) holder.findView(R.id.dishimage);
            TextView zanText = (TextView) holder.findView(R.id.affair_zan_count);
            final ImageView zanImage = (ImageView) holder.findView(R.id.affair_zan);

            // The type string holds meal letters at even positions: (length + 1) / 2 characters at
            // indexes 0, 2, 4 are kept. For "A,C" (length 3) that is 2 steps, giving "AC", which
            // shows zaocan and wancan. A shows zaocan, B wucan, C wancan and D yexiao.
            if (type.length() > 0) {
                // All four labels are hidden first, so a recycled row does not keep labels from
                // another dish.
                zaocan.setVisibility(View.GONE);
                wucan.setVisibility(View.GONE);
                wancan.setVisibility(View.GONE);
                yexiao.setVisibility(View.GONE);
                char[] charArray = type.toCharArray();
                String resultTmp = "";
                for (int m = 0; m < (charArray.length + 1) / 2; m++) {
                    resultTmp = CommonUtil.newBuilder(resultTmp).append(String.valueOf(charArray[m * 2])).toString();
                }
                charArray = resultTmp.toCharArray();
                for (int j = 0; j < resultTmp.length(); j++) {
                    if (charArray[j] == 'A') {
                        zaocan.setVisibility(View.VISIBLE);
                    }
                    if (charArray[j] == 'B') {
                        wucan.setVisibility(View.VISIBLE);
                    }
                    if (charArray[j] == 'C') {
                        wancan.setVisibility(View.VISIBLE);
                    }
                    if (charArray[j] == 'D') {
                        yexiao.setVisibility(View.VISIBLE);
                    }
                }
            }

            price.setText(dishInfo.getPrice());
            areaNameText.setText(areaName);
            if (dishInfo.getCreateDate() != null) {
                // Dates are shown as year.month.day; a missing date clears the field so recycled
                // rows show nothing stale.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
                createDate.setText(sdf.format(dishInfo.getCreateDate()));
            } else {
                createDate.setText("");
            }
            dishNameText.setText(dishName);
            zanText.setText(zan);
            // The praised flag on the bean follows userPraiseId on every bind, and the click
            // handler reads that flag.
            if (dishInfo.getUserPraiseId() != null) {
                dishInfo.setZan(true);
                CommonUtil.loadImage(context, R.drawable.link_zan_filled, zanImage);
            } else {
                dishInfo.setZan(false);
                CommonUtil.loadImage(context, R.drawable.link_zan, zanImage);
            }

            final TextView zanCount = zanText;
            final ImageView zanIcon = zanImage;
            // The picture URL is the loadImage image base plus the dish's imgUrl, with a sync icon
            // while loading and emptyimage_m on error.
            Glide.with(context).load(Urls.loadImage.getImageValue().concat(dishInfo.getImgUrl()))
                    .placeholder(android.R.drawable.stat_notify_sync)
                    .error(R.drawable.emptyimage_m)
                    .into(imageView);
            // Toggles the praise: an unpraised dish sends an add request, a praised one sends a
            // delete request.
            zanImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The icon is disabled at once so repeated taps cannot send a second request;
                    // the callbacks receive the icon.
                    zanIcon.setEnabled(false);
                    if (!dishInfo.isZan()) {
                        // Finds the dish in restaurants by restaurant id and dish id. The break
                        // leaves only the inner loop, so the last matching restaurant wins. If
                        // nothing matches, selectedAreaIndex and selectedDishIndex keep their
                        // earlier values.
                        if (restaurants != null && restaurants.size() > 0) {
                            for (int i = 0; i < restaurants.size(); i++) {
                                if (dishInfo.getRestaInfoId().equals(restaurants.get(i).getRestaInfoId())
                                        && restaurants.get(i).getDishes() != null && restaurants.get(i).getDishes().size() > 0) {
                                    for (int j = 0; j < restaurants.get(i).getDishes().size(); j++) {
                                        if (dishInfo.getDishInfoId().equals(restaurants.get(i).getDishes().get(j).getDishInfoId())) {
                                            selectedAreaIndex = i;
                                            selectedDishIndex = j;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        addDishPraise(zanIcon, zanCount, dishInfo.getDishInfoId(), dishInfo, selectedAreaIndex, selectedDishIndex);
                    } else if (restaurants != null && restaurants.size() > 0) {
                        for (int i = 0; i < restaurants.size(); i++) {
                            if (dishInfo.getRestaInfoId().equals(restaurants.get(i).getRestaInfoId())
                                    && restaurants.get(i).getDishes() != null && restaurants.get(i).getDishes().size() > 0) {
                                for (int j = 0; j < restaurants.get(i).getDishes().size(); j++) {
                                    if (dishInfo.getDishInfoId().equals(restaurants.get(i).getDishes().get(j).getDishInfoId())) {
                                        selectedAreaIndex = i;
                                        selectedDishIndex = j;
                                        break;
                                    }
                                }
                            }
                        }
                        delDishPraise(zanIcon, zanCount, dishInfo.getUserPraiseId(), dishInfo.getDishInfoId(), dishInfo, selectedAreaIndex, selectedDishIndex);
                    }
                }
            });
            return view;
        }

        /**
         * POSTs the praise id and dish id; DishUnpraiseCallback gets the views, the bean and both
         * indices.
         */
        private void delDishPraise(final ImageView zanIcon, final TextView zanCount, Long userPraiseId, Long dishInfoId,
                                   final DishInfo dishInfo, final int index1, final int index2) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("praiseId", userPraiseId);
            map.put("dishId", dishInfoId);
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, true,
                    RequestType.POST, Urls.delPraise.getValue(), map, CommonHttpUtil.getToken(context),
                    new DishUnpraiseCallback(DishListAdapter.this, zanIcon, zanCount, dishInfo, index1, index2));
            HttpJsonAsyncTask.launch(context, options);
        }

        /**
         * POSTs only the dish id under dishId; DishPraiseCallback gets the views, both indices and
         * the bean.
         */
        private void addDishPraise(final ImageView zanIcon, final TextView zanCount, Long id, final DishInfo dishInfo, final int index1, final int index2) {
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, true,
                    RequestType.POST, Urls.addPraise.getValue(), CommonUtil.mapOf("dishId", id), CommonHttpUtil.getToken(context),
                    new DishPraiseCallback(DishListAdapter.this, zanIcon, zanCount, index1, index2, dishInfo));
            HttpJsonAsyncTask.launch(context, options);
        }
    }

    /**
     * Set by showAreaDialog and read by the list click listeners that receive the fragment.
     */
    ListView restaListView;
    ListView areaListView;
    List<RestaInfo> areaChildren;
    boolean pending;
    /**
     * Restaurant number sent as restaNo by loadDishes; showAreaDialog sets its default from the
     * first sub-area.
     */
    String areaNo;
    /**
     * Written by the praise click handler just before each request, then passed to the callbacks.
     */
    int selectedAreaIndex;
    int selectedDishIndex;

    /**
     * Position is compared with the child index among rows currently laid out, not with an adapter
     * position. For example, position 2 tints the third visible row and turns every other visible
     * row white. Null or hidden children are skipped.
     */
    static void highlightItem(AffairsAndResFragment fragment, ListView lv, int position) {
        for (int i = 0; i < lv.getChildCount(); i++) {
            View view = lv.getChildAt(i);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                if (i != position) {
                    view.setBackgroundColor(fragment.getResources().getColor(R.color.white));
                } else {
                    view.setBackgroundColor(fragment.getResources().getColor(R.color.light_trans));
                }
            }
        }
    }

    /**
     * Opens the notice detail screen, passing id, title, source, formatted date and content URL as
     * extras. createDate must be non-null, since it is formatted without a check.
     */
    static void openNoticeDetail(AffairsAndResFragment fragment, PubNotice item) {
        //跳转
        Intent _intent = new Intent(fragment.context, PubNoticeDetailActivity.class);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        Date createDate = item.getCreateDate();
        String dateText = sdf.format(createDate);
        _intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", item.getHtmlDocId());
        _intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title", item.getHtmlTitle());
        _intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.source", item.getSource());
        _intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.date", dateText);
        _intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.url", item.getHtmlContentUrl());
        fragment.startActivity(_intent);
    }

    /**
     * Only RESULT_OK replies with request code 2017 reload; other codes and results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case 2017:
                // Without both area names no floor label can be built, so nothing is loaded.
                if (areaName == null || subAreaName == null)
                    return;
                //整理楼层：第几楼+方位
                String floorName = CommonUtil.appendToString(CommonUtil.newBuilder("---").append(areaName).append(""), subAreaName, "---");
                // The label is built the same way as in onRefresh.
                loadDishes(floorName, areaNo);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Releases the ButterKnife bindings made in setupListeners.
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * Nothing is fetched when the adapter asks for more rows.
     */
    @Override
    public void onLoadMoreRequested() {
    }

    @Override
    public void onRefresh() {
        //刷新包括餐厅和公告
        if (areaName == null || subAreaName == null) {
            // The spinner is stopped at once because there is no area to reload yet.
            mSwipeLayout.setRefreshing(false);
            return;
        }
        // Pull-to-refresh reloads the same area; loadDishes also re-requests the announcements
        // through setRestaData.
        String floorName = CommonUtil.appendToString(CommonUtil.newBuilder("---").append(areaName).append(""), subAreaName, "---");
        loadDishes(floorName, areaNo);
    }
}
