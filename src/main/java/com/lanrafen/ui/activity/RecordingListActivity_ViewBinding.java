/*
 * Connects RecordingListActivity to its layout. The constructor looks up the required recyclerview
 * and iv_back views in the given root, which is the window's decor view by default, and makes back
 * clicks call finish(View) through a debouncing listener. unbind clears the field and the listener
 * and drops the target, so a second call throws IllegalStateException.
 */
package com.lanrafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrafen.R;

public class RecordingListActivity_ViewBinding implements Unbinder {
  private RecordingListActivity target;

  /**
   * Kept so that unbind can detach the back button's listener.
   */
  private View view2131230932;

  @UiThread
  public RecordingListActivity_ViewBinding(RecordingListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordingListActivity_ViewBinding(final RecordingListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finish'");
    view2131230932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordingListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;

    view2131230932.setOnClickListener(null);
    view2131230932 = null;
  }
}
