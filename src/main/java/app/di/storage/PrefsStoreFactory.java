package app.di.storage;

import android.content.Context;

import app.di.internal.Factory;

public final class PrefsStoreFactory implements Factory {
  public final d.a.a_2<Context> contextProvider;

  public PrefsStoreFactory(d.a.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Each call builds a new PrefsStore; ScopedProvider makes it single.
   */
  @Override
  public Object a() {
    return new PrefsStore(contextProvider.a());
  }
}
