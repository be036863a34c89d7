package app.ui.version;

import a.b.k.u;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quarenia.ui.main.MainActivity;

public class ProgressChromeClient extends WebChromeClient {
    /**
     * The activity is not kept. Only progress values, 0 to 100, are passed to u.a.
     */
    public ProgressChromeClient(MainActivity mainActivity) {
        super();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        u.a("WebChromeClient progress " + newProgress, new Object[0]);
    }
}
