/*
 * Shows the Datum category lists on a screen of their own. initAdapter hands the layout root to a
 * DatumCategoryPanel, which loads the categories and reports the chosen row back through
 * setCurrentPos into currentPos. The back button closes the screen.
 */
package com.example.michael.salesclient.activity;

import android.view.View;

import com.example.michael.salesclient.R;
import com.example.michael.salesclient.adapter.DatumLeftAdapter;
import com.example.michael.salesclient.base.activity.BaseActivity;
import com.example.michael.salesclient.fragment.DatumCategoryPanel;

/**
 * The Datum tab's lists on a screen of their own, opened at the category of extra "id".
 */
public class DatumActivity extends BaseActivity implements DatumCategoryPanel.Host, View.OnClickListener {
    public int currentPos;

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void updateView() {
    }

    @Override
    protected void initListener() {
        findId(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    protected void initAdapter() {
        // The left adapter gets panel.firstLevel itself, which is the list the panel refills after
        // loading, so it always shows what the panel last loaded.
        DatumCategoryPanel panel = new DatumCategoryPanel(this, activityView, this);
        panel.load(new DatumLeftAdapter(this, this, panel.firstLevel), getIntent().getStringExtra("id"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_datum;
    }

    @Override
    public void setCurrentPos(int pos) {
        currentPos = pos;
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
