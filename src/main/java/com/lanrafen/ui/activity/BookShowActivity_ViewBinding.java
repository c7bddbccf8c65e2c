/*
 * Connects BookShowActivity's fields to views found by id under a root view, attaches click
 * listeners that call its handlers, and undoes both in unbind. The one-argument constructor uses
 * the activity's window decor view as the root. Utils.findRequiredView throws when an id is
 * missing; the quoted description names the field or method so the error message points at it.
 * Each clickable view is also kept in a field of this class, so that unbind can remove its
 * listener.
 */
package com.lanrafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrafen.R;

public class BookShowActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private BookShowActivity target;

  /**
   * Clickable views are held only so that unbind can detach their listeners.
   */
  private View view2131230785;

  private View view2131230786;

  private View view2131230787;

  private View view2131230976;

  private View view2131230969;

  private View view2131230784;

  @UiThread
  public BookShowActivity_ViewBinding(BookShowActivity target) {
    // Using the decor view as the root lets the binding find any view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookShowActivity_ViewBinding(final BookShowActivity target, View source) {
    this.target = target;

    View view;
    // The lookup checks the view's type as well, so a layout view of the wrong class fails here
    // rather than at first use.
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.iv_cover_bg = Utils.findRequiredViewAsType(source, R.id.iv_cover_bg, "field 'iv_cover_bg'", ImageView.class);
    // A view that is both a field and a click target is looked up once, cast for the field, stored
    // for unbind, and then given its listener.
    view = Utils.findRequiredView(source, R.id.btn_textbook_new, "field 'btn_textbook_new' and method 'onTextbookClickNew'");
    target.btn_textbook_new = Utils.castView(view, R.id.btn_textbook_new, "field 'btn_textbook_new'", ConstraintLayout.class);
    view2131230785 = view;
    // ButterKnife's debouncing listener drops taps that come in rapid succession, so a double tap
    // normally runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextbookClickNew();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_textbook_old, "field 'btn_textbook_old' and method 'onTextbookClickOld'");
    target.btn_textbook_old = Utils.castView(view, R.id.btn_textbook_old, "field 'btn_textbook_old'", TextView.class);
    view2131230786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextbookClickOld();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_textvideo, "field 'btn_textvideo' and method 'onTextvideoClick'");
    target.btn_textvideo = Utils.castView(view, R.id.btn_textvideo, "field 'btn_textvideo'", TextView.class);
    view2131230787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextvideoClick();
      }
    });
    target.ll_recommend_book_1 = Utils.findRequiredViewAsType(source, R.id.ll_recommend_book_1, "field 'll_recommend_book_1'", LinearLayout.class);
    target.rcv_recommend_book_1 = Utils.findRequiredViewAsType(source, R.id.rcv_recommend_book_1, "field 'rcv_recommend_book_1'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_vip_banner, "field 'iv_vip_banner' and method 'go2payVip'");
    target.iv_vip_banner = Utils.castView(view, R.id.iv_vip_banner, "field 'iv_vip_banner'", ImageView.class);
    view2131230976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2payVip();
      }
    });
    target.tv_book_title = Utils.findRequiredViewAsType(source, R.id.tv_book_title, "field 'tv_book_title'", TextView.class);
    // iv_share and btn_recommend_video have no field in the activity; they are looked up only to
    // attach their click methods.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'share'");
    view2131230969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recommend_video, "method 'go2RecommendCourse'");
    view2131230784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2RecommendCourse();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShowActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.iv_cover = null;
    target.iv_cover_bg = null;
    target.btn_textbook_new = null;
    target.btn_textbook_old = null;
    target.btn_textvideo = null;
    target.ll_recommend_book_1 = null;
    target.rcv_recommend_book_1 = null;
    target.iv_vip_banner = null;
    target.tv_book_title = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    view2131230785.setOnClickListener(null);
    view2131230785 = null;
    view2131230786.setOnClickListener(null);
    view2131230786 = null;
    view2131230787.setOnClickListener(null);
    view2131230787 = null;
    view2131230976.setOnClickListener(null);
    view2131230976 = null;
    view2131230969.setOnClickListener(null);
    view2131230969 = null;
    view2131230784.setOnClickListener(null);
    view2131230784 = null;
  }
}
