/*
 * Holds the providers that live as long as one activity id's entry in
 * PersistentComponentActivity's cache. PrefsStore is fetched through the application component,
 * while StatusPresenter and UpdatePresenter are each memoized. Every ActivityComponentImpl it
 * creates hands out these same provider objects, so all activity components from one factory share
 * one presenter of each kind. The builder's applicationComponent is read by initialize and is
 * called on each PrefsStore lookup.
 */
package app.di.component;

import app.di.internal.ScopedProvider;
import app.di.module.ActivityModule;
import app.di.storage.PrefsStore;
import app.ui.status.StatusPresenter;
import app.ui.status.StatusPresenterFactory;
import app.ui.version.UpdatePresenter;
import app.ui.version.UpdatePresenterFactory;

import javax.inject.Provider;

public final class ConfigPersistentComponentImpl implements ActivityComponentFactory {
    public Provider<PrefsStore> prefsStoreProvider;
    public Provider<StatusPresenter> presenterProvider;
    public Provider<UpdatePresenter> updatePresenterProvider;

    public ConfigPersistentComponentImpl(ComponentBuilder builder) {
        initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ComponentBuilder builder) {
        // Not memoized here: each get() asks applicationComponent.prefsStore(), which itself
        // returns the app-scoped instance.
        this.prefsStoreProvider = new ApplicationComponentProvider(builder.applicationComponent);

        // The presenter is created on the first get() and that instance is returned for as long as
        // this factory lives.
        this.presenterProvider =
            ScopedProvider.create(new StatusPresenterFactory(prefsStoreProvider));

        this.updatePresenterProvider =
            ScopedProvider.create(new UpdatePresenterFactory(prefsStoreProvider));
    }

    @Override
    public ActivityComponent createActivityComponent(ActivityModule activityModule) {
        return new ActivityComponentImpl(activityModule);
    }

    public final class ActivityComponentImpl implements ActivityComponent {
        public ActivityComponentImpl(ActivityModule activityModule) {
            // The module is only checked for null; nothing from it is kept.
            if (activityModule == null) {
                throw new NullPointerException();
            }
        }

        @Override
        public Provider<StatusPresenter> statusPresenterProvider() {
            // Returns the outer factory's provider, so every activity component from this factory
            // yields the same StatusPresenter.
            return presenterProvider;
        }

        @Override
        public Provider<UpdatePresenter> updatePresenterProvider() {
            return updatePresenterProvider;
        }
    }

    /**
     * Raw Provider type, so get() returns Object, and the typed field assignment in initialize
     * relies on an unchecked conversion.
     */
    public static class ApplicationComponentProvider implements Provider {
        public final ApplicationComponent applicationComponent;

        @Override
        public Object get() {
            PrefsStore prefsStore = applicationComponent.prefsStore();
            // A null from the application component becomes an immediate NullPointerException with
            // a message, rather than being passed on to presenter constructors.
            if (prefsStore == null) {
                throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
            }
            return prefsStore;
        }

        public ApplicationComponentProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }
    }

    public static final class ComponentBuilder {
        public ApplicationComponent applicationComponent;

        public ComponentBuilder() {
        }
    }
}
