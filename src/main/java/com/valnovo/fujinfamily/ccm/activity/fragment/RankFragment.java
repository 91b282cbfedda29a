/*
 * Shows a paged leaderboard of study time for all time, a year, a month or a week, plus the
 * caller's own rank taken from the same response. Pull gestures, the previous/next arrows, the
 * picker popup and reload all change the shared page, year, month, week and queryType fields and
 * then call loadPage. loadPage derives a date range from them, POSTs it and, in the async
 * callback, either replaces or extends the list behind RankingAdapter. Entries with a study length
 * under 1000 are dropped on the client and the rest are numbered in order, with rankingIndex
 * carrying the count from one page to the next. The picker edits separate picked values that
 * become the committed period only when it is confirmed, and a tagged footer marking the end of
 * data is removed before each new query.
 */
package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.ccm.activity.base.CcmFragment;
import com.valnovo.fujinfamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.ccm.bean.UserStudyRanking;
import com.valnovo.fujinfamily.ccm.net.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.ccm.view.wheel.widget.OnWheelChangedListener;
import com.valnovo.fujinfamily.ccm.view.wheel.widget.WheelView;
import com.valnovo.fujinfamily.ccm.view.wheel.widget.adapters.ArrayWheelAdapter;
import com.valnovo.fujinfamily.ccm.view.wheel.widget.adapters.WheelViewAdapter;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.ViewHolder;
import com.valnovo.fujinfamily.view.PopMenuMore.MenuItem2;
import com.valnovo.fujinfamily.view.PopMenuMore.MenuListeners;
import com.valnovo.fujinfamily.view.roundimageview.RoundedImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class RankFragment extends CcmFragment implements View.OnClickListener, OnWheelChangedListener,PullToRefreshBase.OnRefreshListener2<ListView>  {

	private PullToRefreshListView rankList;
	private TextView totalSortTitle, mySortNum,menuAnchor;
	private ImageView nextButton, previousButton;
	private RoundedImageView myUserImage;
	private TextView myStudyTime;
	/**学习明细对象*/
    private UserStudyRanking myRanking;
    private PopupWindow pickerPopup;
    private WheelView yearWheel,monthWheel,weekWheel;
    private List<UserStudyRanking> rankings;
    /**
     * Committed period used by loadPage for titles, arrow visibility and the date range; month is
     * 1-based (1–12) and week runs 1–52 when stepped by the arrows.
     */
    private int year,month,week;
    /**
     * Picker-side copies of year, month and week, changed by wheel movement and copied into the
     * committed fields only when the picker is confirmed.
     */
    private int pickedYear,pickedMonth,pickedWeek;
    /**
     * Request bounds formatted as year/month/day followed by T00:00:00, rebuilt on every loadPage
     * call.
     */
    private String startDate,endDate;
    /**
     * Year at the moment the picker was opened; sets the last entry of the year wheel and decides
     * whether the month and week wheels stop at today.
     */
    private int currentYear;
    /**
     * Next ranking number to hand out; reset to 1 for page 1 and kept across later pages so
     * numbering continues where the previous page ended.
     */
    private int rankingIndex;
    private View rootView;
    private MenuListeners popMenu;
    //查询所有：0  按年：1  按月：2   按周：3
    int queryType = 0;

    /**
     * 1-based page number sent to the server; pages hold 30 entries each (see the limit
     * parameter).
     */
    private int page = 1;

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page number is advanced before the request; the callback steps it back if the
        // request fails.
        loadPage(++page);
    }

    /**
     * Pull-down always restarts at page 1, which makes the callback replace the list instead of
     * appending to it.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        loadPage(page);
    }

    /**
     * Tracks wheel movement as deltas from the previous index instead of reading the new index.
     * Example with currentYear 2025: moving the year wheel from index 10 to 9 gives offset -1, so
     * pickedYear goes from 2025 to 2024. A year delta whose size reaches currentYear - 2015 (10
     * here) is ignored.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
       if(wheel == yearWheel){
            int offset = newValue - oldValue;
            if(Math.abs(offset) < (currentYear - 2015)){
                pickedYear = pickedYear + offset;
                // Changing the year rebuilds the month or week wheel, because the current year
                // lists only the months or weeks up to today while other years list all of them.
                if(queryType == 2){
                    updateMonthWheel(pickedYear);
                }else if(queryType == 3){
                    updateWeekWheel(pickedYear);
                }
            }

        }else if(wheel == monthWheel){
            // pickedMonth starts at 1 (set in showPicker), so it ends up as 1 plus the net number
            // of steps the month wheel has moved.
            int offest = newValue - oldValue;
            pickedMonth = pickedMonth + offest;
        }else if(wheel == weekWheel){
            int offest = newValue - oldValue;
            pickedWeek = pickedWeek + offest;
        }

    }

    /**
     * The arrows step the committed period by one unit with rollover and reload from page 1; the
     * picker buttons commit or discard the picked period.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.previous :
                page = 1;
                if(queryType == 1){
                    year--;
                }else if(queryType == 2){
                    // Stepping back from January rolls over to December of the previous year, e.g.
                    // 2024/1 becomes 2023/12.
                    if(month > 1){
                        month--;
                    }else {
                        year--;
                        month = 12;
                    }
                }else if(queryType == 3){
                    if(week > 1){
                        week--;
                    }else {
                        // Weeks wrap at 52 in both directions, so going back from week 1 lands on
                        // week 52 of the previous year.
                        year--;
                        week = 52;
                    }
                }
                loadPage(page);
                break;
            case R.id.next :
                page = 1;
                if(queryType == 1){
                    year++;
                }else if(queryType == 2){
                    if(month < 12){
                        month++;
                    }else {
                        year++;
                        month = 1;
                    }
                }else if(queryType == 3){
                    if(week < 52){
                        week++;
                    }else {
                        year++;
                        week = 1;
                    }
                }
                loadPage(page);
                break;
            // Confirming copies all three picked values, including those whose wheel is not shown
            // for the current queryType, then reloads from page 1.
            case R.id.query_by_picker :
                year = pickedYear;
                month = pickedMonth;
                week = pickedWeek;
                page = 1;
                loadPage(page);
                pickerPopup.dismiss();
                break;
            case R.id.close_picker :
                pickerPopup.dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
        getActivity().setTitle("學霸排行");

        // The menu item ids 0–3 match the queryType codes: all time, year, month and week.
        popMenu = new MenuListeners(getContext(), 15);
        ArrayList<MenuItem2> menuItems = new ArrayList<MenuItem2>();
        menuItems.add(new MenuItem2(0, 0, "纍計排行"));
        menuItems.add(new MenuItem2(1, 0, "年排行"));
        menuItems.add(new MenuItem2(2, 0, "月排行"));
        menuItems.add(new MenuItem2(3, 0, "周排行"));
        popMenu.setItems(menuItems);
        popMenu.setOnItemSelectedListener(new RankMenuClickListener(this));


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates through a new MenuInflater built from the host activity instead of the inflater
        // passed in; the menu supplies menu_item_more, handled in onOptionsItemSelected.
        MenuInflater menuInflater = new MenuInflater(getActivity());
        menuInflater.inflate(R.menu.more_menu, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    /**
     * All view lookups must finish before the closing loadPage call, because loadPage writes
     * straight into totalSortTitle, the arrow buttons and rankList.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study_rank, container, false);
        rootView = view;
         rankList = (PullToRefreshListView) view.findViewById(R.id.rank_list);
        totalSortTitle = (TextView) view.findViewById(R.id.total_sort_title);
        mySortNum = (TextView) view.findViewById(R.id.my_sort_num);
        menuAnchor = (TextView) view.findViewById(R.id.menu_position);
        nextButton = (ImageView) view.findViewById(R.id.next);
        previousButton = (ImageView) view.findViewById(R.id.previous);
        myStudyTime = (TextView) view.findViewById(R.id.my_count_studytime);
        myUserImage = (RoundedImageView) view.findViewById(R.id.my_user_image);
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        rankList.setOnRefreshListener(this);
        // The empty view is built in code and fills the list area when the adapter has no rows,
        // for example when every entry was filtered out.
        final TextView emptyView = new TextView(this.getActivity());
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        emptyView.setTextColor(getResources().getColor(R.color.grey_8));
        emptyView.setTextSize(16f);
        emptyView.setText(getString(R.string.no_data));
        emptyView.setBackgroundColor(getResources().getColor(R.color.white));
        emptyView.setGravity(Gravity.CENTER);
        rankList.setEmptyView(emptyView);
        rankList.setGifView(R.drawable.pulltorefresh_gif);

        rankList.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.pulltorefresh_png));

        // Initial load uses the field value, which is 1 on a fresh fragment.
        loadPage(page);
        return view;
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_more:
                // The popup menu opens anchored to the menu_position text view, not to the toolbar
                // item.
                popMenu.show(menuAnchor);
                break;

            case android.R.id.home:
                getActivity().finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Re-requests the current page for the current queryType and period; when page is 1 the list
     * is replaced.
     */
    public void reload(){
        loadPage(page);
    }

    /**
     * Runs in a fixed order: title, arrow visibility, date range, request parameters, removal of
     * the old end-of-data footer, then the async POST. The callback replaces the list when
     * start_page is 1 and appends otherwise.
     */
    public void loadPage(final int start_page) {
        if(queryType == 0){
            totalSortTitle.setText("纍計總排名");
        }else if (queryType == 1){
            // Builds the title from year or year/month/week through CommonUtil, e.g. year mode
            // puts 2024 in front of the yearly-ranking suffix.
            CommonUtil.appendAndSetText(new StringBuilder(), year, "年總排名", totalSortTitle);
        }else if (queryType == 2){
            CommonUtil.appendAndSetText(new StringBuilder().append(year).append("年"), month, "月總排名", totalSortTitle);
        }else if(queryType == 3){
            CommonUtil.appendAndSetText(new StringBuilder().append(year).append("年第"), week, "周總排名", totalSortTitle);
        }

        // Both arrows are shown first and then hidden case by case, so a view reused after a mode
        // change never keeps a stale GONE state.
        previousButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);

        if(queryType == 0){
            previousButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
        }else if(queryType == 1){
            // 2015 is the earliest year the screen offers: it is the all-time start date and the
            // first entry of the year wheel.
            if( year<= 2015){
                previousButton.setVisibility(View.GONE);
            }
            if( year >= Calendar.getInstance().get(Calendar.YEAR)){
                nextButton.setVisibility(View.GONE);
            }
        }else if(queryType == 2){
            if(year <= 2015 && month <= 1){
                previousButton.setVisibility(View.GONE);
            }
            // Calendar.MONTH is 0-based, hence the +1 to compare with the 1-based month field;
            // next hides once the period reaches the current month.
            if(year >= Calendar.getInstance().get(Calendar.YEAR) && month >= Calendar.getInstance().get(Calendar.MONTH)+1){
                nextButton.setVisibility(View.GONE);
            }
        }else if(queryType == 3){
            if(year <= 2015 && week <=1){
                previousButton.setVisibility(View.GONE);
            }
            // The next arrow hides once year and week reach the current WEEK_OF_YEAR from the
            // device calendar.
            if(year >= Calendar.getInstance().get(Calendar.YEAR) && week >= Calendar.getInstance().get(Calendar.WEEK_OF_YEAR)){
                nextButton.setVisibility(View.GONE);
            }
        }



        if(queryType == 0){
            // All-time mode also overwrites the year field with the current year before deriving
            // the end date.
            year = Calendar.getInstance().get(Calendar.YEAR);
            startDate = "2015/1/1T00:00:00";
            endDate = CommonUtil.formatDate(year, 1, new StringBuilder(), "/1/1T00:00:00");
        }else if(queryType == 1){
            startDate = CommonUtil.appendToString(new StringBuilder(), year, "/1/1T00:00:00");
            endDate = CommonUtil.formatDate(year, 1,new StringBuilder(), "/1/1T00:00:00");
        }else if(queryType == 2){
            startDate = CommonUtil.appendToString(new StringBuilder().append(year).append("/"), month, "/1T00:00:00");
            // End is the first day of the following month; December rolls over, e.g. year 2024
            // month 12 gives 2025/1/1T00:00:00.
            endDate = CommonUtil.appendToString( new StringBuilder().append(month + 1 == 13 ? year + 1: year).append("/"), (month + 1) == 13 ? 1 : month + 1, "/1T00:00:00");
        }else if(queryType == 3){
            // Clearing the calendar before setting year, week and day of week lets the week fields
            // decide the date. The range runs from that week's Sunday to its Saturday, using the
            // default locale's week rules; Locale.CHINA here only affects formatting.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.WEEK_OF_YEAR, week);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            startDate = sdf.format(calendar.getTime()) + "T00:00:00";
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
            endDate = sdf.format(calendar.getTime()) + "T00:00:00";
        }


        HashMap<String, Object> paramaters = new HashMap<String, Object>();
        paramaters.put("page", start_page);
        // The 30 here must match the 30 used to compute the page count in the callback.
        paramaters.put("limit", 30);
        paramaters.put("startDate", startDate);
        paramaters.put("endDate", endDate);

        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINESE);
        // Both pull directions are allowed again for each new query; the callback narrows this to
        // DISABLED or PULL_FROM_START depending on the result.
        rankList.setMode(PullToRefreshBase.Mode.BOTH);
        // Remove the "no more data" footer left by a previous query
        int footersCount = rankList.getRefreshableView().getFooterViewsCount();
        if(footersCount>0 && rankings!=null){
            ListAdapter listadapter=rankList.getRefreshableView().getAdapter();
            int headerCount = rankList.getRefreshableView().getHeaderViewsCount();
            int totalcount=this.rankings.size()+headerCount;
            // Footer positions follow the header rows and the ranking rows. Example: 1 header, 30
            // rankings and 1 footer make the loop visit only position 31, fetch that footer's view
            // and remove it when it carries the tag set below.
            for(int i=totalcount;i<this.rankings.size()+rankList.getRefreshableView().getHeaderViewsCount()+footersCount;i++){
                View listitem=listadapter.getView(i, null, null);
                Object tag=listitem.getTag();
                if("footernomoremsg".equals(tag)){
                    rankList.getRefreshableView().removeFooterView(listitem);
                }
            }
        }

        // Sends a POST with the parameters and the token from CommonHttpUtil; the callback runs
        // with the outcome and the raw JSON body.
        HttpJsonAsyncTask.createForFragment(true, getActivity(), new HttpJsonAsyncOptions(HttpJsonAsyncOptions.RequestType.POST, getString(R.string.queryStudyRankings),
                        paramaters, null, CommonHttpUtil.getToken(getActivity()),
                        new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                            @Override
                            public void callback(boolean result, String responseJson, HttpJsonAsyncOptions options) {
                                // The refresh indicator is stopped before checking the result, so
                                // it also stops when the request fails.
                                rankList.onRefreshComplete();
                                if (result) {
                                    JSONObject resultJson = JSON.parseObject(responseJson);
                                    Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");


                                    if (start_page == 1) {
                                        rankingIndex = 1;
                                        rankings = JSON.parseArray(JSON.toJSONString(resultJson.getJSONArray("userStudyRankings")), UserStudyRanking.class);
                                        ArrayList<UserStudyRanking> tempList = new ArrayList<UserStudyRanking>();
                                        tempList.addAll(rankings);
                                        // Iterates over a copy so entries can be removed from
                                        // rankings without breaking the loop; entries with a study
                                        // length below 1000 are dropped.
                                        for (UserStudyRanking ranking : tempList) {
                                            if (ranking.getStudyLength() < 1000L) {
                                                rankings.remove(ranking);
                                            }
                                        }
                                        if (rankings == null || rankings.size() <= 0) {
                                            rankList.setMode(PullToRefreshBase.Mode.DISABLED);
                                        } else {
                                            // Numbers are assigned after filtering, so they are
                                            // positions in the filtered list, not ranks from the
                                            // server.
                                            for (UserStudyRanking ranking : rankings) {
                                                ranking.setRankingNum(rankingIndex);
                                                rankingIndex++;
                                            }

                                        }

                                        // With no userRank object the own-rank text shows a
                                        // placeholder and myRanking becomes null; otherwise it is
                                        // parsed with Gson using the ISO-style date pattern, and
                                        // the server's rankingNum is shown as is.
                                        if (resultJson.getJSONObject("userRank") == null) {
                                            myRanking = null;
                                            mySortNum.setText("暫無");
                                        } else {
                                            myRanking = gson.fromJson(resultJson.getJSONObject("userRank").toJSONString(), UserStudyRanking.class);

                                            mySortNum.setText(CommonUtil.newBuilder("").append(myRanking.getRankingNum()).toString());
                                            myStudyTime.setText(com.bumptech.glide.load.AppUtil.formatDuration(myRanking.getStudyLength()));
                                            // The placeholder portrait follows empEmpSex: "0"
                                            // picks the female image, any other value the male
                                            // one.
                                            Glide.with(getActivity())
                                                    .load(Urls.baseLoad.getValue() + myRanking.getPortraitPath())
                                                    .placeholder("0".equals(myRanking.getEmpSex()) ? R.drawable.user_female_large : R.drawable.user_male_large)
                                                    .into(myUserImage);
                                        }
                                        // The adapter is built on the rankings list itself, so
                                        // later addAll calls on that list show up after
                                        // notifyDataSetChanged.
                                        rankList.setAdapter(new RankingAdapter(getActivity(), rankings));
                                    } else {
                                        // Later pages are filtered the same way and numbered from
                                        // the running rankingIndex before being appended. A null
                                        // parse result leaves the list unchanged.
                                        List<UserStudyRanking> temp = gson.fromJson(resultJson.getJSONArray("userStudyRankings").toJSONString(),
                                                new TypeToken<List<UserStudyRanking>>() {
                                                }.getType());
                                        if (temp != null) {
                                            ArrayList<UserStudyRanking> tempList = new ArrayList<UserStudyRanking>();
                                            tempList.addAll(temp);
                                            for (UserStudyRanking ranking : tempList) {
                                                if (ranking.getStudyLength() < 1000L) {
                                                    temp.remove(ranking);
                                                }
                                            }
                                            for (UserStudyRanking ranking : temp) {
                                                ranking.setRankingNum(rankingIndex);
                                                rankingIndex++;
                                            }
                                            rankings.addAll(temp);
                                        }
                                        ((BaseAdapter) ((HeaderViewListAdapter) rankList.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                                    }
                                        // totalCount is the server's total and totalRanks the
                                        // filtered count held locally; more data is assumed while
                                        // the total is larger.
                                        int totalRanks = rankings.size();
                                        int totalCount = resultJson.getIntValue("total");
                                        if (totalCount > totalRanks) {
                                            StringBuffer updtime790=new StringBuffer("第").append(start_page).append("頁/共");
                                            // Page count is a ceiling division by 30, e.g. total
                                            // 75 gives (75 + 29) / 30 = 3 pages.
                                            updtime790.append((totalCount + 30 - 1) / 30).append("頁");
                                            rankList.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(updtime790.toString());
                                        } else {
                                            // At the end of data only pull-down stays enabled, and
                                            // a non-selectable footer tagged footernomoremsg is
                                            // added so the next loadPage can find and remove it.
                                            rankList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                            LinearLayout nomore=new LinearLayout(getActivity());
                                            nomore.setTag("footernomoremsg");
                                            nomore.setBackgroundColor(getResources().getColor(R.color.light_grey));
                                            AbsListView.LayoutParams layoutparam=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                                            nomore.setLayoutParams(layoutparam);
                                            nomore.setGravity(Gravity.CENTER);
                                            nomore.setPadding(10, 10, 10, 10);
                                            TextView nomoretext=new TextView(getActivity());
                                            CommonUtil.setupTextView(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, nomoretext, 16f, "無更多數據");
                                            nomore.addView(nomoretext);
                                            rankList.getRefreshableView().addFooterView(nomore,null,false);
                                        }
                                        if (start_page == 1) {
                                            // Only a first-page load updates the pull-down
                                            // header's last-updated label; later pages scroll the
                                            // list 20 px over 1500 ms to reveal the new rows.
                                            ILoadingLayout updLoadingLayout = rankList.getLoadingLayoutProxy(true, false);
                                            StringBuilder updtime = CommonUtil.newBuilder("上次更新:");
                                            CommonUtil.setLastUpdated(sdf, updtime, updLoadingLayout);
                                        } else {

                                            int height=20;
                                            int time=1500;
                                            rankList.getRefreshableView().smoothScrollBy(height, time);
                                        }


                                } else if (page > 1) {
                                    page--;
                                }
                            }

                        })
        );
    }

    /**
     * Opens a bottom popup with wheels for the current queryType: year only for 1, year and month
     * at 1:1 width for 2, and year and week at 1:4 for 3. No wheel is added for 0. The picked
     * values restart at currentYear, month 1 and week 1 on every opening.
     */
    public void showPicker(){
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        pickedYear = currentYear;
        pickedMonth = 1;
        pickedWeek = 1;
        // Year labels run from 2015 to the current year inclusive, e.g. 2025 gives 11 entries with
        // index 10 selected below.
        String[] years = new String[currentYear - 2015 +1];
        for(int i = 0; i < (currentYear - 2015 + 1); i++){
            years[i] = String.valueOf(i + 2015);
        }

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_picker_layout, null, false);

        LinearLayout layout = (LinearLayout) view.findViewById(R.id.picker_container);
        TextView cancelButton = (TextView) view.findViewById(R.id.close_picker);
        TextView confirmButton = (TextView) view.findViewById(R.id.query_by_picker);


        // Both buttons route to onClick, where close_picker only dismisses and query_by_picker
        // commits and reloads.
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        yearWheel = new WheelView(getActivity());
        yearWheel.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(),years));
        yearWheel.setVisibleItems(7);
        yearWheel.addChangingListener(this);
        yearWheel.setCurrentItem(currentYear - 2015);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        switch (queryType){
            case 1 :
                yearWheel.setLayoutParams(lp);
                layout.addView(yearWheel);
                break;
            case 2:
                lp1.weight = 1f;

                layout.addView(yearWheel,0, lp1);

                monthWheel = new WheelView(getActivity());
                lp2.weight = 1f;
                monthWheel.addChangingListener(this);
                // The month wheel is filled for currentYear because the year wheel starts on the
                // current year.
                updateMonthWheel(currentYear);
                layout.addView(monthWheel,1,lp2);
                break;
            case 3:
                lp1.weight = 1f;
                yearWheel.setLayoutParams(lp1);
                layout.addView(yearWheel);

                weekWheel = new WheelView(getActivity());
                weekWheel.addChangingListener(this);
                updateWeekWheel(currentYear);
                lp2.weight = 4f;
                weekWheel.setLayoutParams(lp2);
                layout.addView(weekWheel);
                break;
        }

        // The popup is focusable and closes on outside touches; it is anchored to the bottom of
        // the fragment's root view.
        pickerPopup = new PopupWindow(view,LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pickerPopup.setFocusable(true);
        pickerPopup.setOutsideTouchable(true);
        pickerPopup.update();
        pickerPopup.setAnimationStyle(R.style.popup_window_anim);
        pickerPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_pop_bg));
        pickerPopup.showAtLocation(rootView, Gravity.BOTTOM, 0,0);

    }

    /**
     * For the current year only months up to today are listed (e.g. in April: four entries); any
     * other year lists all 12.
     */
    public void updateMonthWheel(int year){
        Calendar calendar = Calendar.getInstance();
        if(currentYear == year){
            int monthNow = calendar.get(Calendar.MONTH) + 1;
            String[] months = new String[monthNow];
            for(int i = 0; i< monthNow; i++){
                months[i] = (i+1) + "月";
            }
            monthWheel.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(), months));
            monthWheel.setCurrentItem(monthNow);
        }else {
            String[] months = new String[12];
            for(int i = 0; i< 12; i++){
                months[i] = (i+1) + "月";
            }
            monthWheel.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(), months));
            monthWheel.setCurrentItem(12);

        }

    }

    /**
     * Builds week labels showing the week number and its Sunday~Saturday date span. The current
     * year lists weeks up to today's WEEK_OF_YEAR, other years list 52, and pickedWeek is not
     * reset here.
     */
    public void updateWeekWheel(int year){
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd",Locale.CHINA);
        String[] weeks;
        if(currentYear == year){
            Calendar c = Calendar.getInstance();
            // Late December already counted as week 1 of the next year
            if((c.get(Calendar.WEEK_OF_YEAR)==1)&& (c.get(Calendar.MONTH)==11)){
                weeks = new String[53];
                for(int i = 0; i < weeks.length; i++){
                    if(i==52){
                        calendar.clear();
                        calendar.set(Calendar.YEAR, year+1);
                        calendar.set(Calendar.WEEK_OF_YEAR, 1);
                        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                        String start = format.format(calendar.getTime());
                        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                        String end = format.format(calendar.getTime());
                        weeks[i] = CommonUtil.newBuilder("第").append((i+1)).append("周(").append(start).append("~").append(end).append(")").toString();
                    }else {
                        calendar.clear();
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.WEEK_OF_YEAR, i+1);
                        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                        String start = format.format(calendar.getTime());
                        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                        String end = format.format(calendar.getTime());
                        weeks[i] = CommonUtil.appendToString(new StringBuilder().append("第").append(i+1).append("周(").append(start).append("~"), end, ")");
                    }
                }
            }else {
                // The week count is read from the still-current calendar before the loop clears
                // it, so it reflects today's week.
                int weekCount = calendar.get(Calendar.WEEK_OF_YEAR);
                weeks = new String[weekCount];
                for(int i = 0; i < weeks.length; i++){
                    calendar.clear();
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.WEEK_OF_YEAR, i+1);
                    calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                    String start = format.format(calendar.getTime());
                    calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                    String end = format.format(calendar.getTime());
                    weeks[i] = CommonUtil.appendToString(new StringBuilder().append("第").append(i+1).append("周(").append(start).append("~"), end, ")");
                }
            }

        }else {
            weeks = new String[52];
            for(int i = 0; i < weeks.length; i++){
                calendar.clear();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.WEEK_OF_YEAR, i+1);
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                String start = format.format(calendar.getTime());
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                String end = format.format(calendar.getTime());
                weeks[i] = CommonUtil.appendToString(new StringBuilder().append("第").append(i+1).append("周(").append(start).append("~"), end, ")");
            }
        }
        // Week labels use their own adapter and item layout instead of ArrayWheelAdapter.
        weekWheel.setViewAdapter(new WeekWheelAdapter(weeks));
        weekWheel.setCurrentItem(53);
    }

	/**
	 * 用户学习排名Adapter
	 */
	public class RankingAdapter extends ArrayAdapter<UserStudyRanking> {

		/**
		 * Resource id 0 is passed because getView inflates list_item_rank itself.
		 */
		public RankingAdapter(Context actContext,
				List<UserStudyRanking> rankings) {
			super(actContext, 0, rankings);
		}

		/**
		 * Views are recycled, so every branch sets the visibility of both the medal image and the
		 * rank text. Ranks 1–3 show a medal drawable; any other rank shows its number as text.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			if (convertView == null) {
				view = LayoutInflater.from(getActivity()).inflate(
						R.layout.list_item_rank, parent, false);
			} else {
				view = convertView;
			}
			ViewHolder holder = ViewHolder.get(view);
			UserStudyRanking rankItem = getItem(position);

			String sex = rankItem.getEmpSex();
			/** 排名前3的名次图片 ***/
			ImageView userRankImage = (ImageView) holder.findView(R.id.user_rank_image);
			RoundedImageView userImage = (RoundedImageView) holder.findView(R.id.user_image);
			/**其余名次**/
			TextView userRank = (TextView) holder.findView(R.id.user_rank);
			TextView userName = (TextView) view
					.findViewById(R.id.user_no);
			TextView userStudyTime = (TextView) holder.findView(R.id.user_study_time);
			Glide.with(getActivity())
					.load(Urls.baseLoad.getValue() + rankItem.getPortraitPath())
					.placeholder("0".equals(sex) ? R.drawable.user_female_large : R.drawable.user_male_large)
					.into(userImage);

			if (rankItem.getRankingNum() == 1) {
				userRank.setVisibility(View.GONE);
				userRankImage.setVisibility(View.VISIBLE);
				userRankImage.setImageDrawable(getResources().getDrawable(
						R.drawable.rank_first));
			} else if (rankItem.getRankingNum() == 2) {
				userRank.setVisibility(View.GONE);
				userRankImage.setVisibility(View.VISIBLE);
				userRankImage.setImageDrawable(getResources().getDrawable(
						R.drawable.rank_secend));
			} else if (rankItem.getRankingNum() == 3) {
				userRank.setVisibility(View.GONE);
				userRankImage.setVisibility(View.VISIBLE);
				userRankImage.setImageDrawable(getResources().getDrawable(
						R.drawable.rank_third));
			} else {
				userRank.setVisibility(View.VISIBLE);
				userRankImage.setVisibility(View.GONE);
				userRank.setText(rankItem.getRankingNum() + "");
			}

			// The name column shows the employee number and name separated by two spaces; study
			// length goes through the same duration formatter as the own-rank row.
			userName.setText(rankItem.getEmpNo() + "  " + rankItem.getEmpName());
			userStudyTime.setText(com.bumptech.glide.load.AppUtil.formatDuration(rankItem.getStudyLength()));

			return view;
		}
	}

	/**
	 * Wheel adapter over a fixed label array; the item count and each item's text come straight
	 * from that array.
	 */
	public class WeekWheelAdapter implements WheelViewAdapter{

	    String[] labels;
        /**
         * Holds the observers the wheel registers through the two methods below.
         */
        private final DataSetObservable observable = new DataSetObservable();

        public WeekWheelAdapter(String[] labels){
            this.labels = labels;
        }

        @Override
        public int getItemsCount() {
            return labels.length;
        }

        @Override
        public View getItemView(int index, View convertView, ViewGroup parent) {
            View view;
            if (convertView == null) {
                view = LayoutInflater.from(getActivity()).inflate(
                        R.layout.list_week_textview, parent, false);
            } else {
                view = convertView;
            }
            TextView daysLabel = (TextView) view.findViewById(R.id.week_text);
            daysLabel.setText(labels[index]);
            return view;
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            return null;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }


    }

}
