// Stand-in for the SimpleText library's Range: one selected stretch of the text, from (inclusive)
// to (exclusive).
package com.jaychang.st;

public class Range {

    public final int from;
    public final int to;

    public Range(int from, int to) {
        this.from = from;
        this.to = to;
    }

    public static Range create(int from, int to) {
        return new Range(from, to);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Range)) {
            return false;
        }
        Range range = (Range) o;
        return from == range.from && to == range.to;
    }

    @Override
    public int hashCode() {
        return 31 * from + to;
    }

    @Override
    public String toString() {
        return "Range{from=" + from + ", to=" + to + "}";
    }
}
