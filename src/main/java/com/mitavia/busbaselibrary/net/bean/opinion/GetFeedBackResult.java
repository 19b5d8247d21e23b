/*
 * Feedback-list reply: State and Info, then Result with PageCount and one page of entries. Each
 * entry holds Context, CreateTime and ImgUrl along with RplContext and RplTime, all strings.
 */
package com.mitavia.busbaselibrary.net.bean.opinion;

import java.io.Serializable;
import java.util.List;

/**
 * 获取意见反馈列表返回结果
 */
public class GetFeedBackResult {
    private int State;
    private String Info;
    /**
     * The nested class and this field are both named Result; Java keeps type and field names
     * apart, so getResult() returns the nested Result type.
     */
    private Result Result;

    public int getState() {
        return State;
    }

    public String getInfo() {
        return Info;
    }

    public Result getResult() {
        return Result;
    }

    public static class Result {
        private int PageCount;
        private List<ResultBean> Result;

        public int getPageCount() {
            return PageCount;
        }

        public List<ResultBean> getResult() {
            return Result;
        }

        /**
         * Only the entry class is Serializable, and all its fields are Strings, so a single entry
         * can be put whole into a Bundle or Intent while the wrappers cannot.
         */
        public static class ResultBean implements Serializable {
            private String Context;
            private String RplContext;
            private String RplTime;
            private String CreateTime;
            private String ImgUrl;

            public String getContext() {
                return Context;
            }

            public String getRplContext() {
                return RplContext;
            }

            public String getRplTime() {
                return RplTime;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public String getImgUrl() {
                return ImgUrl;
            }
        }
    }
}
