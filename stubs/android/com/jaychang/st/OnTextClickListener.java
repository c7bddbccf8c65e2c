// Stand-in for the SimpleText library's OnTextClickListener: called with the clicked text, its
// range and its tag (null in this stand-in).
package com.jaychang.st;

public interface OnTextClickListener {
    void onClicked(CharSequence text, Range range, Object tag);
}
