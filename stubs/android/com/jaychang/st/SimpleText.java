// Stand-in for the SimpleText library: styles every occurrence of a string with a color, bold and a click listener.
package com.jaychang.st;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SimpleText extends SpannableString {

    public interface OnTextClickListener {
        void onClicked(CharSequence text, Range range, Object tag);
    }

    public static class Range {
        public final int from;
        public final int to;

        Range(int from, int to) {
            this.from = from;
            this.to = to;
        }
    }

    private final List<Range> ranges = new ArrayList<>();
    private int colorRes;

    private SimpleText(CharSequence text) {
        super(text);
    }

    public static SimpleText from(CharSequence text) {
        return new SimpleText(text);
    }

    /** Selects every occurrence of target for the calls that follow. */
    public SimpleText all(String target) {
        ranges.clear();
        for (int i = toString().indexOf(target); i >= 0; i = toString().indexOf(target, i + target.length())) {
            ranges.add(new Range(i, i + target.length()));
        }
        return this;
    }

    /** Applied by onClick, which brings the context that resolves the color resource. */
    public SimpleText textColor(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public SimpleText bold() {
        for (Range r : ranges) {
            setSpan(new StyleSpan(Typeface.BOLD), r.from, r.to, SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SimpleText onClick(TextView textView, OnTextClickListener listener) {
        for (Range r : ranges) {
            if (colorRes != 0) {
                setSpan(new ForegroundColorSpan(ContextCompat.getColor(textView.getContext(), colorRes)), r.from, r.to, SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            CharSequence clicked = subSequence(r.from, r.to);
            setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onClicked(clicked, r, null);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // no link color or underline
                }
            }, r.from, r.to, SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        colorRes = 0;
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }
}
