/*
 * Fragment base that calls initData in onCreate, the subclass's createView and then setupListeners
 * in onCreateView, and initViews in onActivityCreated. The stored root view and host context are
 * exposed publicly.
 */
package com.valnovo.fujinfamily.activity.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseToolbarFragment extends Fragment {

    private View rootView;

    private Context context;

    /**
     * Null until onCreateView has run.
     */
    public View getRootView() {
        return rootView;
    }

    /**
     * Taken from getContext when the view is created, so it is null before that.
     */
    public Context getHostContext() {
        return context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = createView(inflater, container);
        context = getContext();
        ProgressDialog progressDialog = new ProgressDialog(context);
        setupListeners();
        return rootView;
    }

    protected void initViews() {

    }

    protected void setupListeners() {

    }

    protected void initData() {

    }
}
