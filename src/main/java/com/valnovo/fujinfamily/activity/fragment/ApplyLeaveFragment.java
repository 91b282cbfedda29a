/*
 * Loads leave application records page by page from a POST endpoint and shows them in a
 * pull-to-refresh list. Pulling up fetches the next page, while pulling down, or an OK result from
 * a screen opened with request code 2016, reloads from page 1. loadLeaves sends the request, and
 * its callback is posted through the handler to onLeaveListLoaded. That method appends records to
 * leaveList, the list the inner adapter renders, and sets the pull mode, page label and end
 * footer. Tapping a row or the new-leave menu item opens the detail screen for a result.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.ApplyLeaveDetailActivity;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.LeaveApplyB;
import com.valnovo.fujinfamily.bean.LeaveChangeApply;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.pubModel.activity.WebPageActivity;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own item-click and refresh listener, so list taps and pulls arrive at the methods
 * below.
 */
public class ApplyLeaveFragment extends BaseFragment implements OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    PullToRefreshListView listView;
    Mode refreshMode;
    Context context;
    /**
     * Only adapter is created and attached here; secondAdapter is never assigned in this class.
     */
    LeaveApplyAdapter adapter, secondAdapter;
    List<LeaveApplyB> leaveList;
    /**
     * Collects records with status "0" or "X" from each loaded page; it is cleared together with
     * leaveList.
     */
    List<LeaveApplyB> pendingLeaveList;
    /**
     * One-based page number sent as "page"; it moves forward on pull-up, goes back on a failed
     * load, and resets to 1 on reload.
     */
    private int pageIndex = 1;
    private int pageSize = 8;
    private TextView remarkView;
    /**
     * Taken from the first loaded record's getTotalCount, and set to 1 when nothing is loaded, so
     * an empty list still counts as having more than it shows.
     */
    private int totalCount;
    /**
     * Start and end times of records with status "S", "2" or "4", appended on every successful
     * load.
     */
    private List<Date> startTimes, endTimes;
    /**
     * Created with the fragment, so network callbacks posted to it run on the thread that built
     * the fragment rather than the request thread.
     */
    private Handler handler = new Handler();

    /**
     * Renders LeaveApplyB rows with a custom layout; because getView is overridden, the zero
     * resource id passed to super is never inflated.
     */
    class LeaveApplyAdapter extends ArrayAdapter<LeaveApplyB> {
        /**
         * Points at the same list passed to the constructor, which is leaveList, so changes to
         * leaveList appear after notifyDataSetChanged.
         */
        private List<LeaveApplyB> items = null;
        private Menu menu;
        private int displayMode = 0;// 用于设置显示方式

        public LeaveApplyAdapter(Context context, List<LeaveApplyB> items) {
            super(context, 0, items);
            this.items = items;
        }

        public List<LeaveApplyB> getItems() {
            return items;
        }

        /**
         * Returns true for an empty list, since no item fails the check.
         */
        protected boolean isAllChecked() {
            for (LeaveApplyB item : items) {
                if (!item.isCheck())
                    return false;
            }
            return true;
        }

        /**
         * When a menu is set, checkbox changes keep its select-all item title in step with the
         * checked state.
         */
        public void setMenu(Menu menu) {
            this.menu = menu;
        }

        /**
         * 0 leaves checkbox visibility as it is, 1 hides and unchecks every rendered row, and 2
         * shows the checkboxes.
         */
        public void setDisplayMode(int displayMode) {
            this.displayMode = displayMode;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and caches child views once per recycled row, so later calls only rebind
            // data through the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getActivity().getLayoutInflater().inflate(R.layout.list_qingjia, null);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.qingjia_check_box);
                holder.formNoView = (TextView) convertView.findViewById(R.id.list_danhao);
                holder.creatorView = (TextView) convertView.findViewById(R.id.list_chuangjianren);
                holder.typeView = (TextView) convertView.findViewById(R.id.list_jiabie);
                holder.statusView = (TextView) convertView.findViewById(R.id.list_shenghe);
                holder.startDateView = (TextView) convertView.findViewById(R.id.list_startDate);
                holder.endDateView = (TextView) convertView.findViewById(R.id.list_stopDate);
                holder.changeLinkView = (TextView) convertView.findViewById(R.id.link_changeLeave);
                holder.changeStatusView = (TextView) convertView.findViewById(R.id.change_leave_status);
                holder.changeTypeView = (TextView) convertView.findViewById(R.id.change_leave_type);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            LeaveApplyB item = getItem(position);
            holder.formNoView.setText(item.getLeaveFormNo() == null ? "" : item.getLeaveFormNo());
            holder.creatorView.setText(
                    item.getApplyEmpNo() == null ? "" : item.getApplyEmpNo() + "-" + item.getApplyEmpName());
            holder.typeView.setText(item.getLeaveTypeValueDesc() == null ? "" : item.getLeaveTypeValueDesc());
            String leaveApplyStatus = item.getLeaveApplyStatus();
            // Maps each known status code to its label; a null status clears the cell.
            if (leaveApplyStatus != null) {
                if ("0".equals(leaveApplyStatus)){
                    holder.statusView.setText("開立");
                } else if ("1".equals(leaveApplyStatus)){
                    holder.statusView.setText("確認");
                } else if ("2".equals(leaveApplyStatus)){
                    holder.statusView.setText("核准");
                } else if ("3".equals(leaveApplyStatus)){
                    holder.statusView.setText("作業中");
                } else if ("4".equals(leaveApplyStatus)){
                    holder.statusView.setText("結案");
                } else if ("S".equals(leaveApplyStatus)){
                    holder.statusView.setText("審核中");
                } else if ("E".equals(leaveApplyStatus)){
                    holder.statusView.setText("異常結案");
                } else if ("X".equals(leaveApplyStatus)){
                    holder.statusView.setText("駁回");
                } else if ("5".equals(leaveApplyStatus)){
                    holder.statusView.setText("不可結案");
                }
            } else {
                holder.statusView.setText("");
            }
            // Only records with leave type "Y" and status "4" get the change link; if a change
            // request exists, its status and new type are shown with a color chosen by its status.
            if ("Y".equals(item.getLeaveType()) && "4".equals(item.getLeaveApplyStatus())) {
                if (item.getLeaveChangeApply() != null) {
                    LeaveChangeApply leaveChangeApply = item.getLeaveChangeApply();
                    holder.changeStatusView.setText(new StringBuilder().append("[").append(leaveChangeApply.getStatusDesc()).append("]").toString());
                    holder.changeTypeView.setText(new StringBuilder().append("-->").append(leaveChangeApply.getNewLeaveTypeDesc()).toString());
                    holder.changeLinkView.setText("假別變更详情>>");
                    if ("X".equals(leaveChangeApply.getStatus())) {
                        holder.changeStatusView.setTextColor(Color.RED);
                    } else if ("4".equals(leaveChangeApply.getStatus())) {
                        holder.changeStatusView.setTextColor(Color.BLUE);
                    } else {
                        holder.changeStatusView.setTextColor(Color.DKGRAY);
                    }
                } else {
                    holder.changeLinkView.setText("點此進行假別變更>>");
                    holder.changeStatusView.setText("");
                    holder.changeTypeView.setText("");
                }
                holder.changeLinkView.setVisibility(View.VISIBLE);
            } else {
                holder.changeLinkView.setText("");
                holder.changeStatusView.setText("");
                holder.changeTypeView.setText("");
            }

            // A missing start or end time is shown as the current time instead of failing in
            // format.
            holder.startDateView.setText(sdf.format(item.getLeaveStartTime() == null ? new Date() : item.getLeaveStartTime()));
            holder.endDateView.setText(sdf.format(item.getLeaveEndTime() == null ? new Date() : item.getLeaveEndTime()));
            // The listener is replaced before setChecked below, so a recycled row never writes
            // into the item it showed before; setChecked then fires this listener, which stores
            // the same value back.
            holder.checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.setCheck(isChecked);
                    if (menu != null) {
                        if (isAllChecked()) {
                            menu.findItem(R.id.notice_quanxuan_item).setTitle("取消全選");
                        } else {
                            menu.findItem(R.id.notice_quanxuan_item).setTitle("全選");
                        }
                    }
                }
            });
            holder.changeLinkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the change page for this form with request code 2016, so an OK result
                    // reloads the list from page 1.
                    Intent intent = new Intent(getActivity(), WebPageActivity.class);
                    intent.putExtra("url", Urls.base.getValue() + "main/overtime_leave/leaveChange.jsp?formNo=" + item.getLeaveFormNo());
                    startActivityForResult(intent, 2016);
                }
            });

            // Together these branches set the checkbox to the item's stored flag.
            if (item.isCheck()) {
                holder.checkBox.setChecked(true);
            } else if (item.isCheck() == false) {
                holder.checkBox.setChecked(false);
            }

            // 1：隱藏勾選框並取消勾選；2：顯示勾選框
            if (displayMode == 1) {
                // The item is cleared first, and the setChecked call then fires the listener,
                // which also refreshes the menu title.
                item.setCheck(false);
                holder.checkBox.setChecked(false);
                holder.checkBox.setVisibility(View.GONE);
            } else if (displayMode == 2) {
                holder.checkBox.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        class ViewHolder {
            public CheckBox checkBox;
            public TextView statusView, formNoView, creatorView, typeView, startDateView, endDateView, changeLinkView, changeStatusView, changeTypeView;
        }

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        //上拉加載
        pageIndex++;
        loadLeaves();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        //下拉刷新
        if (leaveList.size() > 0) {
            leaveList.clear();
            pendingLeaveList.clear();
            adapter.notifyDataSetChanged();
        }
        pageIndex = 1;
        loadLeaves();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 2016) {
            if (leaveList.size() > 0) {
                leaveList.clear();
                pendingLeaveList.clear();
                adapter.notifyDataSetChanged();
            }
            pageIndex = 1;
            loadLeaves();
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
        int position = info.position;
        if (item.getItemId() == R.id.notice_delete_item) {
            // The menu position counts a leading header row, so one is subtracted; position 0
            // would give index -1 and throw.
            LeaveApplyB leaveApplyB = leaveList.get(position - 1);
            leaveList.remove(leaveApplyB);
            ((BaseAdapter) ((HeaderViewListAdapter) listView.getRefreshableView().getAdapter())
                    .getWrappedAdapter()).notifyDataSetChanged();
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables the options menu, and stores the activity as the context used by dialogs,
        // inflaters and requests.
        getActivity().setTitle("請假申請記錄");
        setHasOptionsMenu(true);
        context = getActivity();

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
        Activity activity = (Activity) context;
        activity.getMenuInflater().inflate(R.menu.notice_menu, menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the menu with a new inflater built from the stored context, not with the one
        // passed in, then hands that inflater to super.
        MenuInflater menuInflater = new MenuInflater(context);
        menuInflater.inflate(R.menu.qingjia_menu, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    /**
     * Builds the list and its empty view, attaches the adapter over leaveList, and starts the
     * first page load before setting modal multiple-choice mode.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View tempView = inflater.inflate(R.layout.fragment_qingjia, container, false);
        listView = (PullToRefreshListView) tempView.findViewById(R.id.qingjiashengqing_list);
        remarkView = (TextView) tempView.findViewById(R.id.beizhu);
        listView.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.pulltorefresh));
        // Pulling stays off until the first successful load chooses a mode in onLeaveListLoaded.
        listView.setMode(Mode.DISABLED);
        final TextView emptyView = new TextView(context);
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView.setTextColor(getResources().getColor(R.color.grey_8));
        emptyView.setTextSize(20);
        emptyView.setText("暫無可刪除的請假記錄");
        emptyView.setBackgroundColor(getResources().getColor(R.color.white));
        emptyView.setGravity(Gravity.CENTER);
        listView.setEmptyView(emptyView);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        leaveList = new ArrayList<>();
        pendingLeaveList = new ArrayList<>();
        startTimes = new ArrayList<>();
        endTimes = new ArrayList<>();
        adapter = new LeaveApplyAdapter(context, leaveList);
        listView.setAdapter(adapter);
        loadLeaves();
        listView.getRefreshableView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.getRefreshableView().setMultiChoiceModeListener(new ApplyLeaveMultiChoiceListener(this));
        return tempView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The record is passed to the detail screen as a JSON string extra.
            String leaveApplyStr = JSON.toJSONString(leaveList.get(position - listView.getRefreshableView().getHeaderViewsCount()));
            Intent intent = new Intent(context, ApplyLeaveDetailActivity.class);
            intent.putExtra("com.valnovo.fujinfamily.activity.fragment.ApplyLeaveDetailFragmentNew.LeaveApplyBStr", leaveApplyStr);
            startActivityForResult(intent, 2016);
        } catch (Exception e) {
            Toast.makeText(MainActivity.instance, "数据下标异常，请重新打开此页面查看！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Shows a notice dialog first; its negative button opens a blank detail screen and, when
        // records exist, passes the first record's agent number.
        if (item.getItemId() == R.id.menu_item_new_qingjia) {
            new CustomDialog.Builder(context).setTitle("溫馨提示").setMessage("       親愛的同仁，您好！請您先口頭向直屬主管提出請假申請，經直屬主管同意后方可于此發起請假申請表單，謝謝！")
                    .setNegativeButton("確認", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(context, ApplyLeaveDetailActivity.class);
                            if( leaveList != null && leaveList.size()>0){
                                intent.putExtra("com.valnovo.fujinfamily.activity.fragment.ApplyLeaveDetailFragmentNew.AgentNo",leaveList.get(0).getAgentEmpNo());
                            }

                            startActivityForResult(intent, 2016);
                            dialog.dismiss();
                        }
                    }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        }
        // The super result is returned even after handling the new-leave item.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Removes any earlier end-of-data footer, then posts the page request; the response is handled
     * later on the handler's thread.
     */
    public void loadLeaves() {
        ListView lv = listView.getRefreshableView();
        int footerViewCount = lv.getFooterViewsCount();
        // 删除footerView
        if (footerViewCount > 0) {
            ListAdapter adapter = lv.getAdapter();
            int headerViewCount = listView.getRefreshableView().getHeaderViewsCount();
            // Footer rows come after the header and data rows; for those positions getView on the
            // header-wrapping adapter returns the footer view itself, so its tag can be matched
            // and removed.
            for (int i = headerViewCount + leaveList.size(); i < listView.getRefreshableView().getHeaderViewsCount()
                    + leaveList.size() + footerViewCount; i++) {
                View view = adapter.getView(i, null, null);
                if (view != null && view.getTag() != null && "footernomoremsg".equals(view.getTag())) {
                    lv.removeFooterView(view);
                }
            }
        }

        String url = Urls.queryLeavesByPage.getValue();

        RequestType requestType = RequestType.POST;
        HashMap<String, Object> params = new HashMap<>();
        // The body carries only the one-based page number and the page size of 8.
        params.put("page", pageIndex);
        params.put("pageSize", pageSize);

        HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(true, "請假信息加載中",
                true, requestType, url, params, CommonHttpUtil.getToken(context),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

                    @Override
                    public void callback(final boolean success, final String result, HttpJsonAsyncOptions options) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onLeaveListLoaded(success, result);
                            }
                        });
                    }
                });
        HttpJsonAsyncTask.launch(context, httpJsonAsyncOptions);
    }

    /**
     * The spinner is always stopped first, so a failed request does not leave the list stuck
     * refreshing. On failure only a page index advanced by a pull-up is stepped back.
     */
    private void onLeaveListLoaded(boolean success, final String result) {
        listView.onRefreshComplete();
        if (success) {
            List<LeaveApplyB> leaveApplyBs;
            // Mode trace: BOTH, then PULL_FROM_END when the page has records or DISABLED when
            // empty, then PULL_FROM_START once everything is loaded.
            listView.setMode(Mode.BOTH);
            JSONObject jobj = JSON.parseObject(result);
            // Server dates are parsed with the ISO-like pattern and no zone, for example
            // "2020-01-02T08:30:00".
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            // A missing "leaveApplyBList" key gives null and is treated the same as an empty page.
            JSONArray leaveApplyBlist = jobj.getJSONArray("leaveApplyBList");
            if (leaveApplyBlist != null && leaveApplyBlist.size() != 0) {
                listView.setMode(Mode.PULL_FROM_END);
                leaveApplyBs = gson.fromJson(leaveApplyBlist.toJSONString(),
                        new TypeToken<List<LeaveApplyB>>() {
                        }.getType());
            } else {
                leaveApplyBs = new ArrayList<LeaveApplyB>();
            }

            if (leaveApplyBs == null || leaveApplyBs.size() <= 0) {
                listView.setMode(Mode.DISABLED);
            }

            // Page 1 clears the lists again because the first load from onCreateView did not clear
            // them.
            if (pageIndex == 1) {
                leaveList.clear();
                pendingLeaveList.clear();
            }

            leaveList.addAll(leaveApplyBs);
            if (leaveList.size() > 0) {
                remarkView.setVisibility(View.VISIBLE);
            } else {
                remarkView.setVisibility(View.GONE);
            }
            // 將開立、駁回的單子加入待處理列表
            for (int i = 0; i < leaveApplyBs.size(); i++) {
                if ("0".equals(leaveApplyBs.get(i).getLeaveApplyStatus()) || "X".equals(leaveApplyBs.get(i).getLeaveApplyStatus())) {
                    pendingLeaveList.add(leaveApplyBs.get(i));
                }
            }
            for (int i = 0; i < leaveApplyBs.size(); i++) {
                if ("S".equals(leaveApplyBs.get(i).getLeaveApplyStatus()) || "2".equals(leaveApplyBs.get(i).getLeaveApplyStatus()) || "4".equals(leaveApplyBs.get(i).getLeaveApplyStatus())) {
                    startTimes.add(leaveApplyBs.get(i).getLeaveStartTime());
                    endTimes.add(leaveApplyBs.get(i).getLeaveEndTime());
                }
            }

            int size = leaveList.size();
            if (size > 0) {
                totalCount = leaveList.get(0).getTotalCount();
            } else totalCount = 1;

            // Example: totalCount 20 and pageSize 8 give (20 + 7) / 8 = 3 pages; after page 1
            // there are 8 rows, fewer than 20, so the label reads page 1 of 3.
            if (totalCount > size) {
                StringBuffer sb = new StringBuffer("第");
                sb.append(pageIndex);
                sb.append("頁/共");
                // 總頁數向上取整
                sb.append((totalCount + pageSize - 1) / pageSize);
                sb.append("頁");
                ILoadingLayout end = listView.getLoadingLayoutProxy(false, true);
                end.setLastUpdatedLabel(sb.toString());
            } else {
                // When every record is loaded, only pull-down stays active and a non-selectable
                // footer tagged for later removal marks the end.
                listView.setMode(Mode.PULL_FROM_START);
                LinearLayout tv = new LinearLayout(context);
                tv.setTag("footernomoremsg");
                tv.setBackgroundColor(context.getResources().getColor(R.color.light_grey));
                tv.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(10, 10, 10, 10);
                TextView textView = new TextView(context);
                textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                textView.setTextSize(16);
                textView.setText("無更多數據");
                tv.addView(textView);
                listView.getRefreshableView().addFooterView(tv, null, false);
            }

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINESE);
            // 下拉刷新
            if (pageIndex == 1) {
                ILoadingLayout start = listView.getLoadingLayoutProxy(true, false);
                start.setLastUpdatedLabel(new StringBuilder().append("上次更新:").append(sdf.format(new Date())).toString());
            } else {
                // After a later page, scrolls 20 pixels over 1.5 seconds so the newly appended
                // rows start to come into view.
                listView.getRefreshableView().smoothScrollBy(20, 1500);
            }
            ((BaseAdapter) ((HeaderViewListAdapter) listView.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
        } else if (pageIndex > 1) {
            // Only failures after page 1 step back, so a failed first load stays on page 1.
            pageIndex--;
        }
    }

}
