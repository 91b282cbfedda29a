/*
 * Shows ImageZoomViewFragment full screen with no title bar. The image URL array and the starting
 * page index are copied from the intent into the fragment's arguments, using the same key strings.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.ImageZoomViewFragment;

public class ImageZoomViewActivity extends SingleFragmentActivity {

    @Override
    public void onPreCreate() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏
    }

    @Override
    protected Fragment createFragment() {
        String[] imageUrls = getIntent().getStringArrayExtra("ImageZoomViewFragment.IMG_URLS");
        // The page index is 0 when the extra is absent, and the URL array is passed on as is, even
        // if it is null.
        int pageIdx = getIntent().getIntExtra("ImageZoomViewFragment.PAGE_IDX", 0);
        Fragment fragment = new ImageZoomViewFragment();
        Bundle b = new Bundle();
        b.putInt("ImageZoomViewFragment.PAGE_IDX", pageIdx);
        b.putStringArray("ImageZoomViewFragment.IMG_URLS", imageUrls);
        fragment.setArguments(b);
        return fragment;
    }
}
