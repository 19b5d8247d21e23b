/*
 * Request for stations around a point: lat and lng doubles and an int range, sent without the Gps
 * block the other request beans carry.
 */
package com.mitavia.busbaselibrary.net.bean.rangestation;

/**
 * 获取范围内站点
 */
public class GetRangeStation {
    private double lat;
    private double lng;
    private int range;

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setRange(int range) {
        this.range = range;
    }
}
