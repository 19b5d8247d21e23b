package com.tencent.map.ama.data.route;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/********************************
 * 路线锚点
 */
public class RouteAnchor {

    private int index;//点序号

    private int offset;//点偏移

    /**
     * Plain holder. The setters take any index, offset or null position without checking.
     */
    private LatLng position;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }
}
