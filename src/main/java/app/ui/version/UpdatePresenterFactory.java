package app.ui.version;

import app.di.internal.Factory;
import app.di.storage.PrefsStore;

public final class UpdatePresenterFactory implements Factory {
  public final d.a.a_2<PrefsStore> prefsStoreProvider;

  public UpdatePresenterFactory(d.a.a_2<PrefsStore> prefsStoreProvider) {
    this.prefsStoreProvider = prefsStoreProvider;
  }

  /**
   * Builds a new presenter on each call; ConfigPersistentComponentImpl scopes it to one instance.
   */
  @Override
  public Object a() {
    return new UpdatePresenter(prefsStoreProvider.a());
  }
}
