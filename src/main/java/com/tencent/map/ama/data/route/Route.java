package com.tencent.map.ama.data.route;

import android.graphics.Rect;

import com.tencent.map.ama.data.base.RouteBase;
import com.tencent.map.lib.basemap.data.GeoPoint;

import java.util.ArrayList;

/**
 * 路线数据
 */

public class Route {
    
    /*
     * 该路线的id
     * */ 
    private String routeId;
    
    /**
     * Stored as given, null included. RouteDataAccessor.getRouteId passes the value on unchanged.
     */
    public void setRouteId(String id) {
        routeId = id;
    }
    
    public String getRouteId() {
        return routeId;
    }
    
    /*
     * 路线用时
     * */
    public int time = 0;
    
    /*
     * 起点
     * */
    public String startName = "";
    
    /*
     * 路线长度文字
     * */
    public String distanceText = "";
    
    /*
     * 限行状态
     * */
    public int ruleCount = 0;
    
    /*
     * 该路线收费
     * */
    public int toll = 0;
    
    /*
     *  收费明细
     *  */
    public int tollFee = 0;
    
    /*
     * <br> PathType.Default ： 默认正常路线
     * <br> PathType.Common ： 常用路线
     * <br> PathType.Quick ： 快捷路线
     * <br> PathType.Free ： 免费路线
     * <br> PathType.Classical ： 经典路线
     * */
    public PathType pathType;
    
    /*
     * 出发时刻
     * */
    public int startIndex;
    
    /*
     * 限行状态（导航路线）
     * */
    public int limitStatus;
    
    public int direction = 0;
    
    /*
     * 算路策略
     * */
    public String strategy = ""; 
    
    /*
     * 服务器给的路线参数
     * */
    public String args;
    
    /*
     * 路线类型标签
     * */
    public RouteLabel label;
    
    /*
     * 路线标签文字
     * */
    public String[] tags;
    
    /*
     * 路线点集合
     * */
    public ArrayList<GeoPoint> points = new ArrayList<GeoPoint>();
    
    /*
     * 路线上被遮罩了的路段
     * */
    public ArrayList<GeoPoint> shapePoints = null;
    
    /*
     * 版本号
     * */
    private final int version = 101;
    
    /*
     * 交通线段
     * */
    public ArrayList<RouteSegmentPoint> segmentPoints = new ArrayList<RouteSegmentPoint>();
    
    /*
     * 交通事件的时间
     * */
    public ArrayList<RouteTrafficSegmentTime> trafficTimes;
    
    /**
     * Set on its own and not derived from trafficTimes, which starts null regardless of this flag.
     */
    public boolean hasTraffic = false;
    
    
    /*
     * 运行状态码
     * */
    public int statusCode;
    
    
    /*当offline=true时意味着当前路线是离线路线*/
    public boolean offline = false;
    
    /*
     * 该路线边界矩形框
     * */
    public Rect bounds = new Rect(Integer.MAX_VALUE, Integer.MIN_VALUE,
            Integer.MIN_VALUE, Integer.MAX_VALUE);
    
    /*
     * true时为逆向路线
     * */
    public boolean reversed = false;
    
    /*
     * 路线描述的文字
     * */
    public String routeDesc = "";
    
    /*
     * 扩展字段
     * */
    public String extraInfo = "";
    
    /**
     * wayPoints starts null, like pathPoints and shapePoints, while items and altItems start as
     * empty lists. Check the null-started lists before reading them.
     */
    public ArrayList<RouteItem> wayPoints = null;
    public ArrayList<RouteItem> items = new ArrayList<RouteItem>();
    public ArrayList<RouteItem> altItems = new ArrayList<RouteItem>();
    
    /*
     * 原始点集合
     * */
    public ArrayList<GeoPoint> pathPoints = null;
    
    public String pathName = "";
    
    /** 
     * 路线类型，PathType.QUICK等的枚举
     */
    public static enum PathType {
        /**
         * Ordinals follow this declaration order, so reordering or inserting constants changes
         * ordinal() and anything stored from it. The pathType field itself starts null.
         */
        DEFAULT, QUICK, COMMON, FREE, CLASSICAL, PERSONAL
    }
    
    /*
     * 起点
     * */
    public RouteBase startPoint;
    
    /*
     * 终点
     * */
    public RouteBase endPoint;
    
    
    /*
     * 路况三元组（颜色、起点索引、终点索引）
     * */
    public ArrayList<Integer> trafficTriples = new ArrayList<Integer>();
    /**
     * Traffic overview of the route. Starts at -1, so 0 cannot be mistaken for unset.
     */
    public int trafficOverview = -1;
    
    public int destInRisk = 0;
    
    /*
     * 是否跨市
     * */
    public boolean crossBorder = false;
    
    /*
     * 服务器给的状态码
     * */
    public int state = 101;
    
    /*
     * 路书提示文字
     * */
    public String guideText = "";

    /**
     * 公交红绿灯数量
     * */
    public int trafficLightCount;

    /**
     * The counts below default to 0, so an unfilled route reads as having none.
     */
    public int segmentCount;

    /**
     * 路线长度
     * */
    public int distance;

    /**
     * 路线费用
     * */
    public int fee;

    /**
     * 直行道转弯数量
     * */
    public int crossingCount;

    /** 1 for a car route of the online search (navigation and traffic run only on those) */
    public int onlineCar;

    /** closed-road mask of the route (ClosedRoadPositionMask) */
    public int closedRoadMask;

    public String cityName = "";

    /** key road names of the route */
    public String[] names;

    /** the route's couple path info, handed to the guidance engine */
    public String couplePathInfo;

}
