/*
 * Mutable start or end point of a transfer search, holding a name, a latitude, a longitude and a
 * kind code, all set through setters. It is Serializable, so a chosen point can be passed between
 * screens in an Intent or Bundle.
 */
package com.mitavia.busbaselibrary.net.bean.transfer;

import java.io.Serializable;

/**
 * 换乘的起点或终点（Type 1 站点，2 我的位置）
 */
public class Station implements Serializable {
    private String Name;
    private double Lat;
    private double Lng;
    private int Type;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double Lat) {
        this.Lat = Lat;
    }

    public double getLng() {
        return Lng;
    }

    public void setLng(double Lng) {
        this.Lng = Lng;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }
}
