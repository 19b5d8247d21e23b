package com.mitavia.busbaselibrary.net.constant;

/**
 * 搜索类型
 */
public class BusSearchType {
    /**
     * 全部
     */
    public final static int All = 0;

    /**
     * 只查询站点和地址
     */
    public final static int StationAndAddress = 1;

}
