package com.tencent.map.ama.data.route;

/**
 * 路线切分项，公交路线，汽车路线的最小粒度
 */
public class RouteItem {

    public String name = "";
    protected String description = "";
    /**
     * Both indexes default to 0 and are set independently. No setter checks that start does not
     * exceed end.
     */
    protected int startIndex;
    protected int endIndex;

    /**
     * 正常构造函数。
     */
    public RouteItem() {
    }

    /**
     * 设置名字。
     *
     * @param name
     */
    public void setName(String name) {
        // name starts as "" but this accepts null, so readers cannot rely on a non-null name.
        this.name = name;
    }

    /**
     * 返回切分项的起始点在路线上的索引。
     */
    public int getStartIndex() {
        return startIndex;
    }

    /**
     * 设置起始点。
     *
     * @param startIndex
     */
    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    /**
     * 返回切分项的结束点在路线上的索引。
     */
    public int getEndIndex() {
        return endIndex;
    }

    /**
     * 设置终点。
     *
     * @param endIndex
     */
    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }
}
