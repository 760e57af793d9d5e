/*
 * Width and height are fixed at construction, and equals and hashCode make two instances with the
 * same numbers interchangeable as map keys.
 */
package app.media;

import android.text.TextUtils;

/**
 * Holds a pair of dimensions. Basically a simpler version of Pair that knows how to parse
 * e.g 100x200
 */
public final class Dimensions {
    public final int width;
    public final int height;

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Returns null rather than throwing for null or empty text, a missing separator, or parts that
     * are not integers.
     */
    public static Dimensions parse(String string) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }

        // Separators are tried in the order '*', 'x', 'X', and the first occurrence of the first
        // kind found is used: "1920*1080" splits at index 4 into 1920 and 1080.
        int position = string.indexOf('*');

        if (position < 0) position = string.indexOf('x');

        if (position < 0) position = string.indexOf('X');

        if (position < 0) return null; // invalid syntax

        try {
            int width = Integer.parseInt(string.substring(0, position));
            // Everything after the separator must be a single integer, so "10x20x30" fails on
            // "20x30" and yields null; a leading sign is accepted, but spaces are not.
            int height = Integer.parseInt(string.substring(position + 1));
            return new Dimensions(width, height);
        } catch (NumberFormatException e) {
            return null; // invalid numbers
        }
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }

    @Override
    public boolean equals(Object in) {
        if (in == null) {
            return false;
        }
        if (this == in) {
            return true;
        }

        if (in instanceof Dimensions) {
            Dimensions in2 = (Dimensions) in;

            return (this.width == in2.width) && (this.height == in2.height);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Swaps the high and low 16 bits of width before the XOR with height, so width 1 and
        // height 2 give 65536 ^ 2 = 65538, keeping small widths and heights apart.
        int outHash = (width << 16) | (width >>> 16);
        return outHash ^ height;
    }
}
