/*
 * Wires Go2ByVipDialog's go and close views to go2BuyVip and close, and removes that wiring on
 * unbind. Views come from the dialog window's decor view unless a source view is given. Each
 * required view is stored and gets a debouncing listener. unbind nulls target first, so calling it
 * twice throws, then clears both listeners.
 */
package com.lanrafen.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrafen.R;

public class Go2ByVipDialog_ViewBinding implements Unbinder {
  private Go2ByVipDialog target;

  private View view2131231287;

  private View view2131230935;

  @UiThread
  public Go2ByVipDialog_ViewBinding(Go2ByVipDialog target) {
    // Depends on the content view already being set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Go2ByVipDialog_ViewBinding(final Go2ByVipDialog target, View source) {
    this.target = target;

    View view;
    // Throws if tv_go is missing from the layout; the string names the bound method in that error.
    view = Utils.findRequiredView(source, R.id.tv_go, "method 'go2BuyVip'");
    view2131231287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go2BuyVip();
      }
    });
    // iv_close has no field in the dialog, so it is only stored here for unbind.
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
    // A second unbind is rejected here, before the view fields are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131231287.setOnClickListener(null);
    view2131231287 = null;
    view2131230935.setOnClickListener(null);
    view2131230935 = null;
  }
}
