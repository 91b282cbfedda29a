/*
 * Builds a list header that shows one titled group of shops as a two-column grid and opens a
 * shop's ware listing when a cell is tapped. getView inflates the header layout, binds its views
 * through ButterKnife, fills them from the map and then adds the result to the ListView as a
 * header. The map key gives the title, split across two text views, and its value gives the grid
 * items; a missing or empty list hides the title row and grid.
 */
package com.valnovo.fujinfamily.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.groupon.wares.WaresSortActivity;
import com.valnovo.fujinfamily.adapter.HeaderRecommendAdapter;
import com.valnovo.fujinfamily.bean.ShopInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HeaderRecommendView extends AbsHeaderView<Map<String, List<ShopInfo>>> {

    @BindView(R.id.title_layout)
    LinearLayout mTitleLayout;
    @BindView(R.id.title1)
    TextView mTitle1;
    @BindView(R.id.title2)
    TextView mTitle2;
    @BindView(R.id.gv_channel)
    FixedGridView gvChannel;

    public HeaderRecommendView(Activity activity) {
        super(activity);
    }

    @Override
    protected void getView(Map<String, List<ShopInfo>> o, ListView parent) {
        // attachToRoot is false because addHeaderView below attaches the view; parent is passed
        // only so the root's layout params are resolved.
        View root = inflater.inflate(R.layout.header_recom_layout, parent, false);
        // Binding has to come before dealWithTheView, which writes to the bound fields.
        ButterKnife.bind(this, root);
        dealWithTheView(o);
        parent.addHeaderView(root);
    }

    private void dealWithTheView(Map<String, List<ShopInfo>> resultMap) {
        if (resultMap == null || resultMap.size() < 1) {
            return;
        }
        String mTitle = "";
        List<ShopInfo> mShopInfos = new ArrayList<>();
        // Only the last entry of the map is shown
        for(String s : resultMap.keySet()) {
            mTitle = s;
            mShopInfos = resultMap.get(s);
        }
        int length = 0;
        if (mTitle != null && !"".equals(mTitle)) {
            // Each half is length characters long: for a five-character title length is 2, so
            // title1 gets characters 0–1 and title2 characters 3–4.
            length = mTitle.length() / 2;
        }
        if (mShopInfos != null && mShopInfos.size() > 0) {
            mTitleLayout.setVisibility(View.VISIBLE);
            gvChannel.setVisibility(View.VISIBLE);
            gvChannel.setNumColumns(2);
            mTitle1.setText(mTitle.substring(0, length));
            mTitle2.setText(mTitle.substring(mTitle.length() - length, mTitle.length()));
        } else {
            mTitleLayout.setVisibility(View.GONE);
            gvChannel.setVisibility(View.GONE);
            // An empty list carries on and gets an empty adapter; only a null list stops here.
            if (mShopInfos == null) {
                return;
            }
        }

        // An odd count is padded with a copy of the last item to fill the two-column grid
        final boolean show = mShopInfos.size()%2 == 1;
        if (show) {
            // This adds to the very list stored in the caller's map, so the map gains the
            // duplicate too; show passes that fact to the adapter.
            mShopInfos.add(mShopInfos.get(mShopInfos.size() - 1) );
        }
        final HeaderRecommendAdapter adapter = new HeaderRecommendAdapter(activity, mShopInfos, show);
        gvChannel.setAdapter(adapter);
        gvChannel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShopInfo shopInfo = adapter.getItem(position);
                Intent intent = new Intent(activity, WaresSortActivity.class);
                // The shop id is sent as a string extra for the opened WaresSortActivity.
                intent.putExtra("WaresSortFragment.shop_id", shopInfo.getShopInfoId().toString());
                activity.startActivity(intent);
            }
        });
    }

}
