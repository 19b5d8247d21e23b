/*
 * Keyword search request: the content text, an int type chosen by the caller and the caller's Gps
 * position.
 */
package com.mitavia.busbaselibrary.net.bean.routelist;

import com.mitavia.busbaselibrary.net.bean.Gps;

/**
 * 按关键字查询线路、站点、地址
 */
public class GetBusRouteList {
    private String content;
    private int type;
    private Gps gps;

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setGps(Gps gps) {
        this.gps = gps;
    }
}
