/*
 * Chooses the notice list URL for a selected tab once the login status is known. It then asks the
 * fragment to refresh that tab's page with the URL and the given page callback.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.StatusCallback;
import com.valnovo.fujinfamily.view.TitleBarHorizontalScrollView;

class PubNoticeTabSelectListener implements StatusCallback {
    private final PubNoticeFragment fragment;
    private final int index;
    private final PubNoticeFragment.PageCallback callback;

    PubNoticeTabSelectListener(PubNoticeFragment fragment, int index, PubNoticeFragment.PageCallback callback) {
        this.fragment = fragment;
        this.index = index;
        this.callback = callback;
    }

    @Override
    public void onResult(int loginFlag) {
        // index must be a valid position in the title bar's items, or get throws.
        String itemFlag = fragment.titleScrollBar.getItems().get(index).getFlag();

        String url;
        // Login status 1 selects the logged-in URLs and any other value the Nau ones. The tab flag
        // "new" selects the latest list; any other flag, null included, selects the category list.
        if (loginFlag == 1) {
            if ("new".equals(itemFlag)) {
                url = Urls.queryLatestPubs.getValue();
            }else{
                url = Urls.queryCategoryPubs.getValue();
            }
        } else {
            if ("new".equals(itemFlag)){
                url = Urls.queryNauLatestPubs.getValue();
            } else {
                url = Urls.queryNauCategoryPubs.getValue();
            }
        }
        PubNoticeFragment.refreshPage(fragment,url, index, callback);
    }
}
