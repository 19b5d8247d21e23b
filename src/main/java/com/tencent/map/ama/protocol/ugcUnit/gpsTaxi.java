/*
 * Encodes the header of a GPS upload as JCE tags 0 to 10. It carries the start coordinates and
 * altitude, a timestamp, the navigation state and request number, route ids, device id, map data
 * version and platform. Tags 0 to 9 are required on read. The offline route id at tag 10 is
 * optional and is written only when non-null.
 */
package com.tencent.map.ama.protocol.ugcUnit;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

@SuppressWarnings("all")
public final class gpsTaxi extends JceStruct {

    /** 起始点经度 */
    public int start_lon = 0;

    /** 起始点纬度 */
    public int start_lat = 0;

    /** 起始点高度 */
    public int start_alt = 0;

    /** 时间戳;秒 */
    public int timestamp = 0;

    /** 导航状态;0:非导航,1:导航 */
    public byte navi_status = 0;

    /** 导航请求序号 */
    public int navi_seqno = 0;

    /** 路线ID */
    public long routeid = 0L;

    /** IMEI号 */
    public String imei = "";

    /** 地图数据版本号 */
    public String mapver = "";

    /** 设备平台信息;Android;iOS; */
    public String platform = "";

    /** 离线路线ID */
    public String strrouteid = "";

    @Override
    public void writeTo(JceOutputStream _os)
        {
        _os.write(start_lon, 0);
        _os.write(start_lat, 1);
        _os.write(start_alt, 2);
        _os.write(timestamp, 3);
        _os.write(navi_status, 4);
        _os.write(navi_seqno, 5);
        _os.write(routeid, 6);
        _os.write(imei, 7);
        _os.write(mapver, 8);
        _os.write(platform, 9);
        // Skipping a null here leaves tag 10 out of the stream. The reader accepts that because it
        // reads tag 10 as optional.
        if (null != strrouteid) {
            _os.write(strrouteid, 10);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
        {
        start_lon = (int) _is.read(start_lon, 0, true);
        start_lat = (int) _is.read(start_lat, 1, true);
        start_alt = (int) _is.read(start_alt, 2, true);
        timestamp = (int) _is.read(timestamp, 3, true);
        navi_status = (byte) _is.read(navi_status, 4, true);
        navi_seqno = (int) _is.read(navi_seqno, 5, true);
        routeid = (long) _is.read(routeid, 6, true);
        // Strings are read with readString instead of a typed default, so they need no prototype
        // value.
        imei = _is.readString(7, true);
        mapver = _is.readString(8, true);
        platform = _is.readString(9, true);
        strrouteid = _is.readString(10, false);
    }

}
