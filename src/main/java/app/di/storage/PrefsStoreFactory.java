/*
 * Creates a new PrefsStore on every get(), taking the Context from its provider at that moment;
 * AppComponentImpl wraps it in ScopedProvider to keep a single instance.
 */
package app.di.storage;

import android.content.Context;

import app.di.internal.Factory;

import javax.inject.Provider;

public final class PrefsStoreFactory implements Factory {
  public final Provider<Context> contextProvider;

  public PrefsStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return new PrefsStore(contextProvider.get());
  }
}
