package com.mitavia.maplibrary.util;

/**
 * String helpers of the map library.
 */
public class Utils {
    /**
     * True when both are null or both hold the same text.
     */
    public static boolean isEqualsString(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
