package com.mitavia.maplibrary.base.util;

public class CommonUtil {
    /**
     * Determines whether a String is null or contains only whitespace.
     */
    public static final boolean isEmptyString(String s) {
        // Null is tested first, so trim() is never called on null; trim() only strips characters
        // up to U+0020.
        return (s == null) || (s.trim().length() == 0);
    }
}
