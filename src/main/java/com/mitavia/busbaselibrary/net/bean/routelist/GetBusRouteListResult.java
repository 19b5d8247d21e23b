/*
 * Search reply in the State, Info, Result shape; getResult().getResult() gives a list of Route,
 * the same class BusHistory stores as JSON.
 */
package com.mitavia.busbaselibrary.net.bean.routelist;

import java.util.List;

/**
 * 按关键字查询线路、站点、地址返回结果
 */
public class GetBusRouteListResult {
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
        private List<Route> Result;

        public List<Route> getResult() {
            return Result;
        }
    }
}
