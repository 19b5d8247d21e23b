/*
 * Request payload for requestStationList, carrying a station name and a Gps. Unlike most requests,
 * that method keeps the caller's gps instead of replacing it.
 */
package com.mitavia.busbaselibrary.net.bean.stationlist;

import com.mitavia.busbaselibrary.net.bean.Gps;

/**
 * 获取公交站点列表
 */
public class GetBusStationList {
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
