/*
 * Request payload for BusHttpRequestTask.requestRoutePoint. It carries a route id string and an
 * int direction flag, plus a Gps field that requestRoutePoint always overwrites with getGps()
 * before posting.
 */
package com.mitavia.busbaselibrary.net.bean.routepoint;

import com.mitavia.busbaselibrary.net.bean.Gps;

/**
 * 获取路径关键点
 */
public class GetRoutePoint {

    /**
     * rid : 159路
     * updown : 1
     */

    private Gps gps;
    private String rid;
    private int updown;

    public Gps getGps() {
        return gps;
    }

    public void setGps(Gps gps) {
        this.gps = gps;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public int getUpdown() {
        return updown;
    }

    public void setUpdown(int updown) {
        this.updown = updown;
    }
}
