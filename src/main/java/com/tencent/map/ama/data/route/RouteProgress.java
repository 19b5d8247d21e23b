package com.tencent.map.ama.data.route;

/**
 * Holds two index/offset pairs and a count. Nothing checks that the from pair comes before the to
 * pair or that count agrees with them.
 */
public class RouteProgress {

    private int fromIndex;
    private int toIndex;

    private int fromOffset;
    private int toOffset;

    private int count;//消失的点数

    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    public int getToIndex() {
        return toIndex;
    }

    public void setToIndex(int toIndex) {
        this.toIndex = toIndex;
    }

    public void setFromOffset(int fromOffset) {
        this.fromOffset = fromOffset;
    }

    public int getToOffset() {
        return toOffset;
    }

    public void setToOffset(int toOffset) {
        this.toOffset = toOffset;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
