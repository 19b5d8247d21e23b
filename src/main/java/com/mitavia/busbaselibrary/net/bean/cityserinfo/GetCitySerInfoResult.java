/*
 * City-service reply in the common State, Info, Result shape; the list of entries sits one level
 * down, so reading them takes getResult().getResult(). Apart from one setter on the entries, the
 * fields are filled only by deserialization.
 */
package com.mitavia.busbaselibrary.net.bean.cityserinfo;

import java.util.List;

/**
 * 获取城市服务信息返回结果
 */
public class GetCitySerInfoResult {
    private int State;
    private String Info;
    private ResultBeanX Result;

    public int getState() {
        return State;
    }

    public String getInfo() {
        return Info;
    }

    public ResultBeanX getResult() {
        return Result;
    }

    public static class ResultBeanX {
        private List<ResultBean> Result;

        public List<ResultBean> getResult() {
            return Result;
        }

        /**
         * One city-service entry: Name, ShortName, Url, FileUrl and the group fields, all strings;
         * only Name has a setter, so it is the one field code can change after parsing.
         */
        public static class ResultBean {
            private String Name;
            private String ShortName;
            private String Url;
            private String GroupName;
            private String GroupId;
            private String GroupCode;
            private String FileUrl;

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getShortName() {
                return ShortName;
            }

            public String getUrl() {
                return Url;
            }

            public String getGroupName() {
                return GroupName;
            }

            public String getGroupId() {
                return GroupId;
            }

            public String getGroupCode() {
                return GroupCode;
            }

            public String getFileUrl() {
                return FileUrl;
            }
        }
    }
}
