/*
 * Holds rid, upDown and a Gps object from this package, each with a getter and setter.
 */
package com.mitavia.busbaselibrary.net.bean.requestbean;

/**
 * 获取线路站点数据实体类
 */
public class GetBusRouteStation {
    /**
     * A String here, while GetBusRouteCarPosition takes rid as an int.
     */
    private String rid;

    private int upDown;

    private Gps gps;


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
