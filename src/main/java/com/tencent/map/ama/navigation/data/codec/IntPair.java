/*
 * Packs two ints into an 8-byte record and back, with first in bytes 0–3 and second in bytes 4–7,
 * matching getSize().
 */
package com.tencent.map.ama.navigation.data.codec;

import com.tencent.map.ama.navigation.serialize.ByteSerializer;

/**
 * Int对
 */
public class IntPair {
    /** 第一个值 */
    public int first;
    /** 第二个值 */
    public int second;

    public IntPair() {
    }

    public static int getSize() {
        return 8;
    }

    public byte[] toBytes() {
        int offset = 0;
        byte[] data = new byte[getSize()];
        byte[] ftBufrray = ByteSerializer.intToBytes(first);
        System.arraycopy(ftBufrray, 0, data, offset, 4);
        offset += 4;
        byte[] scBufrray = ByteSerializer.intToBytes(second);
        System.arraycopy(scBufrray, 0, data, offset, 4);

        return data;
    }

    /**
     * Reads only the first 8 bytes and ignores any extra. Fewer than 8 bytes make System.arraycopy
     * throw.
     */
    public static IntPair fromBytes(byte[] data) {
        IntPair offsetInfo = new IntPair();
        byte[] temp4 = new byte[4];

        int offset = 0;
        System.arraycopy(data, offset, temp4, 0, 4);
        offsetInfo.first = ByteSerializer.bytesToInt(temp4);
        offset += 4;

        System.arraycopy(data, offset, temp4, 0, 4);
        offsetInfo.second = ByteSerializer.bytesToInt(temp4);

        return offsetInfo;
    }

}
