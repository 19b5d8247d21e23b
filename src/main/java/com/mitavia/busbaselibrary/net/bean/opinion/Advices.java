/*
 * Feedback-list request carrying a page number, a contact string and the caller's Gps; page stays
 * 0 unless set.
 */
package com.mitavia.busbaselibrary.net.bean.opinion;

import com.mitavia.busbaselibrary.net.bean.Gps;

/**
 * 获取意见反馈列表（分页）
 */
public class Advices {
    private int page;
    private String contact;
    private Gps gps;

    public void setPage(int page) {
        this.page = page;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setGps(Gps gps) {
        this.gps = gps;
    }
}
