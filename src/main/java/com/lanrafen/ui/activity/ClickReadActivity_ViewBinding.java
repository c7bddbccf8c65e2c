/*
 * Binds ClickReadActivity's views. The constructor finds each required view under the source root,
 * casts it into the activity's field and gives the clickable ones a debouncing listener that
 * forwards to OnClick. References to the clickable views are kept so unbind can clear the fields
 * and detach every listener. A binding is used once: after unbind, target is null and a second
 * unbind throws.
 */
package com.lanrafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrafen.R;
import com.lanrafen.ui.widget.ReadViewPager;

/**
 * All seven clickable views call the single OnClick(View), which tells them apart by the view it
 * is passed.
 */
public class ClickReadActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private ClickReadActivity target;

  /**
   * Each clickable view is kept in a field named by its id number; it is needed only to detach its
   * listener in unbind.
   */
  private View view2131230958;

  private View view2131230961;

  private View view2131230943;

  private View view2131230968;

  private View view2131230962;

  private View view2131230932;

  private View view2131230936;

  @UiThread
  public ClickReadActivity_ViewBinding(ClickReadActivity target) {
    // Uses the window's decor view as the root, so the lookup covers the whole content and works
    // only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClickReadActivity_ViewBinding(final ClickReadActivity target, View source) {
    // Assigned first so that unbind can later tell a live binding from a cleared one.
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, so every id here must exist in
    // that layout.
    view = Utils.findRequiredView(source, R.id.iv_open_category, "field 'ivOpenCategory' and method 'OnClick'");
    // castView throws if the view is not an ImageView.
    target.ivOpenCategory = Utils.castView(view, R.id.iv_open_category, "field 'ivOpenCategory'", ImageView.class);
    view2131230958 = view;
    // ButterKnife's debouncing listener drops further clicks on any debounced view until a
    // re-enable it posts has run, so a double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The same find, cast, keep and listen steps repeat for each clickable view that has a field.
    view = Utils.findRequiredView(source, R.id.iv_playMode, "field 'ivPlayMode' and method 'OnClick'");
    target.ivPlayMode = Utils.castView(view, R.id.iv_playMode, "field 'ivPlayMode'", ImageView.class);
    view2131230961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_follow, "field 'ivFollow' and method 'OnClick'");
    target.ivFollow = Utils.castView(view, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
    view2131230943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'OnClick'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    view2131230968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_playOrPause, "field 'ivPlayOrPause' and method 'OnClick'");
    target.ivPlayOrPause = Utils.castView(view, R.id.iv_playOrPause, "field 'ivPlayOrPause'", ImageView.class);
    view2131230962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Views without click handlers are looked up and cast in one call.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootView'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ReadViewPager.class);
    target.rvCatalogue = Utils.findRequiredViewAsType(source, R.id.rv_catalogue, "field 'rvCatalogue'", RecyclerView.class);
    target.tvTextHint = Utils.findRequiredViewAsType(source, R.id.tv_textHint, "field 'tvTextHint'", TextView.class);
    // iv_back and iv_close_category get only a listener and no field, so only the view reference
    // is kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    view2131230932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_category, "method 'OnClick'");
    view2131230936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before the field is nulled, so the fields below can still be cleared
    // through it.
    ClickReadActivity target = this.target;
    // unbind works once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first, then listeners are detached from the kept views so they no longer
    // reach target.
    target.ivOpenCategory = null;
    target.ivPlayMode = null;
    target.ivFollow = null;
    target.ivSetting = null;
    target.ivPlayOrPause = null;
    target.drawerLayout = null;
    target.rootView = null;
    target.viewPager = null;
    target.rvCatalogue = null;
    target.tvTextHint = null;

    view2131230958.setOnClickListener(null);
    view2131230958 = null;
    view2131230961.setOnClickListener(null);
    view2131230961 = null;
    view2131230943.setOnClickListener(null);
    view2131230943 = null;
    view2131230968.setOnClickListener(null);
    view2131230968 = null;
    view2131230962.setOnClickListener(null);
    view2131230962 = null;
    view2131230932.setOnClickListener(null);
    view2131230932 = null;
    view2131230936.setOnClickListener(null);
    view2131230936 = null;
  }
}
