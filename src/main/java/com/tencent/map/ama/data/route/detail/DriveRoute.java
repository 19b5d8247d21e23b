package com.tencent.map.ama.data.route.detail;

import com.tencent.map.lib.basemap.data.GeoPoint;

/**
 * One guidance link of a car route: a tip of the route response (camera, toll, service area,
 * ...) as the guidance engine takes it (RouteConverter makes its binary RouteSegment).
 */
public class DriveRoute {

    /** tip type of the response; 0 = not used */
    public int type;
    public int segmentIndex;
    public int pointIndex;
    public int prevIndex;
    public int distance;
    public String roadName;
    public GeoPoint mapPoint;
    /** kind of the tip (for a camera: its kind, drawn as its marker) */
    public int subType;
    /** for a camera: its speed limit, drawn on its marker */
    public int viaductLength;
    public int overpassLength;
    public int tunnelLen;
    public int tollLength;
    public int userTag;
    public int speedLimit;
    /** link id (the tip's uid) */
    public int uid;
    public int laneCount;
    public int nextSegmentId;
    public int turnAngle;
    public int roadWidth;
    public int slope;
    public int curvature;
    public int elevation;
    public String busActiveTime;
    public String segmentName;
    public String roadCode;
    public String tsection;
    public String accessoryInfo;
    public int light;

    public int toll;
    /** index of the route point where the tip starts */
    public int coorStart;
    public int length;
    public int nextSapaDist;
    /** index into the segment's roadNames of the tip's view image, or -1 */
    public int viewIndex;
    public String url1;
    public String url2;
    public int fbSign;
    public int highRisk;
    public int sectionId;
    public int sectionLength;
}
