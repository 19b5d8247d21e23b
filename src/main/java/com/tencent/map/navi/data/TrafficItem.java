/*
 * Describes one stretch of a route by traffic state and length. Going by their comments, the state
 * constants are not in severity order: 1 is congested, 2 is slow and 4 is the deepest congestion.
 * A new item starts at 0 (clear) with zero distance.
 */
package com.tencent.map.navi.data;

/**
 * 路况段
 * */
public class TrafficItem {

	/**
	 * 路况状态--畅通
	 * */
	public static final int TRAFFIC_LIGHT = 0;

	/**
	 * 路况状态--拥堵
	 * */
	public static final int TRAFFIC_HEAVY = 1;

	/**
	 * 路况状态--缓行
	 * */
	public static final int TRAFFIC_BLOCK = 2;

	/**
	 * 无路况
	 */
	public static final int TRAFFIC_NONE = 3;

	/**
	 * 深度拥堵状态
	 * */
	public static final int TRAFFIC_DARK_RED = 4;

	/**
	 * 路况状态
	 * */
	private int traffic = 0;

	/**
	 * 当前路况段的距离
	 * */
	private int distance = 0;

	public int getTraffic() {
		return traffic;
	}

	public void setTraffic(int traffic) {
		this.traffic = traffic;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}
}
