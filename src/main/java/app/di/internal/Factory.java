package app.di.internal;

import javax.inject.Provider;

/**
 * A provider that builds a new instance on each call; ScopedProvider makes one single.
 */
public interface Factory<T> extends Provider<T> {
}
