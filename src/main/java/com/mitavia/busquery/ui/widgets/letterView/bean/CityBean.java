/*
 * Plain mutable record of one city in the city picker: a display name, a pinyin, a server url,
 * group fields and a file url, all strings set through setters. It is Serializable, so a picked
 * city can be passed in an Intent or Bundle.
 */
package com.mitavia.busquery.ui.widgets.letterView.bean;

import java.io.Serializable;

/**
 * A city of the city list with its server addresses. pinyi holds the city's pinyin ("0" marks the
 * location row).
 */
public class CityBean implements Serializable {

    private String name;
    /**
     * LetterListView compares only the first character of this value with the touched letter,
     * ignoring case. A null or empty value never matches.
     */
    private String pinyi;
    private String url;
    private String groupName;
    private String groupId;
    private String groupCode;
    private String fileUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyi() {
        return pinyi;
    }

    public void setPinyi(String pinyi) {
        this.pinyi = pinyi;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
