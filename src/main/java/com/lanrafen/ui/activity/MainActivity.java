package com.lanrafen.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrafen.R;
import com.lanrafen.ui.fragment.BaseMainTabFragment;
import com.lanrafen.ui.fragment.CustomHomeFragment;
import com.lanrafen.ui.fragment.HomeFragment;

/**
 * The main screen: one bottom tab a fragment, each tab's text and icons taken from its fragment.
 */
public class MainActivity extends BaseActivity {

    BaseMainTabFragment[] fragments = {HomeFragment.newInstance(), CustomHomeFragment.newInstance()};
    TextView[] tabs = new TextView[fragments.length];

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LinearLayout bottomNav = findViewById(R.id.ll_bottom_nav);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(R.id.fl_content, fragments[i]);
            tabs[i] = new TextView(this);
            tabs[i].setText(fragments[i].getBottomNavText());
            tabs[i].setGravity(Gravity.CENTER);
            final int position = i;
            tabs[i].setOnClickListener(v -> onNavigationItemSelected(position));
            bottomNav.addView(tabs[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        transaction.commitNow();
        onNavigationItemSelected(0);
    }

    public void onNavigationItemSelected(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            boolean selected = i == position;
            if (selected) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
            tabs[i].setCompoundDrawablesWithIntrinsicBounds(0,
                    selected ? fragments[i].getIconResSelected() : fragments[i].getIconResUnSelect(), 0, 0);
            tabs[i].setTextColor(selected ? getResources().getColor(R.color.common_blue) : Color.GRAY);
        }
        transaction.commit();
    }
}
