/*
 * Shows a splash ad's cover image and leaves for MainActivity after three seconds in the
 * foreground, on Skip, or on return after the cover was clicked. The ad arrives as a Parcelable
 * extra built by getCallingIntent. A cover click reports the click, follows the ad's click type
 * and parameters, and cancels the countdown; onResume then sees imageClicked and goes straight to
 * the main screen.
 */
package com.lanrafen.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lanrafen.R;
import com.lanrafen.bean.SplashAd;
import com.lanrafen.http.HttpServiceGenerator;
import com.lanrafen.http.service.AppService;
import com.lanrafen.ui.Navigator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Timer;
import java.util.TimerTask;

public class SplashAdActivity extends Activity {

  @BindView(R.id.iv_cover) ImageView iv_cover;

  private SplashAd splashAd;

  /**
   * A cancelled Timer cannot schedule again, so onResume makes a new one each time and onPause
   * cancels it. This restarts the full three seconds on every return.
   */
  private Timer timer = new Timer();
  private AppService appService;

  public static Intent getCallingIntent(Context context, SplashAd splashAd) {
    Intent intent = new Intent(context, SplashAdActivity.class);
    intent.putExtra("splashAd", splashAd);
    return intent;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash_ad);
    ButterKnife.bind(this);
    // Reads back the extra stored under the same key by getCallingIntent.
    this.splashAd = getIntent().getParcelableExtra("splashAd");
    this.appService = HttpServiceGenerator.createService(AppService.class);
    Glide.with(this)
        .load(splashAd.getCoverImage())
        .into(iv_cover);
  }

  private void goToMainActivity() {
    startActivity(new Intent(this, MainActivity.class));
    finish();
  }

  @OnClick(R.id.tv_skip) void skip() {
    goToMainActivity();
  }

  @OnClick(R.id.iv_cover) void onCoverImageClick() {
    // The click report's result is ignored, and a failed report is only printed.
    appService.splashAdClick(splashAd.getSplashAdId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(result -> {
        }, Throwable::printStackTrace);
    Navigator.jumpByClickType(this, splashAd.getClickType(), splashAd.getClickParams());
    imageClicked = true;
    timer.cancel();
  }

  @Override protected void onPause() {
    super.onPause();
    timer.cancel();
  }

  @Override protected void onResume() {
    super.onResume();
    if (imageClicked) {
      goToMainActivity();
    } else {
      timer = new Timer();
      timer.schedule(new MyTimeTask(), 3000);
    }
  }

  private boolean imageClicked;

  /**
   * Runs on the Timer's own thread, not the main thread.
   */
  class MyTimeTask extends TimerTask {
    @Override public void run() {
      //跳转主activity
      goToMainActivity();
    }
  }
}
