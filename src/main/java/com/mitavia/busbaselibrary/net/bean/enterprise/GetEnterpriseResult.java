/*
 * Enterprise-info reply in the State, Info, Result shape; Result carries a single DetialUrl
 * string, read through getters only since nothing here sets it.
 */
package com.mitavia.busbaselibrary.net.bean.enterprise;

/**
 * 获取企业信息返回结果
 */
public class GetEnterpriseResult {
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
        private String DetialUrl;

        public String getDetialUrl() {
            return DetialUrl;
        }
    }
}
