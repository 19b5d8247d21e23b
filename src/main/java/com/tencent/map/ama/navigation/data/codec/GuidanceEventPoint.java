/*
 * Holds one guidance event on a route and converts it to and from a fixed-layout byte record.
 * toBytes writes every field into back-to-back fixed-width slots: 4 bytes per int, 512 bytes per
 * string except 256 for audioUrl, and an ArrowInfo block of ArrowInfo.getSize() bytes. fromBytes
 * reads the same slots back in the same order, so the two methods must be edited together or every
 * later field will misalign. The private fields guideCode, guideFlag and guideLevel are set only
 * by fromBytes and written back only by toBytes. toString prints a short subset of the fields.
 */
package com.tencent.map.ama.navigation.data.codec;

import com.tencent.map.ama.navigation.serialize.ByteSerializer;

public class GuidanceEventPoint {
    /** 引导类型 */
    public int type;
    public int intersection;
    /** 该点属于哪个分段 */
    public int segmentIndex;
    public int timestamp;
    /** 当前路名 */
    public String name;
    /** 下一条路名 */
    public String nextRoadName;
    public int subType;
    public int turnCode;
    public int roadLevel;
    /** 车道数 */
    public int laneCount;
    public int distance;
    /** 到达目的地距离 */
    public int totalDistanceLeft;
    public String crossRoadName;
    public String exitName;
    /**
     * Private and set only by fromBytes. toBytes writes it in the slot right after exitName, so it
     * survives a decode and re-encode.
     */
    private int guideCode;
    /** 用户标签 */
    public int userTag;
    /** 路况 */
    public int trafficStatus;
    public int speed;
    public String voiceText;
    /**
     * Private, written and read in the slot after voiceText, before the extra ints.
     */
    private int guideFlag;
    /**
     * extraN through extraY are copied through as plain ints in slot order; their position in the
     * record is all this class relies on.
     */
    public int extraN;
    public int extraO;
    public int extraP;
    public int extraQ;
    /**
     * Private and round-tripped only, in the slot between extraQ and extraR.
     */
    private int guideLevel;
    public int extraR;
    public String audioUrl;
    public int extraS;
    public int extraT;
    public int extraU;
    public int extraV;
    public int extraW;
    public int extraX;
    public int extraY;
    /**
     * Starts as an empty ArrowInfo so a default instance can be serialized; fromBytes replaces it
     * with a newly decoded one.
     */
    public ArrowInfo detail = new ArrowInfo();

