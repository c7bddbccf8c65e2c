/*
 * Abstract base for the main screen's tab fragments. Subclasses supply the three per-tab values
 * through the abstract getters. The setters reach into the fragment's own inflated view by id, so
 * each tab's layout has to contain the header widgets they name.
 */
package com.lanrafen.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrafen.R;

/**
 * A tab of MainActivity. The tab bar takes its text and icons from here; the header comes from
 * layout_main_header in the tab's layout.
 */
public abstract class BaseMainTabFragment extends Fragment {

    public abstract String getBottomNavText();

    public abstract int getIconResSelected();

    public abstract int getIconResUnSelect();

    /**
     * getView() is null before the view is created and after it is destroyed, so these setters may
     * only be called while the fragment has a view.
     */
    public void setLeftTitle(String title) {
        TextView tvLeftTitle = getView().findViewById(R.id.tv_left_title);
        tvLeftTitle.setText(title);
    }

    public void setLeftTitle(String title, int color) {
        setLeftTitle(title);
        ((TextView) getView().findViewById(R.id.tv_left_title)).setTextColor(color);
    }

    public void setHeaderRightImageView(int resId, View.OnClickListener listener) {
        ImageView ivHeaderRight = getView().findViewById(R.id.iv_header_right);
        ivHeaderRight.setImageResource(resId);
        // The image is made visible on every call, so once a tab sets a right image it stays
        // shown.
        ivHeaderRight.setVisibility(View.VISIBLE);
        ivHeaderRight.setOnClickListener(listener);
    }

    public void setHeaderBgColor(int color) {
        getView().findViewById(R.id.rl_main_header).setBackgroundColor(color);
    }
}
