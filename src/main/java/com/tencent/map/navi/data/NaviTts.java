package com.tencent.map.navi.data;

/**
 * One voice announcement: its text, an optional asset clip played before it, and its priority
 * (a lower value is spoken first).
 */
public class NaviTts {

    private String text;
    private String assetPath;
    private int priority;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAssetPath() {
        return assetPath;
    }

    public void setAssetPath(String assetPath) {
        this.assetPath = assetPath;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
