/*
 * City-service-info request whose only content is the caller's Gps position.
 */
package com.mitavia.busbaselibrary.net.bean.cityserinfo;

import com.mitavia.busbaselibrary.net.bean.Gps;

/**
 * 获取城市服务信息
 */
public class GetCitySerInfo {
    private Gps gps;

    public void setGps(Gps gps) {
        this.gps = gps;
    }
}
