/*
 * Carries rid, upDown, staNo and number as ints plus a Gps object, each behind a plain getter and
 * setter.
 */
package com.mitavia.busbaselibrary.net.bean.requestbean;

/**
 * 获取线路上车辆位置数据实体类
 */
public class GetBusRouteCarPosition {
    private int rid;

    private int upDown;

    private int staNo;

    private int number;

    /**
     * Gps has no import here, so it resolves to the Gps class in this requestbean package rather
     * than the net.bean.Gps that the carposition copy uses.
     */
    private Gps gps;

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public int getUpDown() {
        return upDown;
    }

    public void setUpDown(int upDown) {
        this.upDown = upDown;
    }

    public int getStaNo() {
        return staNo;
    }

    public void setStaNo(int staNo) {
        this.staNo = staNo;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public Gps getGps() {
        return gps;
    }

    public void setGps(Gps gps) {
        this.gps = gps;
    }
}
