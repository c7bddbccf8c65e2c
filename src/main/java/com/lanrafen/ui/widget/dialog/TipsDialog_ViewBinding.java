/*
 * Binds TipsDialog's iv_image field and connects the image and cancel views to onImageClick and
 * close. Views come from the dialog window's decor view unless a source is given. Each gets a
 * debouncing listener that calls into the dialog. unbind works once: it clears target, nulls the
 * dialog's image field, and detaches both listeners.
 */
package com.lanrafen.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrafen.R;

public class TipsDialog_ViewBinding implements Unbinder {
  private TipsDialog target;

  private View view2131230952;

  private View view2131230933;

  @UiThread
  public TipsDialog_ViewBinding(TipsDialog target) {
    // Requires setContentView to have run first, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TipsDialog_ViewBinding(final TipsDialog target, View source) {
    this.target = target;

    View view;
    // iv_image is both the bound field and a click target; castView throws if that view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'iv_image' and method 'onImageClick'");
    target.iv_image = Utils.castView(view, R.id.iv_image, "field 'iv_image'", ImageView.class);
    view2131230952 = view;
    // Debouncing stops a fast double tap from dismissing and calling onTipsImageClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClick();
      }
    });
    // iv_cancel has no field in TipsDialog, so it is kept here only so unbind can remove its
    // listener.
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
    // Copied to a local because this.target is nulled before the dialog field is cleared through
    // it.
    TipsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_image = null;

    // Removing the listeners keeps the views from calling into a dialog whose bindings have been
    // cleared.
    view2131230952.setOnClickListener(null);
    view2131230952 = null;
    view2131230933.setOnClickListener(null);
    view2131230933 = null;
  }
}
