/*
 * Stand-in for the BottomDialogs library, which no registry reached here serves: a dialog at the
 * bottom of the window whose positive button calls the callback.
 */
package com.github.javiersantos.bottomdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

/**
 * Builds a platform AlertDialog from the given title, message and icon, adds a positive button
 * that hands the shown dialog to the callback, then shows it at the window bottom.
 */
public class BottomDialog {
    public interface ButtonCallback {
        void onClick(BottomDialog dialog);
    }

    private final AlertDialog dialog;

    private BottomDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public static class Builder {
        private final AlertDialog.Builder builder;
        private CharSequence positiveText;
        private ButtonCallback onPositive;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setContent(CharSequence content) {
            builder.setMessage(content);
            return this;
        }

        public Builder setIcon(int icon) {
            builder.setIcon(icon);
            return this;
        }

        public Builder setPositiveText(CharSequence text) {
            positiveText = text;
            return this;
        }

        public Builder onPositive(ButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public BottomDialog show() {
            BottomDialog shown = new BottomDialog(builder.create());
            shown.dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText,
                    (d, which) -> onPositive.onClick(shown));
            shown.dialog.getWindow().setGravity(Gravity.BOTTOM);
            shown.dialog.show();
            return shown;
        }
    }
}
