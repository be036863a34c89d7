package app.component;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.di.component.ConfigPersistentComponentImpl;
import app.ui.status.StatusPresenter;
import app.ui.version.UpdatePresenter;

import com.quarenia.WacApplication;
import com.quarenia.ui.main.MainActivity;
import com.quarenia.ui.main.MainActivityTest;
import com.quarenia.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PersistentComponentActivityTest {

    @Test
    public void presentersOutliveAConfigurationChangeAndDropWithTheActivity() {
        // Offline, so that no version check runs on the resumes.
        MainActivityTest.setConnected(false);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        UpdatePresenter updatePresenter = main.get().presenter;
        long mainId = main.get().activityId;
        main.recreate();
        assertSame(updatePresenter, main.get().presenter);
        assertSame(main.get(), updatePresenter.view);

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        StatusPresenter statusPresenter = splash.get().presenter;
        splash.recreate();
        assertSame(statusPresenter, splash.get().presenter);

        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotSame(updatePresenter, other.presenter);
        Object prefsStore = WacApplication.get(other).component.prefsStore();
        assertSame(prefsStore, prefsStoreOf(mainId));
        assertSame(prefsStore, prefsStoreOf(splash.get().activityId));
        assertSame(prefsStore, prefsStoreOf(other.activityId));

        main.get().finish();
        main.pause().stop().destroy();
        assertFalse(PersistentComponentActivity.componentCache.containsKey(mainId));
        assertTrue(PersistentComponentActivity.componentCache.containsKey(other.activityId));
    }

    static Object prefsStoreOf(long activityId) {
        return ((ConfigPersistentComponentImpl) PersistentComponentActivity.componentCache.get(activityId))
            .prefsStoreProvider.get();
    }
}
