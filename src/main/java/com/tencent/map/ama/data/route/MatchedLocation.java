package com.tencent.map.ama.data.route;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 定位吸附信息
 */
public class MatchedLocation {
    private boolean validAttach;//当前是否为有效吸附，如果是则后面的数据为有效值。
    /**
     * There is no getter; location is read only by toString.
     */
    private LatLng location;//原始定位点
    private LatLng attachedPoint;//原始定位点在路线上的匹配结果点。如果当前无有效吸附则为null
    /**
     * Java starts this at 0. It holds -1 only after setSegmentIndex is called with -1.
     */
    private int segmentIndex;//匹配点所在线段的起点在整体路线上的序号。如果当前无有效吸附则为-1
    /**
     * Like the other fields, this is stored exactly as passed to its setter, with no range check.
     */
    private int prePointIndex;//原始定位点之前的一个点。如果当前还未有定位点或原始路线没有点则为始终为0
    private float direction;//原始定位点对应的方位角。
    private float speed;//匹配完成后对应的车辆行驶速度
    private float distance;
    private long reportTime;

    /**
     * 匹配点是否有效
     * 
     * @return true 有效
     */
    public boolean isValidAttach() {
        return validAttach;
    }

    /**
     * 匹配是否有效
     * 
     * @param validAttach
     */
    public void setValidAttach(boolean validAttach) {
        this.validAttach = validAttach;
    }

    /**
     * 位置相关
     * 
     * @param location
     */
    public void setLocation(LatLng location) {
        this.location = location;
    }

    /**
     * 原始定位点在路线上的匹配结果点。
     * 
     * @return 如果当前无有效吸附则为null
     */
    public LatLng getAttachedPoint() {
        return attachedPoint;
    }

    /**
     * 原始定位点在路线上的匹配结果点。
     * 
     * @param attachedPoint
     */
    public void setAttachedPoint(LatLng attachedPoint) {
        this.attachedPoint = attachedPoint;
    }

    /**
     * 线段序号
     * 
     * @param segmentIndex
     */
    public void setSegmentIndex(int segmentIndex) {
        this.segmentIndex = segmentIndex;
    }

    /**
     * 
     * @return 原始定位点之前的一个点的序号
     */
    public int getPrePointIndex() {
        return prePointIndex;
    }

    /**
     * 设置定位所在点索引
     * 
     * @param prePointIndex 原始定位点之前的一个点。如果当前还未有定位点或原始路线没有点则为始终为0。
     */
    public void setPrePointIndex(int prePointIndex) {
        this.prePointIndex = prePointIndex;
    }

    /**
     * 
     * @return 原始定位点对应的方位角。
     */
    public float getDirection() {
        return direction;
    }

    /**
     * 设置定位对应方位角
     * 
     * @param direction
     */
    public void setDirection(float direction) {
        this.direction = direction;
    }

    /**
     * 设置原始定位点与匹配数据的间距
     * 
     * @param distance
     */
    public void setDistance(float distance) {
        this.distance = distance;
    }
    
    /**
     * 设置定位的速度
     * 
     * @param speed
     */
    public void setSpeed(float speed) {
        this.speed = speed;
    }
    
    public void setReportTime(long reportTime){
    	this.reportTime = reportTime;
    }

    @Override
    public String toString() {
        // Both location and attachedPoint must be set, otherwise an empty string comes back
        // instead of text with null entries. distance and reportTime are never printed.
        if (location != null && attachedPoint != null) {
            return "[isValidAttach: " + validAttach + ", location: " + location
                    + ", attached: " + attachedPoint + ", segmentIndex: "
                    + segmentIndex + ", prePointIndex: " + prePointIndex
                    + ", direction:" + direction + ", speed: " + speed + "]";
        } else {
            return "";
        }
    }
}
