/*
 * Base for the app's screens. onCreate locks portrait, inflates the subclass layout, colours the
 * status bar, then runs the subclass hooks in a fixed order through init, and only after that
 * builds a loading dialog that cannot be cancelled. It keeps a fragment back stack: back pops one
 * fragment and finishes the activity once one or none is left. Keyboard helpers share a lazily
 * created main-thread Handler. mLoadDataType records whether a load is initial, paging or refresh,
 * so refreshViewStatus can stop the matching XRecyclerView indicator.
 */
package com.example.michael.salesclient.base.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.apkfuns.logutils.LogUtils;
import com.example.michael.salesclient.R;
import com.example.michael.salesclient.base.fragment.BaseFragment;
import com.example.michael.salesclient.constants.ChangeAnimType;
import com.example.michael.salesclient.utils.CrashUtils;
import com.example.michael.salesclient.widget.LoadingProgress;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public abstract class BaseActivity extends AppCompatActivity {

    public final static int INIT = 0;
    public final static int LOAD_MORE = 1;
    public final static int REFRESH = 2;
    /**
     * Static, so one main-looper Handler is created on the first getHandler call and shared by
     * every BaseActivity instance.
     */
    private static Handler handler;
    /**
     * Set true only after init has run and never reset, so progressShow and progressDismiss do
     * nothing while the subclass hooks run.
     */
    private boolean isVisible;// 判断当前activity是否创建
    private Window window;
    protected View activityView;
    protected LoadingProgress loadingProgress;
    /**
     * Attached to the dialog only by loadingProgressShowTimeOut, so progressDismissListener runs
     * only when a dialog shown that way is dismissed.
     */
    private DialogInterface.OnDismissListener listener;
    protected FragmentManager mFragmentManager;

    /**
     * Read by refreshViewStatus; INIT, the starting value, matches neither branch there, so no
     * indicator is stopped.
     */
    protected int mLoadDataType = INIT;

    /**
     * 这里为兼容isDestroyed()在以下函数具体实现
     */
    private boolean destroyed = false;

    /**
     *  获取加载布局id
     * @return
     */
    public abstract int getLayoutId();

    /**
     *  初始化控件
     */
    protected abstract void initView();

    /**
     *  数据初始化
     */
    protected abstract void initData();

    /**
     *  更新View
     */
    protected abstract void updateView();

    /**
     *  监听初始化
     */
    protected abstract void initListener();

    /**
     * Last hook in init, after initListener.
     */
    protected abstract void initAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//认为设置竖屏
        // Inflated with a null parent so the root can be kept in activityView; inflating this way
        // drops the root's XML layout params.
        activityView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        setContentView(activityView);
        mFragmentManager = getSupportFragmentManager();
        // Must follow setContentView, because initWindow looks up the first child of the content
        // frame to set fitsSystemWindows.
        initWindow();
        init();
        isVisible = true;

        // The dialog is built after init, so a progressShow or loadingProgressShowTimeOut call
        // from any init hook finds it null and does nothing.
        initLoadingProgress();
    }


    /**
     *  统一调用初始化
     */
    protected void init() {
        // Views are found before data loads and updateView, and listeners and the adapter come
        // last; subclass hooks can rely on this order.
        parseIntent();
        initView();
        initData();
        updateView();
        initListener();
        initAdapter();
    }


    @Override
    public void recreate() {
        // Queues one popBackStack per fragment the manager holds before recreating. popBackStack
        // is asynchronous, so with three fragments three pops are queued.
        if (mFragmentManager != null && mFragmentManager.getFragments() != null) {
            int size = mFragmentManager.getFragments().size();

            for (int i = 0; i < size; i++) {
                mFragmentManager.popBackStack();
            }
        }
        super.recreate();
    }

    private void initLoadingProgress() {
        //加载进度
        loadingProgress = new LoadingProgress(this);
        loadingProgress.setCancelable(false);
        loadingProgress.setCanceledOnTouchOutside(false);//不可取消
        listener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                progressDismissListener();
            }
        };
    }


    /**
     * 刷新视图状态
     *
     * @param xRecyclerView
     */
    protected void refreshViewStatus(XRecyclerView xRecyclerView) {
        // With LOAD_MORE the footer's load-more state ends; with REFRESH the pull-to-refresh
        // header closes.
        if (mLoadDataType == LOAD_MORE) {
            xRecyclerView.loadMoreComplete();
        } else if (mLoadDataType == REFRESH) {
            xRecyclerView.refreshComplete();
        }
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        // The dialog is dismissed before super.onDestroy so it is not left on a window being torn
        // down.
        progressDismiss();
        super.onDestroy();
    }


    /**
     * With a back-stack count of 2 it pops to 1 and stays; with 1 or 0 the activity finishes, so
     * the first fragment added is never popped on its own.
     */
    public void removeFragment() {
        // 取消加载动画
        if (loadingProgress != null && loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        LogUtils.d("回退fragment count " + mFragmentManager.getBackStackEntryCount());
        if (mFragmentManager.getBackStackEntryCount() > 1) {
            mFragmentManager.popBackStack();
        } else {
            finish();
        }
    }

    /**
     * Empty hook, called when a dialog shown by loadingProgressShowTimeOut is dismissed.
     */
    protected void progressDismissListener() {

    }

    /**
     * 取消加载动画
     */
    public void progressDismiss() {
        // Any exception from dismiss goes to CrashUtils.crash instead of reaching the caller.
        try {
            if (isVisible) {
                if (loadingProgress != null && loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
            }
        } catch (Exception e) {
            CrashUtils.crash(e, "进度加载异常！");
        }
    }

    /**
     * 显示加载动画
     */
    public void progressShow() {
        if (isVisible) {
            if (loadingProgress != null && !loadingProgress.isShowing()) {
                loadingProgress.show();
                // Clears a listener left by loadingProgressShowTimeOut, so a later dismiss of this
                // dialog does not call progressDismissListener.
                loadingProgress.setOnDismissListener(null);
            }
        }
    }

    /**
     * Unlike progressShow, this skips the isVisible check.
     */
    public void loadingProgressShowTimeOut() {
        if (loadingProgress != null && !loadingProgress.isShowing()) {
            loadingProgress.show(true);
            // 设置动画监听
            loadingProgress.setOnDismissListener(listener);
        }
    }


    protected final Handler getHandler() {
        if (handler == null) {
            handler = new Handler(getMainLooper());
        }
        return handler;
    }


    @Override
    public void onBackPressed() {
        // Back always goes through the fragment stack, so the activity finishes only when
        // removeFragment decides.
        removeFragment();
    }

    /**
     * Back is handled here on key down, through onBackPressed so that screens overriding it are
     * asked first. Other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * 显示软键盘
     *
     * @param show
     */
    @SuppressWarnings("deprecation")
    protected void showKeyboard(final boolean show) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
            imm.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_FORCED);
        } else if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            LogUtils.d("getcurrentfocus is null");
            // With no focused view, the decor view's window token is used to hide the keyboard.
            hideInputMethod(getWindow().getDecorView());
        }
    }

    /**
     * 隐藏输入法
     *
     * @param view
     */
    protected void hideInputMethod(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 延迟打开软键盘
     *
     * @param focus
     */
    protected void showKeyboardDelayed(final View focus) {
        final View viewToFocus;
        if (focus != null) {
            focus.requestFocus();
            viewToFocus = focus;
        } else {
            viewToFocus = null;
        }
        getHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Runs after 200 ms and shows the keyboard only if no view was given or the given
                // view still has focus; if focus moved elsewhere in that time, nothing is shown.
                if (viewToFocus == null || viewToFocus.isFocused()) {
                    showKeyboard(true);
                }
            }
        }, 200);
    }

    public boolean isDestroyedCompatible() {
        // From API 17 the platform isDestroyed is used. Below that, the destroyed flag or
        // isFinishing counts as destroyed, so a finishing activity reports true before onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return isDestroyedCompatible17();
        } else {
            return destroyed || super.isFinishing();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private boolean isDestroyedCompatible17() {
        return super.isDestroyed();
    }


    public void addFragment(int index, BaseFragment f, int type) {
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        // Commits allowing state loss, so the add still goes through after state is saved. The
        // back-stack entry is named by the fragment's simple class name.
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        setAnimation(type, ft);
        // 添加和未添加会在布局中位置叠加
        ft.add(index, f).addToBackStack(f.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    private void setAnimation(int type, FragmentTransaction ft) {
        // LEFT_RIGHT and the two slide types also set pop animations for back. SCALE sets only
        // enter and exit, and any other type leaves the defaults.
        if (type == ChangeAnimType.LEFT_RIGHT) {
            ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_from_left, R.anim.in_from_left, R.anim.out_from_right);
        } else if (type == ChangeAnimType.SCALE) {
            ft.setCustomAnimations(R.anim.scale_to_one, R.anim.scale_to_zero);
        } else if (type == ChangeAnimType.TOP_TO_LOW) {
            ft.setCustomAnimations(R.anim.slide_in_from_top, R.anim.slide_out_to_top, R.anim.slide_in, R.anim.slide_out_to_top);
        } else if (type == ChangeAnimType.LOW_TO_TOP_) {
            ft.setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom, R.anim.slide_in, R.anim.slide_out_to_bottom);
        }
    }

    /**
     * 切换Fragment
     *
     * @param index
     * @param f
     * @param type
     * @return
     */
    public BaseFragment replaceFragment(int index, BaseFragment f, int type) {
        return replaceFragment(index, f, type, true);
    }

    /**
     * With isInPop false no back-stack entry is added, so back cannot return to the replaced
     * fragment.
     */
    public BaseFragment replaceFragment(int index, BaseFragment f, int type, boolean isInPop) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // 需要在replace前设置否则动画无效
        setAnimation(type, ft);
        ft.replace(index, f);
        if (isInPop) {
            ft.addToBackStack(f.getClass().getSimpleName());
        }
        // Any exception from the commit is swallowed, and f is returned whether or not the commit
        // succeeded.
        try {
            // 这个函数调用可能会抛非法状态异常
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
        }
        return f;
    }

    private void initWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window = getWindow();
            //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            initWindowBarColor(getStatusColor(0));

            //使 ChildView 预留系统窗口边界空间,这样ContentView 则不会与 StatusBar 重叠.注意:下面这两行要加到 ContentView 的直接孩子上
            ViewGroup mContentView = findViewById(Window.ID_ANDROID_CONTENT);
            // Child 0 is activityView, because setContentView has already run.
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, true);
            }
        }
    }

    /**
     * 沉浸式状态栏
     *
     * @param statusColor
     * @return
     */
    protected int getStatusColor(int statusColor) {
        // 0 selects colorAccent; initWindow passes 0, so the bar is colorAccent unless a subclass
        // overrides this.
        if (statusColor == 0)
            return getResources().getColor(R.color.colorAccent);
        return statusColor;
    }


    protected boolean isCompatible(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    /**
     * Asking for the wrong view type fails with ClassCastException at the caller's assignment.
     */
    protected <T extends View> T findId(int id) {
        return findViewById(id);
    }

    protected <T extends View> T findId(View parent, int id) {
        return parent.findViewById(id);
    }


    protected void initWindowBarColor(int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // window is assigned in initWindow under the same API check, and only after that does
            // initWindow call this method.
            window.setStatusBarColor(statusColor);
        }
    }

    /**
     *  解析Intent
     */
    protected void parseIntent() {
        if (getIntent() != null) {
            // Only logs the extras; the base class reads nothing from them.
            LogUtils.d(getIntent().getExtras());
        }
    }

    /**
     * tgt失效
     *
     * @param s
     */
    public void tgtInvalid(String s) {

    }

}
