/*
 * Carries rid, upDown, staNo and number as ints plus a Gps object, each behind a plain getter and
 * setter. It matches requestbean.GetBusRouteCarPosition field for field, except that its Gps is
 * the imported net.bean.Gps.
 */
package com.mitavia.busbaselibrary.net.bean.carposition;

import com.mitavia.busbaselibrary.net.bean.Gps;

/**
 * 获取线路上车辆位置数据实体类
 */
public class GetBusRouteCarPosition {
    private int rid;
    /**
     * Stays null until setGps is called, while the int fields default to 0.
     */
    private Gps gps;
    private int upDown;
    private int staNo;
    private int number;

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
