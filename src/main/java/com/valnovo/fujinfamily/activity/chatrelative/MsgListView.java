package com.valnovo.fujinfamily.activity.chatrelative;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Chat message list: pulling down at the top asks the listener for earlier messages (onRefresh)
 * until stopRefresh; with pull-load enabled, a tap on the footer asks for more (onLoadMore).
 * Stands in for the chat list view of the chat screens.
 */
public class MsgListView extends ListView {

    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int PULL_THRESHOLD = 120;

    private XListViewListener listener;
    private TextView headerView;
    private TextView footerView;
    private boolean pullLoadEnabled;
    private boolean refreshing;
    private boolean loadingMore;
    private float lastY = -1;

    public MsgListView(Context context) {
        super(context);
        init(context);
    }

    public MsgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MsgListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setText("下拉加載更多");
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerView, null, false);

        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(10, 20, 10, 20);
        footerView.setText("查看更多");
        footerView.setVisibility(View.GONE);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footerView, null, false);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        lp.height = Math.max(0, height);
        headerView.setLayoutParams(lp);
    }

    private void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        headerView.setText("正在加載...");
        setHeaderHeight(PULL_THRESHOLD / 2);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (loadingMore || !pullLoadEnabled) {
            return;
        }
        loadingMore = true;
        footerView.setText("正在加載...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    /** Ends a pull-down load and hides the header. */
    public void stopRefresh() {
        refreshing = false;
        headerView.setText("下拉加載更多");
        setHeaderHeight(0);
    }

    /** Ends a load started from the footer. */
    public void stopLoadMore() {
        loadingMore = false;
        footerView.setText("查看更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                if (!refreshing && getFirstVisiblePosition() == 0 && deltaY > 0) {
                    setHeaderHeight((int) (deltaY / 2));
                    headerView.setText(deltaY / 2 > PULL_THRESHOLD ? "鬆開加載更多" : "下拉加載更多");
                }
                break;
            default:
                if (!refreshing && getFirstVisiblePosition() == 0 && lastY >= 0
                        && (ev.getRawY() - lastY) / 2 > PULL_THRESHOLD) {
                    startRefresh();
                } else if (!refreshing) {
                    setHeaderHeight(0);
                }
                lastY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }
}
