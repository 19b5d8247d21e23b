/*
 * Reads strings, string arrays and colors from resources through the context LenzUI.getContext
 * returns, so callers need no Context of their own.
 */
package com.mitavia.baselibrary.util.resource;

import android.content.Context;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

import com.mitavia.baselibrary.LenzUI;

/**
 * Resources read through the application context.
 */
public class ResUtils {

    public static String getString(@StringRes int id) {
        return LenzUI.getContext().getString(id);
    }

    public static String[] getStringArray(@ArrayRes int id) {
        return LenzUI.getContext().getResources().getStringArray(id);
    }

    /**
     * Delegates to the two-argument form; ContextCompat.getColor picks the right platform call for
     * the device's API level.
     */
    public static int getColor(@ColorRes int id) {
        return getColor(LenzUI.getContext(), id);
    }

    public static int getColor(Context context, @ColorRes int id) {
        return ContextCompat.getColor(context, id);
    }
}
