/*
 * Describes one route segment and converts it to and from a fixed 2128-byte record. toBytes and
 * fromBytes walk the same slot order: four ints, a 512-byte road name, the map point as two
 * Mercator pixel ints, thirteen more ints, three 512-byte strings and a final int. Only the one
 * length field that matches type is stored. exitMsg, stopMsg, segmentName and roadCode are not in
 * the record, so a round trip returns them as null.
 */
package com.tencent.map.ama.navigation.data.codec;

import android.graphics.Point;

import com.tencent.map.ama.navigation.serialize.ByteSerializer;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.util.MercatorUtil;

public class RouteSegment {
    public int type;
    public int segmentIndex;
    public int prevIndex;
    public int distance;
    public String roadName;
    public int subType;
    /**
     * Private. It is set only by fromBytes and written back by toBytes in the slot after the
     * type-dependent length.
     */
    private int flags;
    public int uid;
    public int laneCount;
    public int nextSegmentId;
    public int turnAngle;
    public int roadWidth;
    public int slope;
    public int curvature;
    public int elevation;
    public String busActiveTime;
    public String tsection;
    public String accessoryInfo;
    public String exitMsg;
    public String stopMsg;
    /**
     * Starts as an empty GeoPoint so toBytes can convert it without a null check.
     */
    public GeoPoint mapPoint = new GeoPoint();
    /**
     * Of viaductLength, overpassLength, tunnelLen and tollLength, only the one selected by type is
     * written. The others come back as 0 from fromBytes.
     */
    public int viaductLength;
    public int overpassLength;
    public int tunnelLen;
    public int tollLength;

    public int userTag;
    public int speedLimit;
    public int light;
    /** name and road code of the link, from the route's DriveRoute (not in the record) */
    public String segmentName;
    public String roadCode;

    /**
     * 2128 = 16 (four leading ints) + 512 (roadName) + 8 (point) + 52 (thirteen ints from subType
     * to elevation) + 1536 (three strings) + 4 (light).
     */
    public static int getSize() {
        return 2128;
    }

