package com.tencent.map.ama.data.route;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/********************************
 * 路线锚点
 */
public class RouteAnchor {

    private int eyeType;//电子眼类型

    private int speedLimit;//限速

    /**
     * Plain holder. The setters take any eye type, speed limit or null position without checking.
     */
    private LatLng position;

    public int getEyeType() {
        return eyeType;
    }

    public void setEyeType(int eyeType) {
        this.eyeType = eyeType;
    }

    public int getSpeedLimit() {
        return speedLimit;
    }

    public void setSpeedLimit(int speedLimit) {
        this.speedLimit = speedLimit;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }
}
