package com.valnovo.fujinfamily.activity;

import android.view.KeyEvent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.WeatherFragment;

public class WeatherActivity extends SingleFragmentActivity {

    private WeatherFragment weatherFragment;

    @Override
    protected Fragment createFragment() {
        // The created fragment is kept so onKeyDown can reach its WebView.
        return weatherFragment = new WeatherFragment() ;
    }

    /**
     * Returns true only when Back was used to step back in web history; otherwise Back finishes
     * the activity and false is returned, and other keys get their default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && weatherFragment.getWebView().canGoBack()) {
                weatherFragment.getWebView().goBack(); //goBack()表示返回webView的上一页面
                return true;
            }
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return super.onKeyDown(keyCode, event);
            }
            this.finish();
        } catch (Exception e) {
            // Any exception here, such as the fragment's WebView not being ready, ends in a toast
            // instead of propagating.
            Toast.makeText(MainActivity.instance, "数据异常，请重新打页面查看！", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

}
