/*
 * Binds UserCenterActivity's views. The gender, birthday and avatar views are each both a field
 * and a click target, the nickname EditText is a field only, and the logout view is a click target
 * only. Clicks on the four targets go through DebouncingOnClickListener to the matching activity
 * method. unbind nulls the four activity fields, removes the four listeners and forgets the stored
 * views, throwing if the binding was already cleared.
 */
package com.lanrafen.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrafen.R;

public class UserCenterActivity_ViewBinding implements Unbinder {
  private UserCenterActivity target;

  private View view2131231286;

  private View view2131231258;

  private View view2131230931;

  private View view2131231300;

  @UiThread
  public UserCenterActivity_ViewBinding(UserCenterActivity target) {
    // Lookups use the decor view, so the layout must be set before binding; onCreate calls
    // setContentView first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener, and castView fails with the quoted
    // description if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_gender, "field 'tv_gender' and method 'showChoiceGenderDialog'");
    target.tv_gender = Utils.castView(view, R.id.tv_gender, "field 'tv_gender'", TextView.class);
    view2131231286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showChoiceGenderDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tv_birthday' and method 'showDatePickerDialog'");
    target.tv_birthday = Utils.castView(view, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    view2131231258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDatePickerDialog();
      }
    });
    // The avatar view is cast to ImageView, since Glide loads the picture into it.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'selectAvatarDialog'");
    target.iv_avatar = Utils.castView(view, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    view2131230931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAvatarDialog();
      }
    });
    // No listener is attached here; the activity adds its own TextWatcher after binding.
    target.et_nickName = Utils.findRequiredViewAsType(source, R.id.et_nickName, "field 'et_nickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'logout'");
    view2131231300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterActivity target = this.target;
    // Only the first unbind succeeds, because it clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_gender = null;
    target.tv_birthday = null;
    target.iv_avatar = null;
    target.et_nickName = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // into the activity.
    view2131231286.setOnClickListener(null);
    view2131231286 = null;
    view2131231258.setOnClickListener(null);
    view2131231258 = null;
    view2131230931.setOnClickListener(null);
    view2131230931 = null;
    view2131231300.setOnClickListener(null);
    view2131231300 = null;
  }
}