    /**
     * Fills the record slot by slot and advances offset by each slot's width. String slots always
     * take their full 512 bytes, so later fields stay at fixed positions.
     */
    public byte[] toBytes() {
        int offset = 0;
        byte[] data = new byte[getSize()];
        byte[] segType = ByteSerializer.intToBytes(type);
        System.arraycopy(segType, 0, data, offset, 4);
        offset += 4;
        byte[] segId = ByteSerializer.intToBytes(segmentIndex);
        System.arraycopy(segId, 0, data, offset, 4);
        offset += 4;
        byte[] previd = ByteSerializer.intToBytes(prevIndex);
        System.arraycopy(previd, 0, data, offset, 4);
        offset += 4;
        byte[] dis = ByteSerializer.intToBytes(distance);
        System.arraycopy(dis, 0, data, offset, 4);
        offset += 4;
        byte[] road = ByteSerializer.stringToBytes(roadName);
        // A road name longer than 512 encoded bytes is cut at byte 512. A shorter one leaves zeros
        // in the rest of the slot.
        System.arraycopy(road, 0, data, offset, Math.min(road.length, 512));
        offset += 512;

        // 注意这里的名称，不要被英文方向误导
        Point point = MercatorUtil.geoPointToPixel(mapPoint);
        // The first slot holds point.x and the second holds point.y, whatever the variable names
        // say. fromBytes reads them back in the same order and passes them to pixelToGeoPoint in
        // that order.
        byte[] pointy = ByteSerializer.intToBytes(point.x);
        System.arraycopy(pointy, 0, data, offset, 4);
        offset += 4;
        byte[] pointx = ByteSerializer.intToBytes(point.y);
        System.arraycopy(pointx, 0, data, offset, 4);
        offset += 4;

        byte[] subBuf = ByteSerializer.intToBytes(subType);
        System.arraycopy(subBuf, 0, data, offset, 4);
        offset += 4;

        // 按路段类型存放对应长度
        int length = 0;
        // Example: type 7 with tunnelLen 350 writes 350 here. Type 9 or 5 writes tollLength. Any
        // type other than 2, 4, 5, 7 or 9 writes 0.
        if (type == 2) {
            length = overpassLength;
        } else if (type == 4) {
            length = viaductLength;
        } else if (type == 7) {
            length = tunnelLen;
        } else if (type == 9 || type == 5) {
            length = tollLength;
        }
        byte[] lengthBuf = ByteSerializer.intToBytes(length);
        System.arraycopy(lengthBuf, 0, data, offset, 4);
        offset += 4;

        byte[] flagBuf = ByteSerializer.intToBytes(flags);
        System.arraycopy(flagBuf, 0, data, offset, 4);
        offset += 4;

        byte[] tagBuf = ByteSerializer.intToBytes(userTag);
        System.arraycopy(tagBuf, 0, data, offset, 4);
        offset += 4;

        // speedLimit follows userTag, and uid comes after it. The order must match fromBytes.
        System.arraycopy(ByteSerializer.intToBytes(speedLimit), 0, data, offset, 4);
        offset += 4;

        byte[] segUidBuf = ByteSerializer.intToBytes(uid);
        System.arraycopy(segUidBuf, 0, data, offset, 4);
        offset += 4;
        byte[] laneCountBuf = ByteSerializer.intToBytes(laneCount);
        System.arraycopy(laneCountBuf, 0, data, offset, 4);
        offset += 4;
        byte[] nextSegIdBuf = ByteSerializer.intToBytes(nextSegmentId);
        System.arraycopy(nextSegIdBuf, 0, data, offset, 4);
        offset += 4;
        byte[] tunarndBuf = ByteSerializer.intToBytes(turnAngle);
        System.arraycopy(tunarndBuf, 0, data, offset, 4);
        offset += 4;
        byte[] rdWidthBuf = ByteSerializer.intToBytes(roadWidth);
        System.arraycopy(rdWidthBuf, 0, data, offset, 4);
        offset += 4;
        byte[] slopBuf = ByteSerializer.intToBytes(slope);
        System.arraycopy(slopBuf, 0, data, offset, 4);
        offset += 4;
        byte[] curBuf = ByteSerializer.intToBytes(curvature);
        System.arraycopy(curBuf, 0, data, offset, 4);
        offset += 4;
        byte[] elBuf = ByteSerializer.intToBytes(elevation);
        System.arraycopy(elBuf, 0, data, offset, 4);
        offset += 4;
        byte[] arravalBuf = ByteSerializer.stringToBytes(busActiveTime);
        System.arraycopy(arravalBuf, 0, data, offset, Math.min(arravalBuf.length, 512));
        offset += 512;
        byte[] depBuf = ByteSerializer.stringToBytes(tsection);
        System.arraycopy(depBuf, 0, data, offset, Math.min(depBuf.length, 512));
        offset += 512;
        byte[] entroceBuf = ByteSerializer.stringToBytes(accessoryInfo);
        System.arraycopy(entroceBuf, 0, data, offset, Math.min(entroceBuf.length, 512));
        offset += 512;

        byte[] flagBytes = ByteSerializer.intToBytes(light);
        System.arraycopy(flagBytes, 0, data, offset, 4);
        // Last slot, so offset is not advanced.
        return data;
    }