    /**
     * Builds the record by copying each field into the next slot and advancing offset by the slot
     * width. String slots always advance by their full width whatever the string length, so every
     * later field keeps a fixed position.
     */
    public byte[] toBytes() {
        int offset = 0;

        int arrowSize = ArrowInfo.getSize();
        // 2572 + 96 + 256 + 4 = 2928 bytes plus the arrow block. That matches the slots written
        // below: 2104 bytes up to speed, then the arrow block, then 512 + 28 + 256 + 28 more.
        byte[] data = new byte[2572 + 96 + arrowSize + 256 + 4];

        byte[] eventType = ByteSerializer.intToBytes(type);
        System.arraycopy(eventType, 0, data, offset, 4);
        offset += 4;
        byte[] intersectionBufArray = ByteSerializer.intToBytes(intersection);
        System.arraycopy(intersectionBufArray, 0, data, offset, 4);
        offset += 4;
        byte[] segmentBufArray = ByteSerializer.intToBytes(segmentIndex);
        System.arraycopy(segmentBufArray, 0, data, offset, 4);
        offset += 4;

        byte[] timestampBufArray = ByteSerializer.intToBytes(timestamp);
        System.arraycopy(timestampBufArray, 0, data, offset, 4);
        offset += 4;

        byte[] roadNameBuf = ByteSerializer.stringToBytes(name);
        // A string longer than 512 encoded bytes is cut at byte 512. A shorter one leaves the rest
        // of the slot as the zeros of the new array.
        System.arraycopy(roadNameBuf, 0, data, offset, Math.min(roadNameBuf.length, 512));
        offset += 512;
        byte[] nextRoadNameBuf = ByteSerializer.stringToBytes(nextRoadName);
        System.arraycopy(nextRoadNameBuf, 0, data, offset, Math.min(nextRoadNameBuf.length, 512));
        offset += 512;
        byte[] subBuf = ByteSerializer.intToBytes(subType);
        System.arraycopy(subBuf, 0, data, offset, 4);
        offset += 4;
        byte[] tunarndBuf = ByteSerializer.intToBytes(turnCode);
        System.arraycopy(tunarndBuf, 0, data, offset, 4);
        offset += 4;

        byte[] roadLevelBuf = ByteSerializer.intToBytes(roadLevel);
        System.arraycopy(roadLevelBuf, 0, data, offset, 4);
        offset += 4;

        byte[] laneBuf = ByteSerializer.intToBytes(laneCount);
        System.arraycopy(laneBuf, 0, data, offset, 4);
        offset += 4;
        byte[] disBuf = ByteSerializer.intToBytes(distance);
        System.arraycopy(disBuf, 0, data, offset, 4);
        offset += 4;
        byte[] totalBuf = ByteSerializer.intToBytes(totalDistanceLeft);
        System.arraycopy(totalBuf, 0, data, offset, 4);
        offset += 4;
        byte[] crossRoadBuf = ByteSerializer.stringToBytes(crossRoadName);
        System.arraycopy(crossRoadBuf, 0, data, offset, Math.min(crossRoadBuf.length, 512));
        offset += 512;

        byte[] exitBuf = ByteSerializer.stringToBytes(exitName);
        System.arraycopy(exitBuf, 0, data, offset, Math.min(exitBuf.length, 512));
        offset += 512;
        byte[] phaseBuf = ByteSerializer.intToBytes(guideCode);
        System.arraycopy(phaseBuf, 0, data, offset, 4);
        offset += 4;
        byte[] tagBuf = ByteSerializer.intToBytes(userTag);
        System.arraycopy(tagBuf, 0, data, offset, 4);
        offset += 4;

        byte[] trafficBuf = ByteSerializer.intToBytes(trafficStatus);
        System.arraycopy(trafficBuf, 0, data, offset, 4);
        offset += 4;

        byte[] speedBuf = ByteSerializer.intToBytes(speed);
        System.arraycopy(speedBuf, 0, data, offset, 4);
        offset += 4;
        byte[] detailData = detail.toBytes();
        // Copies exactly arrowSize bytes, so detail must be non-null and its toBytes result must
        // be at least that long.
        System.arraycopy(detailData, 0, data, offset, arrowSize);
        offset += arrowSize;
        byte[] stringBuf = ByteSerializer.stringToBytes(voiceText);
        System.arraycopy(stringBuf, 0, data, offset, Math.min(stringBuf.length, 512));
        offset += 512;
        byte[] guideFlagBuf = ByteSerializer.intToBytes(guideFlag);
        System.arraycopy(guideFlagBuf, 0, data, offset, 4);
        offset += 4;
        byte[] extraNBuf = ByteSerializer.intToBytes(extraN);
        System.arraycopy(extraNBuf, 0, data, offset, 4);
        offset += 4;
        byte[] extraOBuf = ByteSerializer.intToBytes(extraO);
        System.arraycopy(extraOBuf, 0, data, offset, 4);
        offset += 4;
        byte[] extraPBuf = ByteSerializer.intToBytes(extraP);
        System.arraycopy(extraPBuf, 0, data, offset, 4);
        offset += 4;
        byte[] extraQBuf = ByteSerializer.intToBytes(extraQ);
        System.arraycopy(extraQBuf, 0, data, offset, 4);
        offset += 4;

        byte[] extraLevelBuf = ByteSerializer.intToBytes(guideLevel);
        System.arraycopy(extraLevelBuf, 0, data, offset, 4);
        offset += 4;

        byte[] extraRBuf = ByteSerializer.intToBytes(extraR);
        System.arraycopy(extraRBuf, 0, data, offset, 4);
        offset += 4;

        byte[] audioUrlBuf = ByteSerializer.stringToBytes(audioUrl);
        // audioUrl is the only string with a 256-byte slot. Its limit here and lightBuf in
        // fromBytes must stay equal.
        System.arraycopy(audioUrlBuf, 0, data, offset, Math.min(audioUrlBuf.length, 256));
        offset += 256;
        byte[] extraSBuf = ByteSerializer.intToBytes(extraS);
        System.arraycopy(extraSBuf, 0, data, offset, 4);
        offset += 4;

        byte[] extraTBuf = ByteSerializer.intToBytes(extraT);
        System.arraycopy(extraTBuf, 0, data, offset, 4);
        offset += 4;

        byte[] extraUBuf = ByteSerializer.intToBytes(extraU);
        System.arraycopy(extraUBuf, 0, data, offset, 4);
        offset += 4;

        byte[] extraVBuf = ByteSerializer.intToBytes(extraV);
        System.arraycopy(extraVBuf, 0, data, offset, 4);
        offset += 4;

        byte[] extraWBuf = ByteSerializer.intToBytes(extraW);
        System.arraycopy(extraWBuf, 0, data, offset, 4);
        offset += 4;

        byte[] extraXBuf = ByteSerializer.intToBytes(extraX);
        System.arraycopy(extraXBuf, 0, data, offset, 4);
        offset += 4;

        byte[] extraYBuf = ByteSerializer.intToBytes(extraY);
        // This is the last slot, so offset is not advanced. The record ends exactly at
        // data.length.
        System.arraycopy(extraYBuf, 0, data, offset, 4);
        return data;
    }

