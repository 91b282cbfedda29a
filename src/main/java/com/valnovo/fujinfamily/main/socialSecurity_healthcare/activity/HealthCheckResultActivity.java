/*
 * Shows a HealthCheckResultFragment for a notice year taken from the intent, and routes a returned
 * signature file to one of that fragment's child fragments. The public fields position, signKey,
 * signValue and signTag are only read here, when the result arrives, so any code that sets them
 * must do so before the result is delivered.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment.HealthCheckListFragment;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment.HealthCheckResultFragment;

import java.io.File;
import java.util.Map;

public class HealthCheckResultActivity extends SingleFragmentActivity {

    /**
     * Set in createFragment; onActivityResult reads its fragmentMap, so createFragment must have
     * run first.
     */
    private HealthCheckResultFragment resultFragment;
    public int position = 0;
    public String signKey = "";
    public String signValue = "";
    public String signTag = "";

    @Override
    protected Fragment createFragment() {
        // The same key string reads the intent extra and stores it in the arguments, so the value
        // passes through unchanged, null included.
        String noticeYear = getIntent()
                .getStringExtra(".main.socialSecurity_healthcare.fragment.UserHealthCheckResultFragment.noticeyear");
        HealthCheckResultFragment fragment = new HealthCheckResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString(".main.socialSecurity_healthcare.fragment.UserHealthCheckResultFragment.noticeyear",
                noticeYear);
        fragment.setArguments(bundle);
        resultFragment = fragment;
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        // Only request code 1235 is handled: the File extra goes, with the stored fields, to the
        // HealthCheckListFragment at index position, and a null fragmentMap skips the hand-off.
        if (requestCode == 1235) {
            File signFile = (File) data.getSerializableExtra("SignNameFile");
            signFile.getAbsolutePath();
            Map<Integer, Fragment> fragmentMap = resultFragment.fragmentMap;
            if (fragmentMap != null)
                ((HealthCheckListFragment) fragmentMap.get(position)).handleSignFile(signFile, signTag, position, signKey, signValue);

        }
    }

    /**
     * Leaves outState untouched and skips the superclass call, so this activity writes no instance
     * state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

}
