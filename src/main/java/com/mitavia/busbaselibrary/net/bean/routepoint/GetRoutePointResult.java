/*
 * Key-point reply in the State, Info, Result shape; Result.Points is a list of Lat and Lng doubles
 * kept in the order the reply gives them, with getters only.
 */
package com.mitavia.busbaselibrary.net.bean.routepoint;

import java.util.List;

/**
 * 获取路径关键点返回结果
 */
public class GetRoutePointResult {
    private int State;
    private String Info;
    private ResultBean Result;

    public int getState() {
        return State;
    }

    public String getInfo() {
        return Info;
    }

    public ResultBean getResult() {
        return Result;
    }

    public static class ResultBean {
        private List<PointsBean> Points;

        public List<PointsBean> getPoints() {
            return Points;
        }

        public static class PointsBean {
            private double Lat;
            private double Lng;

            public double getLat() {
                return Lat;
            }

            public double getLng() {
                return Lng;
            }
        }
    }
}
