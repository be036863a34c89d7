package app.ui.status;

import app.di.internal.Factory;
import app.di.storage.PrefsStore;

public final class StatusPresenterFactory implements Factory {
  public final d.a.a_2<PrefsStore> prefsStoreProvider;

  public StatusPresenterFactory(d.a.a_2<PrefsStore> prefsStoreProvider) {
    this.prefsStoreProvider = prefsStoreProvider;
  }

  /**
   * Builds a new presenter on each call; ConfigPersistentComponentImpl scopes it to one instance.
   */
  @Override
  public Object a() {
    return new StatusPresenter(prefsStoreProvider.a());
  }
}
