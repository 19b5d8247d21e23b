package com.tencent.map.navi.data;

/**
 * 换路原因
 */
public class ChangeRouteReason {
	/**
	 * 偏航换路
	 */
	public static final int REASON_OFF_ROUTE = 1;

	/**
	 * 马路等级换路
	 */
	public static final int REASON_ROAD_TYPE_UPDATE = 2;
}
