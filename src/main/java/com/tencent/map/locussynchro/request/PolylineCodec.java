/*
 * Converts between point lists and encoded polyline text. encodePolyline writes each point as a
 * delta pair through encode, and decodePolyline reads the pairs back through decode. Both keep
 * running totals in 1e-5 degrees, so each point depends on every point before it.
 */
package com.tencent.map.locussynchro.request;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The encoded polyline format: per point the latitude and longitude deltas in 1e-5 degrees, each
 * a zig-zag signed number in 5-bit groups, 63 added to every character.
 */
public class PolylineCodec {

    public static String encodePolyline(List<LatLng> points) {
        StringBuilder sb = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        if (points != null) {
            for (LatLng point : points) {
                // Rounds to 1e-5 degrees, e.g. 39.908765 becomes 3990877; the delta from the
                // previous rounded value is written, so rounding errors don't add up.
                long lat = Math.round(point.latitude * 1e5);
                long lng = Math.round(point.longitude * 1e5);
                encode(lat - lastLat, sb);
                encode(lng - lastLng, sb);
                lastLat = lat;
                lastLng = lng;
            }
        }
        return sb.toString();
    }

    /** The points of an encoded polyline; a cut-off end is dropped. */
    public static List<LatLng> decodePolyline(String encoded) {
        List<LatLng> points = new ArrayList<LatLng>();
        // A one-element array lets decode move the shared read position forward.
        int[] index = {0};
        long lat = 0;
        long lng = 0;
        while (index[0] < encoded.length()) {
            Long dLat = decode(encoded, index);
            Long dLng = decode(encoded, index);
            // A number cut off at the end stops decoding; the points already read are kept.
            if (dLat == null || dLng == null) {
                break;
            }
            lat += dLat;
            lng += dLng;
            points.add(new LatLng(lat / 1e5, lng / 1e5));
        }
        return points;
    }

    private static void encode(long value, StringBuilder sb) {
        // Zig-zag: shifting left frees bit 0 for the sign, so -1 becomes 1 and 1 becomes 2. It is
        // then written 5 bits per character, low bits first, and 0x20 marks that more follow.
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }

    private static Long decode(String encoded, int[] index) {
        long result = 0;
        int shift = 0;
        int b;
        do {
            if (index[0] >= encoded.length()) {
                return null;
            }
            b = encoded.charAt(index[0]++) - 63;
            result |= (long) (b & 0x1f) << shift;
            shift += 5;
        } while (b >= 0x20);
        return (result & 1) != 0 ? ~(result >> 1) : result >> 1;
    }
}
