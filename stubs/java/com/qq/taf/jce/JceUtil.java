// Stand-in for the JCE runtime (not the real library): field comparison used by the structs' equals.
package com.qq.taf.jce;

import java.util.Arrays;

public final class JceUtil {

    private JceUtil() {
    }

    public static boolean equals(boolean a, boolean b) {
        return a == b;
    }

    public static boolean equals(long a, long b) {
        return a == b;
    }

    /** Null-safe; byte arrays by content, lists and structs through their own equals. */
    public static boolean equals(Object a, Object b) {
        if (a instanceof byte[] && b instanceof byte[]) {
            return Arrays.equals((byte[]) a, (byte[]) b);
        }
        return a == null ? b == null : a.equals(b);
    }
}
