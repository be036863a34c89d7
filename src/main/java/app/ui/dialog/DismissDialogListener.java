package app.ui.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * A click listener to allow for generic dismiss buttons.
 *
 * Usage: dismissButton.setOnClickListener(new DismissDialogListener(dialogToDismiss));
 */
public final class DismissDialogListener implements View.OnClickListener {

    private final Dialog dialog;

    public DismissDialogListener(final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // dismiss() hides the dialog without running any cancel listener set on it.
        dialog.dismiss();
    }

}
