package com.common.base.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.dalritor.led.R;

/**
 * The app's consent dialog: the privacy notice with one button, which it cannot be closed without.
 */
public final class AppDialog {
    private AppDialog() {
    }

    public static final class Builder {
        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            // Not cancelable: back presses and outside taps do not close it, so the positive
            // button is the only way out.
            builder = new AlertDialog.Builder(context).setMessage(R.string.privacy_message).setCancelable(false);
        }

        /**
         * A button without a label is called Agree.
         */
        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            // Null or empty text gets the Agree label.
            if (TextUtils.isEmpty(text)) builder.setPositiveButton(R.string.agree, listener);
            else builder.setPositiveButton(text, listener);
            return this;
        }

        public AlertDialog create() {
            return builder.create();
        }
    }
}
