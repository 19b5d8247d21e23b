/*
 * Decodes a position record into fields. The record is nine 4-byte slots in this order: x, y,
 * speed, accuracy, satellite count, signal strength, GPS time, quality and sequence. The x and y
 * slots are Mercator pixel coordinates that MercatorUtil.pixelToLatLng turns into latLng.
 */
package com.tencent.map.ama.navigation.data.codec;

import com.tencent.map.ama.navigation.serialize.ByteSerializer;
import com.tencent.map.util.MercatorUtil;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class LocationFix {

    /**
     * Stays null until fromBytes fills it.
     */
    public LatLng latLng = null;
    // 速度
    public float speed;
    // 定位精度
    public int accuracy;
    // 卫星个数
    public int satelliteCount;
    // 信号强度
    public int signalStrength;
    // gps时间
    public int gpsTime;
    // 质量
    public int quality;
    // 序列
    public int sequence;

    /**
     * Needs at least 36 bytes (9 slots × 4). A shorter array makes System.arraycopy throw before
     * the object is returned.
     */
    public static LocationFix fromBytes(byte[] data) {
        LocationFix locationFix = new LocationFix();
        byte[] int4bytes = new byte[4];

        int x;
        int y;

        int offset = 0;

        System.arraycopy(data, offset, int4bytes, 0, 4);
        x = ByteSerializer.bytesToInt(int4bytes);

        offset += 4;

        System.arraycopy(data, offset, int4bytes, 0, 4);
        y = ByteSerializer.bytesToInt(int4bytes);
        // Converts only after both pixel coordinates are read. The 8 bytes of the first two slots
        // become one LatLng.
        locationFix.latLng = MercatorUtil.pixelToLatLng(x, y);
        offset += 4;

        System.arraycopy(data, offset, int4bytes, 0, 4);
        // The third slot is decoded with bytesToFloat, unlike the int slots around it.
        locationFix.speed = ByteSerializer.bytesToFloat(int4bytes);
        offset += 4;

        System.arraycopy(data, offset, int4bytes, 0, 4);
        locationFix.accuracy = ByteSerializer.bytesToInt(int4bytes);
        offset += 4;

        System.arraycopy(data, offset, int4bytes, 0, 4);
        locationFix.satelliteCount = ByteSerializer.bytesToInt(int4bytes);
        offset += 4;

        System.arraycopy(data, offset, int4bytes, 0, 4);
        locationFix.signalStrength = ByteSerializer.bytesToInt(int4bytes);
        offset += 4;

        System.arraycopy(data, offset, int4bytes, 0, 4);
        locationFix.gpsTime = ByteSerializer.bytesToInt(int4bytes);
        offset += 4;

        System.arraycopy(data, offset, int4bytes, 0, 4);
        locationFix.quality = ByteSerializer.bytesToInt(int4bytes);
        offset += 4;

        System.arraycopy(data, offset, int4bytes, 0, 4);
        locationFix.sequence = ByteSerializer.bytesToInt(int4bytes);

        return locationFix;
    }

}
