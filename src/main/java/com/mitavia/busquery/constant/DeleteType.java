/*
 * Integer codes 0 to 3 that choose which record history to delete: routes, station names,
 * addresses, or all.
 */
package com.mitavia.busquery.constant;

public class DeleteType {

    /**
     * 删除线路记录.
     */
    public static final int Delete_Route = 0;
    /**
     * 删除站名记录.
     */
    public static final int Delete_Station = 1;
    /**
     * 删除地址记录.
     */
    public static final int Delete_Address = 2;
    /**
     * 删除所有记录.
     */
    public static final int Delete_All = 3;

}
