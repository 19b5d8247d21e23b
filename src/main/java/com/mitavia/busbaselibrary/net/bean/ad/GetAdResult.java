/*
 * Ad-list reply: State and Info describe the call, and Result wraps the Imgs list, each entry an
 * ImgUrl and a DetialPage string. There are no setters, so the fields are filled reflectively by
 * deserialization.
 */
package com.mitavia.busbaselibrary.net.bean.ad;

import java.util.List;

/**
 * 获取广告列表返回结果
 */
public class GetAdResult {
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
        private List<ImgsBean> Imgs;

        public List<ImgsBean> getImgs() {
            return Imgs;
        }

        public static class ImgsBean {
            private String ImgUrl;
            private String DetialPage;

            public String getImgUrl() {
                return ImgUrl;
            }

            public String getDetialPage() {
                return DetialPage;
            }
        }
    }
}
