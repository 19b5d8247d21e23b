package com.mitavia.busbaselibrary.database.db.constant;

/**
 * @Desc 历史类型
 */
public class BusHistoryType {
    //线路
    public static final int Route = 1;
    //换乘
    public static final int TransFer = 2;
}
