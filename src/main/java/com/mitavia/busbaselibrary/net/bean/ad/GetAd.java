/*
 * Ad-list request whose only content is the caller's Gps position.
 */
package com.mitavia.busbaselibrary.net.bean.ad;

import com.mitavia.busbaselibrary.net.bean.Gps;

/**
 * 获取广告列表
 */
public class GetAd {
    private Gps gps;

    public void setGps(Gps gps) {
        this.gps = gps;
    }
}
