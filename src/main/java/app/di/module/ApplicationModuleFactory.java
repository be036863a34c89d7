/*
 * Provides the module's Application as an untyped object for the Context provider slot. A null
 * application throws NullPointerException from get() instead of being returned.
 */
package app.di.module;

import android.app.Application;

import app.di.internal.Factory;

public final class ApplicationModuleFactory implements Factory {
  public final ApplicationModule module;

  public ApplicationModuleFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Application application = module.application;
    if (application == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return application;
  }
}
