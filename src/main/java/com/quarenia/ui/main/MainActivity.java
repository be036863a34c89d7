/*
 * Full-screen WebView host for a website, with a server version check on each resume. onCreate
 * makes this activity both the activity and the view of an UpdatePresenter, then loads the site
 * when online or shows a retry dialog when offline. onResume, when online, posts the version
 * check, and VersionCallback receives the result on the main thread. The back key walks the
 * WebView history first and only offers to close the app once there is none left.
 */
package com.quarenia.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.component.PersistentComponentActivity;
import app.ui.dialog.DialogHelper;
import app.ui.dialog.DismissDialogListener;
import app.ui.version.ProgressChromeClient;
import app.ui.version.UpdatePresenter;
import app.ui.version.UpdateView;
import app.ui.version.VersionCallback;
import app.util.NetworkChecker;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quarenia.R;
import com.quarenia.retrofit.RestInterface;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends PersistentComponentActivity implements UpdateView {
  public UpdatePresenter presenter;

  public static Intent getStartIntent(Context context) {
    return new Intent(context, MainActivity.class);
  }

  public Activity activity;
  public WebView mWebView;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    presenter=component.updatePresenterProvider().get();
    setContentView(R.layout.activity_main);
    // Both fields are set before clear runs, so a retry dialog shown at once already finds the
    // presenter wired to this screen.
    presenter.activity = this;
    presenter.view = this;
    clear();
  }

  @Override
  public void clear() {
    activity = this;
    // Must follow setContentView; before the layout is inflated this lookup returns null.
    mWebView = findViewById(R.id.mWebView);
    loadWebView();
  }

  /**
   * Applies every setting again and reloads the page on each call, whether from clear at start or
   * from hideLoading later; offline it loads nothing and only shows the dialog.
   */
  public final void loadWebView() {
    if(NetworkChecker.isConnected(this)){
    mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    mWebView.getSettings().setAllowFileAccess(true);
    mWebView.getSettings().setDomStorageEnabled(true);
    mWebView.getSettings().setAllowContentAccess(true);
    mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
    mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
    mWebView.getSettings().setLoadsImagesAutomatically(true);
    mWebView.getSettings().setJavaScriptEnabled(true);
    // Safe browsing settings exist only from API 26, so older devices skip the call.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      mWebView.getSettings().setSafeBrowsingEnabled(true);
    }

    mWebView.getSettings().setLoadWithOverviewMode(true);
    mWebView.getSettings().setUseWideViewPort(true);
    mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
    mWebView.setVerticalScrollBarEnabled(true);
    mWebView.setHorizontalScrollBarEnabled(true);
    mWebView.getSettings().setDefaultTextEncodingName("utf-8");
    mWebView.setWebChromeClient(new ProgressChromeClient(this));
    // A plain WebViewClient keeps tapped links inside this WebView instead of handing them to an
    // outside browser.
    mWebView.setWebViewClient(new WebViewClient());
    mWebView.loadUrl("https://www.gallery.example");}
    else {
      showErrorDialog();
    }
  }
  private void showErrorDialog() {
    final Dialog dialog = DialogHelper.showDialog(activity, R.layout.dialog_alert, true);
    TextView tvYes = dialog.findViewById(R.id.tvOk);
    TextView tvMessage = dialog.findViewById(R.id.tvMessage);
    tvMessage.setText(activity.getString(R.string.error_internet_connection));
    tvYes.setText(activity.getString(R.string.dialog_action_retry));
    tvYes.setOnClickListener(v -> DialogHelper.onRetryClick(dialog, presenter, v));
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (event.getAction() == KeyEvent.ACTION_DOWN) {
      switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
          // Example: after following two links, two presses return to the first page and a third
          // opens the close dialog.
          if (mWebView.canGoBack()) {
            mWebView.goBack();
          } else {
            final Dialog dialog = DialogHelper.showDialog(this, R.layout.dialog_logout, true);
            TextView tvNo = dialog.findViewById(R.id.tvNo);
            TextView tvYes = dialog.findViewById(R.id.tvYes);
            TextView tvMessage = dialog.findViewById(R.id.tvMessage);
            tvMessage.setText(getString(R.string.close_app_text));
            tvNo.setOnClickListener(new DismissDialogListener(dialog));
            tvYes.setOnClickListener(v -> DialogHelper.onCloseAppClick(dialog, this, v));
          }
          // Back is consumed in both branches, so the key never finishes the activity directly;
          // other keys fall through to the default handling.
          return true;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void hideLoading() {
    // Reuses loadWebView, so hiding the loading state reloads the page, or shows the offline
    // dialog again if the network is gone.
    loadWebView();
  }


  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, including the first one right after onCreate; when offline nothing is
    // requested.
    if(NetworkChecker.isConnected(this)){
      // Asks the server for the latest app version; the result goes to the presenter.
      Timber.d("version >>> 5");
      Gson gson = new GsonBuilder().setLenient().create();
      OkHttpClient client = new OkHttpClient.Builder()
              .readTimeout(30L, TimeUnit.SECONDS)
              .connectTimeout(30L, TimeUnit.SECONDS)
              .build();
      // Retrofit needs the base URL to end with a slash; the relative api.php then resolves to the
      // apis/api.php path under it.
      Retrofit retrofit = new Retrofit.Builder()
              .addConverterFactory(GsonConverterFactory.create(gson))
              .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
              .client(client)
              .baseUrl("https://www.gallery.example/mobile_app/apis/")
              .build();
      // The call runs on a new thread, and observeOn brings the result back to the main thread so
      // VersionCallback can touch the UI; a fresh client and Retrofit are built on every resume.
      retrofit.create(RestInterface.class)
              .getLatestVersion("get_latest_version", "android", "5")
              .subscribeOn(Schedulers.newThread())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new VersionCallback(presenter));
    }
  }
}
