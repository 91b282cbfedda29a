/*
 * Hosts a DatingMemberMainFragment and, while building it, launches an asynchronous POST to the
 * queryMemberByEmpNo URL for the session's employee number, with the response going to
 * DatingMemberCallback. A static reference to the live activity lets other code call refresh(),
 * which reloads the fragment and sets RESULT_OK. onActivityResult does the same whenever a child
 * screen returns RESULT_OK.
 */
package com.valnovo.fujinfamily.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.DatingMemberMainFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UserSession;

import java.util.HashMap;

public class DatingMemberMainActivity extends SingleFragmentActivity {
    private DatingMemberMainFragment mainFragment;
    private static DatingMemberMainActivity instance;

    public static DatingMemberMainActivity getInstance() {
        return instance;
    }

    @Override
    protected Fragment createFragment() {
        // Set first so that getInstance() returns this activity from the moment the fragment is
        // built; onDestroy clears it.
        instance = this;

        //先从服务器查询自身个人信息
        String url = Urls.queryMemberByEmpNo.getValue();
        String token = CommonHttpUtil.getToken(this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("empNo", UserSession.getUserNo2(this));

        HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(
                false, null, false,
                RequestType.POST, url, map, token, new DatingMemberCallback(this));

        HttpJsonAsyncTask.launch(this, httpJsonAsyncOptions);


        mainFragment = new DatingMemberMainFragment();
        return mainFragment;
    }

    /**
     * The empty body skips the superclass call, so no activity or fragment state is saved for
     * recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            mainFragment.refresh();
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DatingMemberMainActivity.instance = null;
    }

    public void refresh() {
        // The null check covers calls made through getInstance() before createFragment has
        // assigned the fragment.
        if(mainFragment != null) {
            mainFragment.refresh();
            setResult(RESULT_OK);
        }
    }
}
