/*
 * Connects ConfirmOrderActivity's seven view fields and three click handlers to views found by id
 * under a root view, and undoes both in unbind. Only the two pay-mode rows and the pay button get
 * listeners. Each is a debouncing listener that forwards to the matching activity method, and each
 * of those views is kept in a field so unbind can detach it.
 */
package com.lanrafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrafen.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a second unbind call fails the check at the top of unbind.
   */
  private ConfirmOrderActivity target;

  private View view2131230999;

  private View view2131231025;

  private View view2131231313;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    // The decor view is the root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    this.target = target;

    View view;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_price_total = Utils.findRequiredViewAsType(source, R.id.tv_price_total, "field 'tv_price_total'", TextView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.iv_alipay_check = Utils.findRequiredViewAsType(source, R.id.iv_alipay_check, "field 'iv_alipay_check'", ImageView.class);
    target.iv_weixin_check = Utils.findRequiredViewAsType(source, R.id.iv_weixin_check, "field 'iv_weixin_check'", ImageView.class);
    target.tv_validity_days = Utils.findRequiredViewAsType(source, R.id.tv_validity_days, "field 'tv_validity_days'", TextView.class);
    // The pay-mode rows are click targets only, with no field in the activity.
    view = Utils.findRequiredView(source, R.id.ll_alipay, "method 'onAlipayClick'");
    view2131230999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlipayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weixinpay, "method 'onWeixinPayClick'");
    view2131231025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeixinPayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'pay'");
    view2131231313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderActivity target = this.target;
    // Throws on a second call, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_price = null;
    target.tv_price_total = null;
    target.iv_cover = null;
    target.iv_alipay_check = null;
    target.iv_weixin_check = null;
    target.tv_validity_days = null;

    // Removing the listeners drops their captured reference to the activity.
    view2131230999.setOnClickListener(null);
    view2131230999 = null;
    view2131231025.setOnClickListener(null);
    view2131231025 = null;
    view2131231313.setOnClickListener(null);
    view2131231313 = null;
  }
}
