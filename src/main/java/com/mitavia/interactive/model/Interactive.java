/*
 * Serializable plain data holder with four strings and two ints. Each field has a matching getter
 * and setter that store and return the value as is, with no validation and no defaults beyond
 * Java's null and zero.
 */
package com.mitavia.interactive.model;

import java.io.Serializable;

public class Interactive implements Serializable {

    private String content;

    private String revStr;

    private String times;

    /**
     * Plain ints default to 0 until set, so an unset color or icon reads as zero rather than null.
     */
    private int rootItemColor;

    private int imageIcon;

    private String txt;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRevStr() {
        return revStr;
    }

    public void setRevStr(String revStr) {
        this.revStr = revStr;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public int getRootItemColor() {
        return rootItemColor;
    }

    public void setRootItemColor(int rootItemColor) {
        this.rootItemColor = rootItemColor;
    }

    public int getImageIcon() {
        return imageIcon;
    }

    public void setImageIcon(int imageIcon) {
        this.imageIcon = imageIcon;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
