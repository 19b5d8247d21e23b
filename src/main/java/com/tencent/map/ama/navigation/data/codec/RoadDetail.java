/*
 * Serializes one road detail record into a fixed 736-byte buffer made of six 4-byte integer
 * fields, three 64-byte string slots, eight single flag bytes and a 512-byte remark slot. No
 * decoder is defined here, and ByteSerializer.stringToBytes encodes the strings.
 */
package com.tencent.map.ama.navigation.data.codec;

import android.graphics.Point;

import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.ama.navigation.serialize.ByteSerializer;
import com.tencent.map.util.MercatorUtil;

public class RoadDetail {
    public int type;
    public GeoPoint location = new GeoPoint();
    public int level;
    public String name;
    public String description;
    public byte[] flag1 = new byte[1];
    public byte[] flag2 = new byte[1];
    public byte[] flag3 = new byte[1];
    public byte[] flag4 = new byte[1];
    public byte[] flag5 = new byte[1];
    public byte[] flags = new byte[3];
    public String extra;
    public int value1;
    public int value2;
    public String remark;
    
    public static int getSize() {
        // 56 * 4 = 224 bytes hold the integers, the three strings and the flags, and 4 * 128 = 512
        // more hold the remark, giving 736.
        return 56 * 4 + 4 * 128;
    }
    
    public byte[] toBytes() {
        byte[] buf = new byte[getSize()];

        System.arraycopy(ByteSerializer.intToBytes(type), 0, buf, 0, 4);
        System.arraycopy(ByteSerializer.intToBytes(level), 0, buf, 4, 4);
        System.arraycopy(ByteSerializer.intToBytes(value1), 0, buf, 8, 4);
        Point pt = MercatorUtil.geoPointToPixel(location);
        System.arraycopy(ByteSerializer.intToBytes(pt.x), 0, buf, 12, 4);
        System.arraycopy(ByteSerializer.intToBytes(pt.y), 0, buf, 16, 4);
        System.arraycopy(ByteSerializer.intToBytes(value2), 0, buf, 20, 4);
        // name
        byte[] bName = ByteSerializer.stringToBytes(name);
        // name occupies 24-87, description 88-151 and extra 152-215; unused bytes in each slot
        // stay zero.
        System.arraycopy(bName, 0, buf, 6 * 4, bName.length);
        // description
        byte[] bDesc = ByteSerializer.stringToBytes(description);
        System.arraycopy(bDesc, 0, buf, 22 * 4, bDesc.length);
        // extra
        byte[] bExtra = ByteSerializer.stringToBytes(extra);
        System.arraycopy(bExtra, 0, buf, 38 * 4, bExtra.length);
        // flag
        System.arraycopy(flag1, 0, buf, 54 * 4, 1);
        System.arraycopy(flag2, 0, buf, 54 * 4 + 1, 1);
        System.arraycopy(flag3, 0, buf, 54 * 4 + 2, 1);
        System.arraycopy(flag4, 0, buf, 54 * 4 + 3, 1);
        System.arraycopy(flag5, 0, buf, 54 * 4 + 4, 1);
        System.arraycopy(flags, 0, buf, 54 * 4 + 5, 3);
        // remark
        byte[] bRemark = ByteSerializer.stringToBytes(remark);
        System.arraycopy(bRemark, 0, buf, 56 * 4, bRemark.length);

        return buf;
    }
}
