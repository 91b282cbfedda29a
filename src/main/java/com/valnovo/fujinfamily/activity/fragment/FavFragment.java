/*
 * Shows the user's favorites in three tabs, each tab a ViewPager page whose view holds a ListView.
 * onCreateView sets up the tab headers and the pager, highlights the first tab, and requests the
 * favorites with the user's token through FavListCallback. Tab clicks and page swipes both restyle
 * the headers through selectTab, and onPageSelected records currentTab. The context menu's delete
 * action uses currentTab to choose the list, entity and flag. Deleting removes the entry locally,
 * refreshes that tab's list, and passes the flag and id to FavActivity.cancelFavorites.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.FavActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PubNotice;
import com.valnovo.fujinfamily.bean.Shop;
import com.valnovo.fujinfamily.bean.Tuan;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.TokenUtil;
import com.valnovo.fujinfamily.util.animator.ViewPagerTransformer.ViewPagerTransformerScaleAlpha;
import com.valnovo.fujinfamily.view.SetScrollableViewPager;

import java.util.ArrayList;
import java.util.List;

public class FavFragment extends BaseFragment
{

    // UI控件
    private ViewGroup tabLayout;
    /**
     * Pager whose pages are the views in tabViews, in tab order.
     */
    SetScrollableViewPager viewPager;

    // 数据类
    List<LinearLayout> tabViews; // viewPager子视图
    /**
     * tabViews, pubNotices, tuans and shops are aligned by tab index: entry i of tabViews needs a
     * ListView as its first child, and each data list's order must match its ListView's rows after
     * the header.
     */
    List<PubNotice> pubNotices; // 公告实体类数组
    List<Tuan> tuans; // 团购实体类数组
    List<Shop> shops; // 商铺实体类数组
    /**
     * Page last reported by onPageSelected, starting at 0; selectTab alone does not change it.
     */
    private int currentTab; // 当前页的选项索引

    // 其他
    private static final int RESULT_PUBITEM = 1; // 请求码

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setTitle("我的收藏");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_fav, container, false);
        tabLayout = view.findViewById(R.id.tabs);

        // Tab 0 is highlighted to match the pager, which initResources leaves at item 0.
        initResources(view); // 初始化资源
        selectTab(0); // 选择第一个选项卡

        String dataToken = TokenUtil.getToken(getActivity());
        RequestType getType = RequestType.GET;
        String urlString = Urls.queryUserFavoriteByEmpNo.getValue();
        FavListCallback favListCallback = new FavListCallback(this);
        // The favorites request carries only the token and no parameters; FavListCallback, given
        // this fragment, handles the result.
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "收藏数据加载中", true, getType, urlString, dataToken, favListCallback);
        HttpJsonAsyncTask.launch(getActivity(), options);

        return view;
    }

    // 初始化资源
    private void initResources(View view)
    {
        viewPager = view.findViewById(R.id.viewpager);
        viewPager.setBackgroundColor(getActivity().getResources().getColor(R.color.grey_6));
        // The transformer is applied to page views as they scroll.
        viewPager.setPageTransformer(true, new ViewPagerTransformerScaleAlpha());

        tabViews = new ArrayList<>(); // viewPager子视图
        pubNotices = new ArrayList<>(); // 公告实体类数组
        tuans = new ArrayList<>(); // 团购实体类数组
        shops = new ArrayList<>(); // 商铺实体类数组

        // A header's index among tabLayout's children is used directly as the pager item, so the
        // header order and the page order must match.
        for (int i=0; i<tabLayout.getChildCount(); i++){
            tabLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = tabLayout.indexOfChild(view);
                    selectTab(position);
                    // Smooth scroll; if the page actually changes, onPageSelected also fires and
                    // updates currentTab.
                    viewPager.setCurrentItem(position, true);
                }
            });
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                // Kept so the delete action knows which tab's list the long-pressed row belongs
                // to.
                currentTab = position;
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setCurrentItem(0); // 默认选择第一个选项卡
    }

    /**
     * Enables or disables taps on every tab header at once.
     */
    public void setTabsClickable(boolean clickable){
        for (int i=0; i<tabLayout.getChildCount(); i++){
            tabLayout.getChildAt(i).setClickable(clickable);
        }
    }

    // 选择一个页
    private void selectTab(int i)
    {
        // Each header j is styled through its inner views: the LinearLayout with id tab1, tab2 or
        // tab3 for j = 0, 1, 2, the label tagged text and the underline tagged bar. The header
        // whose index equals i gets the theme colour and a white background, and the others get
        // black text and transparent bars.
        for (int j=0; j<tabLayout.getChildCount(); j++)
        {
            View view = tabLayout.getChildAt(j);
            LinearLayout tab = null;
            if (j == 0) {
                tab = view.findViewById(R.id.tab1);
            } else if (j == 1){
                tab = view.findViewById(R.id.tab2);
            } else if (j == 2) {
                tab = view.findViewById(R.id.tab3);
            }
            TextView tvHeader = (TextView)view.findViewWithTag("text"); // 文本
            View ivUnderline = view.findViewWithTag("bar"); // 下划线
            if (j != i){
                tvHeader.setTextColor(Color.BLACK); // 选项卡没有被选中
                ivUnderline.setBackgroundColor(Color.TRANSPARENT);
                tab.setBackgroundColor(Color.TRANSPARENT);
            } else {
                tvHeader.setTextColor(getResources().getColor(R.color.normal_theme)); // 选项被选中
                ivUnderline.setBackgroundColor(getResources().getColor(R.color.normal_theme));
                tab.setBackgroundColor(Color.WHITE);
            }
        }
    }

    /**
     * Each page is the tabViews entry at that position; instantiateItem adds it to the pager and
     * returns the view itself as the page key, which is why isViewFromObject compares by identity.
     */
    class TabPagerAdapter extends PagerAdapter { // viewPager适配器
        @Override
        public Object instantiateItem(ViewGroup container, int position) { // 重写初始化实例方法
            ((ViewPager) container).addView(tabViews.get(position));
            return tabViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) { // 重写销毁实例方法
            ((ViewPager) container).removeView(tabViews.get(position));
        }

        @Override
        public int getCount() { // 重写获取总数方法
            return tabViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) { // 判断View是否对应该对象
            return view == object;
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        /// 1 获取点击条目的位置
        ContextMenu.ContextMenuInfo menuInfoItem = item.getMenuInfo();
        // The cast requires the menu to come from an AdapterView row, whose position includes
        // header rows.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfoItem;
        int position = info.position;

        // 2 执行对应的菜单操作
        switch(item.getItemId())
        {
            case R.id.fav_delete_item:
                // 2.1 视图更新
                // 2.1.1 获取对应的线性布局
                ViewGroup currentTabView = tabViews.get(currentTab);

                // ... 获取对应布局的ListView类
                View listViewChild = currentTabView.getChildAt(0);
                // The tab's ListView is taken as the first child of the current page's layout.
                ListView listView = (ListView) listViewChild;

                // ... ListView条目的收藏位置(需要去掉头布局)
                int openPosision = position - 1;

                // 2.1.2 更新数据集合
                String flag = null;
                String id = null;
                // currentTab picks the data list, the flag A, B or C, and which id to send; the id
                // is trimmed and followed by a comma, so id 42 becomes "42,".
                if (currentTab == 0)
                {
                    PubNotice pubNotice = pubNotices.get(openPosision);
                    StringBuilder sb = new StringBuilder();
                    sb.append(pubNotice.getHtmlDocId().toString().trim());
                    sb.append(",");
                    id = sb.toString();
                    flag = "A";

                    pubNotices.remove(pubNotice);
                }
                else if (currentTab == 1)
                {
                    Tuan tuan = tuans.get(openPosision);
                    StringBuilder sb = new StringBuilder();
                    sb.append(tuan.getShopWaresId().toString().trim());
                    sb.append(",");
                    id = sb.toString();
                    flag = "B";

                    tuans.remove(tuan);
                }
                else if (currentTab == 2)
                {
                    Shop shop = shops.get(openPosision);
                    StringBuilder sb = new StringBuilder();
                    sb.append(shop.getShopInfoId().toString().trim());
                    sb.append(",");
                    id = sb.toString();
                    flag = "C";

                    shops.remove(shop);
                }

                // ... 刷新ListView显示
                HeaderViewListAdapter hvAdapter = (HeaderViewListAdapter) listView.getAdapter();
                ListAdapter adapter = hvAdapter.getWrappedAdapter();
                ((BaseAdapter)adapter).notifyDataSetChanged();

                // 2.2 数据更新
                ((FavActivity)getActivity()).cancelFavorites(false, flag, id);
                // Returning true marks the delete as handled so it does not reach the superclass.
                return true;

            default:
                break;

        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        // Uses the activity's inflater; its items are handled in onContextItemSelected.
        getActivity().getMenuInflater().inflate(R.menu.fav_delete, menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results that are not RESULT_OK are ignored.
        if (resultCode != Activity.RESULT_OK) return;

        switch(requestCode)
        {
            case RESULT_PUBITEM:
                // isSave defaults to true when absent, and the type extra selects shop, tuan or
                // pub handling.
                boolean isSave = data.getBooleanExtra("isSave", true);
                String flag = data.getStringExtra("type");
                if (isSave && "shop".equals(flag))
                {
                    // 取出带入的商铺信息
                    String shopObject = data.getStringExtra("");
                    // The shop extra is parsed from JSON into a Shop with fastjson.
                    Shop shop = JSON.parseObject(shopObject, Shop.class);
                }
                else if (isSave && "tuan".equals(flag))
                {
                }
                else if (isSave && "pub".equals(flag))
                {
                }

            default:
                break;
        }
    }
}
