/*
 * Groups one decoded record of each kind for a single navigation update. Every field starts as an
 * empty instance, so it is non-null until a caller assigns null.
 */
package com.tencent.map.ama.navigation.data.codec;

public class NavigationData {
    public RouteEventInfo navigationInfo = new RouteEventInfo();
    public GuidanceEventPoint eventPoint = new GuidanceEventPoint();
    public RouteSegment segmentInfo = new RouteSegment();
    public RoadInfo laneInfo = new RoadInfo();
    public IntPair startOffset = new IntPair();
    public IntPair endOffset = new IntPair();
    public IntPair midOffset = new IntPair();
    public GuidanceEventPoint nextEventPoint = new GuidanceEventPoint();
}
