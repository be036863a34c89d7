package app.di.component;

import app.ui.status.StatusPresenter;
import app.ui.version.UpdatePresenter;

import javax.inject.Provider;

/**
 * Per-activity component; its presenters come from the ConfigPersistentComponentImpl behind it.
 */
public interface ActivityComponent {
    Provider<StatusPresenter> statusPresenterProvider();

    Provider<UpdatePresenter> updatePresenterProvider();
}
