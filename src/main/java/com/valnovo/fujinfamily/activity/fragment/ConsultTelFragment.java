/*
 * Static contact page that sets the host activity's title and inflates a fixed layout, with no
 * data or listeners.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;

public class ConsultTelFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set in onCreate, so it shows before the view exists.
        getActivity().setTitle("联系我们");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it; the fragment system attaches the returned
        // view.
        return inflater.inflate(R.layout.fragment_consult_tel, container, false);
    }

}
