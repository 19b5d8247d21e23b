/*
 * Lost-property reply in the common State, Info, Result shape; the entries sit at
 * getResult().getResult(), and each entry carries only an ImgUrl string. With getters only, the
 * fields are filled by deserialization.
 */
package com.mitavia.busbaselibrary.net.bean.lostproperty;

import java.util.List;

/**
 * 获取失物招领返回结果
 */
public class GetLostPropertyResult {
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

        public static class ResultBean {
            private String ImgUrl;

            public String getImgUrl() {
                return ImgUrl;
            }
        }
    }
}
