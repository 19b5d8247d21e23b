/*
 * Notice-list request: the page number to fetch plus the caller's Gps; page is an int and stays 0
 * until set.
 */
package com.mitavia.busbaselibrary.net.bean.notice;

import com.mitavia.busbaselibrary.net.bean.Gps;

/**
 * 获取公告列表（分页）
 */
public class Notices {
    private int page;
    private Gps gps;

    public void setPage(int page) {
        this.page = page;
    }

    public void setGps(Gps gps) {
        this.gps = gps;
    }
}
