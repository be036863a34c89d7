package com.quarenia.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import app.ui.version.ProgressChromeClient;

import com.quarenia.R;

import java.io.FileReader;
import java.io.Reader;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Needs the version API stand-in (stubs/gallery-api.sh) with its shipped data: version 5 gets a
 * prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static final String SITE = "https://www.gallery.example";

    @Test
    public void onlineLoadsTheSiteInTheConfiguredWebView() {
        WebView webView = startOnline().mWebView;
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getJavaScriptCanOpenWindowsAutomatically());
        assertTrue(settings.getDomStorageEnabled());
        assertTrue(settings.getAllowFileAccess());
        assertTrue(settings.getAllowContentAccess());
        assertFalse(settings.getAllowFileAccessFromFileURLs());
        assertFalse(settings.getAllowUniversalAccessFromFileURLs());
        assertTrue(settings.getUseWideViewPort());
        assertTrue(settings.getLoadWithOverviewMode());
        assertEquals("utf-8", settings.getDefaultTextEncodingName());
        assertEquals(SITE, shadowOf(webView).getLastLoadedUrl());

        ProgressChromeClient chromeClient = (ProgressChromeClient) shadowOf(webView).getWebChromeClient();
        chromeClient.onProgressChanged(webView, 40);
        assertTrue(ShadowLog.getLogsForTag("ProgressChromeClient").stream()
            .anyMatch(log -> log.msg.equals("WebChromeClient progress 40")));
    }

    @Test
    public void offlineDialogRetriesUntilTheNetworkIsBack() {
        setConnected(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog offline = showing(R.id.tvOk);
        assertEquals(activity.getString(R.string.error_internet_connection),
            text(offline, R.id.tvMessage));
        assertEquals(activity.getString(R.string.dialog_action_retry),
            text(offline, R.id.tvOk));
        assertNull(shadowOf(activity.mWebView).getLastLoadedUrl());

        offline.findViewById(R.id.tvOk).performClick();
        assertFalse(offline.isShowing());
        Dialog again = showing(R.id.tvOk);
        assertNotSame(offline, again);

        setConnected(true);
        again.findViewById(R.id.tvOk).performClick();
        assertFalse(again.isShowing());
        assertNull(showing(R.id.tvOk));
        assertEquals(SITE, shadowOf(activity.mWebView).getLastLoadedUrl());
    }

    @Test
    public void backStepsThroughHistoryThenAsksToCloseTheApp() {
        MainActivity activity = startOnline();
        shadowOf(activity.mWebView).pushEntryToHistory(SITE);
        shadowOf(activity.mWebView).pushEntryToHistory(SITE + "/gallery");
        assertTrue(pressBack(activity));
        assertEquals(1, shadowOf(activity.mWebView).getGoBackInvocations());
        assertNull(showing(R.id.tvNo));

        pressBack(activity);
        Dialog close = showing(R.id.tvNo);
        assertEquals(activity.getString(R.string.close_app_text),
            text(close, R.id.tvMessage));
        boolean[] cancelled = {false};
        close.setOnCancelListener(dialog -> cancelled[0] = true);
        close.findViewById(R.id.tvNo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(close.isShowing());
        assertFalse("No is a dismiss, not a cancel", cancelled[0]);
        assertFalse(activity.isFinishing());

        pressBack(activity);
        close = showing(R.id.tvNo);
        close.findViewById(R.id.tvYes).performClick();
        assertFalse(close.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resumePromptsWithTheVersionApisTexts() throws Exception {
        Properties data = new Properties();
        try (Reader in = new FileReader("stubs/versions.properties")) {
            data.load(in);
        }
        Dialog prompt = startOnline().presenter.dialog;
        assertNotNull("no update prompt from the version API stand-in", prompt);
        assertTrue(prompt.isShowing());
        assertFalse(shadowOf(prompt).isCancelable());
        assertEquals(data.getProperty("android.title"), text(prompt, R.id.tvTitle));
        assertEquals(data.getProperty("android.message"), text(prompt, R.id.tvMessage));
        assertEquals(data.getProperty("android.submit_button_text"), text(prompt, R.id.tvSubmit));
        assertEquals(data.getProperty("android.close_button_text"), text(prompt, R.id.tvClose));
    }

    /**
     * Starts MainActivity online and waits until the version check's prompt is up, so that no reply
     * reaches a later test.
     */
    static MainActivity startOnline() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 200 && activity.presenter.dialog == null; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    public static void setConnected(boolean connected) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    static boolean pressBack(MainActivity activity) {
        return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** The open dialog that holds the view, or null. */
    static Dialog showing(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }

    static String text(Dialog dialog, int viewId) {
        TextView view = dialog.findViewById(viewId);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }
}
