/*
 * Runs when the login check reports a status. It picks the logged-in or anonymous
 * joined-questionnaire URL, stores it on the fragment, and builds the page, pageSize and device-id
 * parameters. Before sending, it re-enables pulling in both directions and removes any "no more
 * data" footer that JoinedCallback added on an earlier load. It then launches a GET through
 * HttpJsonAsyncTask with a JoinedCallback holding this request, the adapter's paper list and a
 * date formatter.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;
import android.widget.HeaderViewListAdapter;

import com.valnovo.fujinfamily.adapter.PaperHeadAdapter2;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PaperHead;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.DeviceIdUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.StatusCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class JoinedRequest implements StatusCallback {
    final VoteFragment fragment;
    final int page;
    final int pageSize;
    final VoteFragment.RefreshCallback callback;

    JoinedRequest(VoteFragment fragment, int page, int pageSize, VoteFragment.RefreshCallback callback) {
        this.fragment = fragment;
        this.page = page;
        this.pageSize = pageSize;
        this.callback = callback;
    }

    @Override
    public void onResult(int result) {
        // Only status 1 counts as logged in; any other value selects the anonymous URL.
        boolean isLogin = result == 1;
        if (isLogin) {
            fragment.requestUrl = Urls.queryVoteJoinedWhenLogin.getValue();
        } else {
            fragment.requestUrl = Urls.queryVoteJoinedWhenNoLogin.getValue();
        }
        // Formats the "last updated" time shown after a page 1 load.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINESE);
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("terminalNo", DeviceIdUtil.getDeviceId(fragment.getActivity()));

        // Undoes the PULL_FROM_START mode that JoinedCallback sets when a previous load reached
        // the end.
        fragment.joinedList.setMode(PullToRefreshBase.Mode.BOTH);
        int footerViewsCount = fragment.joinedList.getRefreshableView().getFooterViewsCount();
        HeaderViewListAdapter listAdapter = ((HeaderViewListAdapter) fragment.joinedList
                .getRefreshableView().getAdapter());
        PaperHeadAdapter2 tuansAdapter = ((PaperHeadAdapter2) listAdapter.getWrappedAdapter());
        int headerViewCount = fragment.joinedList.getRefreshableView().getHeaderViewsCount();
        List<PaperHead> list = tuansAdapter.getPapers();
        // remove the "no more data" footer left by an earlier load
        if (footerViewsCount > 0) {
            // Footers follow the headers and papers. Example: 1 header, 10 papers and 1 footer
            // give start 11 and end 12; after the decrement, positions 10 and 11 are scanned.
            int startIndex = headerViewCount + tuansAdapter.getPapers().size();
            int endIndex = startIndex + footerViewsCount;
            startIndex -= 1;
            while (startIndex < endIndex) {
                // Any exception from a position is ignored and the scan moves on to the next
                // position.
                try {
                    View view = listAdapter.getView(startIndex, null, null);
                    // Only the view tagged by JoinedCallback is removed; other footers and rows
                    // stay.
                    if ("footernomoremsg".equals(view.getTag())) {
                        fragment.joinedList.getRefreshableView().removeFooterView(view);
                    }
                } catch (Exception e) {
                }
                startIndex++;
            }
        }
        // fragment.requestUrl is read right after it is set above, so the URL matches this
        // request's login status.
        HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(true, "調查問卷數據查詢中", true,
                RequestType.GET, fragment.requestUrl, params, CommonHttpUtil.getToken(fragment.getActivity()), new JoinedCallback(JoinedRequest.this, list, dateFormat));
        HttpJsonAsyncTask.launch(fragment.getActivity(), httpJsonAsyncOptions);
    }
}
