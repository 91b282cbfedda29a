package com.valnovo.fujinfamily.pubModel.fragment;

import android.widget.TextView;

import java.util.Map;

/**
 * Two-level picker whose chosen item of the last level goes into the target view.
 */
public class SecondSelectedFragment extends SelectedFragment {

    public static SecondSelectedFragment newInstance(Map<String, Object> options, TextView target, int levels) {
        SecondSelectedFragment fragment = new SecondSelectedFragment();
        fragment.init(options, target, levels, levels);
        return fragment;
    }
}
