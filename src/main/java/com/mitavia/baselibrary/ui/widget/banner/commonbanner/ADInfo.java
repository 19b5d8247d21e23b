package com.mitavia.baselibrary.ui.widget.banner.commonbanner;

/**
 * One banner entry: the image (a URL or the image data itself, as the listener's displayImage
 * decides) and the content it leads to.
 */
public class ADInfo {

    private String url;

    private String content;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