    /**
     * Reads the slots written by toBytes in the same order. data must hold at least 2928 +
     * ArrowInfo.getSize() bytes, or System.arraycopy throws ArrayIndexOutOfBoundsException partway
     * through decoding.
     */
    public static GuidanceEventPoint fromBytes(byte[] data) {
        GuidanceEventPoint segGuideEventPointInfo = new GuidanceEventPoint();
        int offset = 0;
        byte[] g4Buf = new byte[4];
        // Reused for every 512-byte string. Each copy overwrites all 512 bytes, so nothing from
        // the previous string is left in it.
        byte[] g8Buf = new byte[512];
        byte[] undefBuf = new byte[ArrowInfo.getSize()];
        // Sized to the 256-byte audioUrl slot.
        byte[] lightBuf = new byte[256];

        System.arraycopy(data, offset, g4Buf, 0, 4);
        segGuideEventPointInfo.type = ByteSerializer.bytesToInt(g4Buf);
        offset += 4;

        System.arraycopy(data, offset, g4Buf, 0, 4);
        segGuideEventPointInfo.intersection = ByteSerializer.bytesToInt(g4Buf);
        offset += 4;

        System.arraycopy(data, offset, g4Buf, 0, 4);
        segGuideEventPointInfo.segmentIndex = ByteSerializer.bytesToInt(g4Buf);
        offset += 4;

        System.arraycopy(data, offset, g4Buf, 0, 4);
        segGuideEventPointInfo.timestamp = ByteSerializer.bytesToInt(g4Buf);
        offset += 4;

        System.arraycopy(data, offset, g8Buf, 0, 512);
        segGuideEventPointInfo.name = ByteSerializer.bytesToString(g8Buf);
        offset += 512;
        System.arraycopy(data, offset, g8Buf, 0, 512);
        segGuideEventPointInfo.nextRoadName = ByteSerializer.bytesToString(g8Buf);
        offset += 512;
        System.arraycopy(data, offset, g4Buf, 0, 4);
        segGuideEventPointInfo.subType = ByteSerializer.bytesToInt(g4Buf);
        offset += 4;
        System.arraycopy(data, offset, g4Buf, 0, 4);
        segGuideEventPointInfo.turnCode = ByteSerializer.bytesToInt(g4Buf);
        offset += 4;
        System.arraycopy(data, offset, g4Buf, 0, 4);
        segGuideEventPointInfo.roadLevel = ByteSerializer.bytesToInt(g4Buf);
        offset += 4;
        System.arraycopy(data, offset, g4Buf, 0, 4);
        segGuideEventPointInfo.laneCount = ByteSerializer.bytesToInt(g4Buf);
        offset += 4;
        System.arraycopy(data, offset, g4Buf, 0, 4);
        segGuideEventPointInfo.distance = ByteSerializer.bytesToInt(g4Buf);
        offset += 4;
        System.arraycopy(data, offset, g4Buf, 0, 4);
        segGuideEventPointInfo.totalDistanceLeft = ByteSerializer.bytesToInt(g4Buf);
        offset += 4;
        System.arraycopy(data, offset, g8Buf, 0, 512);
        segGuideEventPointInfo.crossRoadName = ByteSerializer.bytesToString(g8Buf);
        offset += 512;
        System.arraycopy(data, offset, g8Buf, 0, 512);
        segGuideEventPointInfo.exitName = ByteSerializer.bytesToString(g8Buf);
        offset += 512;
        System.arraycopy(data, offset, g4Buf, 0, 4);
        segGuideEventPointInfo.guideCode = ByteSerializer.bytesToInt(g4Buf);
        offset += 4;
        System.arraycopy(data, offset, g4Buf, 0, 4);
        segGuideEventPointInfo.userTag = ByteSerializer.bytesToInt(g4Buf);
        offset += 4;

        System.arraycopy(data, offset, g4Buf, 0, 4);
        segGuideEventPointInfo.trafficStatus = ByteSerializer.bytesToInt(g4Buf);
        offset += 4;

        System.arraycopy(data, offset, g4Buf, 0, 4);
        segGuideEventPointInfo.speed = ByteSerializer.bytesToInt(g4Buf);
        offset += 4;

        // The arrow block sits between speed and voiceText. Its length comes from
        // ArrowInfo.getSize() on both sides of the round trip.
        System.arraycopy(data, offset, undefBuf, 0, ArrowInfo.getSize());
        segGuideEventPointInfo.detail = ArrowInfo.fromBytes(undefBuf);
        offset += ArrowInfo.getSize();

        System.arraycopy(data, offset, g8Buf, 0, 512);
        segGuideEventPointInfo.voiceText = ByteSerializer.bytesToString(g8Buf);
        offset += 512;

        System.arraycopy(data, offset, g4Buf, 0, 4);
        segGuideEventPointInfo.guideFlag = ByteSerializer.bytesToInt(g4Buf);
        offset += 4;

        System.arraycopy(data, offset, g4Buf, 0, 4);
        segGuideEventPointInfo.extraN = ByteSerializer.bytesToInt(g4Buf);
        offset += 4;
        System.arraycopy(data, offset, g4Buf, 0, 4);
        segGuideEventPointInfo.extraO = ByteSerializer.bytesToInt(g4Buf);
        offset += 4;

        System.arraycopy(data, offset, g4Buf, 0, 4);
        segGuideEventPointInfo.extraP = ByteSerializer.bytesToInt(g4Buf);
        offset += 4;
        System.arraycopy(data, offset, g4Buf, 0, 4);
        segGuideEventPointInfo.extraQ = ByteSerializer.bytesToInt(g4Buf);
        offset += 4;
        System.arraycopy(data, offset, g4Buf, 0, 4);
        segGuideEventPointInfo.guideLevel = ByteSerializer.bytesToInt(g4Buf);
        offset += 4;
        System.arraycopy(data, offset, g4Buf, 0, 4);
        segGuideEventPointInfo.extraR = ByteSerializer.bytesToInt(g4Buf);
        offset += 4;
        System.arraycopy(data, offset, lightBuf, 0, 256);
        segGuideEventPointInfo.audioUrl = ByteSerializer.bytesToString(lightBuf);
        offset += 256;

        System.arraycopy(data, offset, g4Buf, 0, 4);
        segGuideEventPointInfo.extraS = ByteSerializer.bytesToInt(g4Buf);
        offset += 4;
        System.arraycopy(data, offset, g4Buf, 0, 4);
        segGuideEventPointInfo.extraT = ByteSerializer.bytesToInt(g4Buf);
        offset += 4;
        System.arraycopy(data, offset, g4Buf, 0, 4);
        segGuideEventPointInfo.extraU = ByteSerializer.bytesToInt(g4Buf);
        offset += 4;
        System.arraycopy(data, offset, g4Buf, 0, 4);
        segGuideEventPointInfo.extraV = ByteSerializer.bytesToInt(g4Buf);
        offset += 4;

        System.arraycopy(data, offset, g4Buf, 0, 4);
        segGuideEventPointInfo.extraW = ByteSerializer.bytesToInt(g4Buf);
        offset += 4;

        System.arraycopy(data, offset, g4Buf, 0, 4);
        segGuideEventPointInfo.extraX = ByteSerializer.bytesToInt(g4Buf);
        offset += 4;

        System.arraycopy(data, offset, g4Buf, 0, 4);
        // Last slot, so offset is not advanced.
        segGuideEventPointInfo.extraY = ByteSerializer.bytesToInt(g4Buf);
        return segGuideEventPointInfo;
    }

    /**
     * Logs only userTag, segmentIndex, intersection, distance, type and totalDistanceLeft. Strings
     * and extra fields are left out.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RouteGuidanceEventPoint");
        sb.append(":userTag:").append(userTag);
        sb.append(" segmentIndex:").append(segmentIndex);
        sb.append(" intersection:").append(intersection);
        sb.append(" distance:").append(distance);
        sb.append(" type:").append(type);
        sb.append(" totalDistanceLeft:").append(totalDistanceLeft);
        return sb.toString();
    }
}
