/*
 * Binds LoginWithSmsActivity's views and clicks. tv_send_sms is both a field, cast to
 * CountDownTextView, and a click target for onCountDownClick. The submit view calls go2Login and
 * the password-login link calls loginWithPass. Each click goes through a
 * DebouncingOnClickListener. unbind clears the three activity fields, detaches the three listeners
 * and forgets the stored views, and it throws if called a second time.
 */
package com.lanrafen.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrafen.R;
import com.lanrafen.ui.widget.CountDownTextView;

public class LoginWithSmsActivity_ViewBinding implements Unbinder {
  private LoginWithSmsActivity target;

  private View view2131231326;

  private View view2131231330;

  private View view2131231299;

  @UiThread
  public LoginWithSmsActivity_ViewBinding(LoginWithSmsActivity target) {
    // Lookups use the decor view, so setContentView must run before binding, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginWithSmsActivity_ViewBinding(final LoginWithSmsActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once and used for both the field and the listener. castView fails with the
    // quoted description if the view is not a CountDownTextView.
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'tv_send_sms' and method 'onCountDownClick'");
    target.tv_send_sms = Utils.castView(view, R.id.tv_send_sms, "field 'tv_send_sms'", CountDownTextView.class);
    view2131231326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountDownClick();
      }
    });
    target.et_phone_number = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'et_phone_number'", EditText.class);
    target.et_sms_code = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'et_sms_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'go2Login'");
    view2131231330 = view;
    // Debouncing drops an immediate second tap, so one press sends one login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2Login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_with_password, "method 'loginWithPass'");
    view2131231299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginWithPass();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginWithSmsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target marks this binding as used, so any later unbind throws.
    this.target = null;

    target.tv_send_sms = null;
    target.et_phone_number = null;
    target.et_sms_code = null;

    // Removing the listeners stops the retained views from calling into the activity after
    // unbinding.
    view2131231326.setOnClickListener(null);
    view2131231326 = null;
    view2131231330.setOnClickListener(null);
    view2131231330 = null;
    view2131231299.setOnClickListener(null);
    view2131231299 = null;
  }
}
