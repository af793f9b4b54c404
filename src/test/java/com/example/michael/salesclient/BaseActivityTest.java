/*
 * Robolectric tests for the screen base class. A recording subclass checks the order of the setup
 * hooks and when the loading dialog reports a dismissal. MainActivity checks adding, replacing and
 * popping fragments with Back, and the change-password screen checks its back button.
 */
package com.example.michael.salesclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.example.michael.salesclient.activity.MainActivity;
import com.example.michael.salesclient.activity.ModifyPswActivity;
import com.example.michael.salesclient.base.activity.BaseActivity;
import com.example.michael.salesclient.constants.ChangeAnimType;
import com.example.michael.salesclient.fragment.AboutUsFragment;
import com.example.michael.salesclient.widget.LoadingProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A screen that records its hooks, as each of the app's screens implements them. */
    public static class HookActivity extends BaseActivity {
        /**
         * Hook names in call order; dismissed counts calls to progressDismissListener.
         */
        final List<String> calls = new ArrayList<>();
        int dismissed;

        @Override
        public int getLayoutId() {
            return R.layout.activity_modify_psw;
        }

        @Override
        protected void initView() {
            calls.add("initView");
        }

        @Override
        protected void initData() {
            calls.add("initData");
        }

        @Override
        protected void updateView() {
            calls.add("updateView");
        }

        @Override
        protected void initListener() {
            calls.add("initListener");
        }

        @Override
        protected void initAdapter() {
            calls.add("initAdapter");
        }

        @Override
        protected void progressDismissListener() {
            dismissed++;
        }
    }

    @Test
    public void hooksRunInOrderAndTheLoadingDialogTimesOut() {
        // setup() drives the activity from create through resume, and the test expects each hook
        // exactly once, in this order.
        HookActivity activity = Robolectric.buildActivity(HookActivity.class).setup().get();
        assertEquals(Arrays.asList("initView", "initData", "updateView", "initListener", "initAdapter"), activity.calls);

        // A plain show followed by a manual dismiss must not reach progressDismissListener.
        activity.progressShow();
        activity.progressDismiss();
        assertEquals(0, activity.dismissed);

        activity.loadingProgressShowTimeOut();
        // Idling 14 000 of the 15 000 ms leaves the timeout pending. The test expects the
        // progressShow that follows not to cancel it, so after 2 000 ms more (16 000 in all) the
        // count reaches 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LoadingProgress.TIME_OUT_MS - 1000));
        activity.progressShow();
        assertEquals(0, activity.dismissed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(1, activity.dismissed);
        // A manual dismiss after the timeout leaves the count at 1.
        activity.progressShow();
        activity.progressDismiss();
        assertEquals(1, activity.dismissed);
    }

    @Test
    public void fragmentsAreAddedReplacedAndPoppedByBack() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Four transactions but three back-stack entries are expected: the replace passed false is
        // not counted.
        activity.addFragment(R.id.fl_content, new AboutUsFragment(), ChangeAnimType.LEFT_RIGHT);
        activity.replaceFragment(R.id.fl_content, new AboutUsFragment(), ChangeAnimType.SCALE);
        activity.replaceFragment(R.id.fl_content, new AboutUsFragment(), ChangeAnimType.TOP_TO_LOW, false);
        activity.addFragment(R.id.fl_content, new AboutUsFragment(), ChangeAnimType.LOW_TO_TOP_);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.getSupportFragmentManager().getBackStackEntryCount());

        // The test expects Back through onKeyDown and through onBackPressed to pop one entry each,
        // 3 down to 1; any other key returns false.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(activity.isFinishing());
        // With one entry left, Back finishes the activity instead of popping it.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changePasswordScreenGoesBack() {
        ModifyPswActivity activity = Robolectric.buildActivity(ModifyPswActivity.class).setup().get();
        // The back button on ModifyPswActivity finishes it.
        activity.findViewById(R.id.ib_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
