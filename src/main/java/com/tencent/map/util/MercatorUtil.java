/*
 * Converts between degrees, a shifted integer Mercator grid and pixel offsets from that grid, and
 * computes haversine distances and bearings. lngToPixelX and latToPixelY place degrees on the grid
 * with origins 20037508 and 30240971 added. The mercator*ToPixel methods remove those origins and
 * the pixel*ToMercator methods add them back, so pixelToGeoPoint and geoPointToPixel invert each
 * other up to truncation. Latitude 0, longitude 0 lands on grid (20037508, 30240971), which is
 * pixel (0, 0).
 */
package com.tencent.map.util;

import android.graphics.Point;
import android.location.Location;

import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class MercatorUtil {

	public static int pixelXToMercator(int x) {
		return 20037508 + x;
	}

	public static int pixelYToMercator(int y) {
		return 30240971 + y;

	}

	public static int mercatorXToPixel(int x) {
		return x - 20037508;
	}

	public static int mercatorYToPixel(int y) {
		return y - 30240971;
	}

	public static int lngToPixelX(double lng) {
		// 111319.49077777778 equals 20037508.34 / 180, the factor MapUtil.toMercator applies;
		// longitude 180 gives 40075016 after truncation.
		return (int) (111319.49077777778 * lng + 2.0037508E07);
	}

	public static int latToPixelY(double lat) {
		// 0.008726646259971648 is pi/360 and 0.017453292519943295 is pi/180. Apart from the added
		// y origin, this is the same y as MapUtil.toMercator.
		double lat2 = (90.0 + lat) * 0.008726646259971648;
		return (int) (Math.log(Math.tan(lat2)) / 0.017453292519943295 * 111319.49077777778 + 3.0240971E07);
	}

	public static double pixelXToLng(int x) {
		return (x - 20037508) / 111319.49077777778;
	}

	public static double pixelYToLat(int y) {
		// Inverse of latToPixelY, with 114.59155902616465 equal to 360/π: grid y 30240971 gives
		// atan(1)·360/π − 90 = 0.
		return Math.atan(Math.exp((y - 30240971) / 111319.49077777778 * 0.017453292519943295)) * 114.59155902616465 - 90.0;
	}

	public static float distance(GeoPoint pt1, GeoPoint pt2) {
		// GeoPoint holds microdegrees, so each value is divided by 1e6 before the haversine call.
		double lat1 = pt1.getLatitudeE6() / 1e6;
		double lon1 = pt1.getLongitudeE6() / 1e6;
		double lat2 = pt2.getLatitudeE6() / 1e6;
		double lon2 = pt2.getLongitudeE6() / 1e6;
		return (float) haversineDistance(lat1, lon1, lat2, lon2);
	}

	public static float distance(double lat1, double lon1, GeoPoint pt2) {
		double lat2 = pt2.getLatitudeE6() / 1e6;
		double lon2 = pt2.getLongitudeE6() / 1e6;
		return (float) haversineDistance(lat1, lon1, lat2, lon2);
	}

	/**
	 * Location.distanceBetween fills the bearing slots, with the initial bearing in results[1]
	 * when there is room. results[0] is then replaced by the haversine distance in metres.
	 */
	public static void distanceBetween(double lat1, double lon1, double lat2, double lon2, float[] results) {
		if (results == null || results.length < 1) {
			throw new IllegalArgumentException("results is null or has length < 1");
		}
		Location.distanceBetween(lat1, lon1, lat2, lon2, results);
		double haversineDistance = haversineDistance(lat1, lon1, lat2, lon2);
		results[0] = (float) haversineDistance;
	}

	/**
	 * Same formula and radius as MapUtil.greatCircleDistance; returns metres.
	 */
	public static double haversineDistance(double lat1, double lon1, double lat2, double lon2) {
		final double EARTH_R = 6371; // 地球半径
		double deltaLat = toRadians(lat2 - lat1);
		double deltaLon = toRadians(lon2 - lon1);
		lat1 = toRadians(lat1);
		lat2 = toRadians(lat2);
		double a = Math.sin(deltaLat / 2) * Math.sin(deltaLat / 2) + Math.sin(deltaLon / 2) * Math.sin(deltaLon / 2) * Math.cos(lat1) * Math.cos(lat2);
		double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		return EARTH_R * c * 1000;
	}

	private static double toRadians(double degree) {
		return (degree * Math.PI) / 180;
	}

	/**
	 * The grid origins are added to the pixel offsets before conversion, and the GeoPoint is
	 * truncated to microdegrees.
	 */
	public static GeoPoint pixelToGeoPoint(int x, int y) {
		int mapX = MercatorUtil.pixelXToMercator(x);
		int mapY = MercatorUtil.pixelYToMercator(y);
		return new GeoPoint((int) (MercatorUtil.pixelYToLat(mapY) * 1E6), (int) (MercatorUtil.pixelXToLng(mapX) * 1E6));
	}

	public static LatLng pixelToLatLng(int x, int y) {
		int mapX = MercatorUtil.pixelXToMercator(x);
		int mapY = MercatorUtil.pixelYToMercator(y);
		return new LatLng(MercatorUtil.pixelYToLat(mapY), MercatorUtil.pixelXToLng(mapX));
	}

	public static Point geoPointToPixel(GeoPoint geo) {
		double lng = geo.getLongitudeE6() / 1e6;
		double lat = geo.getLatitudeE6() / 1e6;
		return new Point(MercatorUtil.mercatorXToPixel(MercatorUtil.lngToPixelX(lng)),
				MercatorUtil.mercatorYToPixel(MercatorUtil.latToPixelY(lat)));
	}

	public static Point e6ToPixel(int lngE6, int latE6) {
		double lng = lngE6 / 1e6;
		double lat = latE6 / 1e6;
		return new Point(MercatorUtil.mercatorXToPixel(MercatorUtil.lngToPixelX(lng)), MercatorUtil.mercatorYToPixel(MercatorUtil.latToPixelY(lat)));
	}

	public static float bearing(GeoPoint start, GeoPoint end) {
		float bearing = 0;
		if (start != null && end != null) {
			double startLat = start.getLatitudeE6() / 1e6;
			double startLng = start.getLongitudeE6() / 1e6;
			double endLat = end.getLatitudeE6() / 1e6;
			double endLng = end.getLongitudeE6() / 1e6;
			// Ten slots leave room for Location's bearing outputs, so results[1] is its initial
			// bearing in degrees. The bearing stays 0 when either point is null.
			float[] results = new float[10];
			MercatorUtil.distanceBetween(startLat, startLng, endLat, endLng, results);
			if (results.length < 2) {
				bearing = 0;
			} else {
				bearing = results[1];
			}
		}
		return bearing;
	}

}
