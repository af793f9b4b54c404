/*
 * Shows the password-change layout; the only control wired up is the back button, which finishes
 * the activity.
 */
package com.example.michael.salesclient.activity;

import android.view.View;
import android.widget.ImageButton;

import com.example.michael.salesclient.R;
import com.example.michael.salesclient.base.activity.BaseActivity;

public class ModifyPswActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton ibBack;

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initListener() {
        ibBack.setOnClickListener(this);
    }

    @Override
    protected void updateView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        ibBack = findId(R.id.ib_back);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_psw;
    }

    @Override
    public void onClick(View view) {
        // Only the back button has this listener. finish returns to the activity beneath this one
        // on the back stack.
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }
}
