/*
 * Lists document, media and image files from the public Downloads directory in a vertical
 * RecyclerView. A tap opens one in FilePreviewActivity, and a long press or a text tap deletes one
 * after a confirmation dialog. initData scans the directory once to fill pathList; both delete
 * handlers rerun the same scan after deleting, so the list mirrors what is left on disk, then
 * notify the adapter. The two delete entry points share one lazily built dialog and the
 * mDeletePosition field, which the dialog's confirm button reads when pressed. initView must have
 * set rlvCache before initAdapter attaches the adapter to it.
 */
package com.example.michael.salesclient.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.example.michael.salesclient.R;
import com.example.michael.salesclient.adapter.CacheApdater;
import com.example.michael.salesclient.adapter.CacheListAdapter;
import com.example.michael.salesclient.base.activity.BaseActivity;
import com.example.michael.salesclient.common.BaseRecyclerAdapter;
import com.example.michael.salesclient.widget.CommonDialog;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyCacheActivity extends BaseActivity implements View.OnClickListener, CacheListAdapter.OnTextClickListener, CacheApdater.OnItemClickListener, BaseRecyclerAdapter.OnItemLongClickListener {
    private ImageButton ibBack;
    private Button mDownloadBtn;
    private RecyclerView rlvCache;
    private long mRequestId;
    private DownloadManager mDownloadManager;
    private String mFileName;
    private String mFileUrl;
    private TbsReaderView mTbsReaderView;
    private CommonDialog mCommonDialog;
    // 当前待删除条目的位置，对话框复用时按最近一次点击的位置删除
    private int mDeletePosition;

    /**
     * Absolute paths shown as rows, in scan order; row positions passed to the click callbacks
     * index straight into this list. It is only cleared and refilled, never reassigned.
     */
    private List<String> pathList = new ArrayList<>();
    private List<String> cacheList = new ArrayList<>();

    /**
     * Result of the most recent getFiles call; null when the Downloads directory could not be
     * listed.
     */
    private File[] list;

    private CacheApdater cacheApdater;

    //权限
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both permissions are requested together under REQUEST_EXTERNAL_STORAGE, but only the write
     * permission is checked before asking.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    protected void initAdapter() {
        // The adapter gets pathList, so pathList must be filled and the adapter notified before
        // rows appear.
        cacheApdater = new CacheApdater(this, pathList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvCache.setLayoutManager(linearLayoutManager);
        rlvCache.setAdapter(cacheApdater);
        cacheApdater.setOnItemClickListener(this);
    }

    /**
     * 检查存储权限，没有则申请
     *
     * @param activity
     */
    public static void verifyStoragePermissions(Activity activity) {
        // If write access is already granted nothing happens; otherwise the system permission
        // dialog is shown and this method returns at once without waiting for the answer.
        try {
            //检测是否有写的权限
            int permission = ActivityCompat.checkSelfPermission(activity,
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有写的权限，去申请写的权限，会弹出对话框
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            // Failures are only printed, so the caller gets no signal that the check or request
            // did not happen.
            e.printStackTrace();
        }
    }


    @Override
    public void onTextClick(View view, final int position) {
        // Stored before the dialog is built or shown, so confirming deletes the row clicked most
        // recently, even when an earlier click built the dialog.
        mDeletePosition = position;
        // The dialog is built once and then reused; if onItemLongClick built it first, its confirm
        // handler is the one that runs here and this builder is skipped.
        if (mCommonDialog == null) {
            mCommonDialog = new CommonDialog
                    .Builder(this)
                    .setTitle("提示")
                    .setMessage("确定要删除文件缓存吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // delete() reports failure by returning false, which is ignored;
                                // the rescan below then finds the file still on disk and keeps it
                                // in the list.
                                File file = new File(pathList.get(mDeletePosition));
                                file.delete();
                            } catch (Exception e) {

                            }

                            // Rebuilds pathList from disk rather than removing one entry, so the
                            // list matches the directory after the delete.
                            String rootDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
                            list = getFiles(rootDir);
                            pathList.clear();
                            for (int j = 0; j < list.length; j++) {
                                // The | operators bind tighter than &&, so a path passes when it
                                // ends in any one of the twelve extensions and also begins with
                                // the literal prefix. For example, a .pdf in Downloads whose name
                                // lacks that prefix is dropped. Only the top level of Downloads is
                                // listed, so files inside subfolders are never seen.
                                if (list[j].getAbsolutePath().endsWith(".txt")
                                        | list[j].getAbsolutePath().endsWith(".xlsx")
                                        | list[j].getAbsolutePath().endsWith(".xls")
                                        | list[j].getAbsolutePath().endsWith(".docx")
                                        | list[j].getAbsolutePath().endsWith(".doc")
                                        | list[j].getAbsolutePath().endsWith(".pdf")
                                        | list[j].getAbsolutePath().endsWith(".pptx")
                                        | list[j].getAbsolutePath().endsWith(".ppt")
                                        | list[j].getAbsolutePath().endsWith(".mp4")
                                        | list[j].getAbsolutePath().endsWith(".avi")
                                        | list[j].getAbsolutePath().endsWith(".png")
                                        | list[j].getAbsolutePath().endsWith(".jpg")
                                        && list[j].getAbsolutePath().startsWith("/storage/emulated/0/Download/201")) {
                                    pathList.add(list[j].getAbsolutePath());
                                }
                            }
                            // Redraws every row from the refilled list before the dialog closes.
                            cacheApdater.notifyDataSetChanged();
                            mCommonDialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            mCommonDialog.dismiss();
                        }
                    })
                    .create();
        }
        // Avoids calling show on a dialog that is already visible when clicks arrive while it is
        // open.
        if (!mCommonDialog.isShowing()) {
            mCommonDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initListener() {
        ibBack.setOnClickListener(this);
    }

    @Override
    protected void updateView() {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initData() {
        // Initial scan, using the same directory and filter as the delete handlers.
        String rootDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
        list = getFiles(rootDir);

        // listFiles returns null when the path is not a readable directory; pathList then stays
        // empty and the screen shows no rows.
        if (list != null) {
            for (int i = 0; i < list.length; i++) {
                // A path must end in one of the listed extensions and start with the literal
                // prefix; the | chain is evaluated fully before && is applied.
                if (list[i].getAbsolutePath().endsWith(".txt")
                        | list[i].getAbsolutePath().endsWith(".xlsx")
                        | list[i].getAbsolutePath().endsWith(".xls")
                        | list[i].getAbsolutePath().endsWith(".docx")
                        | list[i].getAbsolutePath().endsWith(".doc")
                        | list[i].getAbsolutePath().endsWith(".pdf")
                        | list[i].getAbsolutePath().endsWith(".pptx")
                        | list[i].getAbsolutePath().endsWith(".ppt")
                        | list[i].getAbsolutePath().endsWith(".mp4")
                        | list[i].getAbsolutePath().endsWith(".avi")
                        | list[i].getAbsolutePath().endsWith(".png")
                        | list[i].getAbsolutePath().endsWith(".jpg")
                        && list[i].getAbsolutePath().startsWith("/storage/emulated/0/Download/201")) {
                    // Rows keep the order listFiles returns, which the platform does not promise
                    // to be sorted.
                    pathList.add(list[i].getAbsolutePath());
                }
            }
        }

    }


    /**
     * Lists only the direct entries of path, both files and folders, and returns null if path
     * cannot be listed.
     */
    public File[] getFiles(String path) {
        File file = new File(path);
        return file.listFiles();
    }

    @Override
    protected void initView() {
        // Must run before initAdapter and initListener, which use rlvCache and ibBack.
        ibBack = findId(R.id.ib_cache_back);
        rlvCache = findId(R.id.rlv_cache);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_cache;
    }

    @Override
    public void onClick(View view) {
        // Only the back button is given this listener in initListener, so other ids fall through
        // to default.
        switch (view.getId()) {
            case R.id.ib_cache_back:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemClick(View view, final int position) {
        Bundle bundle = new Bundle();
        // The preview screen receives the absolute path under the key fileUrl and false under the
        // key flag.
        bundle.putString("fileUrl", pathList.get(position));
        bundle.putBoolean("flag", false);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this, FilePreviewActivity.class);
        startActivity(intent); //弹出页面
    }

    @Override
    public void onItemLongClick(View view, final int position) {
        // Same shared position as in onTextClick; the confirm button reads it when pressed, not
        // when the dialog is built.
        mDeletePosition = position;
        if (mCommonDialog == null) {
            mCommonDialog = new CommonDialog
                    .Builder(this)
                    .setTitle("提示")
                    .setMessage("确定要删除文件缓存吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                File file = new File(pathList.get(mDeletePosition));
                                file.delete();
                            } catch (Exception e) {

                            }

                            String rootDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
                            list = getFiles(rootDir);
                            // After the clear the adapter is notified while the list is empty, and
                            // the refill below is announced by the later notify calls.
                            pathList.clear();
                            cacheApdater.notifyDataSetChanged(); //更新列表数据
                            for (int j = 0; j < list.length; j++) {
                                if (list[j].getAbsolutePath().endsWith(".txt")
                                        | list[j].getAbsolutePath().endsWith(".xlsx")
                                        | list[j].getAbsolutePath().endsWith(".xls")
                                        | list[j].getAbsolutePath().endsWith(".docx")
                                        | list[j].getAbsolutePath().endsWith(".doc")
                                        | list[j].getAbsolutePath().endsWith(".pdf")
                                        | list[j].getAbsolutePath().endsWith(".pptx")
                                        | list[j].getAbsolutePath().endsWith(".ppt")
                                        | list[j].getAbsolutePath().endsWith(".mp4")
                                        | list[j].getAbsolutePath().endsWith(".avi")
                                        | list[j].getAbsolutePath().endsWith(".png")
                                        | list[j].getAbsolutePath().endsWith(".jpg")
                                        && list[j].getAbsolutePath().startsWith("/storage/emulated/0/Download/201")) {
                                    pathList.add(list[j].getAbsolutePath());
                                }
                            }
                            // mDeletePosition still refers to the row before the rescan. The
                            // notifyDataSetChanged right after it makes the adapter rebind every
                            // row from the refilled pathList.
                            cacheApdater.notifyItemRemoved(mDeletePosition); //删除动画
                            cacheApdater.notifyDataSetChanged();// 数据集变化后,提示绘制发生变化的条目
                            mCommonDialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            // Cancelling leaves the file and mDeletePosition as they are; the next
                            // click sets the position again before showing the dialog.
                            mCommonDialog.dismiss();
                        }
                    })
                    .create();
        }
        if (!mCommonDialog.isShowing()) {
            mCommonDialog.show();
        }
    }


}
