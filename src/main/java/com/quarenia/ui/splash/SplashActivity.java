/*
 * Splash screen that opens MainActivity after two seconds. onCreate makes itself the
 * StatusPresenter's view and calls showStatus through it, which posts the switch on the
 * main-thread handler.
 */
package com.quarenia.ui.splash;

import android.os.Bundle;
import android.os.Handler;

import app.component.PersistentComponentActivity;
import app.ui.status.StatusPresenter;
import app.ui.status.StatusView;

import com.quarenia.R;
import com.quarenia.ui.main.MainActivity;

import timber.log.Timber;

public class SplashActivity extends PersistentComponentActivity implements StatusView {

  public StatusPresenter presenter;

  private final Handler handler = new Handler();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    presenter = component.statusPresenterProvider().get();
    setContentView(R.layout.activity_splash);
    presenter.view = this;
    Timber.d("attachView  SplashPresenter");
    presenter.view.showStatus();
  }

  @Override
  public void clear() {
  }


  @Override
  public void showStatus() {
    Timber.d("openMainActivity ");
    // After 2000 ms the main screen starts, and finish removes the splash from the back stack so
    // back from MainActivity does not return here; the transition override applies the slide
    // animation to this switch.
    handler.postDelayed(() -> {
      startActivity(MainActivity.getStartIntent(this));
      finish();
      overridePendingTransition(R.anim.right_to_left_enter, R.anim.right_to_left_exit);
    }, 2000);
  }

  @Override
  public void onDestroy() {
    // A recreated splash posts its own switch, so this one's is dropped.
    handler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    // Back navigation is disabled on the splash screen.
  }
}
