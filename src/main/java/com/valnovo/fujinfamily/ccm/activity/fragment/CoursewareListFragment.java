package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.ccm.activity.base.CcmFragment;

/**
 * The coursewares of one class (class_no / class_name arguments from CoursewareListActivity).
 */
public class CoursewareListFragment extends CcmFragment {

    private String classNo;
    private String className;
    private CoursewareListLoader loader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        classNo = getArguments().getString("com.valnovo.fujinfamily.ccm.activity.CoursewareListFragment.class_no");
        className = getArguments().getString("com.valnovo.fujinfamily.ccm.activity.CoursewareListFragment.class_name");
        getActivity().setTitle(className == null ? "課件列表" : className);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_courseware_list, container, false);
        TextView emptyView = (TextView) view.findViewById(R.id.courseware_list_empty);
        emptyView.setText("該分類暫無課件");
        PullToRefreshListView listView = (PullToRefreshListView) view.findViewById(R.id.courseware_list);
        listView.setEmptyView(emptyView);
        loader = new CoursewareListLoader(this, listView, R.string.queryCoursewareUrl);
        loader.params.put("classNo", classNo);
        loader.reload();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && loader != null) {
            loader.reload();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
