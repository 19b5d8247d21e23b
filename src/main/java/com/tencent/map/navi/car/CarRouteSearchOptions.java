/*
 * Holds car route search settings as a chained builder: each setter returns this, and the getters
 * supply the values that TencentCarNaviManager reads when it starts a search or builds a
 * recalculation request.
 */
package com.tencent.map.navi.car;

import com.tencent.map.search.RouteSearchOptions;

/**
 * 路线搜索参数封装类
 * */
public class CarRouteSearchOptions extends RouteSearchOptions {

	private int mNaviScene = 1;
	private boolean mAvoidTollEnabled;
	private boolean mAvoidHighwayEnabled;
	private boolean mAvoidCongestionEnabled;
	private String mLicenseNumber = "";
	private int mStartRoadType = 0;

	/**
	 * Gives all three avoid flags false, scene 1, start road type 0 and an empty license number.
	 */
	public static CarRouteSearchOptions create() {
	    CarRouteSearchOptions options = new CarRouteSearchOptions();
		options.mAvoidTollEnabled = false;
		options.mAvoidHighwayEnabled = false;
		options.mAvoidCongestionEnabled = false;
		return options;
	}

	public CarRouteSearchOptions avoidToll(boolean enable) {
		this.mAvoidTollEnabled = enable;
		return this;
	}

	public CarRouteSearchOptions avoidHighway(boolean enable) {
		this.mAvoidHighwayEnabled = enable;
		return this;
	}

	public CarRouteSearchOptions avoidCongestion(boolean enable) {
		this.mAvoidCongestionEnabled = enable;
		return this;
	}

	/**
	 * Only 1 or 2 is accepted; naviScene(3) returns this unchanged and keeps the earlier scene.
	 */
	public CarRouteSearchOptions naviScene(int scene) {
		if (scene == 1
				|| scene == 2) {
			this.mNaviScene = scene;
		}
		return this;
	}

	public CarRouteSearchOptions startRoadType(int type) {
		// Range 0 to 7 inclusive; for example -1 or 8 leaves the previous type in place.
		if (type >= 0 && type <= 7) {
			this.mStartRoadType = type;
		}
		return this;
	}

	public CarRouteSearchOptions licenseNumber(String number) {
		// No null check, so a null argument is stored and later returned by getLicenseNumber.
		this.mLicenseNumber = number;
		return this;
	}

	public boolean isAvoidTollEnabled() {
		return mAvoidTollEnabled;
	}

	public boolean isAvoidHighwayEnabled() {
		return mAvoidHighwayEnabled;
	}

	public boolean isAvoidCongestionEnabled() {
		return mAvoidCongestionEnabled;
	}

	public int getNaviScene() {
		return mNaviScene;
	}

	public int getStartRoadType() {
		return mStartRoadType;
	}

	public String getLicenseNumber() {
		return mLicenseNumber;
	}
}
