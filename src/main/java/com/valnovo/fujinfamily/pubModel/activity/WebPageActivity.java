package com.valnovo.fujinfamily.pubModel.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.Window;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.pubModel.fragment.WebPageFragment;

/**
 * Shows an H5 page of the server in WebPageFragment (with its JS bridge). Extras: "url" the page
 * address, "param" a query string added to it ("jsonParam", from the menu launcher, is added the
 * same way), "pageType" (bonus / group / shopping / orderList) for the pay and order flows. The
 * pages draw their own title bar, so the window has none. Back and the volume keys go to the page.
 */
public class WebPageActivity extends SingleFragmentActivity {

    private WebPageFragment webPageFragment;

    @Override
    public void onPreCreate() {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected Fragment createFragment() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String param = joinParams(intent.getStringExtra("param"), intent.getStringExtra("jsonParam"));
        String pageType = intent.getStringExtra("pageType");
        webPageFragment = WebPageFragment.newInstance(url, param, pageType, false);
        return webPageFragment;
    }

    private static String joinParams(String param, String jsonParam) {
        if (param == null || param.length() == 0) {
            return jsonParam;
        }
        if (jsonParam == null || jsonParam.length() == 0) {
            return param;
        }
        return param + "&" + jsonParam;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (webPageFragment == null) {
            webPageFragment = getContentFragment();
        }
        if (webPageFragment != null && (keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            webPageFragment.onKeyDown(keyCode);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
