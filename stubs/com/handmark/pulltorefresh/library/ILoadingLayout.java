/*
 * Stands in for Android-PullToRefresh's (chrisbanes 2.1.1, as customised by the app)
 * com.handmark.pulltorefresh.library.ILoadingLayout: the labels and image of the pull indicators.
 */
package com.handmark.pulltorefresh.library;

import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);

    void setLoadingDrawable(Drawable drawable);
}
