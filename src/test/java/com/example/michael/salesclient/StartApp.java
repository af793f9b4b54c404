/*
 * A runnable Robolectric entry rather than an assertion test. It starts the stub server and shows
 * LoginActivity, optionally logs in with the login system property, and then prints the visible
 * text and saves the screen as a PNG. Native graphics mode makes drawing produce real pixels for
 * the image. Output goes to standard out and to target/screen.png.
 */
package com.example.michael.salesclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.michael.salesclient.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start command, not a test: starts the stub server, launches LoginActivity under
 * Robolectric, prints what the screen shows and saves it as target/screen.png. With
 * -Dlogin=user:password it then logs in and shows the screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        SalesServer.start(null);
        Activity loginScreen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Activity activity = loginScreen;
        String login = System.getProperty("login");
        // The value is split at its first colon, so a password may contain colons but a user name
        // may not. A missing value, or one without a colon, skips the login.
        if (login != null && login.contains(":")) {
            ((EditText) activity.findViewById(R.id.et_username)).setText(login.substring(0, login.indexOf(':')));
            ((EditText) activity.findViewById(R.id.et_password)).setText(login.substring(login.indexOf(':') + 1));
            activity.findViewById(R.id.btn_login).performClick();
            // Waits until the login screen finishes, which means it succeeded, or a toast appears,
            // which usually means it failed.
            SalesServer.await(() -> loginScreen.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Robolectric records the started intent but does not launch it, so the next screen is
            // built here from that intent.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
        }
        // The sleep and one looper pass let the shown screen's background loads finish before it
        // is printed.
        Thread.sleep(1000);
        SalesServer.await(() -> true);
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(root);
        // The bitmap takes the laid-out size of the decor view, so the image matches the whole
        // window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved target/screen.png");
        SalesServer.stop();
    }

    private static void print(View view) {
        // An invisible or gone view is skipped with its whole subtree, since none of it is on
        // screen.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // The transformation is applied so that a password field prints masked, as it looks on
            // screen.
            CharSequence content = text.getTransformationMethod() == null ? text.getText()
                    : text.getTransformationMethod().getTransformation(text.getText(), text);
            // An empty field prints its hint in parentheses. Empty views with no hint print
            // nothing.
            String shown = content.length() > 0 ? content.toString()
                    : text.getHint() != null ? "(" + text.getHint() + ")" : "";
            if (!shown.isEmpty()) {
                System.out.println(shown);
            }
        }
        if (view instanceof ViewGroup) {
            // Children are visited depth-first in drawing order, so text prints roughly top to
            // bottom.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
