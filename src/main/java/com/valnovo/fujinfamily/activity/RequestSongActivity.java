/*
 * Hosts a RequestSongFragment and keeps a reference to it, so outside callers can push an updated
 * RequestSong into that fragment through this activity.
 */
package com.valnovo.fujinfamily.activity;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.RequestSongFragment;
import com.valnovo.fujinfamily.bean.RequestSong;

public class RequestSongActivity extends SingleFragmentActivity {
    /**
     * Set only in createFragment. It stays null until the base class has asked for the fragment.
     */
    private RequestSongFragment requestSongFragment;

    @Override
    protected Fragment createFragment() {
        requestSongFragment = new RequestSongFragment();
        return requestSongFragment;
    }

    /**
     * Any exception from the update, including a null fragment reference, is caught. It surfaces
     * as a toast shown through MainActivity.instance instead of propagating.
     */
    public void updateRequestSong(RequestSong requestSong, boolean isLodingAfterUpdate) {
        try {
            requestSongFragment.updateRequestSong(requestSong, isLodingAfterUpdate);
        } catch (Exception e) {
            Toast.makeText(MainActivity.instance, "数据异常，请重新打页面查看！", Toast.LENGTH_SHORT).show();
        }
    }
}
