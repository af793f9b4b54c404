/*
 * Shows one file, fetching it first when asked. With flag set, initData calls download, which runs
 * HttpRequest.downloadFile on a new thread and then, on the UI thread, records the file in
 * preferences and the history and calls show. Otherwise, show opens fileUrl as a local file. show
 * sends .mp4 and .avi files to the video player and closes this screen, and loads every other type
 * into a TbsReaderView added to the reader frame.
 */
package com.example.michael.salesclient.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.michael.salesclient.R;
import com.example.michael.salesclient.base.activity.BaseActivity;
import com.example.michael.salesclient.utils.HttpRequest;
import com.example.michael.salesclient.utils.PreferenceUtils;
import com.example.michael.salesclient.utils.Utils;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.util.Locale;

/**
 * Shows a file: extra "fileUrl" with "flag" true is downloaded first into the public Downloads
 * folder and recorded for My cache and History; with "flag" false it is a local path. Videos play
 * in ZeyuVedioPalyerActivity, other files show in the TbsReaderView.
 */
public class FilePreviewActivity extends BaseActivity implements View.OnClickListener, TbsReaderView.ReaderCallback {
    private String fileUrl;
    private String name;
    private boolean flag;
    private TextView tvStatus;
    private FrameLayout flReader;
    private TbsReaderView mTbsReaderView;

    @Override
    protected void parseIntent() {
        super.parseIntent();
        fileUrl = getIntent().getStringExtra("fileUrl");
        name = getIntent().getStringExtra("name");
        flag = getIntent().getBooleanExtra("flag", false);
    }

    @Override
    protected void initView() {
        tvStatus = findId(R.id.tv_status);
        flReader = findId(R.id.fl_reader);
    }

    @Override
    protected void initData() {
        // The last segment of the URL or path names the saved file and is the fallback title. For
        // ".../docs/report.pdf" it is "report.pdf".
        String fileName = Uri.parse(fileUrl).getLastPathSegment();
        if (name == null) {
            name = fileName;
        }
        ((TextView) findId(R.id.tv_title_name)).setText(name);
        if (flag) {
            download(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName));
        } else {
            show(new File(fileUrl));
        }
    }

    private void download(final File file) {
        tvStatus.setText("正在下载...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread because the download blocks. Only the result flag crosses
                // back.
                final boolean done = HttpRequest.downloadFile(fileUrl, file);
                Utils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!done) {
                            tvStatus.setText("下载失败！");
                            Toast.makeText(FilePreviewActivity.this, "下载失败！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String path = file.getAbsolutePath();
                        // Size in megabytes with two decimals: a 3145728-byte file gives 3145728 /
                        // 1048576 = "3.00".
                        String size = String.format(Locale.US, "%.2f", file.length() / 1048576.0);
                        // The key is the absolute path, and the value packs name, size and
                        // extension as "name|size|type".
                        PreferenceUtils.setPrefString(FilePreviewActivity.this, path, name + "|" + size + "|" + type(file));
                        // The history entry uses the local path as its target and "file" as its
                        // type.
                        NewsDetailActivity.recordHistory(FilePreviewActivity.this, path + "|" + name + "|file");
                        show(file);
                    }
                });
            }
        }).start();
    }

    /** The file's dotted extension, like ".pdf". */
    private static String type(File file) {
        // lastIndexOf picks the final dot, so "a.tar.gz" gives ".gz" and a name without a dot
        // gives "".
        int dot = file.getName().lastIndexOf('.');
        return dot < 0 ? "" : file.getName().substring(dot);
    }

    private void show(File file) {
        // The download callback can arrive after the screen has closed. In that case nothing is
        // started or built for the finished activity.
        if (isFinishing()) {
            return;
        }
        String type = type(file);
        // The match is exact, so ".MP4" is not treated as video and goes to the reader.
        if (type.equals(".mp4") || type.equals(".avi")) {
            startActivity(new Intent(this, ZeyuVedioPalyerActivity.class).putExtra("url", file.getAbsolutePath()));
            finish();
            return;
        }
        tvStatus.setVisibility(View.GONE);
        mTbsReaderView = new TbsReaderView(this, this);
        flReader.addView(mTbsReaderView);
        // preOpen takes the extension without its dot, such as "pdf". The file is opened only when
        // preOpen returns true; otherwise the frame stays empty.
        if (mTbsReaderView.preOpen(type.replace(".", ""), false)) {
            Bundle bundle = new Bundle();
            bundle.putString("filePath", file.getAbsolutePath());
            bundle.putString("tempPath", getCacheDir().getAbsolutePath());
            mTbsReaderView.openFile(bundle);
        }
    }

    @Override
    public void onCallBackAction(Integer actionType, Object args, Object result) {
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTbsReaderView != null) {
            // The reader built in show is stopped here. It is null when none was created, as for
            // videos or a failed download.
            mTbsReaderView.onStop();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_preview;
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
