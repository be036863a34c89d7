/*
 * Application-wide graph that exposes the shared PrefsStore.
 */
package app.di.component;

import app.di.storage.PrefsStore;

public interface ApplicationComponent {
    PrefsStore prefsStore();
}
