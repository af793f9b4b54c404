/*
 * Hosts five tab fragments in R.id.fl_content behind a bottom bar of five buttons indexed 0 to 4,
 * and opens on the home tab (2). changeFragment maps an index to a lazily created fragment,
 * repaints the bar through clearCheck and passes the fragment to switchFragment. switchFragment
 * hides the current fragment and adds or shows the new one. onAttachFragment captures fragments
 * re-attached after recreation, so those instances are reused rather than duplicated. initAdapter
 * requests storage and phone-state permissions and starts QbSdk's X5 environment setup, and that
 * setup runs again when the permission result reports the first permission granted.
 */
package com.example.michael.salesclient.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.michael.salesclient.R;
import com.example.michael.salesclient.base.activity.BaseActivity;
import com.example.michael.salesclient.fragment.AboutUsFragment;
import com.example.michael.salesclient.fragment.DatumFragment;
import com.example.michael.salesclient.fragment.HomeFragment;
import com.example.michael.salesclient.fragment.NewsCenterFragment;
import com.example.michael.salesclient.fragment.PersonalCenterFragment;
import com.tencent.smtt.sdk.QbSdk;

public class MainActivity extends BaseActivity {

    /**
     * Each tab has a container, an icon and a label. Index order is about us 0, news center 1,
     * home 2, datum 3, personal center 4.
     */
    private LinearLayout mAboutUsLl, mNewsCenterLl, mHomeLl, mDatumLl, mPersonalCenterLl;
    private ImageView mIvAboutUs, mIvNewsCenter, mIvHome, mIvDatum, mIvPersonalCenter;
    private TextView mTvAboutUs, mTvNewsCenter, mTvHome, mTvDatum, mTvPersonalCenter;
    private Fragment mAboutUsFragment, mNewsCenterFragment, mHomeFragment, mDatumFragment
            , mPersonalCenterFragment;
    /**
     * -1 means nothing is selected yet. Every real tab index differs from it, so the first call
     * always switches.
     */
    private int selectedId = -1;
    /**
     * The fragment currently shown. It is null until the first switch, and that null selects the
     * restore path in switchFragment.
     */
    private Fragment mCurrentFragment;
    /**
     * Created lazily and cleared after each commit, because a committed transaction cannot be
     * reused.
     */
    private FragmentTransaction fragmentTransaction;

    @Override
    protected void initAdapter() {
        verifyStoragePermissions(this);
        // Both callbacks only log whether the X5 core finished loading.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                Log.e("@@","加载内核是否成功:" + isX5Core);
            }

