package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.ccm.activity.base.CcmFragment;
import com.valnovo.fujinfamily.ccm.bean.CoursewareInfo;
import com.valnovo.fujinfamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.ccm.net.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.CommonHttpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * My favourites: the coursewares the user added with DetailFragment's favourite item. A tap opens
 * the detail, a long press offers to cancel the favourite.
 */
public class UserFavFragment extends CcmFragment {

    private CoursewareListLoader loader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setTitle("我的收藏");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ccm_user_fav, container, false);
        TextView emptyView = (TextView) view.findViewById(R.id.user_fav_empty);
        emptyView.setText("暫無收藏");
        final PullToRefreshListView listView = (PullToRefreshListView) view.findViewById(R.id.user_fav_list);
        listView.setEmptyView(emptyView);
        loader = new CoursewareListLoader(this, listView, R.string.queryFavUrl);
        listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                int index = position - listView.getRefreshableView().getHeaderViewsCount();
                if (index < 0 || index >= loader.coursewares.size()) {
                    return false;
                }
                final CoursewareInfo info = loader.coursewares.get(index);
                new AlertDialog.Builder(getActivity()).setTitle("溫馨提示").setMessage("確定取消收藏該課件嗎？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancelFavorite(info.getCoursewareNo());
                            }
                        }).show();
                return true;
            }
        });
        loader.reload();
        return view;
    }

    private void cancelFavorite(String coursewareNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("coursewareNo", coursewareNo);
        HttpJsonAsyncTask.createForFragment(true, getActivity(),
                new HttpJsonAsyncOptions(HttpJsonAsyncOptions.RequestType.POST, getString(R.string.cancelSingleFavUrl),
                        params, null, CommonHttpUtil.getToken(getActivity()),
                        new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                            @Override
                            public void callback(boolean success, String data, HttpJsonAsyncOptions options) {
                                if (success && getActivity() != null) {
                                    Toast.makeText(getActivity(), "已取消收藏", Toast.LENGTH_SHORT).show();
                                    loader.reload();
                                }
                            }
                        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the detail screen: its favourite item may have been switched off.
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
