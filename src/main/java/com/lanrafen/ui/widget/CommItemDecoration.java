/*
 * getItemOffsets reserves size pixels below every item, and onDraw paints exactly that gap, so the
 * reserved space and the drawn bar always match.
 */
package com.lanrafen.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A divider of one colour, px high, under each row of a vertical list. */
public class CommItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int size;

    private CommItemDecoration(int color, int size) {
        paint.setColor(color);
        this.size = size;
    }

    /**
     * px is used as raw pixels with no density scaling, so a px of 2 is two physical pixels on any
     * screen.
     */
    public static CommItemDecoration createVertical(Context context, int color, int px) {
        return new CommItemDecoration(color, px);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, size);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            // Only attached children are drawn. getBottom ignores the child's translation, so a
            // moving item's divider stays at its laid-out edge.
            int top = parent.getChildAt(i).getBottom();
            canvas.drawRect(0, top, parent.getWidth(), top + size, paint);
        }
    }
}
