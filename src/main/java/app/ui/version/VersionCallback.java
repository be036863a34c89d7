/*
 * Reacts to version-check results from an Rx stream. Each onNext logs the response, dismisses any
 * dialog the presenter still holds, and, when the response asks for it, shows an update dialog on
 * the presenter's activity, filled with the response's popup texts. The new dialog is stored back
 * on the presenter, so the next response closes it first. Errors print their stack trace and
 * completion is only logged.
 */
package app.ui.version;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.ui.dialog.DialogHelper;
import app.ui.dialog.DismissDialogListener;
import app.ui.dialog.UpdateClickHandler;

import com.google.gson.Gson;
import com.quarenia.R;
import com.quarenia.data.model.VersionResponse;

import rx.Observer;
import timber.log.Timber;

public class VersionCallback implements Observer<VersionResponse> {

    /**
     * Shared with the screen code: it supplies the activity for the dialog and holds the last
     * dialog shown.
     */
    public final UpdatePresenter presenter;


    public VersionCallback(UpdatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(VersionResponse response) {
        // Serialize the response to JSON for logging; a null response is written as a JSON null
        String json = new Gson().toJson(response);
        Timber.d("mResponse getLatestVersion " + json + " ");
        // Runs before any check, so even a response that prompts nothing closes an earlier prompt.
        if (presenter.dialog != null)
            presenter.dialog.dismiss();
        // Prompts only when responseId is "1" and actionType is not "0"; an empty reply, or one
        // without them, prompts nothing. ActionType "2" also shows the close button; any other
        // value hides it, leaving only submit.
        if (response != null && "1".equals(response.getResponseId()) && response.getData() != null
                && response.getData().getActionType() != null && !response.getData().getActionType().equals("0")) {
            UpdateClickHandler clickHandler = new UpdateClickHandler();
            Activity activity = presenter.activity;
            VersionResponse.Data data = response.getData();
            // The layout must contain tvSubmit, tvClose, tvTitle and tvMessage, because
            // findViewById returns null for a missing id and the setText calls below would then
            // throw.
            Dialog dialog = DialogHelper.showDialog(activity, R.layout.dialog_update_app, false);
            TextView submitView = dialog.findViewById(R.id.tvSubmit);
            TextView closeView = dialog.findViewById(R.id.tvClose);
            TextView titleView = dialog.findViewById(R.id.tvTitle);
            TextView messageView = dialog.findViewById(R.id.tvMessage);
            // The popup is read without a null check, so a response that prompts must carry one.
            titleView.setText(data.getPopup().getTitle());
            messageView.setText(data.getPopup().getMessage());
            submitView.setText(data.getPopup().getSubmitButton());
            closeView.setText(data.getPopup().getCloseButton());
            if (data.getActionType().equals("2")) {
                closeView.setVisibility(View.VISIBLE);
            } else {
                closeView.setVisibility(View.GONE);
            }
            // The listener is attached even when the button is hidden; close only dismisses the
            // dialog and does nothing else.
            closeView.setOnClickListener(new DismissDialogListener(dialog));
            // What happens on submit is left to UpdateClickHandler, which receives the dialog, the
            // activity and the clicked view.
            submitView.setOnClickListener(view -> clickHandler.onUpdateClick(dialog, activity, view));
            // Kept so that the next onNext can dismiss this dialog before showing another.
            presenter.dialog = dialog;
        }
    }

    @Override
    public void onError(Throwable e) {

        // handle the error case
        e.printStackTrace();
    }

    @Override
    public void onCompleted() {
        Timber.d(" onCompleted onCompleted");
    }

}
