/*
 * Request payload for requestStationRoute: a station name plus a Gps. That method replaces the gps
 * with getGps(), so only staName comes from the caller.
 */
package com.mitavia.busbaselibrary.net.bean.stationroute;

import com.mitavia.busbaselibrary.net.bean.Gps;

/**
 * 通过站点查询所属路线列表
 */
public class GetStationRoute {
    /**
     * staName : string
     * gps : {"Lat":0,"Lng":0,"Direction":0,"Address":"string","Speed":"string","Time":"2017-09-04T07:47:59.123Z"}
     */

    private String staName;
    private Gps gps;

    public String getStaName() {
        return staName;
    }

    public void setStaName(String staName) {
        this.staName = staName;
    }

    public Gps getGps() {
        return gps;
    }

    public void setGps(Gps gps) {
        this.gps = gps;
    }


}
