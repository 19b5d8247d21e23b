/*
 * Carries a staName string and a Gps object, matching GetBusStationList field for field while
 * remaining a separate type.
 */
package com.mitavia.busbaselibrary.net.bean.requestbean;

/**
 * 获取站点线路数据实体类
 */
public class GetStationRoute {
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
