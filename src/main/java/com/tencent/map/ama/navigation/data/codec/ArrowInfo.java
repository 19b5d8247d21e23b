/*
 * Packs one arrow record into a fixed 68-byte buffer and unpacks it again, with toBytes and
 * fromBytes sharing the same offsets. Integers go through ByteSerializer and the location is
 * stored as Mercator pixel x/y. Each of the three strings sits in a zero-padded 16-byte slot,
 * which the decoder reads up to its first zero byte.
 */
package com.tencent.map.ama.navigation.data.codec;

import android.graphics.Point;

import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.ama.navigation.serialize.ByteSerializer;
import com.tencent.map.util.MercatorUtil;

public class ArrowInfo {
    public int startIndex;
    public int segmentIndex;
    public GeoPoint location = new GeoPoint();
    public String flag;
    public String arrow;
    public String name;
    public int lightFlag;

    public static int getSize() {
        // Four ints (startIndex, segmentIndex, x, y) take 16 bytes, three 16-byte string slots
        // take 48 and lightFlag takes 4, giving 68; toBytes allocates exactly this size.
        return 4 * 4 + 3 * 16 + 1 * 4;
    }
    
    public byte[] toBytes() {
        byte[] buf = new byte[getSize()];

        System.arraycopy(ByteSerializer.intToBytes(startIndex), 0, buf, 0, 4);
        System.arraycopy(ByteSerializer.intToBytes(segmentIndex), 0, buf, 4, 4);
        // The location is written as integer pixel coordinates, so fromBytes rebuilds it with
        // MercatorUtil.pixelToGeoPoint rather than getting back the same GeoPoint.
        Point pt = MercatorUtil.geoPointToPixel(location);
        System.arraycopy(ByteSerializer.intToBytes(pt.x), 0, buf, 8, 4);
        System.arraycopy(ByteSerializer.intToBytes(pt.y), 0, buf, 12, 4);
        // flag
        byte[] bFlag = this.stringToBytes(flag);
        // A new buffer is all zeros, so a shorter string leaves zero padding that ends it on
        // decode; for example, flag "ab" fills bytes 16-17 and leaves 18-31 zero. A null string
        // copies nothing and decodes as "".
        System.arraycopy(bFlag, 0, buf, 16, bFlag.length);
        // arrow
        byte[] bArrow = this.stringToBytes(arrow);
        System.arraycopy(bArrow, 0, buf, 32, bArrow.length);
        //name
        byte[] bName = this.stringToBytes(name);
        System.arraycopy(bName, 0, buf, 48, bName.length);
        // 16 * 4 is offset 64, just after the name slot that spans 48-63.
        System.arraycopy(ByteSerializer.intToBytes(lightFlag), 0, buf, 16 * 4, 4);

        return buf;
    }
    
    /**
     * Each char becomes its low 8 bits, so the byte count equals str.length().
     */
    private byte[] stringToBytes(String str) {
        byte[] bytes = null;
        
        if (str == null) {
            bytes = new byte[0];
            return bytes;
        } else {
            bytes = new byte[str.length()];
        }

        for (int i = 0; i < str.length(); i++) {
            bytes[i] = (byte) str.charAt(i);
        }

        return bytes;
    }
    
    public static ArrowInfo fromBytes(byte[] buf) {
        ArrowInfo info = new ArrowInfo();
        byte[] bKey = new byte[4];
        byte[] bValue = new byte[16];

        System.arraycopy(buf, 0, bKey, 0, 4);
        info.startIndex = ByteSerializer.bytesToInt(bKey);
        System.arraycopy(buf, 4, bKey, 0, 4);
        info.segmentIndex = ByteSerializer.bytesToInt(bKey);
        System.arraycopy(buf, 8, bKey, 0, 4);
        int x = ByteSerializer.bytesToInt(bKey);
        System.arraycopy(buf, 12, bKey, 0, 4);
        int y = ByteSerializer.bytesToInt(bKey);
        info.location = MercatorUtil.pixelToGeoPoint(x, y);

        // bValue is reused for all three strings; each copy overwrites all 16 bytes, so nothing
        // from the previous field carries over. A 16-character string has no zero terminator and
        // is read in full.
        System.arraycopy(buf, 16, bValue, 0, 16);
        info.flag = bytesToString(bValue);
        System.arraycopy(buf, 32, bValue, 0, 16);
        info.arrow = bytesToString(bValue);
        System.arraycopy(buf, 48, bValue, 0, 16);
        info.name = bytesToString(bValue);
        System.arraycopy(buf, 64, bKey, 0, 4);
        info.lightFlag = ByteSerializer.bytesToInt(bKey);

        return info;
    }

    private static String bytesToString(byte[] bytes) {
        String strs = new String();

        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] != 0) {
                strs = strs + (char) bytes[i];
            } else {
                break;
            }
        }

        return strs;
    }
    
    @Override
    public String toString() {
        return "startIndex:" + startIndex + ", flag:" + flag + ", arrow:" + arrow;
    }
}
