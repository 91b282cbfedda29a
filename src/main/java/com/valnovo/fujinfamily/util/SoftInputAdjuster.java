package com.valnovo.fujinfamily.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 解決軟件盤彈起時導致頂部布局頂出屏幕外問題
 * **/
public class SoftInputAdjuster {

    // 調整佈局
    static void adjustContentHeight(SoftInputAdjuster me) {
        Rect r = new Rect();
        me.contentView.getWindowVisibleDisplayFrame(r);
        int visibleHeight = r.bottom - r.top;
        if (visibleHeight != me.lastVisibleHeight) {
            int rootViewHeight = me.contentView.getRootView().getHeight();
            int heightDiff = rootViewHeight - visibleHeight;
            if (heightDiff > rootViewHeight / 4) {
                // 軟件盤彈出
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    me.contentLayoutParams.height = rootViewHeight - heightDiff + me.statusBarHeight;
                else
                    me.contentLayoutParams.height = rootViewHeight - heightDiff;
            } else {
                // 軟件盤收起
                me.contentLayoutParams.height = me.fullHeight;
            }
            me.contentView.requestLayout();
            me.lastVisibleHeight = visibleHeight;
        }
    }

    private View contentView;
    private FrameLayout.LayoutParams contentLayoutParams;
    private int fullHeight;
    private int lastVisibleHeight;
    private boolean firstLayout = true;
    private int statusBarHeight;

    private SoftInputAdjuster(final Activity activity) {
        //獲取狀態欄的高度
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);

        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (firstLayout) {
                    fullHeight = contentView.getHeight();
                    firstLayout = false;
                }
                // 軟件盤彈起需要調整的高度
                adjustContentHeight(SoftInputAdjuster.this);
            }
        });
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    // 設置彈起監聽
    public static void attach(Activity activity) {
        new SoftInputAdjuster(activity);
    }
}
