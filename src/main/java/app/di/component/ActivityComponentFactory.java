/*
 * Makes an ActivityComponent from a module; PersistentComponentActivity caches one per activity
 * id.
 */
package app.di.component;

import app.di.module.ActivityModule;

public interface ActivityComponentFactory {
    ActivityComponent createActivityComponent(ActivityModule module);
}
