package com.example.michael.salesclient.fragment;

import com.example.michael.salesclient.R;
import com.example.michael.salesclient.base.fragment.BaseFragment;

/**
 * The About tab: the app's name, version and what it is for.
 */
public class AboutUsFragment extends BaseFragment {

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_about_us;
    }
}
