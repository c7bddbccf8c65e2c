/*
 * Binds AudioResultPopupWindow to its inflated view. It assigns the two image buttons, the result
 * layout and the two text views to the popup's fields. Debounced clicks on the record button go to
 * start and those on the playback button go to playBack. Both clicked views are kept so that
 * unbind can remove their listeners after nulling the fields, and a second unbind throws.
 */
package com.lanrafen.ui.widget.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrafen.R;

public class AudioResultPopupWindow_ViewBinding implements Unbinder {
  private AudioResultPopupWindow target;

  private View start2View;

  private View playBackView;

  @UiThread
  public AudioResultPopupWindow_ViewBinding(final AudioResultPopupWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. Its error message includes the
    // quoted text naming the field and method that needed the view.
    view = Utils.findRequiredView(source, R.id.start2, "field 'start2' and method 'start'");
    target.start2 = Utils.castView(view, R.id.start2, "field 'start2'", ImageView.class);
    start2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through to start, but start reads its state from the icon,
        // not from this argument.
        target.start(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.playBack, "field 'playBack' and method 'playBack'");
    target.playBack = Utils.castView(view, R.id.playBack, "field 'playBack'", ImageView.class);
    playBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playBack();
      }
    });
    // These three views only become fields and get no listeners, so unbind has nothing to detach
    // for them.
    target.outputResultView = Utils.findRequiredViewAsType(source, R.id.outputResultView, "field 'outputResultView'", LinearLayout.class);
    target.scoreView = Utils.findRequiredViewAsType(source, R.id.scoreView, "field 'scoreView'", TextView.class);
    target.displayText = Utils.findRequiredViewAsType(source, R.id.displayText, "field 'displayText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioResultPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.start2 = null;
    target.playBack = null;
    target.outputResultView = null;
    target.scoreView = null;
    target.displayText = null;

    start2View.setOnClickListener(null);
    start2View = null;
    playBackView.setOnClickListener(null);
    playBackView = null;
  }
}
