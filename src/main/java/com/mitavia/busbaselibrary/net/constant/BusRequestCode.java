package com.mitavia.busbaselibrary.net.constant;

/**
 * 公交请求码
 */
public class BusRequestCode {

    /**
     * 广告
     */
    public final static String BUS_BANNER = "BUS_BANNER";

    /**
     * 站点范围
     */
    public final static String BUS_RANGESTATION = "BUS_RANGESTATION";

    /**
     * 路线作息
     */
    public final static String BUS_ROUTEWORK = "BUS_ROUTEWORK";

    /**
     * 路线站点
     */
    public final static String BUS_ROUTESTATION = "BUS_ROUTESTATION";

    /**
     * 路线车辆位置
     */
    public final static String BUS_ROUTECARLOCATION = "BUS_ROUTECARLOCATION";

    /**
     * 站点公交列表
     */
    public final static String BUS_STATIONROUTE = "BUS_STATIONROUTE";

    /**
     * 站点列表
     */
    public final static String BUS_STATIONLIST = "BUS_STATIONLIST";

    /**
     * 点对点换乘
     */
    public final static String BUS_TRANSFER = "BUS_TRANSFER";
    /**
     * 意见提交
     */
    public final static String BUS_ADVICE = "BUS_ADVICE";
    /**
     * 意见列表
     */
    public final static String BUS_ADVICES = "BUS_ADVICES";
    /**
     * 系统信息
     */
    public final static String BUS_NOTICES = "BUS_NOTICES";
    /**
     * 服务企业
     */
    public final static String BUS_ENTERPRISE = "BUS_ENTERPRISE";
    /**
     * 失物招领
     */
    public final static String BUS_LOSTPROPERTY = "BUS_LOSTPROPERTY";
    /**
     * 城市列表
     */
    public final static String BUS_CITYSERINFO = "BUS_CITYSERINFO";
    /**
     * 城市列表 服务异常
     */
    public final static String BUS_CITYSERINFO_ERR = "BUS_CITYSERINFO_ERR";
    /**
     * 获取路径关键点
     */
    public final static String BUS_ROUTEPOINT = "BUS_ROUTEPOINT";

}
