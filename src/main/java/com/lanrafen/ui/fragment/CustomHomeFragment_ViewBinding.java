/*
 * Fills CustomHomeFragment's seven view fields from the inflated layout when constructed, and
 * clears them again on unbind. ButterKnife.bind in the fragment's onCreateView creates it, and the
 * returned Unbinder is kept for onDestroyView. Each lookup is required, so a layout that lacks one
 * of these ids, or holds one as another view type, fails at bind time with the quoted field name
 * in the message.
 */
package com.lanrafen.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrafen.R;

public class CustomHomeFragment_ViewBinding implements Unbinder {
  private CustomHomeFragment target;

  @UiThread
  public CustomHomeFragment_ViewBinding(CustomHomeFragment target, View source) {
    this.target = target;

    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SwipeRefreshLayout.class);
    target.tv_last_read = Utils.findRequiredViewAsType(source, R.id.tv_last_read, "field 'tv_last_read'", TextView.class);
    target.ll_last_read = Utils.findRequiredViewAsType(source, R.id.ll_last_read, "field 'll_last_read'", LinearLayout.class);
    target.ll_last_watch = Utils.findRequiredViewAsType(source, R.id.ll_last_watch, "field 'll_last_watch'", LinearLayout.class);
    target.rcv_last_read = Utils.findRequiredViewAsType(source, R.id.rcv_last_read, "field 'rcv_last_read'", RecyclerView.class);
    target.rcv_last_watch = Utils.findRequiredViewAsType(source, R.id.rcv_last_watch, "field 'rcv_last_watch'", RecyclerView.class);
    target.ll_textbook = Utils.findRequiredViewAsType(source, R.id.ll_textbook, "field 'll_textbook'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomHomeFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what lets the fragment's late callbacks detect that the view is
    // gone.
    target.refresh_layout = null;
    target.tv_last_read = null;
    target.ll_last_read = null;
    target.ll_last_watch = null;
    target.rcv_last_read = null;
    target.rcv_last_watch = null;
    target.ll_textbook = null;
  }
}
