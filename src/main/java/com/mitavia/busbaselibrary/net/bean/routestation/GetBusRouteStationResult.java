/*
 * Route-station reply in the State, Info, Result shape; Result carries FdTime, LdTime, NextTime
 * and MaxTicketPrice as strings, along with the Stations list.
 */
package com.mitavia.busbaselibrary.net.bean.routestation;

import java.util.List;

/**
 * 获取公交路线站点返回结果
 */
public class GetBusRouteStationResult {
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
        private String FdTime;
        private String LdTime;
        private String NextTime;
        private String MaxTicketPrice;
        /**
         * Station is not imported, so it resolves to the Station class of this package, not the
         * transfer Station that BusHistory stores.
         */
        private List<Station> Stations;

        public String getFdTime() {
            return FdTime;
        }

        public String getLdTime() {
            return LdTime;
        }

        public String getNextTime() {
            return NextTime;
        }

        public String getMaxTicketPrice() {
            return MaxTicketPrice;
        }

        public List<Station> getStations() {
            return Stations;
        }
    }
}
