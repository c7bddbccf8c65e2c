/*
 * Fills ServiceAndPrivacyDialog's three TextView fields and wires the finish and agree views to
 * onFinish and agree. tv_content is bound as a field only and gets no click listener here. unbind
 * runs once: it clears target, nulls the three fields on the dialog, and removes both listeners.
 */
package com.lanrafen.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrafen.R;

public class ServiceAndPrivacyDialog_ViewBinding implements Unbinder {
  private ServiceAndPrivacyDialog target;

  private View view2131231283;

  private View view2131231254;

  @UiThread
  public ServiceAndPrivacyDialog_ViewBinding(ServiceAndPrivacyDialog target) {
    // Needs the dialog's content view to exist already, since every lookup below is required.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceAndPrivacyDialog_ViewBinding(final ServiceAndPrivacyDialog target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener; castView throws if the view with this id
    // is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tv_finish' and method 'onFinish'");
    target.tv_finish = Utils.castView(view, R.id.tv_finish, "field 'tv_finish'", TextView.class);
    view2131231283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinish();
      }
    });
    // Same pattern for tv_agree: a field assignment and a debounced call to agree.
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tv_agree' and method 'agree'");
    target.tv_agree = Utils.castView(view, R.id.tv_agree, "field 'tv_agree'", TextView.class);
    view2131231254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.agree();
      }
    });
    // Only a field assignment; taps on tv_content are handled by the spans set in onCreate.
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is needed because this.target is nulled before the dialog's fields are cleared
    // through it.
    ServiceAndPrivacyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the dialog's references to views of the layout it was bound to.
    target.tv_finish = null;
    target.tv_agree = null;
    target.tv_content = null;

    view2131231283.setOnClickListener(null);
    view2131231283 = null;
    view2131231254.setOnClickListener(null);
    view2131231254 = null;
  }
}
