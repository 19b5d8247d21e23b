/*
 * Holds ARouter route path strings, grouped by feature module, that are passed to
 * ProviderManager's start methods.
 */
package com.mitavia.provider.constant;

public class Path {

    //公交查询
    public static final String RoutStationActivity = "/busquery/RoutStationActivity";
    public static final String BusTransferDetailActivity = "/busquery/BusTransferDetailActivity";


    //互动
    public static final String NoticeActivity = "/interactive/NoticeActivity";
}
