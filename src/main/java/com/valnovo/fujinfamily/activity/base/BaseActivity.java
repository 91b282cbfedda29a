/*
 * Base activity that registers each instance with the application object in onCreate and removes
 * it in onDestroy, shows the action bar's up arrow, and hides the soft keyboard when a touch goes
 * outside the focused text field. Pressing the up arrow calls onHomeSelected on every attached
 * BaseFragment and then finishes the activity. One popup per activity is built on first use, shown
 * 70 dp below the top of the window, and dismissed on request or on destroy.
 */
package com.valnovo.fujinfamily.activity.base;

import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.CrashApplication;
import com.valnovo.fujinfamily.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created on the first showPopupWindow call and reused after that. It is null until then,
     * which is why dismissPopupWindow and onDestroy check it.
     */
    private PopupWindow popupWindow;

    // Hides the soft keyboard when a touch lands outside the focused EditText.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            boolean isShouldHideInput = false;
            if (v != null && v instanceof EditText) {
                // Filled with the field's top-left corner in window coordinates.
                int[] l = new int[]{0, 0};
                v.getLocationInWindow(l);
                int left = l[0];
                int top = l[1];
                int bottom = top + v.getHeight();
                int right = left + v.getWidth();
                // A touch counts as inside only when it is strictly between the edges. For
                // example, with the field at left 100 and width 200, an x of 100 or 300 already
                // hides the keyboard.
                isShouldHideInput = !(ev.getX() > left) || !(ev.getX() < right) || !(ev.getY() > top) || !(ev.getY() < bottom);
            }

            if (isShouldHideInput) {
                // v is non-null here because the flag is only set after the EditText check passed.
                hideSoftInput(v.getWindowToken());
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns only the attached fragments that extend BaseFragment, in the manager's order. It
     * returns null only when the manager gives no list.
     */
    public List<BaseFragment> getBaseFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return null;
        }
        List<BaseFragment> baseFragments = new ArrayList<>();
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseFragment) {
                baseFragments.add((BaseFragment) fragment);
            }
        }
        return baseFragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        ((CrashApplication) getApplication()).addActivity(this);
    }

    public void hideSoftInput(IBinder token) {
        if (token == null) {
            token = getCurrentFocus().getWindowToken();
        }
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showPopupWindow() {
        if(popupWindow == null){
            View popContent = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.window_nwchange, null, false);
            popupWindow = new PopupWindow(popContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.update();
            popupWindow.setAnimationStyle(0);
        }
        // The popup is anchored to the content root with top gravity, so it spans the width and
        // sits 70 dp (converted to pixels) below the top. Repeated calls show the same instance.
        popupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.TOP, 0, AppUtil.dp2Pix(this.getApplicationContext(), 70.0F));
    }

    public void dismissPopupWindow(){
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Fragments are notified before finish(), while they are still attached. The event still
        // goes to super, and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            List<BaseFragment> fragments = getBaseFragments();
            if(fragments != null && fragments.size() > 0){
                for (BaseFragment fragment : fragments) {
                    fragment.onHomeSelected();
                }
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ((CrashApplication) getApplication()).removeActivity(this);

        // A popup that is still showing is closed together with the activity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
