package com.mitavia.baselibrary;

import android.content.Context;

import com.mitavia.baselibrary.ui.application.LenzApplicationLike;

/**
 * Global entry of the UI library: the application context the utilities use.
 */
public class LenzUI {

    public static Context getContext() {
        return LenzApplicationLike.getInstance().getApplication();
    }
}
