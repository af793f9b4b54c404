/*
 * Builds a two-button question dialog. A Builder collects a title, a message and each button's
 * label and listener. create() fills the layout's text views and passes each button to bind. A
 * button with no label is hidden. A click forwards to its listener with the dialog and the
 * matching DialogInterface constant, so the caller decides whether to dismiss.
 */
package com.example.michael.salesclient.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.michael.salesclient.R;

/**
 * A question with a confirm and a cancel button, built with CommonDialog.Builder.
 */
public class CommonDialog extends Dialog {

    /**
     * Private so dialogs come only from Builder.create; the transparent window background keeps
     * the default dialog frame from drawing behind the layout.
     */
    private CommonDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_common);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Every field stays null until its setter runs, and create reads them all at that moment, so
     * setters called later do not touch a dialog already built.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog from the current fields; a null title or message shows as
         * empty text.
         */
        public CommonDialog create() {
            final CommonDialog dialog = new CommonDialog(context);
            ((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.tv_dialog_message)).setText(message);
            bind(dialog, (Button) dialog.findViewById(R.id.btn_dialog_positive), positiveText,
                    positiveListener, DialogInterface.BUTTON_POSITIVE);
            bind(dialog, (Button) dialog.findViewById(R.id.btn_dialog_negative), negativeText,
                    negativeListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        /**
         * Null text hides the button with GONE, while an empty string still shows a blank button.
         * The click never dismisses the dialog: with a null listener a tap does nothing and the
         * dialog stays open.
         */
        private static void bind(final CommonDialog dialog, Button button, String text,
                                 final DialogInterface.OnClickListener listener, final int which) {
            button.setText(text);
            button.setVisibility(text == null ? View.GONE : View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                }
            });
        }
    }
}
