package com.tencent.map.ama.data.route.detail;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

/**
 * <code>
 * 提供路线数据的方式 </code>
 */
public interface PathSource {

    /**
     * 返回路线所有点的信息
     * 
     * @return LatLng List
     */
    public List<LatLng> getPathPoints();

    /**
     * 提供换乘点位置与换乘点代表的针对于路线的索引值
     * 
     * @return List
     */
    public List<RouteLatLngPoint> getSegmentPoints();
}
