/*
 * A template for full-screen popups. The constructor calls the subclass hooks layoutId,
 * outsideTouchable, initData and initListener before the subclass's own constructor body and field
 * initialisers have run. Those hooks therefore cannot rely on subclass fields set there.
 */
package com.lanrafen.ui.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

/** A full-screen popup over an activity: layoutId() bound by ButterKnife, then initData() and initListener(). */
public abstract class BasePopupWindow extends PopupWindow {
    private final Context mContext;

    public BasePopupWindow(Context context) {
        super(context);
        mContext = context;
        // The layout is inflated with no parent, so its root's layout params are not applied. The
        // popup's size is set explicitly below.
        View view = LayoutInflater.from(context).inflate(layoutId(), null);
        setContentView(view);
        // Binding comes before initData and initListener, so those hooks can use the bound views.
        ButterKnife.bind(this, view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(outsideTouchable());
        // Lets outside touches and back dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        initData();
        initListener();
    }

    public abstract int layoutId();

    public abstract void initListener();

    protected void initData() {
    }

    protected boolean outsideTouchable() {
        return true;
    }

    public Context getBaseContext() {
        return mContext;
    }

    public Activity getBaseActivity() {
        // This throws ClassCastException if the popup was built with a context that is not an
        // Activity.
        return (Activity) mContext;
    }
}
