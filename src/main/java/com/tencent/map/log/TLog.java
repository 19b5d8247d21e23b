package com.tencent.map.log;

import android.util.Log;

/**
 * The library's log: each line goes straight to android.util.Log under its tag. The int after
 * the tag is the caller's log category (1, 2, 4), kept in the line.
 */
public class TLog {

    public static void d(String tag, int level, String msg) {
        Log.d(tag, "[" + level + "] " + msg);
    }

    public static void w(String tag, int level, String msg) {
        Log.w(tag, "[" + level + "] " + msg);
    }

    public static void e(String tag, int level, String msg) {
        Log.e(tag, "[" + level + "] " + msg);
    }

    public static void e(String tag, int level, Throwable t) {
        Log.e(tag, "[" + level + "]", t);
    }

    public static void e(String tag, int level, String msg, Throwable t) {
        Log.e(tag, "[" + level + "] " + msg, t);
    }

    public static void e(String tag, int level, Throwable t, Object... args) {
        Log.e(tag, "[" + level + "] " + java.util.Arrays.toString(args), t);
    }

    /** Nothing is buffered: every line has already gone to android.util.Log. */
    public static void flushLog() {
    }
}
