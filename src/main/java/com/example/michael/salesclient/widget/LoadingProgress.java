/*
 * A loading dialog whose show(true) schedules its own dismissal on the window's decor view.
 */
package com.example.michael.salesclient.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.example.michael.salesclient.R;

/**
 * The "loading" dialog. show(true) also dismisses it by itself after TIME_OUT_MS.
 */
public class LoadingProgress extends Dialog {
    public static final long TIME_OUT_MS = 15000;

    /**
     * Checks isShowing so a dialog already closed by hand is not dismissed a second time.
     */
    private final Runnable timeOut = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                dismiss();
            }
        }
    };

    public LoadingProgress(Context context) {
        super(context);
        setContentView(R.layout.dialog_loading);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void show(boolean withTimeOut) {
        show();
        // Clearing any pending timeout first makes each call restart the timer: show(true) at 0 s
        // and again at 10 s dismisses at 25 s, and a later show(false) cancels it.
        getWindow().getDecorView().removeCallbacks(timeOut);
        if (withTimeOut) {
            getWindow().getDecorView().postDelayed(timeOut, TIME_OUT_MS);
        }
    }
}
