package com.tencent.map.search;

import com.tencent.map.ama.data.route.RouteDataAccessor;

import java.util.ArrayList;

/**
 * 路径规划结果监听器
 */
public interface RouteSearchListener {

    /**
     * 查询进度
     *
     * @param progress 查询进度
     */
    public void onProgress(int progress);

    /**
     * 查询被取消
     */
    public void onCancel();

    /**
     * 查询错误
     *
     * @param errorId      错误码
     * @param errorMessage 错误信息
     */
    public void onError(int errorId, String errorMessage);

    /**
     * 收到路线结果
     *
     * @param requestID
     * @param routeDataList
     */
    public void onRoutesReceived(int requestID, ArrayList<RouteDataAccessor> routeDataList);
    
    /**
     * 查询警告
     *
     * @param warningId
     * @param requestID
     * @param errorMessage
     */
    public void onWarning(int warningId, int requestID, String errorMessage);
    
    /**
     * 解析路线数据完成
     * 
     * @param OffRouteResults
     */
    public void onRoutesParsed(ArrayList<RouteDataAccessor> OffRouteResults);

    /**
     *
     * @param statusCode
     * @param statusMessage
     */
    public void onFailure(int statusCode, String statusMessage);
}
