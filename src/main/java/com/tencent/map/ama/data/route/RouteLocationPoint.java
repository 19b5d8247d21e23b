package com.tencent.map.ama.data.route;

import com.tencent.map.ama.data.base.RouteBase;
import com.tencent.map.lib.basemap.data.GeoPoint;

/********************************************************
 * 位置点
 ********************************************************/

public class RouteLocationPoint extends RouteBase {

    /**
     * 构造函数，简单封装
     * 
     * @param index
     * @param x
     * @param y
     * @param name
     */
    public RouteLocationPoint(int index, int x, int y, String name) {
        this.name = name;
        // y is passed to GeoPoint first. Keep this order, because swapping the arguments moves the
        // point.
        this.point = new GeoPoint(y, x);
        this.index = index;
    }

    public int index;

}
