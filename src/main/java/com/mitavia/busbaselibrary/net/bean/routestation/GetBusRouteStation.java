/*
 * Request payload for requestRouteStation, holding a route id, a direction and a position. That
 * method replaces gps with its own getGps() value, so only rid and upDown come from the caller.
 */
package com.mitavia.busbaselibrary.net.bean.routestation;

import com.mitavia.busbaselibrary.net.bean.Gps;

/**
 * 获取公交路线站点
 */
public class GetBusRouteStation {
    private Gps gps;
    private String rid;
    private int upDown;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public int getUpDown() {
        return upDown;
    }

    public void setUpDown(int upDown) {
        this.upDown = upDown;
    }

    public Gps getGps() {
        return gps;
    }

    public void setGps(Gps gps) {
        this.gps = gps;
    }
}
