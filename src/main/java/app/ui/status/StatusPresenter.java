/*
 * Presenter that holds a StatusView through ComponentHolder's view field.
 */
package app.ui.status;

import app.component.ComponentHolder;
import app.di.storage.PrefsStore;

public class StatusPresenter extends ComponentHolder<StatusView> {

    public StatusPresenter(PrefsStore prefsStore) {

    }

}
