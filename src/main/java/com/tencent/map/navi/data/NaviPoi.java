/*
 * Holds a navigation point whose coordinates are normalized as they are set: latitude is clamped
 * to [-90, 90] and longitude is wrapped into [-180, 180). Both public constructors go through
 * these setters.
 */
package com.tencent.map.navi.data;

public class NaviPoi {
	/**
	 * 纬度
	 */
	private double mLatitude;

	/**
	 * 经度
	 */
	private double mLongitude;

	private String mPoiId;

	public double getLatitude() {
		return mLatitude;
	}

	public void setLatitude(double latitude) {
		latitude = Math.max(-90, Math.min(90, latitude));
		this.mLatitude = latitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public void setLongitude(double longitude) {
		if ((longitude >= -180) && (longitude < 180)) {
			mLongitude = longitude;
		} else {
			// Wraps with a non-negative modulo: 190 gives 10 and then -170, -190 gives 170, and
			// exactly 180 becomes -180.
			mLongitude = (((longitude - 180) % 360 + 360) % 360) - 180;
		}
	}

	public String getPoiId() {
		return mPoiId;
	}

	public void setPoiId(String poiId) {
		this.mPoiId = poiId;
	}

	private NaviPoi() {
	}

	public NaviPoi(double latitude, double longitude) {
		setLatitude(latitude);
		setLongitude(longitude);
	}

	public NaviPoi(double latitude, double longitude, String poiId) {
		setLatitude(latitude);
		setLongitude(longitude);
		setPoiId(poiId);
	}
}
