package com.tencent.map.ama.data.route;

import android.graphics.Bitmap;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/********************************************************
 * Marker
 ********************************************************/

public class RouteMarker {

    /*
     * 标记类型
     * */
    public int type;
    public String title;
    /**
     * position and icon start null, so a marker from the no-arg constructor has no place or image
     * until they are set.
     */
    public LatLng position = null;
    public Bitmap icon = null;
    public String subtitle;
    public String address;

    public RouteMarker() {

    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String text) {
        this.subtitle = text;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Bitmap getIcon() {
        return icon;
    }

    /**
     * Keeps the Bitmap reference as passed. Recycling that bitmap elsewhere also affects this
     * marker.
     */
    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }
}
