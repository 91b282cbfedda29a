/*
 * Builds a list header holding a five-column grid of group-buy categories. Tapping a category
 * opens either the all-categories web page or the group-buy screen filtered to that category.
 * getView inflates the layout, binds gvChannel, configures the grid, and only then adds the header
 * to the ListView.
 */
package com.valnovo.fujinfamily.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.groupon.GrouponActivity;
import com.valnovo.fujinfamily.adapter.HeaderChannelAdapter;
import com.valnovo.fujinfamily.bean.GrouponCategory;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.pubModel.activity.WebPageActivity;

import java.util.List;

public class HeaderChannelView extends AbsHeaderView<List<GrouponCategory>> {

    @BindView(R.id.gv_channel)
    FixedGridView gvChannel;

    public HeaderChannelView(Activity activity) {
        super(activity);
    }

    private void dealWithTheView(List<GrouponCategory> categorys) {
        // With a null list or fewer than two categories, the grid gets no column count, adapter or
        // click listener.
        if(categorys != null && categorys.size() >= 2){
            int numColumns = 5;
            int categorySize = categorys.size();
            gvChannel.setNumColumns(numColumns);
            final HeaderChannelAdapter adapter = new HeaderChannelAdapter(activity, categorys);
            gvChannel.setAdapter(adapter);
            gvChannel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    GrouponCategory item = (GrouponCategory)adapter.getItem(position);
                    if("0000".equals(item.getCategoryNo())){//分类0000为全部分类
                        // Opens WebPageActivity at the base URL joined with the all-category page
                        // path, passing "isMessage=Y" as a separate param extra.
                        Intent intent = new Intent(activity, WebPageActivity.class);
                        StringBuilder url = new StringBuilder();
                        url.append(Urls.base.getValue());
                        url.append("zlw/meetingPlace/allCategory.jsp");
                        intent.putExtra("url", url.toString());
                        intent.putExtra("param", "isMessage=Y");
                        activity.startActivity(intent);
                    } else {
                        // Any other category opens GrouponActivity with tabIndex "1", the tapped
                        // category's number and name, and an empty keyword.
                        Intent intent = new Intent(activity, GrouponActivity.class);
                        intent.putExtra("tabIndex", "1");
                        intent.putExtra("category", item.getCategoryNo());
                        intent.putExtra("categoryStr", item.getCategoryName());
                        intent.putExtra("keyword", "");
                        activity.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    protected void getView(List<GrouponCategory> categorys, ListView listView) {
        View view = inflater.inflate(R.layout.header_channel_layout, listView, false);
        ButterKnife.bind(this, view);
        dealWithTheView(categorys);
        listView.addHeaderView(view);
    }
}
