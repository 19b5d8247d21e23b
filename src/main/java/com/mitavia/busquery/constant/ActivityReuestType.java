package com.mitavia.busquery.constant;

/**
 * Activity的请求类型.
 */
public class ActivityReuestType {

    /**
     * 起点.
     */
    public static final int Request_Station_Start = 1;
    /**
     * 终点.
     */
    public static final int Request_Station_End = 2;
    /**
     * 请求切换网络路径.
     */
    public static final int Request_Change_Net_Url = 3;

}
