/*
 * Static string helpers that null-check their argument through NullChecks before working;
 * afterLastDot builds on lastIndex, and indexOf takes a mask that can override its start index.
 */
package c6;

import app.util.NullChecks;

public class StringHelpers extends c_2 {
    /**
     * Returns the text after the last '.', or the whole string when there is none. For example,
     * "a.b.c" gives "c", and "abc" stays "abc".
     */
    public static String afterLastDot(String str) {
        NullChecks.checkNotNull(str, "<this>");
        NullChecks.checkNotNull(str, "missingDelimiterValue");
        // Searching starts at the last index. For an empty string that index is -1, so no dot is
        // found and the empty string is returned.
        int dotIndex = str.lastIndexOf('.', lastIndex(str));
        if (dotIndex == -1) {
            return str;
        }
        // For "a.b.c" the last dot is at 3, so the result is substring(4, 5), "c"; a trailing dot,
        // as in "a.", gives "".
        String substring = str.substring(dotIndex + 1, str.length());
        NullChecks.checkNotNull(substring, "this as java.lang.String…ing(startIndex, endIndex)");
        return substring;
    }

    /**
     * For an empty sequence this returns -1.
     */
    public static final int lastIndex(CharSequence charSequence) {
        NullChecks.checkNotNull(charSequence, "<this>");
        return charSequence.length() - 1;
    }

    /**
     * Other mask bits are ignored: indexOf("hello", 'l', 4, 0) starts at 4, sees only 'o' and
     * returns -1, while mask 2 searches from 0 and returns 2.
     */
    public static int indexOf(CharSequence charSequence, char c, int startIndex, int mask) {
        // Bit 2 of mask means "use the default start", which discards the given startIndex.
        if ((mask & 2) != 0) {
            startIndex = 0;
        }
        // The argument must be a String; any other CharSequence throws ClassCastException here.
        return ((String) charSequence).indexOf(c, startIndex);
    }
}
