package com.tencent.map.lib.mapstructure;

/**
 * A run of route points [startNum, endNum] that carries one road name, handed to the map.
 */
public class MapRouteSectionWithName {

    public int startNum;
    public int endNum;
    public String roadName;
}
