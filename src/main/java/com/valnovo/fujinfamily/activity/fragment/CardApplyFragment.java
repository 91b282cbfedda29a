/*
 * Lists the user's bank-card change applications with pull-to-refresh, and opens a detail activity
 * to view one or to create a new one. loadCards posts a query, and on success phoneIndex refills
 * the adapter's list and splits it into finished and under-review entries; a "no more data" footer
 * is added and the list mode is switched. A new application is refused while any entry is under
 * review. When the detail activity returns RESULT_OK, the list is cleared and reloaded.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.CardApplyDetailActivity;
import com.valnovo.fujinfamily.adapter.DebitCardApplyAdapter;
import com.valnovo.fujinfamily.bean.DebitCardApplyB;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CardApplyFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    PullToRefreshListView listView;
    /**
     * Passed to the adapter once and after that only cleared, refilled or shrunk, never
     * reassigned; each change is followed by notifyDataSetChanged.
     */
    List<DebitCardApplyB> cards;
    List<DebitCardApplyB> invalidCards;
    /**
     * A non-empty list blocks the new-application menu item with a dialog.
     */
    private List<DebitCardApplyB> pendingCards;
    PullToRefreshBase.Mode refreshMode;


    public CardApplyFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("銀行卡變更申請記錄");
        setHasOptionsMenu(true);
        cards = new ArrayList<>();
        invalidCards = new ArrayList<>();
        pendingCards = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card, container,
                false);
        listView = view.findViewById(R.id.cardshengqing_list);
        listView.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.pulltorefresh));
        // Pulling stays off until a successful load sets a mode from the result.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        TextView listEmptyTV = new TextView(getActivity());
        listEmptyTV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        listEmptyTV.setTextColor(getResources().getColor(R.color.grey_8));
        listEmptyTV.setTextSize(18);
        listEmptyTV.setText("暫無銀行卡變更申請記錄");
        listEmptyTV.setBackgroundColor(getResources().getColor(R.color.white));
        listEmptyTV.setGravity(Gravity.CENTER);
        listView.setEmptyView(listEmptyTV);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include the header views added by the pull-to-refresh list, e.g.
                // with one header a tap at position 1 opens cards[0].
                int index = position - listView.getRefreshableView().getHeaderViewsCount();
                String noticeStr = JSON.toJSONString(cards.get(index));
                Intent intent = new Intent(getActivity(), CardApplyDetailActivity.class);
                intent.putExtra("debitCardApplyBstr", noticeStr);
                // The request code 1 is the one onActivityResult checks before reloading.
                startActivityForResult(intent,1);

            }
        });
        DebitCardApplyAdapter debitCardApplyAdapter = new DebitCardApplyAdapter(getActivity(),cards);

        listView.setAdapter(debitCardApplyAdapter);
        loadCards();
        listView.getRefreshableView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.getRefreshableView().setMultiChoiceModeListener(new CardApplyMultiChoiceListener(this));
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuInflater menuInflater = new MenuInflater(getActivity());
        menuInflater.inflate(R.menu.qingjia_menu, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_new_qingjia) {
            // Entries under review are those whose status is not 0, 4 or X, as sorted by
            // phoneIndex in the last load.
            if (pendingCards!=null && pendingCards.size()>0) {
                CustomDialog.Builder builder = new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("      有正在審核的銀行卡變更申請單，暫不能申請！");
                builder.setNegativeButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                builder.create().show();
            }else {
                // No extra is passed here, unlike the item tap, so the detail activity opens
                // without an existing application.
                Intent intent = new Intent(getActivity(), CardApplyDetailActivity.class);
                startActivityForResult(intent, 1);
            }
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Removes any previous footer, then posts the query with the user's token; the callback
     * rebuilds the lists, adds a new footer and sets the pull mode.
     */
    public void loadCards(){
        int movedStartIndex = 0;
        // remove the "no more data" footer left over from the previous load
        if(listView.getRefreshableView().getFooterViewsCount() > 0){
            movedStartIndex = listView.getRefreshableView().getFooterViewsCount();
            ListAdapter dataAdapter = listView.getRefreshableView().getAdapter();
            int hc = listView.getRefreshableView().getHeaderViewsCount();
            // Footer positions come right after the headers and data rows, e.g. 1 header, 3 cards
            // and 1 footer scan only position 4; the scan uses cards.size() as it stands at call
            // time.
            for (int i = hc + cards.size(); i < listView.getRefreshableView().getHeaderViewsCount() + cards.size() + movedStartIndex; i += 1) {
                View view = dataAdapter.getView(i, null, null);
                if ("footernomoremsg".equals(view.getTag())) {
                    listView.getRefreshableView().removeFooterView(view);
                }
            }
        }
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "信息加載中", true, RequestType.POST,
                Urls.queryDebitCards.getValue(), null, CommonHttpUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        // Called before the success check so that the refresh indicator stops even
                        // when the request fails.
                        listView.onRefreshComplete();
                        if (success) {
                            listView.setMode(PullToRefreshBase.Mode.BOTH);
                            JSONObject jo = JSON.parseObject(result);
                            JSONArray ja = jo.getJSONArray("debitCardApplyB");
                            // The server's dates are parsed with this ISO-like pattern without a
                            // zone.
                            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                            List<DebitCardApplyB> debitCardApplyBS = null;
                            // A missing or empty array becomes an empty list, so phoneIndex always
                            // receives a non-null list.
                            if (ja != null && ja.size() > 0) {
                                debitCardApplyBS = gson.fromJson(ja.toString(), new TypeToken<List<DebitCardApplyB>>() {
                                }.getType());
                            } else {
                                debitCardApplyBS = new ArrayList<>();
                            }
                            phoneIndex(debitCardApplyBS);

                            // With data, only pull-down refresh stays on and a non-selectable
                            // footer tagged "footernomoremsg" is added so the next load can find
                            // and remove it; with no data, pulling is turned off and the empty
                            // view shows.
                            if (debitCardApplyBS.size() > 0 ) {
                                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                LinearLayout ll = new LinearLayout(getActivity());
                                ll.setTag("footernomoremsg");
                                ll.setBackgroundColor(getResources().getColor(R.color.light_grey));
                                ll.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                                ll.setGravity(Gravity.CENTER);
                                ll.setPadding(10, 10, 10, 10);
                                TextView textView = new TextView(getActivity());
                                CommonUtil.setupTextView(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, textView, 16, "無更多數據");
                                ll.addView(textView);
                                listView.getRefreshableView().addFooterView(ll, null, false);
                            }else {
                                listView.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                            ((BaseAdapter) ((HeaderViewListAdapter) listView.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                        }
                    }
                });
        HttpJsonAsyncTask.launch(getActivity(), options);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // minfo.position counts the list header, so cards.get(pos-1) assumes exactly one header
        // row, e.g. position 1 deletes cards[0].
        AdapterView.AdapterContextMenuInfo minfo = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        int pos = minfo.position;
        switch (item.getItemId()) {
            case R.id.notice_delete_item:
                DebitCardApplyB debitCardApplyB = cards.get(pos-1);
                // The entry is removed only from the local list; nothing is sent to the server
                // here, so the next load brings it back if the server still has it.
                cards.remove(debitCardApplyB);
                ((BaseAdapter) ((HeaderViewListAdapter) listView.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                break;
            default:
                return super.onContextItemSelected(item);
        }

        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // This menu supplies notice_delete_item, which onContextItemSelected handles.
        MenuInflater minflater = this.getActivity().getMenuInflater();
        minflater.inflate(R.menu.notice_menu, menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for request code 1 from the detail activity triggers a reload;
        // the list is emptied first so stale rows are not shown while loading.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                if (cards != null){
                    cards.clear();
                }
                ((BaseAdapter) ((HeaderViewListAdapter) listView.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                loadCards();
            }
        }
    }

    // applications with status 0, 4 or X are finished; all others are still under review
    private void phoneIndex(List<DebitCardApplyB> debitCardApplyBS) {
        // Rebuilds all three lists from scratch, e.g. statuses "0", "1" and "X" give two finished
        // entries and one under review; a null status does not match any literal and counts as
        // under review.
        cards.clear();
        invalidCards.clear();
        pendingCards.clear();
        cards.addAll(debitCardApplyBS);
        for (int i = 0; i < debitCardApplyBS.size(); i++) {
            boolean isInvalid = "0".equals(debitCardApplyBS.get(i).getDebitCardApplyStatus())
                    | "4".equals(debitCardApplyBS.get(i).getDebitCardApplyStatus())
                    | "X".equals(debitCardApplyBS.get(i).getDebitCardApplyStatus());
            if (isInvalid)
                invalidCards.add(debitCardApplyBS.get(i));
            else
                pendingCards.add(debitCardApplyBS.get(i));
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // cards and invalidCards are cleared before the reload; pendingCards keeps its old
        // contents until phoneIndex runs on the response.
        if (cards.size() >= 0) {
            cards.clear();
            invalidCards.clear();
        }
        loadCards();
    }

    /**
     * Pull-up loads nothing, and after a load with data the mode is PULL_FROM_START, so pull-up is
     * not offered.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
