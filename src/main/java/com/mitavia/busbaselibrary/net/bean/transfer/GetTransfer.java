/*
 * Transfer query between two named points: sname, slat and slng give one point, ename, elat and
 * elng the other, plus the caller's Gps. The coordinates are sent as given, with no conversion
 * here.
 */
package com.mitavia.busbaselibrary.net.bean.transfer;

import com.mitavia.busbaselibrary.net.bean.Gps;

/**
 * 两点间换乘方案查询（WGS-84 坐标）
 */
public class GetTransfer {
    private String sname;
    private double slat;
    private double slng;
    private String ename;
    private double elat;
    private double elng;
    private Gps gps;

    public void setSname(String sname) {
        this.sname = sname;
    }

    public void setSlat(double slat) {
        this.slat = slat;
    }

    public void setSlng(double slng) {
        this.slng = slng;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public void setElat(double elat) {
        this.elat = elat;
    }

    public void setElng(double elng) {
        this.elng = elng;
    }

    public void setGps(Gps gps) {
        this.gps = gps;
    }
}
