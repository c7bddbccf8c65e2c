/*
 * Binds AudioInputPopupWindow's start1 image to the inflated view. Clicks on it are passed to
 * start(View) along with the clicked view, so the id check in start matches. unbind nulls the
 * field and removes the click listener, and throws if called a second time.
 */
package com.lanrafen.ui.widget.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrafen.R;

public class AudioInputPopupWindow_ViewBinding implements Unbinder {
  private AudioInputPopupWindow target;

  private View start1View;

  @UiThread
  public AudioInputPopupWindow_ViewBinding(final AudioInputPopupWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.start1, "field 'start1' and method 'start'");
    target.start1 = Utils.castView(view, R.id.start1, "field 'start1'", ImageView.class);
    start1View = view;
    // DebouncingOnClickListener ignores a click that arrives right after one has just been
    // handled. This keeps a quick double tap from both starting and stopping a recording.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.start(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioInputPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.start1 = null;

    start1View.setOnClickListener(null);
    start1View = null;
  }
}
