package com.example.michael.salesclient.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base for the tab pages. It inflates the page's layout, then runs the init hooks in a set order:
 * initView, initData, initListener.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected View rootView;

    protected abstract int getFragmentLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getFragmentLayoutId(), container, false);
        initView();
        initData();
        initListener();
        return rootView;
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected <T extends View> T findId(int id) {
        return rootView.findViewById(id);
    }

    @Override
    public void onClick(View v) {
    }
}
