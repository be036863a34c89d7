/*
 * Builds the application-wide object graph. The builder insists on an ApplicationModule, and
 * initialize wires a provider that returns that module's Application as the Context into a
 * memoized PrefsStore provider. prefsStore() then returns the same PrefsStore on every call.
 */
package app.di.component;

import android.content.Context;

import app.di.internal.ScopedProvider;
import app.di.module.ApplicationModule;
import app.di.module.ApplicationModuleFactory;
import app.di.storage.PrefsStore;
import app.di.storage.PrefsStoreFactory;

import javax.inject.Provider;

public final class AppComponentImpl implements ApplicationComponent {
    public Provider<Context> contextProvider;
    public Provider<PrefsStore> prefsStoreProvider;

    public AppComponentImpl(AppComponentBuilder builder) {
        initialize(builder);
    }

    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AppComponentBuilder builder) {
        // The Context comes from the module's Application object, so PrefsStore is tied to the
        // application rather than to any activity.
        this.contextProvider = new ApplicationModuleFactory(builder.applicationModule);

        // The ScopedProvider wrapper constructs PrefsStore on the first prefsStore() call and
        // returns that instance afterwards.
        this.prefsStoreProvider = ScopedProvider.create(new PrefsStoreFactory(contextProvider));
    }

    @Override
    public PrefsStore prefsStore() {
        return prefsStoreProvider.get();
    }

    public static final class AppComponentBuilder {
        public ApplicationModule applicationModule;

        public AppComponentBuilder() {
        }

        public AppComponentBuilder applicationModule(ApplicationModule applicationModule) {
            // A null module fails here, at the call that passes it.
            if (applicationModule == null) {
                throw new NullPointerException();
            }
            this.applicationModule = applicationModule;
            return this;
        }

        public ApplicationComponent build() {
            // Calling build() before applicationModule(...) throws, so initialize can rely on the
            // module being present.
            if (applicationModule == null) {
                throw new IllegalStateException(
                    ApplicationModule.class.getCanonicalName() + " must be set");
            }
            return new AppComponentImpl(this);
        }
    }
}
