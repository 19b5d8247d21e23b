/*
 * Read-only source of navigation state that TrafficRequester reads while building each traffic
 * request.
 */
package com.tencent.map.traffic;

import com.tencent.map.lib.basemap.data.GeoPoint;

public interface NaviInfoProvider {

	public long getUserId();

	public int getNaviMode();

	public int getNavScene();

	public String getImei();

	public GeoPoint getCurrentPoint();

	public int getSegmentIndex();

	public int getCurPos();
}
