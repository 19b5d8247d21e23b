/*
 * Defines four fixed constants for where a closed road lies on a route. Each constant holds an
 * index into the private instances array, a numeric value and a label that toString returns.
 */
package com.tencent.map.ama.protocol.routesearch;

import java.io.Serializable;

/**
 * 线路是否封闭的标识位
 */
public final class ClosedRoadPositionMask implements Serializable {

	// must be initialised before the constants below, whose constructors fill it
	private static ClosedRoadPositionMask[] instances = new ClosedRoadPositionMask[4];

	// 无封闭道路
	public static final ClosedRoadPositionMask NO_CLOSED_ROAD = new ClosedRoadPositionMask(
			0, 0, "UGS_NO_CLOSED_ROAD");
	// 封闭道路在起点
	public static final ClosedRoadPositionMask CLOSED_AT_START = new ClosedRoadPositionMask(
			1, 1, "UGS_CLOSED_AT_START");
	// 封闭道路不在起点和终点
	public static final ClosedRoadPositionMask CLOSED_AT_MIDDLE = new ClosedRoadPositionMask(
			2, 2, "UGS_CLOSED_AT_MIDDLE");
	// 封闭道路在目的地
	public static final ClosedRoadPositionMask CLOSED_AT_DEST = new ClosedRoadPositionMask(
			3, 4, "UGS_CLOSED_AT_DEST");

	/**
	 * Returns the numeric value, not the array index.
	 */
	public int getValue() {
		return __value;
	}

	public String toString() {
		return this.__T;
	}

	/**
	 * Stores itself in instances at index. CLOSED_AT_DEST uses index 3 but value 4, so the nonzero
	 * values 1, 2 and 4 are distinct bits while the indices stay 0 to 3.
	 */
	private ClosedRoadPositionMask(int index, int value, String label) {
		this.__T = label;
		this.__value = value;
		instances[index] = this;
	}

	private String __T = new String();
	private int __value;

}
