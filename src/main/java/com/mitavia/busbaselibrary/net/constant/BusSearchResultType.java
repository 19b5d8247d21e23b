/*
 * Integer codes 0, 1 and 2 marking route, station and address results.
 */
package com.mitavia.busbaselibrary.net.constant;

/**
 * 搜索结果的类型
 */
public class BusSearchResultType {
    public final static int Route = 0;
    public final static int Station = 1;
    public final static int Address = 2;

}
