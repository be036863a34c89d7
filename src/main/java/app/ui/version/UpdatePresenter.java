/*
 * Presenter for update prompts: VersionCallback shows dialogs on its activity and stores the
 * dialog it shows in dialog.
 */
package app.ui.version;

import android.app.Activity;
import android.app.Dialog;

import app.component.ComponentHolder;
import app.di.storage.PrefsStore;

public class UpdatePresenter extends ComponentHolder<UpdateView> {

    public Dialog dialog;
    public Activity activity;


    public UpdatePresenter(PrefsStore prefsStore) {

    }

}
