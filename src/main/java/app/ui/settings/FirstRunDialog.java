/*
 * Themed dialog whose nested builder holds the context and the positive-button listener that
 * AgreeClickListener calls when its view is clicked.
 */
package app.ui.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class FirstRunDialog extends Dialog {
    public FirstRunDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class FirstRunDialogBuilder {
        public DialogInterface.OnClickListener positiveListener;
        public Context context;

        public FirstRunDialogBuilder(Context context) {
            this.context = context;
        }
    }
}
