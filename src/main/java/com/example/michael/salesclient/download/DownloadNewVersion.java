/*
 * Runs the app update in three steps. checkVersion asks the server for the current version and
 * posts the parsed answer to the caller's handler; with no network it sends nothing.
 * showCheckDialog offers the update. Its update button starts download, which fetches the APK on a
 * background thread and then, on the UI thread, reports through UpdateCallBack and opens the
 * installer. The context given to the constructor is used for the dialog, toasts and starting the
 * installer.
 */
package com.example.michael.salesclient.download;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.michael.salesclient.model.CheckAppVersionProtocol;
import com.example.michael.salesclient.utils.GsonUtils;
import com.example.michael.salesclient.utils.HttpRequest;
import com.example.michael.salesclient.utils.MD5Tools;
import com.example.michael.salesclient.utils.NetWorkUtils;
import com.example.michael.salesclient.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Checks the server's app version, offers a newer one, downloads its APK and hands it to the
 * package installer.
 */
public class DownloadNewVersion {
    private final Context context;

    public DownloadNewVersion(Context context) {
        this.context = context;
    }

    /**
     * Asks app.GetCurrentAndroidAppVersion and sends its answer, a CheckAppVersionProtocol or null,
     * to the handler as message 2.
     */
    public static void checkVersion(Context context, final Handler handler) {
        //NetWorkUtils.isConnected检查网络是否可用
        if (NetWorkUtils.isConnected(context)) {
            //检测版本信息，调用app.GetCurrentAndroidAppVersion接口，返回app版本号和下载地址
            String appid = "appid=YOUR_APP_ID" + "YOUR_APP_SECRET";
            //MD5加密签名
            String encrypt = MD5Tools.md5(appid).toUpperCase();
            // The query carries the appid and, as encrypt, the upper-cased MD5 of the appid string
            // built above.
            String detailUrl = "appid=YOUR_APP_ID&encrypt=" + encrypt;
            //创建一个OkHttpClient
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)//设置超时时间
                    .writeTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .build();
            //创建一个请求
            final Request request = new Request.Builder()
                    .url("http://webapi.sales.example/sls/api/app.GetCurrentAndroidAppVersion?" + detailUrl)
                    .build();
            Call call = okHttpClient.newCall(request);
            //回调
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The answer arrives on an OkHttp worker thread, so it is passed on as a
                    // Message and the handler's own thread does the UI work.
                    String reslut = response.body().string();
                    CheckAppVersionProtocol protocol = GsonUtils.paserJsonToBean(reslut, CheckAppVersionProtocol.class);
                    Message msg = new Message();
                    msg.obj = protocol;
                    // The handler tells this answer apart by what == 2.
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            });

        }
    }

    /**
     * Offers the update at url. With cancelable, the dialog also has a button to decline, which
     * reports stopUpdate.
     */
    public void showCheckDialog(String title, boolean cancelable, String des, final String url,
                                final UpdateCallBack callBack) {
        // setCancelable(false) stops back presses and outside taps from closing the dialog, so it
        // ends only through one of its buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(TextUtils.isEmpty(title) ? "发现新版本" : title)
                .setMessage(TextUtils.isEmpty(des) ? "有新版本可以下载，是否现在更新？" : des)
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(context, "正在下载新版本...", Toast.LENGTH_SHORT).show();
                        download(url, callBack);
                    }
                });
        // Without cancelable, only the update button exists and the user cannot decline.
        if (cancelable) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callBack.stopUpdate("取消更新");
                }
            });
        }
        builder.show();
    }

    private void download(final String url, final UpdateCallBack callBack) {
        // The APK is saved in the public Downloads folder under the last path segment of the URL.
        final File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                Uri.parse(url).getLastPathSegment());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean done = HttpRequest.downloadFile(url, apk);
                Utils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (done) {
                            // update is reported before the installer opens.
                            callBack.update(apk.getAbsolutePath());
                            install(apk);
                        } else {
                            Toast.makeText(context, "下载新版本失败！", Toast.LENGTH_SHORT).show();
                            callBack.stopUpdate("下载失败");
                        }
                    }
                });
            }
        }).start();
    }

    private void install(File apk) {
        // getUriForFile needs a FileProvider declared with the authority of the package name plus
        // ".fileprovider", with paths that cover the Downloads file. Otherwise it throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
