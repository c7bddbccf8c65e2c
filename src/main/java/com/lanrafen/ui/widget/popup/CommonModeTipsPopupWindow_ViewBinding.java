/*
 * Binds the title, icon and content views of CommonModeTipsPopupWindow and wires two clicks: btnOk
 * to ok() and root to exit(). unbind() clears the three view fields, removes both listeners and
 * can run only once.
 */
package com.lanrafen.ui.widget.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrafen.R;

public class CommonModeTipsPopupWindow_ViewBinding implements Unbinder {
  private CommonModeTipsPopupWindow target;

  /**
   * Keeps btnOk, which has no field on the popup, so unbind() can remove its listener.
   */
  private View view2131230783;

  /**
   * Keeps root, which has no field on the popup, for the same reason.
   */
  private View view2131231145;

  @UiThread
  public CommonModeTipsPopupWindow_ViewBinding(final CommonModeTipsPopupWindow target,
      View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.iconView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconView'", ImageView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentView'", TextView.class);
    // The "method 'ok'" text appears only in the error thrown when btnOk is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.btnOk, "method 'ok'");
    view2131230783 = view;
    // The debouncing listener drops a repeat click that arrives before the first one is handled,
    // so ok() does not save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ok();
      }
    });
    view = Utils.findRequiredView(source, R.id.root, "method 'exit'");
    view2131231145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonModeTipsPopupWindow target = this.target;
    // Calling unbind() again throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.iconView = null;
    target.contentView = null;

    // Removing both click listeners drops the anonymous classes' references to the popup.
    view2131230783.setOnClickListener(null);
    view2131230783 = null;
    view2131231145.setOnClickListener(null);
    view2131231145 = null;
  }
}
