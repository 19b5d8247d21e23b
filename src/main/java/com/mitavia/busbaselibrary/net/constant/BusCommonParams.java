package com.mitavia.busbaselibrary.net.constant;

/**
 * 公交通用参数：接口地址、下载地址、城市
 */
public class BusCommonParams {


    /**
     * 接口地址
     */
    public static String BUS_URL = "http://transit-api.example:10822/api";
    /**
     * 公共接口地址
     */
    public static String BUS_URL_PUBLIC = "http://transit-api.example:10822/api";
    /**
     * 下载地址
     */
    public static String FILE_URL = "http://203.0.113.10:18998";
    /**
     * 当前城市
     */
    public static String BUS_CITY = "";

}
