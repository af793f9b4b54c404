/*
 * Robolectric tests for the login screen, run against the test server rule. They cover good and
 * wrong credentials, empty fields refused before any request, no server and the remember-password
 * check box. They also cover a stored login flag that skips the screen and the update prompt shown
 * for a changed server version. Results are read from the next started activity, toasts, dialogs
 * and stored preferences.
 */
package com.example.michael.salesclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.michael.salesclient.activity.LoginActivity;
import com.example.michael.salesclient.activity.MainActivity;
import com.example.michael.salesclient.utils.PreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final TestRule server = SalesServer.running();

    private static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Fills both fields and taps login; the answer arrives later, so tests that need the server
     * follow with awaitAnswer.
     */
    private static void login(LoginActivity activity, String user, String password) {
        ((EditText) activity.findViewById(R.id.et_username)).setText(user);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    private static void awaitAnswer(LoginActivity activity) throws Exception {
        // Any toast or finishing counts as an answer: success finishes the screen, and each
        // failure toasts.
        SalesServer.await(() -> activity.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void goodCredentialsOpenMainAndStoreTheUser() throws Exception {
        LoginActivity activity = open();
        login(activity, "zhangsan", "123456");
        awaitAnswer(activity);
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A good login stores the user id and sets Flag to 1, the value loggedInUserSkipsTheScreen
        // relies on.
        assertEquals("1001", PreferenceUtils.getPrefString(activity, "UserID", ""));
        assertEquals(1, PreferenceUtils.getPrefInt(activity, "Flag", 0));
    }

    @Test
    public void emptyFieldsAreRefusedWithoutCallingTheServer() {
        LoginActivity activity = open();
        login(activity, "", "123456");
        assertEquals("请输入用户名！", ShadowToast.getTextOfLatestToast());
        login(activity, "zhangsan", "");
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
        // Besides the two toasts, no dialog of any kind may appear and the screen stays open.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity activity = open();
        login(activity, "zhangsan", "654321");
        awaitAnswer(activity);
        // The toast shows the message from the server's answer, and Flag keeps its default 0.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(0, PreferenceUtils.getPrefInt(activity, "Flag", 0));
    }

    @Test
    public void noAnswerFromTheServer() throws Exception {
        SalesServer.stop();
        LoginActivity activity = open();
        login(activity, "zhangsan", "123456");
        awaitAnswer(activity);
        // With the server stopped, the toast is the access-failure text instead of a server
        // message.
        assertEquals("访问服务器失败！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rememberedPasswordIsRestoredAndForgottenWhenTheNameIsEmptied() {
        LoginActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_username)).setText("lisi");
        ((EditText) activity.findViewById(R.id.et_password)).setText("abc123");
        // Checking the box with both fields filled stores them, so the next screen restores the
        // name, the password and the checked box.
        activity.findViewById(R.id.cb_remember_psw).performClick();

        LoginActivity again = open();
        assertEquals("lisi", ((EditText) again.findViewById(R.id.et_username)).getText().toString());
        assertEquals("abc123", ((EditText) again.findViewById(R.id.et_password)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_remember_psw)).isChecked());

        ((EditText) again.findViewById(R.id.et_username)).setText("");
        // Emptying the username unchecks the box and writes an empty r_psw; the default "x" tells
        // an empty value from a missing key. A new screen then shows no password.
        assertFalse(((CheckBox) again.findViewById(R.id.cb_remember_psw)).isChecked());
        assertEquals("", PreferenceUtils.getPrefString(again, "r_psw", "x"));
        assertEquals("", ((EditText) open().findViewById(R.id.et_password)).getText().toString());
    }

    @Test
    public void loggedInUserSkipsTheScreen() {
        // Flag is stored before the activity exists, and create() alone is enough for it to finish
        // and start MainActivity.
        PreferenceUtils.setPrefInt(org.robolectric.RuntimeEnvironment.getApplication(), "Flag", 1);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).create().get();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerVersionOnTheServerIsOfferedOnTheLoginScreen() throws Exception {
        open();
        // The sleep and the always-true await give the version check time to answer with the
        // default data, which must show no dialog.
        Thread.sleep(500);
        SalesServer.await(() -> true);
        assertNull(ShadowDialog.getLatestDialog());

        // Restarting with appVersion.version set to "1.3" makes the next login screen show the
        // update prompt.
        SalesServer.start(data -> data.getAsJsonObject("appVersion").addProperty("version", "1.3"));
        open();
        SalesServer.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("有新版本可以下载，是否现在更新？",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
