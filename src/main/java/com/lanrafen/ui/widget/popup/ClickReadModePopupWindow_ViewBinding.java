/*
 * Binds the LinearLayout with id root and the RecyclerView with id recyclerview onto a
 * ClickReadModePopupWindow, and makes a click on root call its exit(). unbind() undoes this, and
 * after it the binding can't be used again.
 */
package com.lanrafen.ui.widget.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrafen.R;

public class ClickReadModePopupWindow_ViewBinding implements Unbinder {
  private ClickReadModePopupWindow target;

  /**
   * Keeps the root view so unbind() can remove the click listener it set on it.
   */
  private View view2131231145;

  @UiThread
  public ClickReadModePopupWindow_ViewBinding(final ClickReadModePopupWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is missing, so a layout
    // without root fails here.
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'exit'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", LinearLayout.class);
    view2131231145 = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled, so exit() is not run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClickReadModePopupWindow target = this.target;
    // A second unbind() call fails here because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.recyclerView = null;

    // Removing the listener drops the anonymous class's reference to the popup.
    view2131231145.setOnClickListener(null);
    view2131231145 = null;
  }
}
