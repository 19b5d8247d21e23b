/*
 * Snapshot of guidance values for one navigation update: current and limit speed, current and next
 * road names, distances, remaining time and the turn icon bitmap, kept in plain fields with
 * getters and setters. No setter checks its input, so null names or a null icon are kept as given
 * and toString prints them as "null". Nothing is converted; each value is read back exactly as it
 * was set.
 */
package com.tencent.map.navi.data;

import android.graphics.Bitmap;

public class NavigationData {
	/**
	 * 车速
	 */
	private int mCurrentSpeed;

	/**
	 * 限速
	 */
	private int mLimitSpeed;

	/**
	 * 下一条公路名
	 */
	private String mNextRoadName;

	/**
	 * 当前公路名
	 */
	private String mCurrentRoadName;

	/**
	 * 距下一条公路的距离
	 */
	private int mDistanceToNextRoad;

	/**
	 * 剩余距离
	 */
	private int mLeftDistance;

	/**
	 * 剩余时间
	 */
	private int mLeftTime;

	/**
	 * 转向图标
	 */
	private Bitmap mTurnIcon;

	public int getCurrentSpeed() {
		return mCurrentSpeed;
	}

	public void setCurrentSpeed(int mCurrentSpeed) {
		this.mCurrentSpeed = mCurrentSpeed;
	}

	public int getLimitSpeed() {
		return mLimitSpeed;
	}

	public void setLimitSpeed(int mLimitSpeed) {
		this.mLimitSpeed = mLimitSpeed;
	}

	public int getDistanceToNextRoad() {
		return mDistanceToNextRoad;
	}

	public void setDistanceToNextRoad(int mDistanceToNextRoad) {
		this.mDistanceToNextRoad = mDistanceToNextRoad;
	}

	public int getLeftDistance() {
		return mLeftDistance;
	}

	public void setLeftDistance(int mLeftDistance) {
		this.mLeftDistance = mLeftDistance;
	}

	public int getLeftTime() {
		return mLeftTime;
	}

	public void setLeftTime(int mLeftTime) {
		this.mLeftTime = mLeftTime;
	}

	public Bitmap getTurnIcon() {
		return mTurnIcon;
	}

	public void setTurnIcon(Bitmap mTurnIcon) {
		this.mTurnIcon = mTurnIcon;
	}

	public String getNextRoadName() {
		return mNextRoadName;
	}

	public void setNextRoadName(String mNextRoadName) {
		this.mNextRoadName = mNextRoadName;
	}

	public String getCurrentRoadName() {
		return mCurrentRoadName;
	}

	public void setCurrentRoadName(String mCurrentRoadName) {
		this.mCurrentRoadName = mCurrentRoadName;
	}

	@Override
	public String toString() {
		// Labels differ from field names: mLeftDistance prints as distanceToEnd, and the bitmap
		// prints through its own toString, not its pixels.
		return "{limitSpeed: " + mLimitSpeed + ", speed: " + mCurrentSpeed + ", currentRoad: " + mCurrentRoadName + ", nextRoad: " + mNextRoadName + ", distanceToNextRoad: " + mDistanceToNextRoad
				+ ", distanceToEnd: " + mLeftDistance + ", leftTime: " + mLeftTime + ", turnIcon: " + mTurnIcon + "}";
	}
}
