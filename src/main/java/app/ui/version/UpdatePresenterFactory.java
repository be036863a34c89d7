/*
 * Builds a new UpdatePresenter per get(), fetching PrefsStore from its provider each time;
 * ConfigPersistentComponentImpl's ScopedProvider wrapper keeps it to one instance.
 */
package app.ui.version;

import app.di.internal.Factory;
import app.di.storage.PrefsStore;

import javax.inject.Provider;

public final class UpdatePresenterFactory implements Factory {
  public final Provider<PrefsStore> prefsStoreProvider;

  public UpdatePresenterFactory(Provider<PrefsStore> prefsStoreProvider) {
    this.prefsStoreProvider = prefsStoreProvider;
  }

  @Override
  public Object get() {
    return new UpdatePresenter(prefsStoreProvider.get());
  }
}
