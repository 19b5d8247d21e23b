/*
 * Inverts the forward offset by fixed-point iteration: gcj02_To_Gps84 guesses the answer, applies
 * gps84_To_Gcj02 to the guess and shifts the guess by the remaining error. The forward step adds
 * offsets from transformLat and transformLon, scaled into degrees, unless the point falls outside
 * a latitude and longitude box.
 */
package com.mitavia.busquery.util;

/**
 * Converts map (GCJ-02) coordinates back to GPS (WGS-84) ones, the inverse of the offset the
 * map SDK's CoordinateConverter adds. Points outside China carry no offset.
 */
public class GPSUtil {
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /**
     * @return {latitude, longitude} in WGS-84
     */
    public static double[] gcj02_To_Gps84(double lat, double lon) {
        // The offset varies slowly, so a few fixed-point steps w += target - f(w) reach it to
        // well under a millimetre.
        double wLat = lat, wLon = lon;
        // Runs at most ten rounds. Outside the box the forward step returns its input, so the
        // first error is zero and the input comes back unchanged after one round.
        for (int i = 0; i < 10; i++) {
            double[] g = gps84_To_Gcj02(wLat, wLon);
            double dLat = lat - g[0], dLon = lon - g[1];
            wLat += dLat;
            wLon += dLon;
            if (Math.abs(dLat) < 1e-12 && Math.abs(dLon) < 1e-12) {
                break;
            }
        }
        return new double[]{wLat, wLon};
    }

    private static double[] gps84_To_Gcj02(double lat, double lon) {
        if (outOfChina(lat, lon)) {
            return new double[]{lat, lon};
        }
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        // The raw offsets become degrees by dividing by a radius of curvature: along the meridian
        // for latitude, and along the parallel (shrunk by cos(lat)) for longitude.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lon + dLon};
    }

    private static boolean outOfChina(double lat, double lon) {
        // A plain rectangle test on degrees, with no border shape.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    /**
     * Both transforms measure from a centre of 105 E, 35 N, with x for longitude and y for
     * latitude, and sum a polynomial and sine terms.
     */
    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
