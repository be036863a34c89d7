package app.di.internal;

import javax.inject.Provider;

/**
 * Memoizes the wrapped provider: the first get() result is returned by every later call.
 */
public final class ScopedProvider implements Provider {
  public static final Object UNINITIALIZED = new Object();

  public volatile Object instance = UNINITIALIZED;
  public volatile Provider provider;

  public ScopedProvider(Provider provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    // Double-checked locking. The volatile read lets calls after the first skip the lock.
    Object result = instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = instance;
        if (result == UNINITIALIZED) {
          result = provider.get();
          // provider.get() may re-enter this method on the same thread, since the lock is reentrant.
          // A different value already stored there means a circular dependency.
          Object current = instance;
          if (current != UNINITIALIZED && current != result) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                + current + " & " + result + ". This is likely due to a circular dependency.");
          }
          instance = result;
          /* Null out the reference to the provider. We are never going to need it again, so we can
           * make it eligible for GC. */
          provider = null;
        }
      }
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  public static <T> Provider<T> create(Provider<T> provider) {
    if (provider == null) {
      throw new NullPointerException();
    }
    // Avoids wrapping twice, which would only add a second lock layer.
    if (provider instanceof ScopedProvider) {
      return provider;
    }
    return new ScopedProvider(provider);
  }

}
