/*
 * Encodes one navigation event as a fixed 564-byte record and decodes it back. toBytes and
 * fromBytes share one layout: seven ints at offsets 0–27, the float angle at 28, start and end
 * points as Mercator pixel x/y ints at 32–47, a 512-byte message slot at 48, and the private
 * trailer int at 560. Equality and hashing depend on eventId alone.
 */
package com.tencent.map.ama.navigation.data.codec;

import android.graphics.Point;
import android.os.Build;

import com.tencent.map.ama.navigation.serialize.ByteSerializer;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.util.MercatorUtil;

import java.util.Objects;

/**
 * 导航事件信息
 */
public class NavEvent {
    public int eventId;
    public int eventType;
    public int informType;
    public int shapeType;
    public int speed;
    public int coorStart;
    public int coorEnd;
    public String msg;
    public float angle = 0;
    public GeoPoint startPoint = new GeoPoint();
    public GeoPoint endPoint = new GeoPoint();

    // 固定 564 字节布局中最后 4 字节
    private int trailer;

    /**
     * Untouched bytes stay zero. The encoded msg must fit the 512-byte slot at offset 48, because
     * the trailer is copied last into bytes 560–563.
     */
    public byte[] toBytes() {
        byte[] buffer = new byte[564];
        System.arraycopy(ByteSerializer.intToBytes(eventId), 0, buffer, 0, 4);
        System.arraycopy(ByteSerializer.intToBytes(eventType), 0, buffer, 4, 4);
        System.arraycopy(ByteSerializer.intToBytes(informType), 0, buffer, 8, 4);
        System.arraycopy(ByteSerializer.intToBytes(shapeType), 0, buffer, 12, 4);
        System.arraycopy(ByteSerializer.intToBytes(speed), 0, buffer, 16, 4);
        System.arraycopy(ByteSerializer.intToBytes(coorStart), 0, buffer, 20, 4);
        System.arraycopy(ByteSerializer.intToBytes(coorEnd), 0, buffer, 24, 4);
        System.arraycopy(ByteSerializer.floatToBytes(angle), 0, buffer, 28, 4);

        // Points are stored as projected pixel coordinates rather than GeoPoint fields, and the
        // same Point variable is reused for the end point.
        Point point = MercatorUtil.geoPointToPixel(startPoint);
        System.arraycopy(ByteSerializer.intToBytes(point.x), 0, buffer, 32, 4);
        System.arraycopy(ByteSerializer.intToBytes(point.y), 0, buffer, 36, 4);
        point = MercatorUtil.geoPointToPixel(endPoint);
        System.arraycopy(ByteSerializer.intToBytes(point.x), 0, buffer, 40, 4);
        System.arraycopy(ByteSerializer.intToBytes(point.y), 0, buffer, 44, 4);

        byte[] msgBytes = ByteSerializer.stringToBytes(msg);
        System.arraycopy(msgBytes, 0, buffer, 48, msgBytes.length);
        System.arraycopy(ByteSerializer.intToBytes(trailer), 0, buffer, 560, 4);
        return buffer;
    }

    /**
     * Reads the layout written by toBytes, so bytes must hold at least 564 entries or
     * System.arraycopy throws. One 4-byte scratch array is refilled before each int or float
     * decode.
     */
    public static NavEvent fromBytes(byte[] bytes) {
        NavEvent navEvent = new NavEvent();
        byte[] intBuffer = new byte[4];
        byte[] msgBytes = new byte[512];
        System.arraycopy(bytes, 0, intBuffer, 0, 4);
        navEvent.eventId = ByteSerializer.bytesToInt(intBuffer);
        System.arraycopy(bytes, 4, intBuffer, 0, 4);
        navEvent.eventType = ByteSerializer.bytesToInt(intBuffer);
        System.arraycopy(bytes, 8, intBuffer, 0, 4);
        navEvent.informType = ByteSerializer.bytesToInt(intBuffer);
        System.arraycopy(bytes, 12, intBuffer, 0, 4);
        navEvent.shapeType = ByteSerializer.bytesToInt(intBuffer);
        System.arraycopy(bytes, 16, intBuffer, 0, 4);
        navEvent.speed = ByteSerializer.bytesToInt(intBuffer);
        System.arraycopy(bytes, 20, intBuffer, 0, 4);
        navEvent.coorStart = ByteSerializer.bytesToInt(intBuffer);
        System.arraycopy(bytes, 24, intBuffer, 0, 4);
        navEvent.coorEnd = ByteSerializer.bytesToInt(intBuffer);
        System.arraycopy(bytes, 28, intBuffer, 0, 4);
        navEvent.angle = ByteSerializer.bytesToFloat(intBuffer);

        System.arraycopy(bytes, 32, intBuffer, 0, 4);
        int x = ByteSerializer.bytesToInt(intBuffer);
        System.arraycopy(bytes, 36, intBuffer, 0, 4);
        int y = ByteSerializer.bytesToInt(intBuffer);
        // The pixel pair becomes a new GeoPoint, replacing the one the field initializer created.
        navEvent.startPoint = MercatorUtil.pixelToGeoPoint(x, y);
        System.arraycopy(bytes, 40, intBuffer, 0, 4);
        x = ByteSerializer.bytesToInt(intBuffer);
        System.arraycopy(bytes, 44, intBuffer, 0, 4);
        y = ByteSerializer.bytesToInt(intBuffer);
        navEvent.endPoint = MercatorUtil.pixelToGeoPoint(x, y);

        // The whole 512-byte slot goes to bytesToString, including any zero padding left by
        // toBytes.
        System.arraycopy(bytes, 48, msgBytes, 0, 512);
        navEvent.msg = ByteSerializer.bytesToString(msgBytes);
        System.arraycopy(bytes, 560, intBuffer, 0, 4);
        // Restoring trailer lets toBytes write it back at offset 560.
        navEvent.trailer = ByteSerializer.bytesToInt(intBuffer);
        return navEvent;
    }

    /**
     * Omits angle, both points and trailer.
     */
    @Override
    public String toString() {
        return "eventId:" + eventId + ", eventType:" + eventType + ", informType:" + informType +
                ", shapeType:" + shapeType + ", speed:" + speed +
                ", coorStart:" + coorStart + ", coorEnd:" + coorEnd +
                ", msg:" + msg;
    }

    /**
     * Events with the same eventId are equal whatever their other fields hold.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NavEvent navEvent = (NavEvent) o;
        return eventId == navEvent.eventId;
    }

    /**
     * Both branches use only eventId, matching equals. On API 19 and later Objects.hash takes a
     * one-element array hash, so eventId 5 gives 31 + 5 = 36; older devices return 5.
     */
    @Override
    public int hashCode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.hash(eventId);
        }
        return eventId;
    }
}
