/*
 * A ButterKnife-style binder for HomeFragment. The constructor finds each required view in source,
 * writes it into the fragment's fields and wires two debounced click handlers. unbind undoes
 * exactly that. The constructor must run after the fragment's view is inflated, and unbind runs
 * once, before the view goes away. The binder keeps the target and the two clicked views only so
 * unbind can reach them again.
 */
package com.lanrafen.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrafen.R;
import com.zhouwei.mzbanner.MZBannerView;

/**
 * Binds the home tab's views, plus clicks on ll_all_series (go2SeriesFragment) and tv_share
 * (bottomShare). unbind clears the fields, so late callbacks find them null.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; setting it to null is what makes a second unbind
   * throw.
   */
  private HomeFragment target;

  /**
   * Kept only so unbind can detach the listener set on it.
   */
  private View viewAllSeries;

  private View viewShare;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type. The quoted string names the field in that error.
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SwipeRefreshLayout.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    target.ll_header = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'll_header'", LinearLayout.class);
    target.ll_last_read = Utils.findRequiredViewAsType(source, R.id.ll_last_read, "field 'll_last_read'", LinearLayout.class);
    target.ll_last_watch = Utils.findRequiredViewAsType(source, R.id.ll_last_watch, "field 'll_last_watch'", LinearLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerView'", MZBannerView.class);
    target.view_banner_bg = Utils.findRequiredViewAsType(source, R.id.view_banner_bg, "field 'view_banner_bg'", ImageView.class);
    target.rcv_last_read = Utils.findRequiredViewAsType(source, R.id.rcv_last_read, "field 'rcv_last_read'", RecyclerView.class);
    target.rcv_last_watch = Utils.findRequiredViewAsType(source, R.id.rcv_last_watch, "field 'rcv_last_watch'", RecyclerView.class);
    target.rv_course_list = Utils.findRequiredViewAsType(source, R.id.rv_course_list, "field 'rv_course_list'", RecyclerView.class);
    target.tv_last_read = Utils.findRequiredViewAsType(source, R.id.tv_last_read, "field 'tv_last_read'", TextView.class);
    // Here the description names the handler method, so a missing view produces an error that
    // points at go2SeriesFragment.
    view = Utils.findRequiredView(source, R.id.ll_all_series, "method 'go2SeriesFragment'");
    viewAllSeries = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one's handling is
    // still blocking clicks, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2SeriesFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'bottomShare'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bottomShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // The target is read into a local before it is cleared. The null check makes a repeated unbind
    // fail loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_layout = null;
    target.scroll_view = null;
    target.ll_header = null;
    target.ll_last_read = null;
    target.ll_last_watch = null;
    target.bannerView = null;
    target.view_banner_bg = null;
    target.rcv_last_read = null;
    target.rcv_last_watch = null;
    target.rv_course_list = null;
    target.tv_last_read = null;

    // The listeners are removed so these views no longer hold the anonymous handlers, which
    // reference the fragment.
    viewAllSeries.setOnClickListener(null);
    viewAllSeries = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
