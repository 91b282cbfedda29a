package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.UserLoginActivity;
import com.valnovo.fujinfamily.ccm.activity.CcmMainActivity;
import com.valnovo.fujinfamily.ccm.activity.base.CcmFragment;

/**
 * Waits 1000 ms, then opens the main screen for type 1 or the login screen otherwise, unless it
 * has left its activity by then. It finishes its activity so Back does not return here.
 */
public class IndexFragment extends CcmFragment {

    private int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set. A missing key reads as 0, which means login.
        type = getArguments().getInt("com.valnovo.fujinfamily.ccm.activity.fragment.type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first, container, false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Back or a rotation within the delay has taken the fragment off its activity.
                if (!isAdded())
                    return;
                if (type == 1) {
                    startActivity(new Intent(getActivity(), CcmMainActivity.class));
                    getActivity().finish();
                }else{
                    startActivity(new Intent(getActivity(), UserLoginActivity.class));
                    getActivity().finish();
                }
            }
        }, 1000);

        return view;
    }

}
