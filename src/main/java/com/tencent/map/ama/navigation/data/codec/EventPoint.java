/*
 * Serializes one event point into a 32-byte buffer of eight 4-byte fields; no matching decoder is
 * defined here.
 */
package com.tencent.map.ama.navigation.data.codec;

import android.graphics.Point;

import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.ama.navigation.serialize.ByteSerializer;
import com.tencent.map.util.MercatorUtil;

public class EventPoint {
    public int startIndex;
    public GeoPoint location = new GeoPoint();
    public int eventIndex;
    public int innerEventIndex;
    public int speedLimit;
    public int value1;
    public int value2;

    public byte[] toBytes() {
        byte[] buf = new byte[8 * 4];

        // Bytes are written in the order eventIndex, innerEventIndex, startIndex, pixel x, pixel
        // y, speedLimit, value1, value2, which differs from the field declaration order, so
        // readers must follow these offsets.
        System.arraycopy(ByteSerializer.intToBytes(eventIndex), 0, buf, 0, 4);
        System.arraycopy(ByteSerializer.intToBytes(innerEventIndex), 0, buf,
                4, 4);
        System.arraycopy(ByteSerializer.intToBytes(startIndex), 0, buf, 8, 4);
        // location is written as Mercator pixel coordinates at offsets 12 and 16.
        Point pt = MercatorUtil.geoPointToPixel(location);
        System.arraycopy(ByteSerializer.intToBytes(pt.x), 0, buf, 12, 4);
        System.arraycopy(ByteSerializer.intToBytes(pt.y), 0, buf, 16, 4);
        System.arraycopy(ByteSerializer.intToBytes(speedLimit), 0, buf, 20, 4);
        System.arraycopy(ByteSerializer.intToBytes(value1), 0, buf, 24, 4);
        System.arraycopy(ByteSerializer.intToBytes(value2), 0, buf, 28, 4);

        return buf;
    }
    
    @Override
    public String toString() {
        return "eventIndex:" + eventIndex + ",innerEventIndex:" + innerEventIndex + 
                ",startIndex:" + startIndex + ",speedLimit:" + speedLimit;
    }
}
