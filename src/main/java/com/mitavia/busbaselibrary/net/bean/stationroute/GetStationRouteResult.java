/*
 * Response model for the station-to-routes query that GetStationRoute requests. The top level
 * holds a status code and a message, and a ResultBean holds a type number and the list of routes
 * serving the station. Field names keep the capitalized spelling of the keys in the sample JSON
 * above. Any key missing from a response leaves an int at 0 and an object or list at null.
 */
package com.mitavia.busbaselibrary.net.bean.stationroute;

import java.util.List;

/**
 * 通过站点查询所属路线列表返回结果
 */
public class GetStationRouteResult {
    /**
     * State : 0
     * Info : string
     * Result : {"Type":0,"Routes":[{"Rid":"string","Rname":"string","FstName":"string","LstName":"string","Fdtime":"string","Ldtime":"string","CurStaNo":0,"Carnum":0}]}
     */

    private int State;
    /**
     * Message text that accompanies State; it stays null when the response omits it.
     */
    private String Info;
    /**
     * Stays null when the response carries no Result key, so callers must check it before calling
     * getRoutes().
     */
    private ResultBean Result;

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String Info) {
        this.Info = Info;
    }

    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean Result) {
        this.Result = Result;
    }

    /**
     * Nested holder for the Result object; it is static, so it can be created without an enclosing
     * GetStationRouteResult instance.
     */
    public static class ResultBean {
        /**
         * Type : 0
         * Routes : [{"Rid":"string","Rname":"string","FstName":"string","LstName":"string","Fdtime":"string","Ldtime":"string","CurStaNo":0,"Carnum":0}]
         */

        private int Type;
        /**
         * Null if the Routes key is absent; an empty JSON array gives an empty list, so both cases
         * need handling before iterating.
         */
        private List<RoutesBean> Routes;

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public List<RoutesBean> getRoutes() {
            return Routes;
        }

        public void setRoutes(List<RoutesBean> Routes) {
            this.Routes = Routes;
        }

        /**
         * One route through the queried station. The sample above lists eight of its keys, while
         * UpDown, the two ticket prices, arvinfo and nextName are fields beyond that sample.
         */
        public static class RoutesBean {
            /**
             * Rid : string
             * Rname : string
             * FstName : string
             * LstName : string
             * Fdtime : string
             * Ldtime : string
             * CurStaNo : 0
             * Carnum : 0
             */

            private String Rid;
            /**
             * Direction flag, spelled UpDown here, whereas GetBusRouteStation uses upDown and
             * GetRoutePoint uses updown.
             */
            private int UpDown;// 上下行
            private String Rname;
            private String FstName;
            private String LstName;
            private String Fdtime;
            private String Ldtime;
            /**
             * A missing key and an explicit 0 both read as 0 here, so the two cases cannot be told
             * apart from this field.
             */
            private int CurStaNo;
            private int Carnum;
            private int MinticketPrice;//	int			最低票价
            /**
             * Highest ticket price, the counterpart of MinticketPrice above.
             */
            private int MaxticketPrice;

            /**
             * Named in lowercase, unlike the capitalized fields above, so under name-based binding
             * its JSON key must be spelled exactly arvinfo.
             */
            private List<String> arvinfo; //到站信息
            private String nextName; //到达下一站信息

            public String getRid() {
                return Rid;
            }

            public void setRid(String Rid) {
                this.Rid = Rid;
            }

            public int getUpDown() {
                return UpDown;
            }

            /**
             * The parameter differs from the field only in case, so the assignment needs no this
             * prefix; renaming the parameter to UpDown would make it assign to itself.
             */
            public void setUpDown(int upDown) {
                UpDown = upDown;
            }

            public String getRname() {
                return Rname;
            }

            public void setRname(String Rname) {
                this.Rname = Rname;
            }

            public String getFstName() {
                return FstName;
            }

            public void setFstName(String FstName) {
                this.FstName = FstName;
            }

            public String getLstName() {
                return LstName;
            }

            public void setLstName(String LstName) {
                this.LstName = LstName;
            }

            public String getFdtime() {
                return Fdtime;
            }

            public void setFdtime(String Fdtime) {
                this.Fdtime = Fdtime;
            }

            public String getLdtime() {
                return Ldtime;
            }

            public void setLdtime(String Ldtime) {
                this.Ldtime = Ldtime;
            }

            public int getCurStaNo() {
                return CurStaNo;
            }

            public void setCurStaNo(int CurStaNo) {
                this.CurStaNo = CurStaNo;
            }

            public int getCarnum() {
                return Carnum;
            }

            public void setCarnum(int Carnum) {
                this.Carnum = Carnum;
            }

            public int getMinticketPrice() {
                return MinticketPrice;
            }

            /**
             * Same case-only naming as setUpDown: the bare name on the left is the field.
             */
            public void setMinticketPrice(int minticketPrice) {
                MinticketPrice = minticketPrice;
            }

            public int getMaxticketPrice() {
                return MaxticketPrice;
            }

            public void setMaxticketPrice(int maxticketPrice) {
                MaxticketPrice = maxticketPrice;
            }

            public String getNextName() {
                return nextName;
            }

            public void setNextName(String nextName) {
                this.nextName = nextName;
            }

            public List<String> getArvinfo() {
                return arvinfo;
            }

            public void setArvinfo(List<String> arvinfo) {
                this.arvinfo = arvinfo;
            }
        }
    }
}
