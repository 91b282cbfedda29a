/*
 * Runs once the login check reports a state. It picks the joined-papers URL for a logged-in or
 * anonymous user, builds the paging and device parameters, and strips any earlier no-more-data
 * footer from the joined list. It then launches an asynchronous GET whose reply goes to a
 * JoinedResponseHandler. The handler reads the page, page size and completion listener back
 * through its loader field. The fragment's shared url field is written here and read back a few
 * lines later when the options are built, so the login branch must come first.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;
import android.widget.HeaderViewListAdapter;

import com.valnovo.fujinfamily.adapter.PaperListAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PaperHead;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.DeviceIdUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.StatusCallback;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.RequestType;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

class JoinedPaperLoader implements StatusCallback {
    final PaperResearchFragment fragment;
    final int page;
    final int pageSize;
    final PaperResearchFragment.LoadCompleteListener listener;

    JoinedPaperLoader(PaperResearchFragment fragment, int page, int pageSize, PaperResearchFragment.LoadCompleteListener listener) {
        this.fragment = fragment;
        this.page = page;
        this.pageSize = pageSize;
        this.listener = listener;
    }

    @Override
    public void onResult(int loginState) {
        // Only a state of exactly 1 counts as logged in; any other value selects the anonymous
        // endpoint.
        boolean isLoggedIn = (loginState == 1);
        if (isLoggedIn) {
            fragment.url = Urls.queryPaperJoinedWhenLogin.getValue();
        } else {
            fragment.url = Urls.queryPaperJoinedWhenNoLogin.getValue();
        }
        final SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINESE);
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        // Without a context the device id is left out, and the request carries only page and
        // pageSize.
        if (fragment.getContext() != null) {
            params.put("terminalNo", DeviceIdUtil.getDeviceId(fragment.getContext()));
        }

        // Setting mode BOTH re-enables pull-up paging, which the response handler switches to
        // pull-down only once the last page has arrived.
        final PullToRefreshListView pullToRefreshListView = fragment.joinedList;

        // 清除footernomoremsg
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        int footerCount = pullToRefreshListView.getRefreshableView().getFooterViewsCount();
        HeaderViewListAdapter adapter1 = (HeaderViewListAdapter) pullToRefreshListView.getRefreshableView().getAdapter();
        PaperListAdapter orderRecordListAdapter = (PaperListAdapter) adapter1.getWrappedAdapter();
        int headerCount = pullToRefreshListView.getRefreshableView().getHeaderViewsCount();
        // This list is handed to the response handler, which clears it on page 1 and appends each
        // reply's items to it.
        List<PaperHead> orderRecordHeadList2 = orderRecordListAdapter.getPaperHeads();
        if (footerCount > 0) {
            // Scans from the last data row through every footer position. With 1 header, 10 papers
            // and 2 footers, i runs 10, 11 and 12. For footer positions
            // HeaderViewListAdapter.getView returns the footer view itself, so the tag check can
            // find the marker footer and remove it.
            for (int i = 0 + headerCount + orderRecordListAdapter.getPaperHeads().size() - 1; i < headerCount + orderRecordListAdapter.getPaperHeads().size() + footerCount; i++) {
                // getView on a data row is called with a null parent; any exception ends the scan
                // but still lets the request go out.
                try {
                    View view = adapter1.getView(i, null, null);
                    if ("footernomoremsg".equals(view.getTag())) {
                        pullToRefreshListView.getRefreshableView().removeFooterView(view);
                    }
                } catch (Exception ee) {
                    break;
                }
            }
        }

        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(
                true,
                "調查問卷數據查詢中",
                true,
                RequestType.GET,
                fragment.url,
                params,
                CommonHttpUtil.getToken(fragment.getActivity()),
                new JoinedResponseHandler(this, orderRecordHeadList2, format)
        );
        // The result, success or failure, arrives later in JoinedResponseHandler.callback.
        HttpJsonAsyncTask.launch(fragment.getActivity(), options);
    }
}
