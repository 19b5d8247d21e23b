package com.mitavia.baselibrary.util.common;

import java.security.SecureRandom;
import java.text.DecimalFormat;

public class StringUtils {

    private static final String LETTERS_AND_DIGITS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Null, empty or only white space.
     */
    public static boolean isEmptyString(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * Null-safe equality; two nulls are equal.
     */
    public static boolean isEqualsString(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * The trimmed text; null becomes "".
     */
    public static String getStringTrim(String s) {
        return s == null ? "" : s.trim();
    }

    /**
     * A random text of letters and digits (request nonce).
     */
    public static String getStringRandom(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(LETTERS_AND_DIGITS.charAt(RANDOM.nextInt(LETTERS_AND_DIGITS.length())));
        }
        return sb.toString();
    }

    /**
     * One decimal only where needed: 2.0 gives "2", 2.5 gives "2.5".
     */
    public static String format2OneDecimalsIfNeed(double value) {
        return new DecimalFormat("0.#").format(value);
    }
}
