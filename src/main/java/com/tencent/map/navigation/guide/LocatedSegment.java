package com.tencent.map.navigation.guide;

import com.tencent.map.lib.basemap.data.GeoPoint;

/**
 * 定位所属的路段信息
 */
public class LocatedSegment
{
    public GeoPoint location;
    /**
     * Plain holder; values are not range checked here.
     */
    public int eyeType;
    public int speedLimit;
}
