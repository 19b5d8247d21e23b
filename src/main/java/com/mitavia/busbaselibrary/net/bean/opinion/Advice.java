/*
 * Feedback submission bean: imgUrl, context, contact, createTime and creater are plain strings set
 * by the caller, plus the Gps position; nothing here checks or formats them.
 */
package com.mitavia.busbaselibrary.net.bean.opinion;

import com.mitavia.busbaselibrary.net.bean.Gps;

/**
 * 提交意见反馈
 */
public class Advice {
    private String imgUrl;
    private String context;
    private String contact;
    private String createTime;
    private String creater;
    private Gps gps;

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public void setGps(Gps gps) {
        this.gps = gps;
    }
}
