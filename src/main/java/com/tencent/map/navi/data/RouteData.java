/*
 * Carries one planned route: its id, status, restriction and closure codes, the polyline points, a
 * distance text, a time value, a recommendation message and a list of traffic indexes. It is a
 * plain holder with no logic. The list getters return the stored list objects themselves, so a
 * caller that changes a returned list changes this route.
 */
package com.tencent.map.navi.data;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteData {
	/**
	 * Starts as an empty string. Until their setters run, the route points are null and the
	 * traffic list is an empty list, so the points need a null check before use.
	 */
	private String routeId = "";
	/**
	 * 路线数据的状态
	 *
	 */
	private int mDataStatus;

	/**
	 * 路线限行数据
	 */
	private int mLimitInfo;

	/**
	 * 路线封路数据
	 */
	private int mCloseInfo;

	/**
	 * 路线点
	 */
	private List<LatLng> mRoutePoints;

	/**
	 * 距离
	 */
	private String mDistanceInfo;

	/**
	 * 时间
	 */
	private int mTime;

	/**
	 * 推荐理由
	 */
	private String mRecommendMsg;

	/**
	 * 路况信息
	 */
	private ArrayList<Integer> mTrafficIndexList = new ArrayList<Integer>();

	public int getDataStatus() {
		return mDataStatus;
	}

	public void setDataStatus(int dataStatus) {
		this.mDataStatus = dataStatus;
	}

	public int getLimitInfo() {
		return mLimitInfo;
	}

	public void setLimitInfo(int limitInfo) {
		this.mLimitInfo = limitInfo;
	}

	public int getCloseInfo() {
		return mCloseInfo;
	}

	public void setCloseInfo(int closeInfo) {
		this.mCloseInfo = closeInfo;
	}

	public List<LatLng> getRoutePoints() {
		return mRoutePoints;
	}

	public String getDistanceInfo() {
		return mDistanceInfo;
	}

	public int getTime() {
		return mTime;
	}

	public String getRecommendMsg() {
		return mRecommendMsg;
	}

	public ArrayList<Integer> getTrafficIndexList() {
		return mTrafficIndexList;
	}

	public void setRoutePoints(List<LatLng> routePoints) {
		this.mRoutePoints = routePoints;
	}

	public void setDistanceInfo(String distanceInfo) {
		this.mDistanceInfo = distanceInfo;
	}

	public void setTime(int time) {
		this.mTime = time;
	}

	public void setRecommendMsg(String recommendMsg) {
		this.mRecommendMsg = recommendMsg;
	}

	public void setTrafficIndexList(ArrayList<Integer> trafficIndexList) {
		this.mTrafficIndexList = trafficIndexList;
	}

	/**
	 * 获取路径id
	 */
	public String getRouteId() {
		return routeId;
	}

	/**
	 * 设置路径id
	 * 
	 * @param routeId
	 *            路径id
	 */
	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}
}
