/*
 * Serializes a polyline as a 12-byte header of pointCount, eventType and informType, followed by
 * one 8-byte x/y pixel pair per point projected with MercatorUtil.
 */
package com.tencent.map.ama.navigation.data.codec;

import android.graphics.Point;

import com.tencent.map.ama.navigation.serialize.ByteSerializer;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.util.MercatorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 线坐标编码
 */
public class ShapeData {
    public int pointCount;//线点个数
    public int eventType;//线类型
    public int informType;//语音或显示
    public List<GeoPoint> points = new ArrayList<>();

    /**
     * Byte length of the encoding; 3 points give 3 * 8 + 12 = 36.
     */
    public int getSize() {
        return pointCount * 8 + 12;
    }

    public byte[] toBytes() {
        // The buffer is sized from pointCount, not points.size(), so the two must agree; fewer
        // points leave zero bytes at the end.
        byte[] byteBuffer = new byte[getSize()];
        System.arraycopy(ByteSerializer.intToBytes(pointCount), 0, byteBuffer, 0, 4);
        System.arraycopy(ByteSerializer.intToBytes(eventType), 0, byteBuffer, 4, 4);
        System.arraycopy(ByteSerializer.intToBytes(informType), 0, byteBuffer, 8, 4);
        int count = 12;
        for (GeoPoint geoPoint : points) {
            Point point = MercatorUtil.geoPointToPixel(geoPoint);
            System.arraycopy(ByteSerializer.intToBytes(point.x), 0, byteBuffer, count, 4);
            count+= 4;
            System.arraycopy(ByteSerializer.intToBytes(point.y), 0, byteBuffer, count, 4);
            count+= 4;
        }
        return byteBuffer;
    }
}
