/*
 * Hosts FragmentWorkflowFragment and sends user actions to it. Its input comes either from a JSON
 * string extra or from individual string extras copied into a Bundle. A layout listener on the
 * decor view reports whether the keyboard is shown, and a refresh is triggered whenever the
 * keyboard closes. The back key and the toolbar home button both ask the fragment to confirm exit,
 * and the confirm menu item submits the signature.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.FragmentWorkflowFragment;

public class FragmentWorkflowActivity extends SingleFragmentActivity {

    /**
     * This stays null until createFragment runs; every handler below checks it before using it.
     */
    private FragmentWorkflowFragment workflowFragment;
    boolean keyboardShown;

    @Override
    protected Fragment createFragment() {

        LayoutCallback layoutCallback = new LayoutCallback() {
            @Override
            public void callback(boolean shown) {
                // When the keyboard closes, the signer number typed into the focused row is looked up.
                if (!shown && workflowFragment != null) {
                    workflowFragment.refreshAdapter();
                }
            }
        };
        final View activityRootView = getWindow().getDecorView();
        // The listener is attached to the decor view, so every global layout pass of the window
        // reaches it.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new FragmentWorkflowKeyboardListener(this, activityRootView, layoutCallback));

        String jsonStr = getIntent().getStringExtra("jsonStr");
        if (jsonStr != null) {
            FragmentWorkflowFragment fragmentWorkflowFragment = new FragmentWorkflowFragment();
            // When "jsonStr" is present, the parsed object is handed over through the public field
            // and not setArguments, and the per-field extras below are ignored.
            fragmentWorkflowFragment.argsJson = JSON.parseObject(jsonStr);
            workflowFragment = fragmentWorkflowFragment;
            return fragmentWorkflowFragment;
        } else {
            // Any extra that is absent becomes a null value under the same key in the arguments.
            String orderNo = getIntent().getStringExtra("OrderNo");
            String hId = getIntent().getStringExtra("HId");
            String employeeStr = getIntent().getStringExtra("EmployeeStr");
            String formNo = getIntent().getStringExtra("FormNo");
            String type = getIntent().getStringExtra("type");
            String status = getIntent().getStringExtra("status");
            String isMoreday = getIntent().getStringExtra("isMoreday");
            String communityer = getIntent().getStringExtra("communityer");
            String leaveType = getIntent().getStringExtra("leaveType");
            FragmentWorkflowFragment fragmentWorkflowFragment = new FragmentWorkflowFragment();
            Bundle args = new Bundle();
            args.putString("FormNo", formNo);
            args.putString("OrderNo", orderNo);
            args.putString("EmployeeStr", employeeStr);
            args.putString("HId", hId);
            args.putString("type", type);
            args.putString("status", status);
            args.putString("isMoreday", isMoreday);
            args.putString("communityer", communityer);
            args.putString("leaveType", leaveType);
            fragmentWorkflowFragment.setArguments(args);
            workflowFragment = fragmentWorkflowFragment;
            return fragmentWorkflowFragment;
        }
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (workflowFragment != null) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    workflowFragment.confirmExit();
                    break;
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (workflowFragment != null) {
            int id = item.getItemId();
            switch (id) {
                case android.R.id.home:
                    workflowFragment.confirmExit();
                    break;
                case R.id.menu_item_queren:
                    // A tap submits only while the item's title equals "確認"; under any other title
                    // it is consumed with no effect.
                    if (item.getTitle().equals("確認")) {
                        workflowFragment.submitSign();
                    }
                    break;
            }
        } else {
            Toast.makeText(this, "程式出現問題，請退出重新進入", Toast.LENGTH_SHORT).show();
        }
        // Returning true for every item, including unknown ones, keeps the superclass from
        // handling them.
        return true;
    }

    /**
     * This is called with the current keyboard visibility, true while the keyboard is shown.
     */
    public interface LayoutCallback {
        void callback(boolean keyboardShown);
    }
}
