/*
 * Connects SplashAdActivity to its layout. iv_cover is bound as a field and its clicks call
 * onCoverImageClick, while tv_skip clicks call skip, both through debouncing listeners that ignore
 * rapid repeat clicks. Both views are required, and unbind removes both listeners, clears the
 * field and throws IllegalStateException if called again.
 */
package com.lanrafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrafen.R;

public class SplashAdActivity_ViewBinding implements Unbinder {
  private SplashAdActivity target;

  /**
   * Held so that unbind can remove the cover's listener.
   */
  private View view2131230938;

  private View view2131231328;

  @UiThread
  public SplashAdActivity_ViewBinding(SplashAdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashAdActivity_ViewBinding(final SplashAdActivity target, View source) {
    this.target = target;

    View view;
    // The cover view serves as both the field and the click target, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'iv_cover' and method 'onCoverImageClick'");
    target.iv_cover = Utils.castView(view, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    view2131230938 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCoverImageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'skip'");
    view2131231328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashAdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover = null;

    view2131230938.setOnClickListener(null);
    view2131230938 = null;
    view2131231328.setOnClickListener(null);
    view2131231328 = null;
  }
}
