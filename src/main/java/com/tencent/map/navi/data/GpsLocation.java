/*
 * Holds one location fix (position, heading, accuracy, speed, time, altitude, source and signal)
 * as a plain mutable bean, together with shared constants for error types, provider names and
 * location status codes. Direction and phone direction start at -1, every other number starts at
 * zero, and the provider starts as an empty string, so a fresh object reads as a fix with no
 * source. isFromGps and isEquals are the only members that do more than store or return a field.
 */
package com.tencent.map.navi.data;

import com.tencent.map.util.StringUtil;

/**
 * 定位结果
 */
public class GpsLocation {
	/**
	 * 定位转换失败
	 */
	public static final int ERROR_TYPE_UNKNOWN = 404;

	/**
	 * OK
	 */
	public static final int ERROR_TYPE_OK = 0;

	/**
	 * 网络失败
	 */
	public static final int ERROR_TYPE_NETWORK = 1;

	/**
	 * 错误的Json格式
	 */
	public static final int ERROR_TYPE_BAD_JSON = 2;

	/**
	 * 转换失败，返回值为WGS84坐标
	 */
	public static final int ERROR_TYPE_WGS84 = 4;
	/**
	 * GPS provider
	 */
	public static final String GPS_PROVIDER = "gps";

	/**
	 * NETWORK provider
	 */
	public static final String NETWORK_PROVIDER = "network";

	/**
	 * 定位设置关闭
	 */
	public static final int GPS_STATUS_DISABLED = 0;
	/**
	 * 定位设置打开
	 */
	public static final int GPS_STATUS_ENABLED = 1;
	/**
	 * 位置权限关闭
	 */
	public static final int GPS_STATUS_DENIED = 2;
	/**
	 * 位置可用
	 */
	public static final int GPS_STATUS_AVAILABLE = 3;
	
	/**
	 * 当前定位来源暂时不可用
	 */
	public static final int GPS_STATUS_UNAVAILABLE = 4;
	
	/**
	 * 未知
	 */
	public static final int GPS_STATUS_UNKNOWN = -1;

	/**
	 * 纬度
	 */
	private double latitude = 0.0;

	/**
	 * 经度
	 */
	private double longitude = 0.0;

	/**
	 * 方向
	 */
	private float direction = -1.0f;

	/**
	 * 精度
	 */
	private float accuracy = 0.0f;

	/**
	 * 速度
	 */
	private float velocity = 0.0f;

	/**
	 * 时间
	 */
	private long time = 0;

	/**
	 * 海拔
	 */
	private double altitude = 0.0;

	/**
	 * 来源，GPS_PROVIDER或NETWORK_PROVIDER
	 */
	private String provider = "";

	/**
	 * GPS信号
	 */
	private int rssi = 0;

	/**
	 * 手机方向
	 */
	private float phoneDirection = -1.0f;

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}

	public void setDirection(float direction) {
		this.direction = direction;
	}

	public void setVelocity(float velocity) {
		this.velocity = velocity;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	/**
	 * Stored in the field named rssi; only the getter and setter use the GpsRssi name.
	 */
	public void setGpsRssi(int rssi) {
		this.rssi = rssi;
	}

	public void setPhoneDirection(float phoneDirection) {
		this.phoneDirection = phoneDirection;
	}

	public String getProvider() {
		return provider;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getAltitude() {
		return altitude;
	}

	public float getAccuracy() {
		return accuracy;
	}

	public long getTime() {
		return time;
	}

	public float getDirection() {
		return direction;
	}

	public float getVelocity() {
		return velocity;
	}

	public float getPhoneDirection() {
		return phoneDirection;
	}

	public int getGpsRssi() {
		return rssi;
	}

	/**
	 * A blank provider gives false; otherwise the lower-cased provider only has to contain "gps",
	 * so "GPS" and "fused_gps" both count as GPS fixes.
	 */
	public boolean isFromGps() {
		return StringUtil.isBlank(provider) ? false : provider.toLowerCase().contains(GPS_PROVIDER);
	}

	/**
	 * Compares position, direction, altitude, accuracy and velocity with exact ==, so a tiny float
	 * difference counts as a change; time, provider, signal and phone direction are ignored, and
	 * null gives false.
	 */
	public boolean isEquals(GpsLocation loc) {
		return loc != null && this.latitude == loc.latitude && this.longitude == loc.longitude && this.direction == loc.direction && this.altitude == loc.altitude && this.accuracy == loc.accuracy
				&& this.velocity == loc.velocity;
	}
}
