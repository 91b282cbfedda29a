/*
 * Opens the search web page from MainHallFragment, using the base URL plus the search page with
 * the stored user number. The first click adds a WebPageFragment tagged "shopSearch" and hides the
 * "activity.groupon" fragment and the bottom toolbar; later clicks only swap visibility. When the
 * page returns a result, the search fragment is hidden and groupon and the toolbar come back. A
 * non-null JSON result also opens GrouponActivity with its type and keyword.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.groupon.GrouponActivity;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.pubModel.fragment.WebPageFragment;
import com.valnovo.fujinfamily.util.UserSession;

class SearchClickListener implements View.OnClickListener {
    final MainHallFragment fragment;

    SearchClickListener(MainHallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StringBuilder builder = new StringBuilder();
        builder.append(Urls.base.getValue()).append("zlw/other/search.jsp?").append("userNo=").append(UserSession.getHistoryUserNo());
        String url = builder.toString();
        FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
        Fragment grouponFragment = fragmentManager.findFragmentByTag("activity.groupon");
        Fragment shopSearchFragment = fragmentManager.findFragmentByTag("shopSearch");
        // The search fragment is found by tag, so the page and its result callback are created
        // once and reused.
        if (shopSearchFragment == null) {
            shopSearchFragment = WebPageFragment.newInstanceWithCallbackNoParam(url, null, true, new WebPageFragment.ResultCallback() {
                @Override
                public void onResult(final String result) {
                    fragment.messageHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // shopSearchFragment is reassigned above, so it is not effectively
                            // final and cannot be captured here; the tag lookup returns the same
                            // instance.
                            Fragment fragment = fragmentManager.findFragmentByTag("shopSearch");
                            fragmentManager.beginTransaction().hide(fragment).show(grouponFragment).commitAllowingStateLoss();
                            ((MainActivity) SearchClickListener.this.fragment.getActivity()).showBottomToolbar();
                            // A null result only closes the search; navigation needs JSON with a
                            // type and a keyword.
                            if (result != null) {
                                JSONObject jsonObject = JSON.parseObject(result);
                                Intent intent = new Intent(SearchClickListener.this.fragment.getActivity(), GrouponActivity.class);
                                intent.putExtra("tabIndex", jsonObject.getString("type"));
                                intent.putExtra("keyword", jsonObject.getString("keyword"));
                                SearchClickListener.this.fragment.startActivity(intent);
                            }
                        }
                    });
                }
            });
            ((MainActivity) this.fragment.getActivity()).hideBottomToolbar();
            // commitAllowingStateLoss avoids an exception when the activity's state is already
            // saved, at the cost that the change may be lost.
            fragmentManager.beginTransaction().add(R.id.fragmentContainer, shopSearchFragment, "shopSearch").commitAllowingStateLoss();
            fragmentManager.beginTransaction().hide(grouponFragment).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().hide(grouponFragment).show(shopSearchFragment).commitAllowingStateLoss();
        }
    }
}
