/*
 * Converts ints, longs, floats and strings to and from byte arrays, with the numbers little-endian
 * (lowest byte first). The string methods log failures rather than throw them.
 */
package com.tencent.map.ama.navigation.serialize;

import com.tencent.map.log.TLog;

public class ByteSerializer {

    public static byte[] intToBytes(int value) {
        // Example: 0x01020304 gives {4, 3, 2, 1}, and -1 gives four bytes of -1.
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    public static int bytesToInt(byte[] data) {
        // Each byte is masked after shifting so that its sign extension cannot set higher bits;
        // {-1, 0, 0, 0} gives 255, not -1. Only the first four bytes are read.
        return data[0] & 0x000000ff
                | ((data[1] << 8) & 0x0000ff00)
                | ((data[2] << 16) & 0x00ff0000)
                | ((data[3] << 24) & 0xff000000);
    }

    public static byte[] longToBytes(long value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24),
                (byte) (value >> 32), (byte) (value >> 40), (byte) (value >> 48), (byte) (value >> 56)};
    }

    public static long bytesToLong(byte[] data) {
        return (data[0] & 0xff)
                | ((long) (data[1] & 0xff) << 8)
                | ((long) (data[2] & 0xff) << 16)
                | ((long) (data[3] & 0xff) << 24)
                | ((long) (data[4] & 0xff) << 32)
                | ((long) (data[5] & 0xff) << 40)
                | ((long) (data[6] & 0xff) << 48)
                | ((long) (data[7] & 0xff) << 56);
    }

    public static byte[] floatToBytes(float value) {
        int intBits = Float.floatToIntBits(value);
        return intToBytes(intBits);
    }

    public static float bytesToFloat(byte[] data) {
        return Float.intBitsToFloat(bytesToInt(data));
    }

    public static byte[] stringToBytes(String in) {
        try {
            // Null input yields an empty array instead of null.
            if (in != null)
                return in.getBytes("UTF-16LE");
        } catch (Exception e) {
            TLog.e("MySerialize", 1, e);
        }
        return new byte[0];
    }

    public static String bytesToString(byte[] in) {
        try {
            // trim drops leading and trailing characters up to U+0020, including U+0000; a null
            // array or any other failure returns null.
            return new String(in, "UTF-16LE").trim();
        } catch (Exception e) {
            TLog.e("MySerialize", 1, e);
        }
        return null;
    }
}
