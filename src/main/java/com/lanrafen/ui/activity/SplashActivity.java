/*
 * Shows the launch screen with a random splash image and swipe-back turned off, then gates startup
 * on the privacy agreement. Once the user agrees, either now or on an earlier launch, it requests
 * storage, phone, location and audio permissions. When the request emits, whatever the answer, it
 * loads the app config and then asks for the splash ad. An enabled ad opens SplashAdActivity,
 * while no ad, a disabled ad or a failure goes to goToMainActivity, and both paths finish this
 * screen.
 */
package com.lanrafen.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.swipbackhelper.SwipeBackHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lanrafen.R;
import com.lanrafen.bean.SplashAd;
import com.lanrafen.config.AppConfig;
import com.lanrafen.data.SimpleObserver;
import com.lanrafen.http.ApiResult;
import com.lanrafen.http.HttpServiceGenerator;
import com.lanrafen.http.service.AppService;
import com.lanrafen.ui.Navigator;
import com.lanrafen.ui.widget.dialog.ServiceAndPrivacyDialog;
import com.lanrafen.utils.SharePreferencesUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Random;

public class SplashActivity extends BaseActivity {

  @BindView(R.id.tv_bottom) TextView tv_bottom;
  @BindView(R.id.iv_splash) ImageView iv_splash;
  /**
   * Candidate backgrounds; initView picks one of the three at random on each launch.
   */
  int[] splashIds = {
      R.mipmap.splash_1, R.mipmap.splash_2, R.mipmap.splash_3
  };

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    ButterKnife.bind(this);

    // Must exist before checkPermissions, which onCreate may call directly.
    appService = HttpServiceGenerator.createService(AppService.class);

    initView();

    SwipeBackHelper.getCurrentPage(this)
        .setSwipeBackEnable(false);

    if (SharePreferencesUtils.checkIsAgreeServicePrivacy()) {      //同意隐私协议
      checkPermissions();
    } else {          //第一次进入应用
      showServiceAndPrivacyDialog();
    }
  }

  /**
   * 必要权限申请
   */
  private void checkPermissions() {
    new RxPermissions(this).request(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.RECORD_AUDIO
    ).subscribe(aBoolean -> {
      // The app config comes first, so that goToMainActivity and the home tab have it; a failed
      // load leaves the empty config.
      appService.getAppConfig()
          .doOnNext(result -> AppConfig.setInstance(result.getData()))
          .ignoreElements().onErrorComplete()
          .andThen(appService.getSplashAd())
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new SimpleObserver<ApiResult<SplashAd>>() {
            @Override
            public void onNext(ApiResult<SplashAd> result) {
              // A null data field is handled the same as a disabled ad.
              if (result.getData() != null && result.getData().isEnable()) {
                go2SplashAdActivity(result.getData());
              } else {
                goToMainActivity();
              }
            }

            @Override
            public void onError(Throwable e) {
              // A failed ad request still lets the user into the app.
              goToMainActivity();
            }
          });
    });
  }

  /**
   * 显示隐私协议弹框
   */
  private void showServiceAndPrivacyDialog() {
    // Disagreeing closes the launch screen without any request. Agreeing stores the choice, so
    // later launches skip the dialog, and then continues exactly as those launches do.
    new ServiceAndPrivacyDialog(this, new ServiceAndPrivacyDialog.IServicePrivacyCallBack() {
      @Override
      public void disagree() {
        finish();
      }

      @Override
      public void agree() {
        SharePreferencesUtils.agreeServicePrivacy();   //标记不是第一次进入应用

        checkPermissions();
      }
    }).show();
  }

  private void initView() {
    tv_bottom.setText(getString(R.string.app_name));
    iv_splash.setImageResource(splashIds[new Random().nextInt(splashIds.length)]);
  }

  /**
   * Picks the first real screen from the loaded config and stored settings. When isVest is set it
   * opens a web page titled with the app name; otherwise it opens grade selection if no grade is
   * stored and automatic selection is enabled, else MainActivity. The splash finishes in every
   * case, so Back does not return to it.
   */
  private void goToMainActivity() {
    if (AppConfig.getInstance().isVest()) {    //马甲包
      Navigator.go2WebViewActivity(this, getString(R.string.app_name), "http://www.reader.example/app", true, false);

    } else {
      if (SharePreferencesUtils.getCurrentGrade() == null &&
          SharePreferencesUtils.showGradeSelectAuto()) {
        //还没有选择过年级
        Navigator.go2GradeSelect(this);
      } else {
        startActivity(new Intent(this, MainActivity.class));
      }
    }

    finish();
  }

  /**
   * Created in onCreate and used by the permission callback for both the config request and the ad
   * request.
   */
  AppService appService;

  /**
   * Passes the ad to the ad screen as an intent extra.
   */
  private void go2SplashAdActivity(SplashAd splashAd) {
    startActivity(SplashAdActivity.getCallingIntent(this, splashAd));
    finish();
  }
}
