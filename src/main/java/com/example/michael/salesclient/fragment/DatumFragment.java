package com.example.michael.salesclient.fragment;

import android.view.View;

import com.example.michael.salesclient.R;
import com.example.michael.salesclient.adapter.DatumLeftAdapter;
import com.example.michael.salesclient.base.fragment.BaseFragment;

/**
 * The Datum tab: categories on the left, the chosen one's sub-categories on the right.
 */
public class DatumFragment extends BaseFragment implements DatumCategoryPanel.Host {
    public int currentPos;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_datum;
    }

    @Override
    protected void initData() {
        findId(R.id.ib_back).setVisibility(View.GONE);
        DatumCategoryPanel panel = new DatumCategoryPanel(getContext(), rootView, this);
        panel.load(new DatumLeftAdapter(this, getContext(), panel.firstLevel), null);
    }

    @Override
    public void setCurrentPos(int pos) {
        currentPos = pos;
    }
}
