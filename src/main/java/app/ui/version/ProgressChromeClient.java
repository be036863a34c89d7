package app.ui.version;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quarenia.ui.main.MainActivity;

import timber.log.Timber;

public class ProgressChromeClient extends WebChromeClient {
    /**
     * The activity is not kept. Only progress values, 0 to 100, are logged.
     */
    public ProgressChromeClient(MainActivity mainActivity) {
        super();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        Timber.d("WebChromeClient progress " + newProgress);
    }
}
