/*
 * Robolectric tests of MainActivity: its bottom tabs, the personal centre rows and switch, the
 * log-out dialog, and the version check that offers an APK download. The JUnit rule starts the
 * stub sales server, and setUp then builds a resumed activity, so the app's startup calls reach
 * the stub. After each click the tests idle the main looper, which lets pending fragment
 * transactions and posted work run before anything is asserted. The update tests restart the
 * server with an edited version number. They then use SalesServer.await to pump the looper until
 * the background answer turns into a dialog or an intent.
 */
package com.example.michael.salesclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.example.michael.salesclient.activity.HistoryActivity;
import com.example.michael.salesclient.activity.LoginActivity;
import com.example.michael.salesclient.activity.MainActivity;
import com.example.michael.salesclient.activity.ModifyPswActivity;
import com.example.michael.salesclient.activity.MyCacheActivity;
import com.example.michael.salesclient.fragment.AboutUsFragment;
import com.example.michael.salesclient.fragment.DatumFragment;
import com.example.michael.salesclient.fragment.HomeFragment;
import com.example.michael.salesclient.fragment.NewsCenterFragment;
import com.example.michael.salesclient.fragment.PersonalCenterFragment;
import com.example.michael.salesclient.utils.PreferenceUtils;
import com.example.michael.salesclient.widget.swithButton.ToggleButton;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The controller is kept so that tests can recreate the activity or drive it down through
     * pause, stop and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Rule
    public final TestRule server = SalesServer.running();

    @Before
    public void setUp() {
        // setup() drives the activity through create, start, resume and visible, so its views and
        // the first fragment are in place.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Returns the first fragment in the manager's list that is not hidden, or null if there are
     * none. This works because the activity hides the pages that are not in view; if two were
     * shown, only the first one added would be seen.
     */
    private Fragment shown() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    private int color(int textViewId) {
        // The current text colour is the resolved colour for the view's present state, so it can
        // be compared with the raw values of R.color.
        return ((TextView) activity.findViewById(textViewId)).getCurrentTextColor();
    }

    private void openPersonalCentre() {
        activity.findViewById(R.id.ll_personal_center).performClick();
        // Idling runs the fragment transaction that the click posted, so shown() sees the new
        // page.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private Dialog awaitDialog() throws Exception {
        // Waits up to ten seconds. getLatestDialog covers the whole test, so a dialog shown
        // earlier and still open would also satisfy this.
        SalesServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void eachTabShowsItsPageAndMarksItself() {
        int choose = activity.getResources().getColor(R.color.choose);
        int black = activity.getResources().getColor(R.color.black);
        assertTrue(shown() instanceof HomeFragment);
        assertEquals(choose, color(R.id.tv_home));
        // Each row holds the tab to click, its label, its icon, and the mipmap that the icon
        // should carry once the tab is chosen.
        int[][] tabs = {
                {R.id.ll_about_us, R.id.tv_about_us, R.id.iv_about_us, R.mipmap.menu_1k},
                {R.id.ll_news_center, R.id.tv_news_center, R.id.iv_news_center, R.mipmap.menu_2k},
                {R.id.ll_datum, R.id.tv_datum, R.id.iv_datum, R.mipmap.menu_4k},
                {R.id.ll_personal_center, R.id.tv_personal_center, R.id.iv_personal_center, R.mipmap.menu_5k}};
        // Indexed in parallel with tabs: pages[i] is the fragment type that tabs[i] must show.
        Class<?>[] pages = {AboutUsFragment.class, NewsCenterFragment.class, DatumFragment.class, PersonalCenterFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i][0]).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(pages[i].isInstance(shown()));
            assertEquals(choose, color(tabs[i][1]));
            // Checked on every pass, so choosing any other tab must turn the home label back to
            // black.
            assertEquals(black, color(R.id.tv_home));
            // getCreatedFromResId reports which resource the icon's background drawable was loaded
            // from.
            assertEquals(tabs[i][3], shadowOf(activity.findViewById(tabs[i][2]).getBackground()).getCreatedFromResId());
        }
        activity.findViewById(R.id.ll_about_us).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The version text the About page is expected to show, as a literal string.
        assertEquals("版本 1.2", ((TextView) shown().getView().findViewById(R.id.tv_version)).getText().toString());
        activity.findViewById(R.id.ll_personal_center).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment personal = shown();
        // The personal tab is clicked a second time while it is already shown. The same fragment
        // instance must stay in view, with no new page put in its place.
        activity.findViewById(R.id.ll_personal_center).performClick();
        assertEquals(personal, shown());
        // Five fragments, one per tab, after every tab has been visited and reselected: pages are
        // reused, not added again.
        assertEquals(5, activity.getSupportFragmentManager().getFragments().size());
        // Only the last permission request is inspected, so READ_PHONE_STATE must be part of the
        // most recent request.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_PHONE_STATE));
    }

    @Test
    public void aRestoredScreenShowsHomeAlone() {
        openPersonalCentre();
        // recreate() goes through saved state, so the fragment manager restores the fragments it
        // held before.
        activity = controller.recreate().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof HomeFragment);
        // Exactly one visible fragment, so the restored pages do not overlap the home page.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> !f.isHidden()).count());
        openPersonalCentre();
        assertTrue(shown() instanceof PersonalCenterFragment);
    }

    @Test
    public void logOutAsksFirst() {
        openPersonalCentre();
        activity.findViewById(R.id.ll_login_out).performClick();
        // The dialog is taken straight after the click, with no wait, so it must be shown at once.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_dialog_negative).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // Flag is set to 1 first, and read with a default of 1, so only an actual write of 0
        // passes.
        PreferenceUtils.setPrefInt(activity, "Flag", 1);
        activity.findViewById(R.id.ll_login_out).performClick();
        // The positive button is clicked on the dialog captured earlier, so the second log-out
        // click must show that same dialog instance again.
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
        assertEquals(0, PreferenceUtils.getPrefInt(activity, "Flag", 1));
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void personalCentreRowsAndSwitch() {
        openPersonalCentre();
        int[] rows = {R.id.rl_cache, R.id.rl_modify_psw, R.id.rl_history};
        Class<?>[] screens = {MyCacheActivity.class, ModifyPswActivity.class, HistoryActivity.class};
        // getNextStartedActivity takes each intent off the queue, so every pass reads the intent
        // its own row started.
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        ToggleButton toggle = activity.findViewById(R.id.btn_switch);
        toggle.performClick();
        assertTrue(toggle.isToggleOn());
        // The switch stores the strings YES and NO under the key ON; the empty default makes a
        // missing write fail.
        assertEquals("YES", PreferenceUtils.getPrefString(activity, "ON", ""));
        toggle.performClick();
        assertFalse(toggle.isToggleOn());
        assertEquals("NO", PreferenceUtils.getPrefString(activity, "ON", ""));
    }

    @Test
    public void newVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        // The data is edited to report version 1.3, so the app finds an update when the personal
        // centre is opened.
        SalesServer.start(data -> data.getAsJsonObject("appVersion").addProperty("version", "1.3"));
        openPersonalCentre();
        Dialog dialog = awaitDialog();
        ((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // A one-slot array, because the lambda cannot assign a local variable.
        Intent[] install = new Intent[1];
        SalesServer.await(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Every started intent is popped and ignored unless it is ACTION_VIEW. Once found, the
            // install intent is kept on later polls, which may return null.
            install[0] = next != null && Intent.ACTION_VIEW.equals(next.getAction()) ? next : install[0];
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The saved APK must be as long as the stub's file, so the whole download reached
        // Download/salesclient-1.2.apk.
        assertEquals(new File("stubs/server/files/salesclient-1.2.apk").length(),
                SalesServer.DOWNLOADS.resolve("salesclient-1.2.apk").toFile().length());
    }

    @Test
    public void declinedOrCurrentVersionDownloadsNothing() throws Exception {
        openPersonalCentre();
        // With unchanged data the check finds no newer version. The sleep gives the background
        // request time to end, and await(() -> true) idles the looper once so that its answer is
        // handled.
        Thread.sleep(500);
        SalesServer.await(() -> true);
        assertNull(ShadowDialog.getLatestDialog());

        SalesServer.start(data -> data.getAsJsonObject("appVersion").addProperty("version", "1.3"));
        // onResume is called directly on the second fragment in the manager's list to run the
        // check again against the edited server, without switching tabs or rebuilding the
        // activity.
        activity.getSupportFragmentManager().getFragments().get(1).onResume();
        Dialog dialog = awaitDialog();
        ((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        Thread.sleep(500);
        SalesServer.await(() -> true);
        // Declining must leave nothing in Download.
        assertFalse(SalesServer.DOWNLOADS.resolve("salesclient-1.2.apk").toFile().exists());

        // An answer that comes after the screen is gone shows nothing.
        controller.pause().resume().pause().stop().destroy();
        // Time for a late answer to arrive, then one looper pass to handle it; the latest dialog
        // must still be the declined one.
        Thread.sleep(500);
        SalesServer.await(() -> true);
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }
}
