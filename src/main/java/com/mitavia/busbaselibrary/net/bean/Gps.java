/*
 * Position bean set as the gps field of the request beans; code can only write it, with
 * coordinates as doubles and Direction as an int, while Speed and Time are free strings that
 * nothing here formats.
 */
package com.mitavia.busbaselibrary.net.bean;

/**
 * 请求附带的位置信息（JSON 键首字母大写）
 */
public class Gps {
    private double Lat;
    private double Lng;
    private int Direction;
    private String Address;
    private String Speed;
    private String Time;

    public void setLat(double Lat) {
        this.Lat = Lat;
    }

    public void setLng(double Lng) {
        this.Lng = Lng;
    }

    public void setDirection(int Direction) {
        this.Direction = Direction;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public void setSpeed(String Speed) {
        this.Speed = Speed;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }
}
