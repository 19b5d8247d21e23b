/*
 * Enterprise-info request; it sends nothing but the caller's Gps position.
 */
package com.mitavia.busbaselibrary.net.bean.enterprise;

import com.mitavia.busbaselibrary.net.bean.Gps;

/**
 * 获取企业信息
 */
public class GetEnterprise {
    private Gps gps;

    public void setGps(Gps gps) {
        this.gps = gps;
    }
}
