/*
 * Connects AnswerReadModePop to its inflated view. It finds the required views by id and stores
 * the pager and indicator on the popup. It forwards page selections and debounced skip clicks to
 * the popup's methods. It keeps the pager, its listener and the skip view so that unbind can
 * detach exactly what was attached and null the popup's fields.
 */
package com.lanrafen.ui.widget.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrafen.R;

public class AnswerReadModePop_ViewBinding implements Unbinder {
  private AnswerReadModePop target;

  private View viewPagerView;

  private ViewPager.OnPageChangeListener viewPagerListener;

  private View skipView;

  @UiThread
  public AnswerReadModePop_ViewBinding(final AnswerReadModePop target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.viewPager, "field 'viewPager' and method 'onPageSelected'");
    target.viewPager = Utils.castView(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    viewPagerView = view;
    // Only onPageSelected is forwarded and the scroll callbacks do nothing. The indicator
    // therefore changes once a page becomes selected, not while it is being dragged.
    viewPagerListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        target.onPageSelected(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(viewPagerListener);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.skip, "method 'skip'");
    skipView = view;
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
    AnswerReadModePop target = this.target;
    // unbind may succeed only once. The first call clears target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicatorView = null;

    ((ViewPager) viewPagerView).removeOnPageChangeListener(viewPagerListener);
    viewPagerListener = null;
    viewPagerView = null;

    skipView.setOnClickListener(null);
    skipView = null;
  }
}
