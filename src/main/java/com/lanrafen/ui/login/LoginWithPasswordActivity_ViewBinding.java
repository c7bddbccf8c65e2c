/*
 * Connects LoginWithPasswordActivity to its layout. The constructor looks up the two EditText
 * fields and three clickable views by id, and routes clicks through DebouncingOnClickListener to
 * go2Login or go2LoginWithSmsActivity. The register and SMS-login views both call the same method.
 * unbind reverses this by nulling the activity fields, removing each listener and dropping the
 * stored views, and it may run only once.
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

public class LoginWithPasswordActivity_ViewBinding implements Unbinder {
  private LoginWithPasswordActivity target;

  private View view2131231330;

  private View view2131231303;

  private View view2131231329;

  @UiThread
  public LoginWithPasswordActivity_ViewBinding(LoginWithPasswordActivity target) {
    // With no source view given, lookups run against the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginWithPasswordActivity_ViewBinding(final LoginWithPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails with the quoted field description if the view is missing or is not an
    // EditText.
    target.et_phone_number = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'et_phone_number'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'go2Login'");
    view2131231330 = view;
    // Debouncing drops a click that arrives right after another, so a double tap does not submit
    // the login twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2Login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_user_register, "method 'go2LoginWithSmsActivity'");
    view2131231303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2LoginWithSmsActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sms_login, "method 'go2LoginWithSmsActivity'");
    view2131231329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2LoginWithSmsActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginWithPasswordActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone_number = null;
    target.et_password = null;

    // Removing the listeners stops the retained views from calling back into the activity.
    view2131231330.setOnClickListener(null);
    view2131231330 = null;
    view2131231303.setOnClickListener(null);
    view2131231303 = null;
    view2131231329.setOnClickListener(null);
    view2131231329 = null;
  }
}
