/*
 * Round-trips a point through GCJ-02 with the map SDK's own converter and checks that
 * GPSUtil.gcj02_To_Gps84 brings it back to GPS, while points outside China pass through unchanged.
 */
package com.mitavia.busquery.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GPSUtilTest {

    /**
     * Builds the test input, so the expected output of gcj02_To_Gps84 is simply the starting
     * point.
     */
    private static LatLng toGcj02(double lat, double lng) {
        return new CoordinateConverter(RuntimeEnvironment.getApplication()).from(CoordinateConverter.CoordType.GPS)
                .coord(new LatLng(lat, lng)).convert();
    }

    @Test
    public void gcj02ToGps84UndoesTheMapOffsetInChina() {
        LatLng gcj = toGcj02(39.9087, 116.3975);
        // The shift must exceed 0.001 degrees in sum, or the round trip below would pass with a
        // conversion that does nothing.
        assertTrue(Math.abs(gcj.latitude - 39.9087) + Math.abs(gcj.longitude - 116.3975) > 1e-3);
        double[] gps = GPSUtil.gcj02_To_Gps84(gcj.latitude, gcj.longitude);
        assertEquals(39.9087, gps[0], 1e-8);
        assertEquals(116.3975, gps[1], 1e-8);
    }

    @Test
    public void pointsOutsideChinaKeepTheirCoordinates() {
        double[] gps = GPSUtil.gcj02_To_Gps84(48.8584, 2.2945);
        assertEquals(48.8584, gps[0], 0);
        assertEquals(2.2945, gps[1], 0);
    }
}
