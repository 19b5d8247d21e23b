package com.tencent.map.ama.util;

/**
 * Distance text in Chinese units: "850米" under a kilometre, "1.5公里" / "12公里" from there (one
 * decimal under 10 km, none when it is 0 or from 10 km).
 */
public class DistanceFormatter {

    public static String formatDistance(int meters) {
        if (meters < 1000) {
            return Math.max(meters, 0) + "米";
        }
        int tenths = Math.round(meters / 100f);
        if (tenths >= 100 || tenths % 10 == 0) {
            return Math.round(meters / 1000f) + "公里";
        }
        return tenths / 10 + "." + tenths % 10 + "公里";
    }
}
