/*
 * Logs a user in against a remote API and checks whether a different app version is available.
 * When login is tapped, the input is validated and the password DES-encrypted. An MD5 signature is
 * built, and the POST runs on a background thread whose parsed result reaches the main-thread
 * handler as message 1. Message 2 carries a version-check result; onResume passes this same
 * handler to DownloadNewVersion.checkVersion. A successful login stores UserID and Flag=1, which
 * initAdapter reads to skip this screen later. The "r_username" and "r_psw" preferences hold
 * remembered credentials: the checkbox writes them and emptying the username field wipes them.
 */
package com.example.michael.salesclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.michael.salesclient.R;
import com.example.michael.salesclient.base.activity.BaseActivity;
import com.example.michael.salesclient.download.DownloadNewVersion;
import com.example.michael.salesclient.download.UpdateCallBack;
import com.example.michael.salesclient.model.CheckAppVersionProtocol;
import com.example.michael.salesclient.model.LoginResponseModel;
import com.example.michael.salesclient.utils.Des;
import com.example.michael.salesclient.utils.DeviceIpAddressUtil;
import com.example.michael.salesclient.utils.GsonUtils;
import com.example.michael.salesclient.utils.HttpRequest;
import com.example.michael.salesclient.utils.MD5Tools;
import com.example.michael.salesclient.utils.NetWorkUtils;
import com.example.michael.salesclient.utils.PreferenceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mRlUserName;
    private RelativeLayout mRlPassword;
    private Button mLoginBtn;
    private EditText etUserName;
    private EditText etPassword;
    private CheckBox cbRememberPsw;
    /**
     * Created on the main thread, so this handler runs its messages there and the login thread can
     * hand results back for view and Toast work.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    loadingProgress.dismiss();
                    // A null model means the request or parsing gave nothing usable, and it is
                    // reported as a failure to reach the server.
                    LoginResponseModel loginResponseModel = (LoginResponseModel) msg.obj;
                    if (loginResponseModel != null) {
                        // RetCode "0" marks success; any other code shows the server's RetMsg
                        // instead.
                        if (loginResponseModel.getRetCode().equals("0")) {
                            PreferenceUtils.setPrefString(LoginActivity.this, "UserID", loginResponseModel.getMessage().getUserID() + "");
                            // Flag 1 is what initAdapter checks to jump straight to MainActivity
                            // on later launches. Calling finish removes the login screen from the
                            // back stack.
                            PreferenceUtils.setPrefInt(LoginActivity.this,"Flag",1);
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        } else {
                            Toast.makeText(LoginActivity.this, loginResponseModel.getRetMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(LoginActivity.this, "访问服务器失败！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    CheckAppVersionProtocol checkAppVersionProtocol = (CheckAppVersionProtocol) msg.obj;
                    // isFinishing keeps a dialog from being attached to a window that is going
                    // away, since this check can arrive after any resume.
                    if (checkAppVersionProtocol != null && !isFinishing()) {
                        if (checkAppVersionProtocol.getRetCode().equals("0")) {
                            final String versionCode = checkAppVersionProtocol.getMessage().getCurrentAndroidAppVersion();
                            // This is a plain string comparison against "1.2", so any other
                            // reported version, higher or lower, brings up the download dialog.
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
    protected void initAdapter() {
        // 0 is the default when the key was never written, so a fresh install stays on the login
        // form.
        int isLogin = PreferenceUtils.getPrefInt(this, "Flag", 0);
        if (isLogin == 1) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void initListener() {
        if (mLoginBtn != null) {
            mLoginBtn.setOnClickListener(this);
        }
        if (cbRememberPsw != null) {
            cbRememberPsw.setOnClickListener(this);
        }
        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a completely empty username clears the remembered pair; partial edits leave
                // the stored values alone.
                if (s.toString().equals("")) {
                    cbRememberPsw.setChecked(false);
                    PreferenceUtils.setPrefString(LoginActivity.this,"r_username","");
                    PreferenceUtils.setPrefString(LoginActivity.this,"r_psw","");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void updateView() {

    }

    @Override
    protected void initData() {
        if (mRlUserName.getBackground() != null) {
            // An alpha of 180 out of 255 makes the field backgrounds about 70% opaque.
            // getBackground returns null when the layout sets no background.
            mRlUserName.getBackground().setAlpha(180);
        }
        if (mRlPassword.getBackground() != null) {
            mRlPassword.getBackground().setAlpha(180);
        }

        String r_username = PreferenceUtils.getPrefString(this, "r_username", "");
        String r_psw = PreferenceUtils.getPrefString(this, "r_psw", "");
        // Both values must be present to prefill the form; a stored username without a password is
        // ignored.
        if (!r_username.equals("") && !r_psw.equals("")) {
            etUserName.setText(r_username);
            etPassword.setText(r_psw);
            cbRememberPsw.setChecked(true);
        }
    }

    @Override
    protected void initView() {
        mRlUserName = findId(R.id.rl_username);
        mRlPassword = findId(R.id.rl_password);
        mLoginBtn = findId(R.id.btn_login);
        etUserName = findId(R.id.et_username);
        etPassword = findId(R.id.et_password);
        cbRememberPsw = findId(R.id.cb_remember_psw);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    private void showDownloadDialog(CheckAppVersionProtocol appVersionProtocol) {
        // title and des are both empty and neither callback does anything, so the dialog content
        // comes only from DownloadNewVersion and the server's download URL.
        DownloadNewVersion downloadNewVersion = new DownloadNewVersion(this);
        final String title = "";
        final String des = "";
        String url = appVersionProtocol.getMessage().getCurrentAndroidAppDownloadUrl();
        downloadNewVersion.showCheckDialog(title, true, des, url, new UpdateCallBack() {

            @Override
            public void update(String path) {

            }

            @Override
            public void stopUpdate(String des) {
            }
        });
    }

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE" };

    /**
     * Requests both storage permissions with request code 1, but only when write access is not yet
     * granted. Any exception from the check is printed and swallowed.
     */
    public static void verifyStoragePermissions(Activity activity) {

        try {
            //检测是否有写的权限
            int permission = ActivityCompat.checkSelfPermission(activity,
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有写的权限，去申请写的权限，会弹出对话框
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_remember_psw:
                // The credentials are saved as they are when the box is ticked. Later edits are
                // not stored until the box is ticked again.
                if (cbRememberPsw.isChecked()) {
                    String username = etUserName.getText().toString().trim();
                    String psw = etPassword.getText().toString().trim();
                    PreferenceUtils.setPrefString(this,"r_username",username);
                    PreferenceUtils.setPrefString(this,"r_psw",psw);
                } else {
                    PreferenceUtils.setPrefString(this,"r_username","");
                    PreferenceUtils.setPrefString(this,"r_psw","");
                }
                break;
            case R.id.btn_login:
                boolean isNetConnect = NetWorkUtils.isConnected(this);
                if (isNetConnect) {
                    if (validateInput()) {
                        // The progress dialog is dismissed in handler case 1. The login thread
                        // sends that message even when the model is null.
                        loadingProgress.show();
                        String u_name = etUserName.getText().toString().trim();
                        String userName = null;
                        try {
                            // The URL-encoded name goes into both the signature and the body, so
                            // the two match. If encoding or encryption throws, the variable stays
                            // null and the text "null" is concatenated instead.
                            userName = URLEncoder.encode(u_name,"UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        String uPsw = etPassword.getText().toString().trim();
                        String password = null;
                        try {
                            password = Des.encryptDES(uPsw,"YOUR_DES_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String localIp = DeviceIpAddressUtil.getIPAddress(this);
                        // signature over the sorted parameters plus the app key
                        String encrypt = MD5Tools.md5("appid=YOUR_APP_ID" + "ipAddress=" + localIp +
                                "password=" + password + "userName=" + userName + "YOUR_APP_KEY").toUpperCase();
                        final String url = "http://webapi.sales.example/sls/api/SLS.login?appid=YOUR_APP_ID&encrypt=" + encrypt;
                        final String params = "userName=" + userName + "&ipAddress=" + localIp + "&password=" + password;

                        // Network I/O cannot run on the main thread, so the POST and the JSON
                        // parsing happen here and only the Message crosses back.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                String result = HttpRequest.sendPost(url,params);
                                LoginResponseModel loginResponseModel = GsonUtils.paserJsonToBean(result, LoginResponseModel.class);
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = loginResponseModel;
                                handler.sendMessage(msg);
                            }
                        }).start();

                    }
                } else {
                    Toast.makeText(this, "网络未链接！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private boolean validateInput() {
        boolean flag = false;
        String username = etUserName.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // The username is checked first, so each tap shows at most one prompt.
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(this, "请输入用户名！", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入密码！", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the screen, so the version check repeats each time the
        // login screen resumes.
        DownloadNewVersion.checkVersion(this, handler);
    }
}
