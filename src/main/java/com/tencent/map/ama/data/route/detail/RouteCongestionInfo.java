package com.tencent.map.ama.data.route.detail;

import java.util.ArrayList;
import java.util.List;

/**
 * A hint on a stretch of a car route (congestion, closure, ...): the point range it covers, its
 * ends in Mercator ×100, its hint codes and text. RouteConverter makes the engine's RoadInfo.
 */
public class RouteCongestionInfo {

    public int type;
    public String name;
    public int level;
    public int value1;
    public int value2;
    public int value3;
    public int value4;
    public int value5;
    public int value6;
    public int value7;
    public String description;

    public int coorStart;
    public int coorEnd;
    public int length;
    public int startX;
    public int startY;
    public int endX;
    public int endY;
    public int firstHint;
    public int guideIndex;
    public List<Integer> hintCodes = new ArrayList<Integer>();
}
