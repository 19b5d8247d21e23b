/*
 * Holds one upload batch of GPS data as JCE tags 0, 1 and 2: a header, a list of points and a list
 * of status records. The header and points are required when reading. The status list is optional
 * on read and is written only when it is non-null, so a batch without it still round-trips.
 */
package com.tencent.map.ama.protocol.ugcUnit;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

@SuppressWarnings("all")
public final class gpsBucket extends JceStruct {

    static gpsTaxi defaultHeader = new gpsTaxi();
    /**
     * Each single-element list tells the stream which element type to decode for that tag. These
     * lists are never returned as the decoded data.
     */
    static ArrayList<gpsSpot> defaultPoints = new ArrayList<gpsSpot>();
    static {
        defaultPoints.add(new gpsSpot());
    }

    static ArrayList<gpsStatus> defaultStatus = new ArrayList<gpsStatus>();
    static {
        defaultStatus.add(new gpsStatus());
    }

    /** 头部对象,报文描述信息 */
    public gpsTaxi gb_header = null;

    /** gps点对象列表 */
    public ArrayList<gpsSpot> gb_points = null;

    /** gps状态列表,state */
    public ArrayList<gpsStatus> gb_status = null;

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(gb_header, 0);
        _os.write(gb_points, 1);
        if (null != gb_status) {
            _os.write(gb_status, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        gb_header = (gpsTaxi) _is.read(defaultHeader, 0, true);
        gb_points = (ArrayList<gpsSpot>) _is.read(defaultPoints, 1, true);
        gb_status = (ArrayList<gpsStatus>) _is.read(defaultStatus, 2, false);
    }

}
