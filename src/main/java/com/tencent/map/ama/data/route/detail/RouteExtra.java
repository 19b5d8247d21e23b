package com.tencent.map.ama.data.route.detail;

import com.tencent.map.lib.basemap.data.GeoPoint;

/**
 * <code>
 * 提示信息 </code>
 */
public class RouteExtra {

    public int type;

    public int flag;

    /**
     * The byte arrays start at fixed lengths: dataF has three bytes and the others one each. Code
     * indexing them relies on these sizes.
     */
    public byte dataA[] = new byte[1];

    public byte dataB[] = new byte[1];

    public byte dataC[] = new byte[1];

    public byte dataD[] = new byte[1];

    public byte dataE[] = new byte[1];

    public byte dataF[] = new byte[3];

    public int level;

    public int count;

    public String label;

    public String text;

    public String name;

    public GeoPoint location = new GeoPoint();

    public String extra;

    /** index of the unit's guidance record */
    public int guideIndex;
}
