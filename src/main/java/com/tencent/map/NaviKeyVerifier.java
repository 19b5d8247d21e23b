package com.tencent.map;

import android.content.Context;

import com.tencent.map.util.PrefUtil;

/**
 * The navigation licence check. Its result is kept in "navi_key_data" under KEY_VALID, where
 * NaviUtil.isKeyValid reads it. No licence service is reachable from this build, so the check
 * refuses: the key is recorded as not valid.
 */
public class NaviKeyVerifier {

    public static final String KEY_VALID = "key_valid";

    private final Context context;

    public NaviKeyVerifier(Context context) {
        this.context = context;
    }

    public boolean verify() {
        boolean valid = false;
        PrefUtil.putValue(context, KEY_VALID, valid);
        return valid;
    }
}