            @Override
            public void onCoreInitFinished() {
                Log.e("@@","加载内核是否成功:");
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(this, cb);
    }

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE"
    };

    /**
     * Both branches make the same request, so all three permissions are requested on every call
     * whatever the current write grant is. The answer arrives in onRequestPermissionsResult with
     * code 1.
     */
    public static void verifyStoragePermissions(Activity activity) {

        try {
            //检测是否有写的权限
            int permission = ActivityCompat.checkSelfPermission(activity,
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有写的权限，去申请写的权限，会弹出对话框
                ActivityCompat.requestPermissions(activity,PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            } else {
                ActivityCompat.requestPermissions(activity,PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Only grantResults[0] is checked. It corresponds to READ_EXTERNAL_STORAGE,
                    // the first entry of PERMISSIONS_STORAGE.
                    QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

                        @Override
                        public void onViewInitFinished(boolean isX5Core) {
                            Log.e("@@","加载内核是否成功:" + isX5Core);
                        }

                        @Override
                        public void onCoreInitFinished() {
                            Log.e("@@","加载内核是否成功:");
                        }
                    };
                    //x5内核初始化接口
                    QbSdk.initX5Environment(this, cb);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // The null checks keep the first instance of each type, so a fragment restored by the
        // system fills its slot before changeFragment would create a new one.
        if (mAboutUsFragment == null && fragment instanceof AboutUsFragment) {
            mAboutUsFragment = fragment;
        }
        if (mNewsCenterFragment == null && fragment instanceof NewsCenterFragment) {
            mNewsCenterFragment = fragment;
        }
        if (mHomeFragment == null && fragment instanceof HomeFragment) {
            mHomeFragment = fragment;
        }
        if (mDatumFragment == null && fragment instanceof DatumFragment) {
            mDatumFragment = fragment;
        }
        if (mPersonalCenterFragment == null && fragment instanceof PersonalCenterFragment) {
            mPersonalCenterFragment = fragment;
        }
    }

    @Override
    protected void initListener() {
        mAboutUsLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFragment(0);
            }
        });
        mNewsCenterLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFragment(1);
            }
        });
        mHomeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFragment(2);
            }
        });
        mDatumLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFragment(3);
            }
        });
        mPersonalCenterLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFragment(4);
            }
        });
    }

    @Override
    protected void updateView() {

    }

    @Override
    protected void initData() {
        // Opens the home tab first. Because selectedId starts at -1, this call always goes
        // through.
        changeFragment(2);
    }

    @Override
    protected void initView() {
        mAboutUsLl = findId(R.id.ll_about_us);
        mNewsCenterLl = findId(R.id.ll_news_center);
        mHomeLl = findId(R.id.ll_home);
        mDatumLl = findId(R.id.ll_datum);
        mPersonalCenterLl = findId(R.id.ll_personal_center);

        mIvAboutUs = findId(R.id.iv_about_us);
        mIvNewsCenter = findId(R.id.iv_news_center);
        mIvHome = findId(R.id.iv_home);
        mIvDatum = findId(R.id.iv_datum);
        mIvPersonalCenter = findId(R.id.iv_personal_center);

        mTvAboutUs = findId(R.id.tv_about_us);
        mTvNewsCenter = findId(R.id.tv_news_center);
        mTvHome = findId(R.id.tv_home);
        mTvDatum = findId(R.id.tv_datum);
        mTvPersonalCenter = findId(R.id.tv_personal_center);
    }

    private void changeFragment(int id) {
        // Tapping the tab already shown does nothing: no repaint and no transaction.
        if (selectedId == -1 || selectedId != id) {
            selectedId = id;
            // clearCheck runs for any index. For a value outside 0 to 4 it draws every icon and
            // label unselected, and the default branch changes no fragment.
            clearCheck(id);
            switch (id) {
                case 0:
                    if (mAboutUsFragment == null) {
                        mAboutUsFragment = new AboutUsFragment();
                    }
                    switchFragment(mAboutUsFragment);
                    break;
                case 1:
                    if (mNewsCenterFragment == null) {
                        mNewsCenterFragment = new NewsCenterFragment();
                    }
                    switchFragment(mNewsCenterFragment);
                    break;
                case 2:
                    if (mHomeFragment == null) {
                        mHomeFragment = new HomeFragment();
                    }
                    switchFragment(mHomeFragment);
                    break;
                case 3:
                    if (mDatumFragment == null) {
                        mDatumFragment = new DatumFragment();
                    }
                    switchFragment(mDatumFragment);
                    break;
                case 4:
                    if (mPersonalCenterFragment == null) {
                        mPersonalCenterFragment = new PersonalCenterFragment();
                    }
                    switchFragment(mPersonalCenterFragment);
                    break;
                default:
                    break;
            }
        }
    }

    public void switchFragment(Fragment to) {
        if (fragmentTransaction == null) {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
        }
        if (mCurrentFragment != to) {
            if (mCurrentFragment == null) {
                // A fragment that is already added while nothing is current occurs after activity
                // recreation, when onAttachFragment has handed back the restored instance.
                if (to.isAdded()) {
                    // Restored with the activity: show it alone.
                    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                        // Every fragment in the manager is hidden first, so restored tabs that
                        // were visible do not overlap the chosen one.
                        fragmentTransaction.hide(fragment);
                    }
                    fragmentTransaction.show(to).commit();
                } else {
                    fragmentTransaction.add(R.id.fl_content, to).commit();
                }
                mCurrentFragment = to;
                // Reset so the next call begins a fresh transaction.
                fragmentTransaction = null;
                return;
            }
            // A tab's first visit adds it to the container. Later visits only toggle visibility,
            // so each tab keeps its view state while hidden.
            if (!to.isAdded()) {
                fragmentTransaction.hide(mCurrentFragment).add(R.id.fl_content, to).commit();
            } else {
                // The show path uses commitAllowingStateLoss, so it does not throw if called after
                // state was saved; the add paths use plain commit.
                fragmentTransaction.hide(mCurrentFragment).show(to).commitAllowingStateLoss();
            }
        }
        // When to is already current nothing was committed, and the unused transaction is simply
        // dropped here.
        mCurrentFragment = to;
        fragmentTransaction = null;
    }

    private void clearCheck(int position) {
        // The selected tab gets the "k" icon variant and the choose color, and all others get the
        // plain icon and black. Example: position 1 gives menu_2k and choose to news center, and
        // menu_1, menu_3, menu_4 and menu_5 to the rest.
        int textColor = getResources().getColor(R.color.black);
        int choose = getResources().getColor(R.color.choose);
        if (mIvAboutUs != null) {
            mIvAboutUs.setBackgroundResource(position == 0 ? R.mipmap.menu_1k : R.mipmap.menu_1);
        }
        if (mIvNewsCenter != null) {
            mIvNewsCenter.setBackgroundResource(position == 1 ? R.mipmap.menu_2k : R.mipmap.menu_2);
        }
        if (mIvHome != null) {
            mIvHome.setBackgroundResource(position == 2 ? R.mipmap.menu_3k : R.mipmap.menu_3);
        }
        if (mIvDatum != null) {
            mIvDatum.setBackgroundResource(position == 3 ? R.mipmap.menu_4k : R.mipmap.menu_4);
        }
        if (mIvPersonalCenter != null) {
            mIvPersonalCenter.setBackgroundResource(position == 4 ? R.mipmap.menu_5k : R.mipmap.menu_5);
        }
        if (mTvAboutUs != null) {
            mTvAboutUs.setTextColor(position == 0 ? choose : textColor);
        }
        if (mTvNewsCenter != null) {
            mTvNewsCenter.setTextColor(position == 1 ? choose : textColor);
        }
        if (mTvHome != null) {
            mTvHome.setTextColor(position == 2 ? choose : textColor);
        }
        if (mTvDatum != null) {
            mTvDatum.setTextColor(position == 3 ? choose : textColor);
        }
        if (mTvPersonalCenter != null) {
            mTvPersonalCenter.setTextColor(position == 4 ? choose : textColor);
        }
    }

    @Override
    public int getLayoutId() {
        // This layout must contain fl_content and every ll_, iv_ and tv_ id that initView looks
        // up.
        return R.layout.activity_m;
    }
}
