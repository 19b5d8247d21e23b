/*
 * Converts one route event (position, heading, accuracy, speed and timestamp) to and from a
 * 40-byte buffer. toBytes and fromBytes use the same offsets. The location is stored as Mercator
 * pixel x/y, and ByteSerializer encodes the floats and the long.
 */
package com.tencent.map.ama.navigation.data.codec;

import android.graphics.Point;

import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.ama.navigation.serialize.ByteSerializer;
import com.tencent.map.util.MercatorUtil;

public class RouteEventInfo {

    public GeoPoint location = new GeoPoint();
    public int routeIndex;
    public float direction;
    public int accuracy;
    public float speed;
    public long timestamp;
    public int status;
    public int flag;

    public byte[] toBytes() {
        // Nine fields, with the timestamp taking 8 bytes: routeIndex 0, x 4, y 8, direction 12,
        // accuracy 16, speed 20, timestamp 24-31, status 32, flag 36.
        byte[] buf = new byte[10 * 4];

        System.arraycopy(ByteSerializer.intToBytes(routeIndex), 0, buf, 0, 4);
        Point pt = MercatorUtil.geoPointToPixel(location);
        System.arraycopy(ByteSerializer.intToBytes(pt.x), 0, buf, 4, 4);
        System.arraycopy(ByteSerializer.intToBytes(pt.y), 0, buf, 8, 4);

        System.arraycopy(ByteSerializer.floatToBytes(direction), 0, buf, 12, 4);
        System.arraycopy(ByteSerializer.intToBytes(accuracy), 0, buf, 16, 4);
        System.arraycopy(ByteSerializer.floatToBytes(speed), 0, buf, 20, 4);
        System.arraycopy(ByteSerializer.longToBytes(timestamp), 0, buf, 24, 8);
        System.arraycopy(ByteSerializer.intToBytes(status), 0, buf, 32, 4);
        System.arraycopy(ByteSerializer.intToBytes(flag), 0, buf, 36, 4);

        return buf;
    }

    public static RouteEventInfo fromBytes(byte[] buf) {
        RouteEventInfo info = new RouteEventInfo();
        byte[] bKey = new byte[4];
        // The timestamp needs its own 8-byte buffer; the other fields reuse the 4-byte bKey, which
        // each copy fully overwrites.
        byte[] bKey8 = new byte[8];

        System.arraycopy(buf, 0, bKey, 0, 4);
        info.routeIndex = ByteSerializer.bytesToInt(bKey);
        System.arraycopy(buf, 4, bKey, 0, 4);
        int x = ByteSerializer.bytesToInt(bKey);
        System.arraycopy(buf, 8, bKey, 0, 4);
        int y = ByteSerializer.bytesToInt(bKey);
        // The location is rebuilt from integer pixel coordinates, so it comes back as the point
        // MercatorUtil gives for that pixel, not the original GeoPoint.
        info.location = MercatorUtil.pixelToGeoPoint(x, y);

        System.arraycopy(buf, 12, bKey, 0, 4);
        info.direction = ByteSerializer.bytesToFloat(bKey);
        System.arraycopy(buf, 16, bKey, 0, 4);
        info.accuracy = ByteSerializer.bytesToInt(bKey);
        System.arraycopy(buf, 20, bKey, 0, 4);
        info.speed = ByteSerializer.bytesToFloat(bKey);
        System.arraycopy(buf, 24, bKey8, 0, 8);
        info.timestamp = ByteSerializer.bytesToLong(bKey8);
        System.arraycopy(buf, 32, bKey, 0, 4);
        info.status = ByteSerializer.bytesToInt(bKey);
        System.arraycopy(buf, 36, bKey, 0, 4);
        info.flag = ByteSerializer.bytesToInt(bKey);

        return info;
    }
}
