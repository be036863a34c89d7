/*
 * Gives each activity instance an id that survives recreation, and uses it to keep one
 * ConfigPersistentComponentImpl per id in a static map, so presenters scoped to it outlive
 * configuration changes. onCreate restores the id from the saved bundle or allocates a new one. It
 * builds the application component on WacApplication if none exists yet, creates or reuses the
 * factory for the id, and then makes a fresh ActivityComponent. onSaveInstanceState writes the id
 * for the next onCreate, and onDestroy drops the map entry only when no recreation follows.
 */
package app.component;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;

import app.di.component.ActivityComponent;
import app.di.component.ActivityComponentFactory;
import app.di.component.AppComponentImpl;
import app.di.component.ApplicationComponent;
import app.di.component.ConfigPersistentComponentImpl;
import app.di.module.ActivityModule;
import app.di.module.ApplicationModule;

import com.quarenia.WacApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import timber.log.Timber;

public class PersistentComponentActivity extends AppCompatActivity {

    /**
     * Source of new ids for the whole process: getAndIncrement hands 0 to the first fresh
     * activity, 1 to the next, and so on.
     */
    public static final AtomicLong nextActivityId = new AtomicLong(0);
    // Components kept across configuration changes, keyed by activity id
    public static final Map<Long, ActivityComponentFactory> componentCache = new HashMap<>();

    public ActivityComponent component;

    /**
     * Stays the same across a configuration change because onSaveInstanceState stores it and
     * onCreate reads it back under the same key.
     */
    public long activityId;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Example: a first launch takes id 0; after a rotation the bundle carries 0, so the cached
        // factory is found again instead of a new id 1 being allocated.
        activityId = savedInstanceState != null
            ? savedInstanceState.getLong("KEY_ACTIVITY_ID")
            : nextActivityId.getAndIncrement();

        final ActivityComponentFactory factory;
        if (!componentCache.containsKey(activityId)) {
            Timber.d("Creating new ConfigPersistentComponent id=%d", activityId);
            ConfigPersistentComponentImpl.ComponentBuilder builder = new ConfigPersistentComponentImpl.ComponentBuilder();
            WacApplication application = WacApplication.get(this);
            // Built at most once and stored on the application object, so every later activity
            // shares it and its single scoped PrefsStore.
            if (application.component == null) {
                AppComponentImpl.AppComponentBuilder appBuilder = AppComponentImpl.builder();
                appBuilder.applicationModule(new ApplicationModule(application));
                application.component = appBuilder.build();
            }
            ApplicationComponent applicationComponent = application.component;
            if (applicationComponent == null) {
                throw new NullPointerException();
            }
            builder.applicationComponent = applicationComponent;
            if (applicationComponent == null) {
                throw new IllegalStateException(
                    ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            factory = new ConfigPersistentComponentImpl(builder);
            // Storing the factory under the id is what lets its memoized presenters outlive this
            // activity instance.
            componentCache.put(activityId, factory);
        } else {
            Timber.d("Reusing ConfigPersistentComponent id=%d", activityId);
            factory = componentCache.get(activityId);
        }

        // A new ActivityComponent is made on every onCreate, but its providers belong to the
        // possibly reused factory, so the presenters are the same instances after a rotation.
        component = factory.createActivityComponent(new ActivityModule(this));
    }

    @Override public void onDestroy() {
        // isChangingConfigurations is true when the activity is destroyed only to be recreated;
        // the entry is then kept for the next instance, otherwise it is removed along with its
        // cached presenters.
        if (!isChangingConfigurations()) {
            Timber.d("Clearing ConfigPersistentComponent id=%d", activityId);
            componentCache.remove(activityId);
        }
        super.onDestroy();
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one onCreate reads.
        outState.putLong("KEY_ACTIVITY_ID", activityId);
    }
}
