/*
 * Shows the user's personal-center screen and routes its taps: logging out, opening the cache,
 * password and history screens, and flipping an on/off preference. initView looks up the views
 * into fields; initListener and initData then use those fields, so both rely on initView having
 * run first. Every onResume asks DownloadNewVersion to check the app version, passing the
 * fragment's handler. The answer comes back as a message with what == 2, which may open a download
 * prompt built in showDownloadDialog.
 */
package com.example.michael.salesclient.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.michael.salesclient.R;
import com.example.michael.salesclient.activity.HistoryActivity;
import com.example.michael.salesclient.activity.LoginActivity;
import com.example.michael.salesclient.activity.ModifyPswActivity;
import com.example.michael.salesclient.activity.MyCacheActivity;
import com.example.michael.salesclient.base.fragment.BaseFragment;
import com.example.michael.salesclient.download.DownloadNewVersion;
import com.example.michael.salesclient.download.UpdateCallBack;
import com.example.michael.salesclient.model.CheckAppVersionProtocol;
import com.example.michael.salesclient.utils.PreferenceUtils;
import com.example.michael.salesclient.widget.CommonDialog;
import com.example.michael.salesclient.widget.swithButton.ToggleButton;

public class PersonalCenterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Title bar whose background initData makes partly transparent.
     */
    private RelativeLayout rlPersonalTitleBack;
    private LinearLayout llLoginOut;
    /**
     * Built on the first logout tap and then kept, so later taps reuse the same dialog and its
     * listeners.
     */
    private CommonDialog mCommonDialog;
    private RelativeLayout rlCache;
    private RelativeLayout rlModifyPsw;//修改密码
    private ToggleButton btnSwitch;
    private RelativeLayout rlHistory;

    /**
     * Receives the version-check result. It only acts on what == 2 and expects msg.obj to be a
     * CheckAppVersionProtocol.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 2://更新版本

                    CheckAppVersionProtocol checkAppVersionProtocol = (CheckAppVersionProtocol) msg.obj;
                    // isAdded() guards against a reply that arrives after the fragment is
                    // detached, because showDownloadDialog needs getContext() and getContext() is
                    // null then.
                    if (checkAppVersionProtocol != null && isAdded()) {
                        String retCode = checkAppVersionProtocol.getRetCode();
                        // Only a return code of exactly "0" is treated as a usable answer; any
                        // other code is ignored.
                        if (retCode.equals("0")) {
                            String versionCode = checkAppVersionProtocol.getMessage().getCurrentAndroidAppVersion();
                            // The prompt appears for any version string that is not "1.2". A null
                            // version also shows it, because "1.2".equals(null) is false.
                            if (!"1.2".equals(versionCode)) {
                                showDownloadDialog(checkAppVersionProtocol);
                            }

                        }
                    }

                    break;

            }
        }
    };

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_personal_center;
    }

    @Override
    protected void initListener() {
        super.initListener();
        llLoginOut.setOnClickListener(this);
        rlCache.setOnClickListener(this);
        // Only these two views are null-checked, so the layout may leave them out; the other views
        // are dereferenced directly and must exist.
        if (rlModifyPsw != null) {
            rlModifyPsw.setOnClickListener(this);

        }
        if (rlHistory != null) {
            rlHistory.setOnClickListener(this);

        }
        // The toggle is driven by this fragment's onClick rather than by its own state change, so
        // each tap goes through the btn_switch case.
        btnSwitch.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Drawable alpha runs from 0 to 255, so 150 leaves the title background about 59% opaque
        // (150 / 255 ≈ 0.59).
        if (rlPersonalTitleBack.getBackground() != null)
            rlPersonalTitleBack.getBackground().setAlpha(150);
    }

    @Override
    protected void initView() {
        super.initView();
        // Fills the view fields; until this runs they are null, and the listener and data setup
        // would fail.
        rlPersonalTitleBack = findId(R.id.rl_personal_title_back);
        llLoginOut = findId(R.id.ll_login_out);
        rlCache = findId(R.id.rl_cache);
        rlModifyPsw = findId(R.id.rl_modify_psw);
        btnSwitch = findId(R.id.btn_switch);
        rlHistory = findId(R.id.rl_history);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_login_out://退出登录
                // The dialog is built once, and the lambdas close over the field, so both buttons
                // dismiss that same instance.
                if (mCommonDialog == null) {
                    mCommonDialog = new CommonDialog.Builder(getContext())
                            .setTitle("提示")
                            .setMessage("确定要退出登录吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Sets the stored "Flag" preference to 0 before going to the
                                    // login screen.
                                    PreferenceUtils.setPrefInt(getContext(), "Flag", 0);
                                    getActivity().startActivity(new Intent(getContext(), LoginActivity.class));
                                    // Finishing the host activity takes the personal-center screen
                                    // off the back stack, so Back cannot return to it after
                                    // logout.
                                    getActivity().finish();
                                    mCommonDialog.dismiss();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    mCommonDialog.dismiss();
                                }
                            })
                            .create();
                }
                // The isShowing check stops a second tap from calling show on a dialog already on
                // screen.
                if (!mCommonDialog.isShowing()) {
                    mCommonDialog.show();
                }
                break;
            case R.id.rl_cache://缓存管理

                startActivity(new Intent(getActivity(), MyCacheActivity.class));
                break;
            case R.id.rl_modify_psw://修改密码
                startActivity(new Intent(getActivity(), ModifyPswActivity.class));

                break;
            case R.id.rl_history:
                startActivity(new Intent(getActivity(), HistoryActivity.class));
                break;
            case R.id.btn_switch:

                // Flips the toggle and saves the new state as the string "YES" or "NO" under the
                // key "ON", never as a boolean.
                if (btnSwitch.isToggleOn()) {
                    btnSwitch.setToggleOff();
                    PreferenceUtils.setPrefString(getContext(), "ON", "NO");

                } else {
                    btnSwitch.setToggleOn();

                    PreferenceUtils.setPrefString(getContext(), "ON", "YES");

                }
                break;
        }


    }

    @Override
    public void onResume() {
        super.onResume();

        //检查是否需要更新。
        DownloadNewVersion.checkVersion(getContext(), handler);
    }

    /**
     * 提示是否下载新版本
     */
    private void showDownloadDialog(CheckAppVersionProtocol checkAppVersionProtocol) {

        DownloadNewVersion downloadNewVersion = new DownloadNewVersion(getContext());

        // Only the download URL from the response's message is passed on; the other arguments are
        // fixed.
        downloadNewVersion.showCheckDialog("", true, "", checkAppVersionProtocol.getMessage().getCurrentAndroidAppDownloadUrl(), new UpdateCallBack() {
            @Override
            public void update(String data) {

            }

            @Override
            public void stopUpdate(String value) {

            }
        });


    }


}
