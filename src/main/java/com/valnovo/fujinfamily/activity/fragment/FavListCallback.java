/*
 * Builds the three pages of a favorites screen from one server response. The docs, wares and shops
 * arrays are parsed with Gson into the fragment's pubNotices, tuans and shops lists, and each list
 * gets its own page. Every page is a white LinearLayout holding a ListView whose adapter reads the
 * matching fragment list, so deletions and taps index into that shared state. Long-pressing starts
 * a multi-select action mode that locks the tabs and pager and switches the adapter's mode; on
 * delete it removes checked entries and passes their ids to FavActivity.cancelFavorites. Pages are
 * appended to tabViews in order, then the pager receives a new TabPagerAdapter.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.FavActivity;
import com.valnovo.fujinfamily.activity.PubNoticeDetailActivity;
import com.valnovo.fujinfamily.activity.groupon.wares.ShopWareDetailActivity;
import com.valnovo.fujinfamily.activity.groupon.wares.WaresSortActivity;
import com.valnovo.fujinfamily.adapter.PubNoticeAdapter;
import com.valnovo.fujinfamily.adapter.ShopAdapter;
import com.valnovo.fujinfamily.adapter.TuanAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PubNotice;
import com.valnovo.fujinfamily.bean.Shop;
import com.valnovo.fujinfamily.bean.Tuan;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * All state this callback writes lives on favFragment: its three lists, tabViews and viewPager.
 */
class FavListCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final FavFragment favFragment;

    FavListCallback(FavFragment favFragment) {
        this.favFragment = favFragment;
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions option) {
        // Returns before any parsing when the fragment is not visible. The rest calls
        // getActivity() and getResources(), which need a fragment attached to its activity.
        if (!favFragment.isVisible())
            return;

        // A failed request changes nothing: no lists are parsed and no pages are built.
        if (isSuccess) {
            JSONObject json = JSON.parseObject(result);
            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");

            // A missing array leaves the matching field (tuans here, then shops, then pubNotices)
            // with whatever value it had before, possibly null.
            JSON jsonList = (JSON) json.getJSONArray("wares");
            if (jsonList != null)
                favFragment.tuans = gson.fromJson(jsonList.toJSONString(),
                        new TypeToken<List<Tuan>>() {}.getType());

            jsonList = (JSON) json.getJSONArray("shops");
            if (jsonList != null)
                favFragment.shops = gson.fromJson(jsonList.toJSONString(),
                        new TypeToken<List<Shop>>() {}.getType());

            jsonList = (JSON) json.getJSONArray("docs");
            if (jsonList != null)
                favFragment.pubNotices = gson.fromJson(
                        jsonList.toJSONString(),
                        new TypeToken<List<PubNotice>>() {}.getType());

            // Index i picks the page content: 0 shows documents (pubNotices), 1 shows wares
            // (tuans), 2 shows shops. Because pages are added to tabViews in this same order, the
            // tab order follows these indices.
            for (int i = 0; i < 3; i++) {
                final ListView listView = new ListView(
                        favFragment.getActivity());
                TextView tv = new TextView(favFragment.getActivity());
                Animation listAnim = AnimationUtils.loadAnimation(
                        favFragment.getActivity(),
                        R.anim.list_item_bottom_in);
                // Each row uses the list_item_bottom_in animation when the list lays out.
                // ORDER_NORMAL starts the rows one after another from the top.
                LayoutAnimationController controller = new LayoutAnimationController(
                        listAnim);
                controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
                listView.setLayoutAnimation(controller);
                // The page container holds the list and, when the list is empty, the empty-state
                // text as well.
                LinearLayout fl = new LinearLayout(favFragment.getActivity());
                fl.setBackgroundColor(Color.WHITE);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                listView.setBackgroundColor(Color.WHITE);
                listView.setLayoutParams(params);
                switch (i) {
                    case 0:
                        // In MULTIPLE_MODAL mode a long-press starts an ActionMode, and the
                        // listener below receives its create, click and destroy events.
                        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
                        listView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {

                            @Override
                            public boolean onActionItemClicked(ActionMode mode,
                                                               MenuItem item) {
                                // Delete runs in four steps: collect the checked items, remove
                                // them from the fragment list, redraw the adapter, then send the
                                // collected ids to cancelFavorites with type code "A" for
                                // documents.
                                if (item.getItemId() == R.id.fav_delete_item) {
                                    PubNoticeAdapter adapter;
                                    StringBuffer buffer = new StringBuffer();
                                    // The cast to HeaderViewListAdapter holds because the hint
                                    // header is added whenever the list has items. ListView wraps
                                    // its adapter that way once a header exists, and an empty list
                                    // has no rows to long-press.
                                    adapter = (PubNoticeAdapter) ((HeaderViewListAdapter) listView
                                            .getAdapter()).getWrappedAdapter();
                                    List<PubNotice> pubNoticeList1 = adapter
                                            .getItems();

                                    // The loop runs over a copy, so removing entries from
                                    // favFragment.pubNotices cannot disturb the iteration.
                                    List<PubNotice> pubNoticeList2 = new ArrayList<PubNotice>();
                                    pubNoticeList2.addAll(pubNoticeList1);
                                    for (PubNotice pubNotice : pubNoticeList2) {
                                        if (pubNotice.isChecked()) {
                                            favFragment.pubNotices.remove(pubNotice);
                                            // Ids are joined with a trailing comma. For example,
                                            // checked documents with ids 12 and 15 produce
                                            // "12,15,". Each id is trimmed first, and a null id
                                            // would throw here.
                                            buffer.append(pubNotice.getHtmlDocId().toString().trim() + ",");
                                        }
                                    }
                                    ((BaseAdapter) ((HeaderViewListAdapter) listView
                                            .getAdapter()).getWrappedAdapter())
                                            .notifyDataSetChanged();
                                    ((FavActivity) favFragment.getActivity()).cancelFavorites(false, "A", buffer.toString());
                                }
                                // Returning false leaves the action mode open after the click;
                                // nothing here finishes it.
                                return false;
                            }

                            @Override
                            public boolean onCreateActionMode(ActionMode mode,
                                                              Menu menu) {
                                // The tabs are made unclickable while editing, so selection stays
                                // on this page.
                                favFragment.setTabsClickable(false);
                                // The action mode's menu comes from R.menu.fav_delete; it holds
                                // the fav_delete_item entry checked in onActionItemClicked.
                                mode.getMenuInflater().inflate(
                                        R.menu.fav_delete, menu);

                                ((PubNoticeAdapter) ((HeaderViewListAdapter) listView
                                        .getAdapter()).getWrappedAdapter())
                                        .setMode(1);
                                ((BaseAdapter) ((HeaderViewListAdapter) listView
                                        .getAdapter()).getWrappedAdapter())
                                        .notifyDataSetChanged();
                                // Pager swiping is locked for the same reason as the tabs.
                                // onDestroyActionMode unlocks both.
                                favFragment.viewPager.setScrollable(false);
                                // Returning true lets the action mode start; returning false would
                                // cancel it.
                                return true;
                            }

                            @Override
                            public void onDestroyActionMode(ActionMode mode) {
                                // Undoes each step of onCreateActionMode: the tabs become
                                // clickable, the adapter mode changes from 1 to 2 and the list
                                // redraws.
                                favFragment.setTabsClickable(true);
                                ((PubNoticeAdapter) ((HeaderViewListAdapter) listView
                                        .getAdapter()).getWrappedAdapter())
                                        .setMode(2);
                                ((BaseAdapter) ((HeaderViewListAdapter) listView
                                        .getAdapter()).getWrappedAdapter())
                                        .notifyDataSetChanged();
                                favFragment.viewPager.setScrollable(true);
                            }

                            // Nothing is done when a check changes; the delete handler reads each
                            // item's isChecked flag instead.
                            @Override
                            public void onItemCheckedStateChanged(
                                    ActionMode mode, int position, long id,
                                    boolean checked) {

                            }

                            @Override
                            public boolean onPrepareActionMode(ActionMode mode,
                                                               Menu menu) {
                                // Returning false reports that the menu was not changed while
                                // preparing.
                                return false;
                            }
                        });
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {

                                Intent intent = new Intent(
                                        favFragment.getActivity(),
                                        PubNoticeDetailActivity.class);

                                // ListView positions count the header rows. With the one hint
                                // header, tapping the first document gives position 1, and 1 - 1 =
                                // 0 picks pubNotices.get(0).
                                int headerViewsCount = listView.getHeaderViewsCount();

                                PubNotice pubNotice = favFragment.pubNotices.get(position - headerViewsCount);

                                // Formats the creation date as year, month and day followed by
                                // Chinese unit characters. The date extra stays null when there is
                                // no creation date or formatting fails.
                                SimpleDateFormat sdf = new SimpleDateFormat(
                                        "yyyy年MM月dd日", Locale.CHINESE);

                                String date = null;
                                if (pubNotice.getCreateDate() != null) {
                                    try {
                                        date = sdf.format(pubNotice.getCreateDate());
                                    } catch (Exception e) {
                                        // A formatting error is only logged; the detail page still
                                        // opens, without a date.
                                        Log.e("FavFragment", "转换日期出错", e);
                                    }
                                }

                                // Each field goes out as its own extra under a full string key,
                                // which the detail activity must read with the same keys.
                                intent.putExtra(
                                        "com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id",
                                        pubNotice.getHtmlDocId());
                                intent.putExtra(
                                        "com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title",
                                        pubNotice.getHtmlTitle());
                                intent.putExtra(
                                        "com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.source",
                                        pubNotice.getSource());
                                intent.putExtra(
                                        "com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.date",
                                        date);
                                intent.putExtra(
                                        "com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.url",
                                        pubNotice.getHtmlContentUrl());
                                // The detail page is opened with open_type set to 1.
                                intent.putExtra(
                                        "com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.open_type",
                                        1);

                                favFragment.startActivityForResult(intent, -1);
                            }
                        });
                        // A list with items gets a small hint header that reads "long-press a
                        // favorite to enter edit mode".
                        if (favFragment.pubNotices != null
                                && favFragment.pubNotices.size() > 0) {
                            tv.setLayoutParams(new AbsListView.LayoutParams(
                                    AbsListView.LayoutParams.MATCH_PARENT,
                                    AbsListView.LayoutParams.WRAP_CONTENT));
                            tv.setPadding(0, 10, 0, 10);
                            tv.setTextColor(favFragment.getResources().getColor(
                                    R.color.normal_font));
                            tv.setTextSize(15);
                            // Setting a click listener makes the header clickable, so taps on the
                            // hint are taken by the header. They do not reach onItemClick, where
                            // position minus header count would give -1.
                            tv.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                }
                            });
                            tv.setText("长按收藏数据可进入编辑模式");
                            tv.setGravity(Gravity.CENTER);
                            // The header is added before setAdapter, which older Android releases
                            // require for addHeaderView.
                            listView.addHeaderView(tv);
                        } else {
                            // An empty list gets a full-size text reading "you have not favorited
                            // this kind of item yet" and no header.
                            tv.setLayoutParams(new AbsListView.LayoutParams(
                                    AbsListView.LayoutParams.MATCH_PARENT,
                                    AbsListView.LayoutParams.MATCH_PARENT));
                            tv.setTextSize(18);
                            tv.setTextColor(favFragment.getResources().getColor(
                                    R.color.normal_font));
                            tv.setGravity(Gravity.CENTER);
                            tv.setText("您暂未收藏此类信息");
                            // The text is placed in the page container and registered as the empty
                            // view. ListView then shows that text and hides itself while its
                            // adapter has no items.
                            fl.addView(tv);
                            listView.setEmptyView(tv);
                        }
                        // The adapter is built over favFragment.pubNotices itself, which the
                        // delete handler shrinks before calling notifyDataSetChanged.
                        listView.setAdapter(new PubNoticeAdapter(favFragment.getActivity(),
                                favFragment.pubNotices));
                        break;
                    case 1:
                        // Wares tab: the same edit flow as the documents tab, but it works on
                        // TuanAdapter and favFragment.tuans.
                        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
                        listView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {

                            @Override
                            public boolean onActionItemClicked(ActionMode mode,
                                                               MenuItem item) {
                                // Checked wares are collected by shop ware id and sent to
                                // cancelFavorites with type code "B".
                                if (item.getItemId() == R.id.fav_delete_item) {
                                    TuanAdapter adapter;
                                    StringBuffer buffer = new StringBuffer();
                                    adapter = (TuanAdapter) ((HeaderViewListAdapter) listView
                                            .getAdapter()).getWrappedAdapter();
                                    // getTuans() is copied into a new list before looping, so
                                    // favFragment.tuans can shrink during the loop.
                                    List<Tuan> pubNoticeList1 = adapter.getTuans();
                                    List<Tuan> pubNoticeList2 = new ArrayList<Tuan>();
                                    pubNoticeList2.addAll(pubNoticeList1);
                                    for (Tuan tuan : pubNoticeList2) {
                                        if (tuan.isChecked()) {
                                            favFragment.tuans.remove(tuan);
                                            // The id is converted to a trimmed string and followed
                                            // by a comma, in the same format as the document ids.
                                            buffer.append(tuan.getShopWaresId().toString().trim() + ",");
                                        }
                                    }
                                    ((BaseAdapter) ((HeaderViewListAdapter) listView
                                            .getAdapter()).getWrappedAdapter())
                                            .notifyDataSetChanged();
                                    ((FavActivity) favFragment.getActivity()).cancelFavorites(false, "B", buffer.toString());
                                }
                                // The mode stays open after delete, as on the documents tab.
                                return false;
                            }

                            @Override
                            public boolean onCreateActionMode(ActionMode mode,
                                                              Menu menu) {
                                // TuanAdapter is switched with setEditMode rather than setMode,
                                // using the same values: 1 on create, 2 on destroy.
                                favFragment.setTabsClickable(false);
                                mode.getMenuInflater().inflate(
                                        R.menu.fav_delete, menu);
                                ((TuanAdapter) ((HeaderViewListAdapter) listView
                                        .getAdapter()).getWrappedAdapter())
                                        .setEditMode(1);
                                ((BaseAdapter) ((HeaderViewListAdapter) listView
                                        .getAdapter()).getWrappedAdapter())
                                        .notifyDataSetChanged();
                                // Locks the pager while wares are being edited.
                                favFragment.viewPager.setScrollable(false);
                                return true;
                            }

                            @Override
                            public void onDestroyActionMode(ActionMode mode) {
                                // Restores the tabs and pager and puts the adapter back to mode 2.
                                favFragment.setTabsClickable(true);
                                ((TuanAdapter) ((HeaderViewListAdapter) listView
                                        .getAdapter()).getWrappedAdapter())
                                        .setEditMode(2);
                                ((BaseAdapter) ((HeaderViewListAdapter) listView
                                        .getAdapter()).getWrappedAdapter())
                                        .notifyDataSetChanged();
                                favFragment.viewPager.setScrollable(true);
                            }

                            @Override
                            public void onItemCheckedStateChanged(
                                    ActionMode mode, int position, long id,
                                    boolean checked) {

                            }

                            @Override
                            public boolean onPrepareActionMode(ActionMode mode,
                                                               Menu menu) {
                                return false;
                            }
                        });
                        // Tapping a ware opens its detail page, keyed by its shop ware id.
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {

                                // Subtracts the header count in the same way as the documents tab;
                                // one header shifts every index down by one.
                                int headerViewsCount = listView.getHeaderViewsCount();

                                Intent intent = new Intent(
                                        favFragment.getActivity(),
                                        ShopWareDetailActivity.class);
                                // The ware id is passed under
                                // "ShopWareDetailFragment.shop_ware_id" in whatever type
                                // getShopWaresId returns; it is not converted to a string.
                                intent.putExtra("ShopWareDetailFragment.shop_ware_id",
                                        favFragment.tuans.get(position - headerViewsCount).getShopWaresId());
                                favFragment.startActivityForResult(intent, -1);
                            }
                        });
                        // The hint header appears only when tuans is non-null and has at least one
                        // entry.
                        if (favFragment.tuans != null && favFragment.tuans.size() > 0) {
                            tv.setLayoutParams(new AbsListView.LayoutParams(
                                    AbsListView.LayoutParams.MATCH_PARENT,
                                    AbsListView.LayoutParams.WRAP_CONTENT));
                            tv.setPadding(0, 10, 0, 10);
                            tv.setTextColor(favFragment.getResources().getColor(
                                    R.color.normal_font));
                            tv.setTextSize(15);
                            tv.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                }
                            });
                            tv.setText("长按收藏数据可进入编辑模式");
                            tv.setGravity(Gravity.CENTER);
                            // The header is added before the adapter is set, as on the documents
                            // tab.
                            listView.addHeaderView(tv);
                        } else {
                            tv.setLayoutParams(new AbsListView.LayoutParams(
                                    AbsListView.LayoutParams.MATCH_PARENT,
                                    AbsListView.LayoutParams.MATCH_PARENT));
                            tv.setTextSize(18);
                            tv.setTextColor(favFragment.getResources().getColor(
                                    R.color.normal_font));
                            tv.setText("您暂未收藏此类信息");
                            tv.setGravity(Gravity.CENTER);
                            fl.addView(tv);
                            listView.setEmptyView(tv);
                        }
                        // The adapter reads favFragment.tuans directly, so the removals made in
                        // the delete handler show up after notifyDataSetChanged.
                        listView.setAdapter(new TuanAdapter(favFragment.getActivity(),
                                favFragment.tuans));
                        break;
                    case 2:
                        // Shops tab: the same edit flow again, with ShopAdapter and
                        // favFragment.shops.
                        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
                        listView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {

                            @Override
                            public boolean onActionItemClicked(ActionMode mode,
                                                               MenuItem item) {
                                // Checked shops are collected by shop info id and sent to
                                // cancelFavorites with type code "C".
                                if (item.getItemId() == R.id.fav_delete_item) {
                                    ShopAdapter adapter;
                                    StringBuffer buffer = new StringBuffer();
                                    adapter = (ShopAdapter) ((HeaderViewListAdapter) listView
                                            .getAdapter()).getWrappedAdapter();
                                    // The adapter's shop list is copied so favFragment.shops can
                                    // be changed inside the loop.
                                    List<Shop> pubNoticeList1 = adapter.getShops();
                                    List<Shop> pubNoticeList2 = new ArrayList<Shop>();
                                    pubNoticeList2.addAll(pubNoticeList1);
                                    for (Shop shop : pubNoticeList2) {
                                        if (shop.isChecked()) {
                                            favFragment.shops.remove(shop);
                                            // For example, checked shops with ids 3 and 9 produce
                                            // "3,9,".
                                            buffer.append(shop.getShopInfoId().toString().trim() + ",");
                                        }
                                    }
                                    ((BaseAdapter) ((HeaderViewListAdapter) listView
                                            .getAdapter()).getWrappedAdapter())
                                            .notifyDataSetChanged();
                                    ((FavActivity) favFragment.getActivity()).cancelFavorites(false, "C", buffer.toString());

                                }
                                // The action mode is not closed by the delete.
                                return false;
                            }

                            @Override
                            public boolean onCreateActionMode(ActionMode mode,
                                                              Menu menu) {
                                // Disables the tabs, inflates the delete menu, sets ShopAdapter to
                                // mode 1 and redraws.
                                favFragment.setTabsClickable(false);
                                mode.getMenuInflater().inflate(
                                        R.menu.fav_delete, menu);
                                ((ShopAdapter) ((HeaderViewListAdapter) listView
                                        .getAdapter()).getWrappedAdapter())
                                        .setMode(1);
                                ((BaseAdapter) ((HeaderViewListAdapter) listView
                                        .getAdapter()).getWrappedAdapter())
                                        .notifyDataSetChanged();
                                favFragment.viewPager.setScrollable(false);
                                return true;
                            }

                            @Override
                            public void onDestroyActionMode(ActionMode mode) {
                                // Reverses onCreateActionMode for the shops list.
                                favFragment.setTabsClickable(true);
                                ((ShopAdapter) ((HeaderViewListAdapter) listView
                                        .getAdapter()).getWrappedAdapter())
                                        .setMode(2);
                                ((BaseAdapter) ((HeaderViewListAdapter) listView
                                        .getAdapter()).getWrappedAdapter())
                                        .notifyDataSetChanged();
                                favFragment.viewPager.setScrollable(true);
                            }

                            @Override
                            public void onItemCheckedStateChanged(
                                    ActionMode mode, int position, long id,
                                    boolean checked) {

                            }

                            @Override
                            public boolean onPrepareActionMode(ActionMode mode,
                                                               Menu menu) {
                                return false;
                            }
                        });
                        // Tapping a shop opens the wares list of that shop.
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {

                                int headerViewsCount = listView.getHeaderViewsCount();

                                Intent intent = new Intent(
                                        favFragment.getActivity(),
                                        WaresSortActivity.class);
                                // Unlike the wares tab, the shop id is sent as a string made with
                                // toString().
                                intent.putExtra(
                                        "WaresSortFragment.shop_id",
                                        favFragment.shops.get(position - headerViewsCount).getShopInfoId().toString());
                                favFragment.startActivityForResult(intent, -1);
                            }
                        });
                        // Same rule as the other tabs: header only for a non-empty list,
                        // empty-state text otherwise.
                        if (favFragment.shops != null && favFragment.shops.size() > 0) {
                            tv.setLayoutParams(new AbsListView.LayoutParams(
                                    AbsListView.LayoutParams.MATCH_PARENT,
                                    AbsListView.LayoutParams.WRAP_CONTENT));
                            tv.setPadding(0, 10, 0, 10);
                            tv.setTextColor(favFragment.getResources().getColor(
                                    R.color.normal_font));
                            tv.setTextSize(15);
                            tv.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                }
                            });
                            tv.setText("长按收藏数据可进入编辑模式");
                            tv.setGravity(Gravity.CENTER);
                            listView.addHeaderView(tv);
                        } else {
                            tv.setLayoutParams(new AbsListView.LayoutParams(
                                    AbsListView.LayoutParams.MATCH_PARENT,
                                    AbsListView.LayoutParams.MATCH_PARENT));
                            tv.setTextSize(18);
                            tv.setTextColor(favFragment.getResources().getColor(
                                    R.color.normal_font));
                            tv.setText("您暂未收藏此类信息");
                            tv.setGravity(Gravity.CENTER);
                            fl.addView(tv);
                            // The empty text becomes the list's empty view and is also a child of
                            // the container.
                            listView.setEmptyView(tv);
                        }
                        // The adapter reads favFragment.shops directly.
                        listView.setAdapter(new ShopAdapter(favFragment.getActivity(),
                                favFragment.shops));
                        break;
                }

                // The list is added after any empty-state text, so in the empty case the text
                // comes first in the container.
                fl.addView(listView);
                // tabViews receives the pages in the order documents, wares, shops.
                favFragment.tabViews.add(fl);
            }
            // The pager adapter is set once, after all three pages exist. TabPagerAdapter is an
            // inner class of the fragment, so it is built with favFragment.new.
            favFragment.viewPager.setAdapter(favFragment.new TabPagerAdapter());
        }
    }
}
