/*
 * Fragment base that splits setup into hooks called in lifecycle order: initData from onCreate,
 * then the subclass's createView and setupListeners from onCreateView, then initViews from
 * onActivityCreated. The root view and host context are kept in fields.
 */
package com.valnovo.fujinfamily.activity.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseForDatingFragment extends Fragment {

    private View rootView;

    private Context context;

    protected View getRootView() {
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * Must return the fragment's root view. The returned view is stored and handed back to the
     * framework.
     */
    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    protected void initViews() {

    }

    protected void setupListeners() {

    }

    protected void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is stored before setupListeners runs, so listener setup can reach views through
        // getRootView.
        rootView = createView(inflater, container);
        context = getContext();
        ProgressDialog progressDialog = new ProgressDialog(context);
        setupListeners();
        return rootView;
    }
}
