/*
 * Serializes one record, a string id and a byte array, as JCE tags 0 and 1, and requires both when
 * reading. The one-byte static array only tells the stream to decode tag 1 as bytes.
 */
package com.tencent.map.ama.protocol.sosomap;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 记录单条信息的对象
 */
public final class Tag extends JceStruct {

    static byte[] defaultBytes = new byte[1];
    static {
        defaultBytes[0] = (byte) 0;
    }
    /**
     * hash值
     */
    public String strId = "";

    /**
     * 值
     */
    public byte value[] = null;

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(strId, 0);
        _os.write(value, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        strId = _is.readString(0, true);
        value = (byte[]) _is.read(defaultBytes, 1, true);
    }

}
