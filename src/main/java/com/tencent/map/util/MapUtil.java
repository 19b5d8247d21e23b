/*
 * Conversions between coordinate types, screen units and Mercator values, plus asset bitmap
 * loading and great-circle distance in metres.
 */
package com.tencent.map.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.log.TLog;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.InputStream;

public class MapUtil {

	private static int defaultLevel = 2;

	public static Bitmap loadAssetBitmap(Context context, String filePath, boolean fromNaviSdkAsset) {
		Bitmap bitmap = null;
		String path = filePath;
		// With fromNaviSdkAsset the path is always under tencentmap/navisdk/. Otherwise the plain
		// path is tried first, and the prefixed one only if decoding gave null or threw.
		if (fromNaviSdkAsset) {
			path = "tencentmap/navisdk/" + filePath;
		}
		AssetManager am = context.getAssets();
		InputStream is = null;
		try {
			is = am.open(path);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			TLog.e("MapUtil", 1, "readAssetsImg", e);
			bitmap = null;
		}

		if (bitmap == null && !fromNaviSdkAsset) {
			path = "tencentmap/navisdk/" + filePath;
			try {
				is = am.open(path);
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
			} catch (Exception e) {
				TLog.e("MapUtil", 1, "readAssetsImg", e);
				bitmap = null;
			}
		}

		// When both attempts fail, a null bitmap is still passed on here.
		return NaviUtil.adaptFromXhResource(bitmap);
	}

	public static GeoPoint toGeoPoint(NaviPoi point) {
		// Degrees are scaled by 1e6 and truncated toward zero: 39.9087654 becomes 39908765.
		return point == null ? null : new GeoPoint((int) (point.getLatitude() * 1E6), (int) (point.getLongitude() * 1E6));
	}

	public static LatLng toLatLng(GeoPoint point) {
		return point == null ? null : new LatLng(point.getLatitudeE6() / 1E6, point.getLongitudeE6() / 1E6);
	}

	public static int dpToPx(Context context, float dp) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
		// Truncates: 10 dp at density 2.75 is 27.5 px, returned as 27.
		return (int) px;
	}

	public static float spToPx(Context context, float dp) {
		// Uses the scaled density, so the user's font size setting applies; the result is not
		// rounded.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, dp, context.getResources().getDisplayMetrics());
	}

	/**
	 * 计算两个经纬度点的距离
	 * 
	 * @param lat1
	 *            第一个点的纬度
	 * @param lon1
	 *            第一个点的经度
	 * @param lat2
	 *            第二个点的纬度
	 * @param lon2
	 *            第二个点的经度
	 * @return 两个点之间的距离（米）
	 */
	public static double greatCircleDistance(double lat1, double lon1, double lat2, double lon2) {

		// Radius in kilometres; the final factor 1000 gives metres, so one degree of latitude is
		// about 111195 m.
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
	 * Expects {latitude, longitude} and returns {x, y}; {0, 180} gives {20037508.34, 0}. The
	 * result is null unless exactly two values are given.
	 */
	public static double[] toMercator(double[] geo) {
		double[] result = null;
		if (geo != null && geo.length == 2) {
			double x = geo[1] * 20037508.34 / 180;
			double y = Math.log(Math.tan((90 + geo[0]) * Math.PI / 360)) / (Math.PI / 180);
			y = y * 20037508.34 / 180;
			result = new double[] { x, y };
		}
		return result;
	}
}
