/*
 * Hosts two tab fragments in one container and builds the bottom bar in code: one weighted
 * TextView per fragment, then a 我的 cell. onNavigationItemSelected shows the chosen fragment, hides
 * the rest and recolours each tab, using the fragments and tabs arrays, which share indexes. 我的 is
 * not a tab: it opens the user center for a logged-in user or a login dialog for a guest.
 */
package com.lanrafen.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrafen.R;
import com.lanrafen.data.UserData;
import com.lanrafen.ui.Navigator;
import com.lanrafen.ui.fragment.BaseMainTabFragment;
import com.lanrafen.ui.fragment.CustomHomeFragment;
import com.lanrafen.ui.fragment.HomeFragment;
import com.lanrafen.ui.widget.dialog.Go2LoginDialog;

/**
 * The main screen: one bottom tab a fragment, each tab's text and icons taken from its fragment,
 * and a 我的 entry that opens the user center, or the login prompt for a guest.
 */
public class MainActivity extends BaseActivity {

    /**
     * New instances are made on every creation; onCreate swaps in any fragment the manager has
     * restored.
     */
    BaseMainTabFragment[] fragments = {HomeFragment.newInstance(), CustomHomeFragment.newInstance()};
    TextView[] tabs = new TextView[fragments.length];

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LinearLayout bottomNav = findViewById(R.id.ll_bottom_nav);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // After a re-creation the restored fragment is the tab's.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments[i] = (BaseMainTabFragment) restored;
            } else {
                // The tag "tab" plus the index is how a restored fragment is found again.
                transaction.add(R.id.fl_content, fragments[i], "tab" + i);
            }
            tabs[i] = new TextView(this);
            tabs[i].setText(fragments[i].getBottomNavText());
            tabs[i].setGravity(Gravity.CENTER);
            final int position = i;
            tabs[i].setOnClickListener(v -> onNavigationItemSelected(position));
            // Width 0 with weight 1 gives each cell an equal share: the two tabs and 我的 take a
            // third each.
            bottomNav.addView(tabs[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        // commitNow adds the fragments at once, so the show and hide in the next call act on added
        // fragments. After a re-creation tab 0 is selected again.
        transaction.commitNow();
        onNavigationItemSelected(0);
        TextView mine = new TextView(this);
        mine.setText("我的");
        mine.setGravity(Gravity.CENTER);
        // 我的 stays gray; onNavigationItemSelected never recolours it.
        mine.setTextColor(Color.GRAY);
        mine.setOnClickListener(v -> go2Mine());
        bottomNav.addView(mine, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }

    private void go2Mine() {
        if (UserData.isLogin()) {
            Navigator.go2UserCenter(this);
        } else {
            // The dialog's callback does nothing after login.
            new Go2LoginDialog(this, () -> {
            }).show();
        }
    }

    /**
     * A position outside 0 to fragments.length minus 1 hides every fragment and grays every tab.
     */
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
