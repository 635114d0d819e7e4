/*
 * Turns a click on any view into a call to the builder's positiveListener, passing this dialog and
 * DialogInterface.BUTTON_POSITIVE, just as a real button press would.
 */
package app.ui.settings;

import android.content.DialogInterface;
import android.view.View;

/**
 * Acts as the dialog's positive button. positiveListener must be set.
 */
public final class AgreeClickListener implements View.OnClickListener {
    public final FirstRunDialog.FirstRunDialogBuilder builder;
    public final FirstRunDialog dialog;

    @Override
    public final void onClick(View view) {
        this.builder.positiveListener.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
    }

    public AgreeClickListener(FirstRunDialog.FirstRunDialogBuilder firstRunDialogBuilder, FirstRunDialog firstRunDialog) {
        this.builder = firstRunDialogBuilder;
        this.dialog = firstRunDialog;
    }
}
