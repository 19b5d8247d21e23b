/*
 * Encodes one GPS point as seven required JCE fields, tags 0 to 6 in declaration order. Position,
 * altitude and time are stored as offsets; heading, speed and accuracy are stored as small
 * integers.
 */
package com.tencent.map.ama.protocol.ugcUnit;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 一个gps点
 */
@SuppressWarnings("all")
public final class gpsSpot extends JceStruct {

    /** 经度偏移 地图坐标系 */
    public int xoffset = 0;

    /** 纬度偏移 地图坐标系 */
    public int yoffset = 0;

    /** 头部方向 度为单位,r => 0-359;-999为非法值 */
    public short head = 0;

    /** 时间偏移(s) */
    public byte time_offset = 0;

    /** 瞬时速度 km/h */
    public short speed = 0;

    /** 误差范围;m */
    public short precision = 0;

    /** 高度偏移 */
    public short alt_offset = 0;

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(xoffset, 0);
        _os.write(yoffset, 1);
        _os.write(head, 2);
        _os.write(time_offset, 3);
        _os.write(speed, 4);
        _os.write(precision, 5);
        _os.write(alt_offset, 6);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each read passes the field's current value as the default and casts the result back to
        // the field's width. Keep every field's tag identical in writeTo and readFrom, or values
        // will land in the wrong fields.
        xoffset = (int) _is.read(xoffset, 0, true);
        yoffset = (int) _is.read(yoffset, 1, true);
        head = (short) _is.read(head, 2, true);
        time_offset = (byte) _is.read(time_offset, 3, true);
        speed = (short) _is.read(speed, 4, true);
        precision = (short) _is.read(precision, 5, true);
        alt_offset = (short) _is.read(alt_offset, 6, true);
    }

}
