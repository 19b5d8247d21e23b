package com.tencent.map.ama.data.route.detail;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * <code>
 * 地图点信息 </code>
 */
public class RouteLatLngPoint {

    public LatLng location = null;

    /**
     * Defaults to 0, which is also a valid index. location stays null until set.
     */
    public int segmentIndex = 0;
}
