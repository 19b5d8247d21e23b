/*
 * Pairs a staName string with a Gps object from this package, and both stay null until their
 * setters are called.
 */
package com.mitavia.busbaselibrary.net.bean.requestbean;

/**
 * 查询站点数据实体类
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
