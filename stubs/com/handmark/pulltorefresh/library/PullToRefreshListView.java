/*
 * Stands in for Android-PullToRefresh's (chrisbanes 2.1.1, as customised by the app)
 * com.handmark.pulltorefresh.library.PullToRefreshListView. As in the library, the indicators
 * sit in the list as its first header and last footer, so the list's adapter is always wrapped
 * in a HeaderViewListAdapter. setGifView and refreshPage are the app's additions.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.List;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    void placeLoadingLayouts(LoadingLayout header, FrameLayout wrapper, LoadingLayout footer) {
        FrameLayout headerFrame = new FrameLayout(getContext());
        headerFrame.addView(header, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mRefreshableView.addHeaderView(headerFrame, null, false);
        FrameLayout footerFrame = new FrameLayout(getContext());
        footerFrame.addView(footer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mRefreshableView.addFooterView(footerFrame, null, false);
        addView(wrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    /** Shows the drawable (an animated image such as a gif) as the refresh indicator. */
    public void setGifView(int drawableRes) {
        mHeaderLayout.setLoadingImage(drawableRes);
        mFooterLayout.setLoadingImage(drawableRes);
    }

    /**
     * Ends the refresh after a page has been loaded and decides whether the list can be pulled
     * up for another page: only when the {@code shown} rows are fewer than {@code total} and the
     * pages loaded so far came full.
     */
    public void refreshPage(List<?> items, int total, int shown, int page, int pageSize) {
        onRefreshComplete();
        if (getMode() == Mode.DISABLED || getMode() == Mode.MANUAL_REFRESH_ONLY) {
            return;
        }
        boolean hasMore = shown < total && shown >= page * pageSize;
        setMode(hasMore ? Mode.BOTH : Mode.PULL_FROM_START);
    }
}
