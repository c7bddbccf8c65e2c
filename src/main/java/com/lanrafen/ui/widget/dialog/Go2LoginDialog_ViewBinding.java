/*
 * Connects Go2LoginDialog's login, register and cancel views to go2login, go2register and close.
 * Views are looked up under the dialog window's decor view unless a source view is passed. Each
 * view is kept in a field and given a debouncing listener. unbind works once: it nulls target,
 * then clears all three listeners so the views no longer call into the dialog.
 */
package com.lanrafen.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrafen.R;

public class Go2LoginDialog_ViewBinding implements Unbinder {
  private Go2LoginDialog target;

  /**
   * Holds tv_go_login; this field and the next two exist only so unbind can reach the views again.
   */
  private View view2131231289;

  private View view2131231290;

  private View view2131230933;

  @UiThread
  public Go2LoginDialog_ViewBinding(Go2LoginDialog target) {
    // Requires the dialog's content view to be set first; otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Go2LoginDialog_ViewBinding(final Go2LoginDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if tv_go_login is absent, and names the bound method in the message.
    view = Utils.findRequiredView(source, R.id.tv_go_login, "method 'go2login'");
    view2131231289 = view;
    // The debouncing listener ignores a second tap before it re-arms, so one fast double tap
    // starts the login screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go2login();
      }
    });
    // tv_go_register is bound to go2register, which opens the SMS login screen.
    view = Utils.findRequiredView(source, R.id.tv_go_register, "method 'go2register'");
    view2131231290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go2register();
      }
    });
    // iv_cancel maps to close, the only handler that dismisses the dialog and notifies the
    // callback.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'close'");
    view2131230933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target before the listeners are cleared makes any repeat call fail immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131231289.setOnClickListener(null);
    view2131231289 = null;
    view2131231290.setOnClickListener(null);
    view2131231290 = null;
    view2131230933.setOnClickListener(null);
    view2131230933 = null;
  }
}
