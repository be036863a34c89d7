package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import app.ui.version.UpdatePresenter;

import com.quarenia.ui.main.MainActivity;

/**
 * Dialog helpers for the activities and the version check.
 */
public final class DialogHelper {

    /**
     * Builds a dialog from the layout and shows it; the boolean tells whether Back may cancel it.
     */
    public static Dialog showDialog(Activity activity, int layout, boolean cancelable) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    /**
     * The offline dialog's Retry: dismisses it and loads again through the presenter's view.
     */
    public static void onRetryClick(Dialog dialog, UpdatePresenter presenter, View view) {
        dialog.dismiss();
        presenter.view.hideLoading();
    }

    /**
     * The close-app dialog's Yes: dismisses it and closes the activity.
     */
    public static void onCloseAppClick(Dialog dialog, MainActivity activity, View view) {
        dialog.dismiss();
        activity.finish();
    }
}
