/*
 * Data holder for one stop on a route. It keeps a sequence number, latitude and longitude as
 * doubles, a name, and two integer figures for distance and required time. The fields are
 * capitalized and exposed only through plain getters and setters.
 */
package com.mitavia.busbaselibrary.net.bean.routestation;

public class Station {
    private int StaNO; // 站点序号
    private double StaLat; // 站纬度
    private double StaLng; // 站经度
    private String StaName; // 站名称
    private int StaDis; // 站点距离
    private int StaHrt; // 所需时间

    public int getStaNO() {
        return StaNO;
    }

    /**
     * The parameter differs from the field StaNO only in case, so the bare assignment writes the
     * field; the other setters here follow the same pattern.
     */
    public void setStaNO(int staNO) {
        StaNO = staNO;
    }

    public double getStaLat() {
        return StaLat;
    }

    public void setStaLat(double staLat) {
        StaLat = staLat;
    }

    public double getStaLng() {
        return StaLng;
    }

    public void setStaLng(double staLng) {
        StaLng = staLng;
    }

    public String getStaName() {
        return StaName;
    }

    public void setStaName(String staName) {
        StaName = staName;
    }

    public int getStaDis() {
        return StaDis;
    }

    public void setStaDis(int staDis) {
        StaDis = staDis;
    }

    public int getStaHrt() {
        return StaHrt;
    }

    public void setStaHrt(int staHrt) {
        StaHrt = staHrt;
    }
}
