package com.lanrafen.ui.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

/**
 * A full-screen popup over the activity: inflates layoutId(), binds it with ButterKnife, then calls
 * initData() and initListener().
 */
public abstract class BasePopupWindow extends PopupWindow {
    private final Context mContext;

    public BasePopupWindow(Context context) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(layoutId(), null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(outsideTouchable());
        // A background lets outside touches and back dismiss the popup; it is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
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

    /** The activity the popup was made with, or null. */
    public Activity getBaseActivity() {
        Context context = mContext;
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void dissmiss() {
        dismiss();
    }
}
