/*
 * Pages of a ViewPager built in code, each a centered TextView holding one of three fixed tips.
 * The caller gives the page count, and the tips repeat when it is larger than three.
 */
package com.lanrafen.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The pages of the click-read introduction, one tip per page.
 */
public class AnswerReadModeAdapter extends PagerAdapter {
    private static final String[] TIPS = {
            "点读：点课本上的句子，就能听到它的读音。",
            "点下方的播放键，这一页的句子会一句接一句读完。",
            "打开跟读后点句子录音，再点一次结束，马上就能看到得分。"
    };

    private final Context mContext;
    private final int count;

    public AnswerReadModeAdapter(Context context, int count) {
        this.mContext = context;
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are their own keys, since instantiateItem returns the view it added.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        TextView page = new TextView(mContext);
        page.setGravity(Gravity.CENTER);
        page.setTextSize(16);
        // With a count of 5, position 4 takes 4 % 3 = 1, the second tip.
        page.setText(TIPS[position % TIPS.length]);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the page the pager no longer keeps.
        container.removeView((View) object);
    }
}
