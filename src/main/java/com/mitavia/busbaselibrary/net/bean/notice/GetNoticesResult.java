/*
 * Notice-list reply in the State, Info, Result shape; Result holds an int PageCount beside one
 * page of entries, each with Title, NoticeUrl and RplTime strings. There are no setters, so every
 * field comes from deserialization.
 */
package com.mitavia.busbaselibrary.net.bean.notice;

import java.util.List;

/**
 * 获取公告列表返回结果
 */
public class GetNoticesResult {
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
        private int PageCount;
        private List<ResultBean> Result;

        public int getPageCount() {
            return PageCount;
        }

        public List<ResultBean> getResult() {
            return Result;
        }

        public static class ResultBean {
            private String Title;
            private String NoticeUrl;
            private String RplTime;

            public String getTitle() {
                return Title;
            }

            public String getNoticeUrl() {
                return NoticeUrl;
            }

            public String getRplTime() {
                return RplTime;
            }
        }
    }
}
