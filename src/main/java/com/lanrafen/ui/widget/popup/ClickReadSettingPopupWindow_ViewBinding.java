/*
 * Binds the views of ClickReadSettingPopupWindow and routes their events to its methods. The login
 * row calls toLogin, the three switches forward their new checked state to their handlers, btnOk
 * and popBg both call exit with the clicked view, and feedback_View calls feedback. Every view
 * that gets a listener is kept in a field so unbind() can remove it after clearing the popup's
 * view fields.
 */
package com.lanrafen.ui.widget.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrafen.R;

public class ClickReadSettingPopupWindow_ViewBinding implements Unbinder {
  private ClickReadSettingPopupWindow target;

  /**
   * The seven viewNNN fields hold only the views given listeners: the login row, the three
   * switches, btnOk, popBg and feedback_View.
   */
  private View view2131231034;

  private View view2131230796;

  private View view2131231044;

  private View view2131230803;

  private View view2131230783;

  private View view2131231086;

  private View view2131230873;

  @UiThread
  public ClickReadSettingPopupWindow_ViewBinding(final ClickReadSettingPopupWindow target,
      View source) {
    this.target = target;

    View view;
    // The seek bar and radio group are only looked up and typed here; the popup attaches their
    // listeners itself in initListener.
    target.speedController = Utils.findRequiredViewAsType(source, R.id.speedController, "field 'speedController'", SeekBar.class);
    target.clickReadEffectTipsController = Utils.findRequiredViewAsType(source, R.id.clickReadEffectTipsController, "field 'clickReadEffectTipsController'", RadioGroup.class);
    // One lookup serves both the loginView field and the toLogin click handler, so a missing id
    // fails before either is set.
    view = Utils.findRequiredView(source, R.id.loginView, "field 'loginView' and method 'toLogin'");
    target.loginView = Utils.castView(view, R.id.loginView, "field 'loginView'", LinearLayout.class);
    view2131231034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLogin();
      }
    });
    // line8 is stored as a plain View with no listener, for its visibility toggle only.
    target.line8 = Utils.findRequiredView(source, R.id.line8, "field 'line8'");
    view = Utils.findRequiredView(source, R.id.chineseTranslationSwitch, "field 'chineseTranslationSwitch' and method 'chineseTranslation'");
    target.chineseTranslationSwitch = Utils.castView(view, R.id.chineseTranslationSwitch, "field 'chineseTranslationSwitch'", Switch.class);
    view2131230796 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.chineseTranslation(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.missTipsSwitch, "field 'missTipsSwitch' and method 'missTipsSwitch'");
    target.missTipsSwitch = Utils.castView(view, R.id.missTipsSwitch, "field 'missTipsSwitch'", Switch.class);
    view2131231044 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.missTipsSwitch(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.clickReadTipsSwitch, "field 'clickReadTipsSwitch' and method 'clickReadTipsSwitch'");
    target.clickReadTipsSwitch = Utils.castView(view, R.id.clickReadTipsSwitch, "field 'clickReadTipsSwitch'", Switch.class);
    view2131230803 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.clickReadTipsSwitch(p1);
      }
    });
    // btnOk and popBg share exit(p0). The popup tells them apart by p0's id, and only btnOk saves.
    view = Utils.findRequiredView(source, R.id.btnOk, "method 'exit'");
    view2131230783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit(p0);
      }
    });
    // popBg is looked up only for its click handler and has no field on the popup.
    view = Utils.findRequiredView(source, R.id.popBg, "method 'exit'");
    view2131231086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit(p0);
      }
    });
    // feedback_View is bound only to the feedback method; the popup has no field for it.
    view = Utils.findRequiredView(source, R.id.feedback_View, "method 'feedback'");
    view2131230873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedback();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClickReadSettingPopupWindow target = this.target;
    // unbind() may run once; a second call throws because target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view fields are cleared first, then each stored view has its listener removed so nothing
    // still points at the popup.
    target.speedController = null;
    target.clickReadEffectTipsController = null;
    target.loginView = null;
    target.line8 = null;
    target.chineseTranslationSwitch = null;
    target.missTipsSwitch = null;
    target.clickReadTipsSwitch = null;

    view2131231034.setOnClickListener(null);
    view2131231034 = null;
    ((CompoundButton) view2131230796).setOnCheckedChangeListener(null);
    view2131230796 = null;
    ((CompoundButton) view2131231044).setOnCheckedChangeListener(null);
    view2131231044 = null;
    ((CompoundButton) view2131230803).setOnCheckedChangeListener(null);
    view2131230803 = null;
    view2131230783.setOnClickListener(null);
    view2131230783 = null;
    view2131231086.setOnClickListener(null);
    view2131231086 = null;
    view2131230873.setOnClickListener(null);
    view2131230873 = null;
  }
}
