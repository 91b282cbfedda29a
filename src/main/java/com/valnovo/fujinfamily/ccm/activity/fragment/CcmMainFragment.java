package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.ccm.activity.SearchActivity;
import com.valnovo.fujinfamily.ccm.activity.base.CcmFragment;

/**
 * Home tab of CcmMainActivity: a search bar opening SearchActivity and the list of coursewares,
 * newest first, a page at a time.
 */
public class CcmMainFragment extends CcmFragment {

    private CoursewareListLoader loader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ccm_main, container, false);
        TextView titleText = (TextView) view.findViewById(R.id.ccm_main_title);
        titleText.setText("e學堂");
        TextView searchBar = (TextView) view.findViewById(R.id.ccm_main_search);
        searchBar.setHint("搜索課件");
        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
        TextView emptyView = (TextView) view.findViewById(R.id.ccm_main_empty);
        emptyView.setText("暫無課件");
        PullToRefreshListView listView = (PullToRefreshListView) view.findViewById(R.id.ccm_main_list);
        listView.setEmptyView(emptyView);
        loader = new CoursewareListLoader(this, listView, R.string.queryCoursewareUrl);
        loader.reload();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen answers RESULT_OK after studying, which changes click and study counts.
        if (resultCode == Activity.RESULT_OK && loader != null) {
            loader.reload();
        }
    }
}
