/*
 * One search hit, read from replies and also buildable in code, since it has setters. It is
 * Serializable and has only String, int and double fields, so it can be passed whole between
 * components, and BusHistory keeps it as JSON text in the ROUTE column.
 */
package com.mitavia.busbaselibrary.net.bean.routelist;

import java.io.Serializable;

/**
 * 线路、站点或地址（Type 0 线路，1 站点，2 地址）
 */
public class Route implements Serializable {
    private String Rid;
    private int UpDown;
    private String Name;
    private double Lat;
    private double Lng;
    private String Addr;
    private int Type;
    private String FstName;
    private String LstName;

    public String getRid() {
        return Rid;
    }

    public void setRid(String Rid) {
        this.Rid = Rid;
    }

    public int getUpDown() {
        return UpDown;
    }

    public void setUpDown(int UpDown) {
        this.UpDown = UpDown;
    }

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

    public String getAddr() {
        return Addr;
    }

    public void setAddr(String Addr) {
        this.Addr = Addr;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getFstName() {
        return FstName;
    }

    public void setFstName(String FstName) {
        this.FstName = FstName;
    }

    public String getLstName() {
        return LstName;
    }

    public void setLstName(String LstName) {
        this.LstName = LstName;
    }
}
