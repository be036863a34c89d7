package app.ui.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarenia.R;
import com.quarenia.data.model.VersionResponse;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VersionCallbackTest {

    Activity activity;
    UpdatePresenter presenter;
    VersionCallback callback;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        presenter = new UpdatePresenter(null);
        presenter.activity = activity;
        callback = new VersionCallback(presenter);
    }

    static VersionResponse reply(String responseId, String actionType) {
        return new Gson().fromJson("{\"response_id\":\"" + responseId + "\",\"data\":{\"latest_version\":\"6\","
            + "\"update_action_type\":\"" + actionType + "\",\"popup_texts\":{\"title\":\"New\","
            + "\"message\":\"Update now\",\"submit_button_text\":\"Update\",\"close_button_text\":\"Later\"}}}",
            VersionResponse.class);
    }

    @Test
    public void noPromptWhenUpToDateOrTheReplyIsNotASuccessOrIncomplete() {
        callback.onNext(reply("1", "0"));
        callback.onNext(reply("0", "2"));
        callback.onNext(null);
        callback.onNext(new Gson().fromJson("{}", VersionResponse.class));
        callback.onNext(new Gson().fromJson("{\"response_id\":\"1\"}", VersionResponse.class));
        callback.onNext(new Gson().fromJson("{\"response_id\":\"1\",\"data\":{}}", VersionResponse.class));
        assertNull(presenter.dialog);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void closeButtonOnlyForOptionalUpdateAndEachReplyReplacesThePrompt() {
        callback.onNext(reply("1", "1"));
        Dialog required = presenter.dialog;
        assertTrue(required.isShowing());
        assertEquals("New", ((TextView) required.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.GONE, required.findViewById(R.id.tvClose).getVisibility());

        callback.onNext(reply("1", "2"));
        Dialog optional = presenter.dialog;
        assertFalse(required.isShowing());
        assertEquals(View.VISIBLE, optional.findViewById(R.id.tvClose).getVisibility());
        optional.findViewById(R.id.tvClose).performClick();
        assertFalse(optional.isShowing());

        callback.onNext(reply("1", "0"));
        assertFalse(optional.isShowing());
    }

    @Test
    public void errorShowsNothingAndLeavesThePromptAsItWas() {
        callback.onError(new IOException("offline"));
        assertNull(ShadowDialog.getLatestDialog());

        callback.onNext(reply("1", "1"));
        callback.onError(new IOException("offline"));
        assertTrue(presenter.dialog.isShowing());
    }

    @Test
    public void updateButtonOpensTheStoreListing() {
        callback.onNext(reply("1", "1"));
        presenter.dialog.findViewById(R.id.tvSubmit).performClick();
        assertFalse(presenter.dialog.isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertNotNull(store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.quarenia", store.getDataString());
    }
}
