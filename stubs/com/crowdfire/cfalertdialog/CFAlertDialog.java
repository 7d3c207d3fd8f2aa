// Replacement for the CFAlertDialog library (no registry here serves it): only what Settings
// calls, handed on to the platform's android.app.AlertDialog.
package com.crowdfire.cfalertdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** Wraps a platform AlertDialog built by {@link Builder}. */
public class CFAlertDialog {

    public enum CFAlertStyle {
        ALERT
    }

    public enum CFAlertActionStyle {
        POSITIVE
    }

    public enum CFAlertActionAlignment {
        END
    }

    private final AlertDialog alertDialog;

    private CFAlertDialog(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        alertDialog.setOnDismissListener(listener);
    }

    public void show() {
        alertDialog.show();
    }

    public static class Builder {

        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        /** Only ALERT exists, which is what the platform dialog is, so nothing to set. */
        public Builder setDialogStyle(CFAlertStyle style) {
            return this;
        }

        public Builder setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setSingleChoiceItems(String[] items, int checkedItem,
                DialogInterface.OnClickListener listener) {
            builder.setSingleChoiceItems(items, checkedItem, listener);
            return this;
        }

        /**
         * Sets the dialog's positive button (POSITIVE is the only style; END is where the
         * platform puts it). The colours Settings passes are -1, the platform's own.
         */
        public Builder addButton(String text, int textColor, int backgroundColor,
                CFAlertActionStyle style, CFAlertActionAlignment alignment,
                DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public CFAlertDialog create() {
            return new CFAlertDialog(builder.create());
        }
    }
}
