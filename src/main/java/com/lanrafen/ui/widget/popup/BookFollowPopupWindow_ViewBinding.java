/*
 * Binds BookFollowPopupWindow to its view. The icon and the label become fields on the popup.
 * Three clickable views send debounced clicks to their methods: the toggle to openRead, the record
 * entry to watchRecord and the root to exit. Only these three views are kept, so that unbind can
 * remove their listeners after nulling the two fields. A second unbind throws.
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

public class BookFollowPopupWindow_ViewBinding implements Unbinder {
  private BookFollowPopupWindow target;

  private View openReadView;

  private View watchRecordView;

  private View rootView;

  @UiThread
  public BookFollowPopupWindow_ViewBinding(final BookFollowPopupWindow target, View source) {
    this.target = target;

    View view;
    target.followPic = Utils.findRequiredViewAsType(source, R.id.followPic, "field 'followPic'", ImageView.class);
    target.followText = Utils.findRequiredViewAsType(source, R.id.followText, "field 'followText'", TextView.class);
    // A view bound only for a method is not assigned to the popup. It is kept here solely so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.openRead, "method 'openRead'");
    openReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openRead();
      }
    });
    view = Utils.findRequiredView(source, R.id.watchRecord, "method 'watchRecord'");
    watchRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.watchRecord();
      }
    });
    // The root view gets a listener too. A tap on it that no child handles closes the popup
    // through exit.
    view = Utils.findRequiredView(source, R.id.root, "method 'exit'");
    rootView = view;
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
    BookFollowPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.followPic = null;
    target.followText = null;

    // Each listener is removed before its view reference is dropped, so none of these views keeps
    // a listener that still refers to the popup.
    openReadView.setOnClickListener(null);
    openReadView = null;
    watchRecordView.setOnClickListener(null);
    watchRecordView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