    /**
     * Mirrors toBytes slot for slot. data must hold at least 2128 bytes, or System.arraycopy
     * throws ArrayIndexOutOfBoundsException.
     */
    public static RouteSegment fromBytes(byte[] data) {
        RouteSegment segment = new RouteSegment();
        byte[] temp4 = new byte[4];
        byte[] temp512 = new byte[512];

        int offset = 0;
        System.arraycopy(data, offset, temp4, 0, 4);
        segment.type = ByteSerializer.bytesToInt(temp4);
        offset += 4;
        System.arraycopy(data, offset, temp4, 0, 4);
        segment.segmentIndex = ByteSerializer.bytesToInt(temp4);
        offset += 4;
        System.arraycopy(data, offset, temp4, 0, 4);
        segment.prevIndex = ByteSerializer.bytesToInt(temp4);
        offset += 4;

        System.arraycopy(data, offset, temp4, 0, 4);
        segment.distance = ByteSerializer.bytesToInt(temp4);
        offset += 4;
        System.arraycopy(data, offset, temp512, 0, 512);
        segment.roadName = ByteSerializer.bytesToString(temp512);
        offset += 512;
        // 注意这里的名称不要被给出的英文方向误导
        System.arraycopy(data, offset, temp4, 0, 4);
        // Reads the first point slot, which holds the x that toBytes wrote. It is passed as the
        // first argument below, so the coordinates round-trip in order.
        int y = ByteSerializer.bytesToInt(temp4);
        offset += 4;
        System.arraycopy(data, offset, temp4, 0, 4);
        // Advancing offset before the decode is harmless here, because temp4 already holds the
        // slot's bytes.
        offset += 4;
        int x = ByteSerializer.bytesToInt(temp4);
        segment.mapPoint = MercatorUtil.pixelToGeoPoint(y, x);

        System.arraycopy(data, offset, temp4, 0, 4);
        segment.subType = ByteSerializer.bytesToInt(temp4);
        offset += 4;

        System.arraycopy(data, offset, temp4, 0, 4);
        int length = ByteSerializer.bytesToInt(temp4);
        // Picks the field by type, which was decoded from the first slot, so the length lands in
        // the field toBytes took it from. Example: type 2 with a stored 120 sets overpassLength to
        // 120, and the other three lengths stay 0.
        if (segment.type == 2) {
            segment.overpassLength = length;
        } else if (segment.type == 4) {
            segment.viaductLength = length;
        } else if (segment.type == 7) {
            segment.tunnelLen = length;
        } else if (segment.type == 9 || segment.type == 5) {
            segment.tollLength = length;
        }
        offset += 4;

        System.arraycopy(data, offset, temp4, 0, 4);
        segment.flags = ByteSerializer.bytesToInt(temp4);
        offset += 4;

        System.arraycopy(data, offset, temp4, 0, 4);
        segment.userTag = ByteSerializer.bytesToInt(temp4);
        offset += 4;

        System.arraycopy(data, offset, temp4, 0, 4);
        segment.speedLimit = ByteSerializer.bytesToInt(temp4);
        offset += 4;

        System.arraycopy(data, offset, temp4, 0, 4);
        segment.uid = ByteSerializer.bytesToInt(temp4);
        offset += 4;
        System.arraycopy(data, offset, temp4, 0, 4);
        segment.laneCount = ByteSerializer.bytesToInt(temp4);
        offset += 4;
        System.arraycopy(data, offset, temp4, 0, 4);
        segment.nextSegmentId = ByteSerializer.bytesToInt(temp4);
        offset += 4;
        System.arraycopy(data, offset, temp4, 0, 4);
        segment.turnAngle = ByteSerializer.bytesToInt(temp4);
        offset += 4;
        System.arraycopy(data, offset, temp4, 0, 4);
        segment.roadWidth = ByteSerializer.bytesToInt(temp4);
        offset += 4;
        System.arraycopy(data, offset, temp4, 0, 4);
        segment.slope = ByteSerializer.bytesToInt(temp4);
        offset += 4;
        System.arraycopy(data, offset, temp4, 0, 4);
        segment.curvature = ByteSerializer.bytesToInt(temp4);
        offset += 4;
        System.arraycopy(data, offset, temp4, 0, 4);
        segment.elevation = ByteSerializer.bytesToInt(temp4);
        offset += 4;
        // Each of the three strings gets its own full 512-byte buffer, so no bytes carry over
        // between slots.
        byte[] arravalBuf = new byte[512];
        System.arraycopy(data, offset, arravalBuf, 0, 512);
        segment.busActiveTime = ByteSerializer.bytesToString(arravalBuf);
        offset += 512;
        byte[] depBuf = new byte[512];
        System.arraycopy(data, offset, depBuf, 0, 512);
        segment.tsection = ByteSerializer.bytesToString(depBuf);
        offset += 512;
        byte[] entroceBuf = new byte[512];
        System.arraycopy(data, offset, entroceBuf, 0, 512);
        segment.accessoryInfo = ByteSerializer.bytesToString(entroceBuf);
        offset += 512;

        System.arraycopy(data, offset, temp4, 0, 4);
        segment.light = ByteSerializer.bytesToInt(temp4);
        return segment;
    }

    /**
     * Prints a subset for logs. It shows tunnelLen whatever the type, so for non-tunnel segments
     * decoded by fromBytes it shows 0. mapPoint must be non-null here.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("type:").append(type).append(", ");
        sb.append("tunnelLen:").append(tunnelLen).append(", ");
        sb.append("距离:").append(distance).append(", ");
        sb.append("路名:").append(roadName).append(", ");
        sb.append("subType:").append(subType).append(", ");
        sb.append("userTag:").append(userTag).append(", ");
        sb.append("segmentIndex:").append(segmentIndex).append(", ");
        sb.append("uid:").append(uid).append(", ");
        sb.append("mapPoint:").append(mapPoint.toString()).append(", ");
        sb.append("busActiveTime:").append(busActiveTime).append(", ");
        sb.append("tsection:").append(tsection).append(", ");
        sb.append("accessoryInfo:").append(accessoryInfo).append(", ");
        sb.append("light:").append(light);
        return sb.toString();
    }
}
