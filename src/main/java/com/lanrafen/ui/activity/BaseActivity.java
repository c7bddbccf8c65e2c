/*
 * Every subclass that calls super gets SwipeBackHelper wired through onCreate, onPostCreate and
 * onDestroy, with swipe-back turned on for its page. The header setters look up fixed ids in
 * whatever layout the subclass set, so they only take effect after setContentView.
 */
package com.lanrafen.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.jude.swipbackhelper.SwipeBackHelper;
import com.lanrafen.R;

/**
 * Base of the app's screens: swipe-back and the header (back, title, right title) that layouts
 * include from layout_header. A layout without a header view skips its setter.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwipeBackHelper.onCreate(this);
        // Each page built on this class can be swiped back; a subclass that wants otherwise must
        // turn it off after super.onCreate.
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(true);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeBackHelper.onPostCreate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SwipeBackHelper.onDestroy(this);
    }

    public void setBack() {
        View back = findViewById(R.id.iv_back);
        if (back != null) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(v -> finish());
        }
    }

    /**
     * This is an overload, not an override: a String argument picks this method, while Activity's
     * setTitle(CharSequence) and setTitle(int) still set the window title.
     */
    public void setTitle(String title) {
        TextView tvTitle = findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setRightTitle(String rightTitle, View.OnClickListener listener) {
        TextView tvRightTitle = findViewById(R.id.tv_right_title);
        if (tvRightTitle != null) {
            tvRightTitle.setText(rightTitle);
            tvRightTitle.setVisibility(View.VISIBLE);
            tvRightTitle.setOnClickListener(listener);
        }
    }
}
