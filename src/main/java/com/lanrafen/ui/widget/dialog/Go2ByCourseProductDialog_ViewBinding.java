/*
 * Connects Go2ByCourseProductDialog's go and close views to its handler methods, and undoes that
 * on unbind. The one-argument constructor searches the dialog window's decor view. The
 * two-argument one finds each required view, keeps it in a field and installs a debouncing click
 * listener that calls the matching dialog method. unbind first clears target, so a second call
 * throws, and then detaches both listeners.
 */
package com.lanrafen.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrafen.R;

public class Go2ByCourseProductDialog_ViewBinding implements Unbinder {
  private Go2ByCourseProductDialog target;

  /**
   * Holds the tv_go view only so unbind can remove its listener later.
   */
  private View view2131231287;

  private View view2131230935;

  @UiThread
  public Go2ByCourseProductDialog_ViewBinding(Go2ByCourseProductDialog target) {
    // Works only after setContentView has run, since the lookups below need the inflated layout
    // under the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Go2ByCourseProductDialog_ViewBinding(final Go2ByCourseProductDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id; the description string is
    // used in that error message.
    view = Utils.findRequiredView(source, R.id.tv_go, "method 'go2BuyCourseProduct'");
    view2131231287 = view;
    // Debouncing drops a repeat tap that arrives before the listener re-enables itself, so a quick
    // double tap navigates only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go2BuyCourseProduct();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    view2131230935 = view;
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
    // Clearing target first makes this method one-shot; the second call fails here before touching
    // the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131231287.setOnClickListener(null);
    view2131231287 = null;
    view2131230935.setOnClickListener(null);
    view2131230935 = null;
  }
}
