package com.tencent.map.ama.data.route;

/**
 * <code>
 * 路线偏移信息
 * </code>
 */
public class RouteOffset {

    /**
     * Coordinates and index start at 0, so an unset offset cannot be told apart from one set to 0.
     */
    public double longitude = 0;
    public double latitude = 0;
    public int index;
}
