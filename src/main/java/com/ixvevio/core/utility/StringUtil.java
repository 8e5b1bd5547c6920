/*
 * Gives a null-safe test for whether a character sequence has no characters.
 */
package com.ixvevio.core.utility;

/**
 * Helpers for strings.
 */
public final class StringUtil
{
    private StringUtil()
    {
    }

    public static boolean isNullOrEmpty(CharSequence value)
    {
        // Null counts as empty, as does a sequence of length zero.
        return value == null || value.length() == 0;
    }
}
