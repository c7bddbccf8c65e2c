// Stand-in for the SimpleText library's SimpleText: a SpannableString with a fluent API that
// selects ranges of the text (all occurrences of a string) and styles them: a text color from a
// color resource, bold, and click listeners (ClickableSpans plus LinkMovementMethod on the
// TextView).
package com.jaychang.st;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SimpleText extends SpannableString {

    private final List<Range> ranges = new ArrayList<>();
    /** Colors asked for before any context was known: {from, to, colorRes}. */
    private final List<int[]> pendingColors = new ArrayList<>();
    private Context context;

    protected SimpleText(CharSequence text) {
        super(text);
    }

    public static SimpleText from(CharSequence text) {
        return new SimpleText(text == null ? "" : text);
    }

    /** Selects every occurrence of target (none when it does not occur or is empty). */
    public SimpleText all(String target) {
        ranges.clear();
        if (target == null || target.isEmpty()) {
            return this;
        }
        String text = toString();
        int index = text.indexOf(target);
        while (index >= 0) {
            ranges.add(new Range(index, index + target.length()));
            index = text.indexOf(target, index + target.length());
        }
        return this;
    }

    /** The ranges the next style calls apply to. */
    public List<Range> getRanges() {
        return Collections.unmodifiableList(ranges);
    }

    /**
     * Colors the selected ranges with a color resource. The resource is resolved with the context
     * of the TextView given to onClick: at once when one was already given, else at that call.
     */
    public SimpleText textColor(@ColorRes int colorRes) {
        for (Range range : ranges) {
            if (context != null) {
                applyColor(range, colorRes);
            } else {
                pendingColors.add(new int[]{range.from, range.to, colorRes});
            }
        }
        return this;
    }

    private void applyColor(Range range, @ColorRes int colorRes) {
        setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)),
                range.from, range.to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public SimpleText bold() {
        for (Range range : ranges) {
            setSpan(new StyleSpan(Typeface.BOLD), range.from, range.to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /**
     * Makes the selected ranges clickable in textView: a click calls the listener with that range's
     * text. Sets LinkMovementMethod on the TextView so the spans receive the clicks.
     */
    public SimpleText onClick(@NonNull TextView textView, final OnTextClickListener listener) {
        context = textView.getContext();
        for (int[] pending : pendingColors) {
            applyColor(new Range(pending[0], pending[1]), pending[2]);
        }
        pendingColors.clear();
        for (final Range range : ranges) {
            final CharSequence clicked = subSequence(range.from, range.to);
            setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (listener != null) {
                        listener.onClicked(clicked, range, null);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Keeps the color and weight the other spans give; no link color or underline.
                }
            }, range.from, range.to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        MovementMethod movementMethod = textView.getMovementMethod();
        if (!(movementMethod instanceof LinkMovementMethod)) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return this;
    }
}
