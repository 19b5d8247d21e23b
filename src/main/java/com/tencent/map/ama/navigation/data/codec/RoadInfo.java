/*
 * Packs a road info record into a fixed 564-byte buffer and unpacks it. type is at 0, a 16-byte
 * name at 4, level and value1-value7 as ints from 20 to 51, and a 512-byte description from 52.
 * The name uses this class's own 8-bit char codec, while the description uses ByteSerializer's
 * string methods in both directions.
 */
package com.tencent.map.ama.navigation.data.codec;

import com.tencent.map.ama.navigation.serialize.ByteSerializer;

public class RoadInfo {
    public String name;
    public int type;
    public int level;
    public String description;
    public int value1;
    public int value2;
    public int value3;
    public int value4;
    public int value5;
    public int value6;
    public int value7;

    public static int getSize() {
        // 13 * 4 = 52 bytes cover type, the 16-byte name counted as four ints, level and the seven
        // values; 32 * 16 = 512 more cover the description, giving 564.
        return 13 * 4 + 32 * 16;
    }

    public byte[] toBytes() {
        byte[] buf = new byte[getSize()];

        System.arraycopy(ByteSerializer.intToBytes(type), 0, buf, 0, 4);
        byte[] bName = this.stringToBytes(name);
        // Name bytes fill 4-19; a shorter name leaves zeros that end it on decode, and null writes
        // nothing.
        System.arraycopy(bName, 0, buf, 4, bName.length);

        // The integers are written after the name, starting at 5 * 4 = 20.
        System.arraycopy(ByteSerializer.intToBytes(level), 0, buf, 5 * 4, 4);
        System.arraycopy(ByteSerializer.intToBytes(value1), 0, buf, 6 * 4, 4);
        System.arraycopy(ByteSerializer.intToBytes(value2), 0, buf, 7 * 4, 4);
        System.arraycopy(ByteSerializer.intToBytes(value3), 0, buf, 8 * 4, 4);
        System.arraycopy(ByteSerializer.intToBytes(value4), 0, buf, 9 * 4, 4);
        System.arraycopy(ByteSerializer.intToBytes(value5), 0, buf, 10 * 4, 4);
        System.arraycopy(ByteSerializer.intToBytes(value6), 0, buf, 11 * 4, 4);
        System.arraycopy(ByteSerializer.intToBytes(value7), 0, buf, 12 * 4, 4);

        byte[] bDesc = ByteSerializer.stringToBytes(description);
        System.arraycopy(bDesc, 0, buf, 13 * 4, bDesc.length);

        return buf;
    }
    
    /**
     * Same codec as in ArrowInfo: one byte per char holding its low 8 bits, and an empty array for
     * null.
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

    public static RoadInfo fromBytes(byte[] buf) {
        RoadInfo info = new RoadInfo();
        byte[] bKey = new byte[4];
        byte[] bName = new byte[16];
        byte[] bDesc = new byte[512];

        System.arraycopy(buf, 0, bKey, 0, 4);
        info.type = ByteSerializer.bytesToInt(bKey);

        // All 16 bytes of the name slot are read and cut at the first zero by the local
        // bytesToString.
        System.arraycopy(buf, 4, bName, 0, 16);
        info.name = bytesToString(bName);

        System.arraycopy(buf, 5 * 4, bKey, 0, 4);
        info.level = ByteSerializer.bytesToInt(bKey);
        System.arraycopy(buf, 6 * 4, bKey, 0, 4);
        info.value1 = ByteSerializer.bytesToInt(bKey);
        System.arraycopy(buf, 7 * 4, bKey, 0, 4);
        info.value2 = ByteSerializer.bytesToInt(bKey);
        System.arraycopy(buf, 8 * 4, bKey, 0, 4);
        info.value3 = ByteSerializer.bytesToInt(bKey);
        System.arraycopy(buf, 9 * 4, bKey, 0, 4);
        info.value4 = ByteSerializer.bytesToInt(bKey);
        System.arraycopy(buf, 10 * 4, bKey, 0, 4);
        info.value5 = ByteSerializer.bytesToInt(bKey);
        System.arraycopy(buf, 11 * 4, bKey, 0, 4);
        info.value6 = ByteSerializer.bytesToInt(bKey);
        System.arraycopy(buf, 12 * 4, bKey, 0, 4);
        info.value7 = ByteSerializer.bytesToInt(bKey);

        // The full 512-byte description slot is copied out and decoded with
        // ByteSerializer.bytesToString, not with the local helper.
        System.arraycopy(buf, 13 * 4, bDesc, 0, 4 * 128);
        info.description = ByteSerializer.bytesToString(bDesc);

        return info;
    }

    /**
     * Stops at the first zero byte; a 16-byte name with no zero is returned whole.
     */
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
}
