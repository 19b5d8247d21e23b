/*
 * Picks POI search, reverse-geocode, location and map-view implementations from an integer map
 * type, and offers coordinate math helpers. The four factory methods share one switch layout: type
 * 1 and any unlisted value select the Ali classes, and types 3 and 4 return null, so callers must
 * check the result. Type 2 also selects Ali, except for location, which gets the Tencent task.
 * animateMarker drives movement through the static handler and calls getRotate, which relies on
 * getSlope, while getDistance relies on rad.
 */
package com.mitavia.maplibrary.base.util;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.LinearInterpolator;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CoordinateConverter;
import com.mitavia.maplibrary.amap.model.AliToModelConverter;
import com.mitavia.maplibrary.amap.model.ModelToAliConverter;
import com.mitavia.maplibrary.amap.task.AliLocationTask;
import com.mitavia.maplibrary.amap.task.AliPoiSearchTask;
import com.mitavia.maplibrary.amap.task.AliRegeocodeTask;
import com.mitavia.maplibrary.amap.view.AliMapView;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.task.LocationTask;
import com.mitavia.maplibrary.base.task.PoiSearchTask;
import com.mitavia.maplibrary.base.task.RegeocodeTask;
import com.mitavia.maplibrary.base.view.MapContainerView;
import com.mitavia.maplibrary.tencent.task.TencentLocationTask;

public class MapUtil {

    private static final double EARTH_RADIUS = 6378137.0;
    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that
     * initializes MapUtil, and every animation frame posted by animateMarker runs there.
     */
    private static Handler handler = new Handler();
    public static PoiSearchTask getPoiSearchTask(int mapType,Context context){
        PoiSearchTask poiSearchTask = null;

        switch (mapType) {
            case 1:
                poiSearchTask = AliPoiSearchTask.getInstance(context);
                break;
            case 2:
                poiSearchTask = AliPoiSearchTask.getInstance(context);
                break;
            case 3:
            case 4:
                break;
            default:
                poiSearchTask = AliPoiSearchTask.getInstance(context);
                break;
        }
        return poiSearchTask;
    };

    public static RegeocodeTask getRegeocodeTask(int mapType, Context context){
        RegeocodeTask regeocodeTask = null;
        switch (mapType) {
            case 1:
                regeocodeTask = AliRegeocodeTask.getInstance(context);
                break;
            case 2:
                regeocodeTask = AliRegeocodeTask.getInstance(context);
                break;
            case 3:
            case 4:
                break;
            default:
                regeocodeTask = AliRegeocodeTask.getInstance(context);
                break;
        }
        return regeocodeTask;
    }

    public static LocationTask getLocationTask(int mapType, Context context){
        LocationTask locationTask = null;
        switch (mapType) {
            case 1:
                locationTask = AliLocationTask.getInstance(context);
                break;
            case 2:
                locationTask = TencentLocationTask.getInstance(context);
                break;
            case 3:
            case 4:
                break;
            default:
                locationTask = AliLocationTask.getInstance(context);
                break;
        }
        return locationTask;
    }

    public static MapContainerView getMapView(int mapType, Context context){
        MapContainerView mapContainerView = null;
        switch (mapType) {
            case 1:
                mapContainerView = new AliMapView(context);
                break;
            case 2:
                mapContainerView = new AliMapView(context);
                break;
            case 3:
            case 4:
                break;
            default:
                mapContainerView = new AliMapView(context);
                break;
        }
        return mapContainerView;
    }

    public static void animateMarker(final Marker marker, final LatLng to, final long duration, final int angle) {
        // start and from are captured once, so each frame interpolates from the position at call
        // time, not from the marker's current position.
        final long start = SystemClock.uptimeMillis();
        final LatLng from = marker.getPosition();
        final LinearInterpolator interpolator = new LinearInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // Fraction of duration elapsed, capped at 1. For example, duration 1000 and
                // elapsed 250 give t = 0.25, which places the marker at 0.25·to + 0.75·from on
                // each axis.
                float t = interpolator.getInterpolation(Math.min(1f, (float) elapsed / duration));
                double lng = t * to.longitude + (1 - t) * from.longitude;
                double lat = t * to.latitude + (1 - t) * from.latitude;

                marker.setPosition(new LatLng(lat, lng));
                // 根据移动计算朝向，设置朝向
                float rotate = getRotate(from, to, angle);
                marker.setRotation(rotate);
                // Reposts itself about every 16 ms until t reaches 1, so the last frame lands
                // exactly on to.
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    /**
     * 根据两个位置的经纬度，来计算两地的距离（单位为M）
     */
    public static double getDistance(LatLng from, LatLng to) {
        // Haversine formula: a and b are the latitude and longitude differences in radians, and s
        // is the central angle, which is then scaled by EARTH_RADIUS into metres.
        double Lat1 = rad(from.latitude);
        double Lat2 = rad(to.latitude);
        double a = Lat1 - Lat2;
        double b = rad(from.longitude) - rad(to.longitude);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(Lat1) * Math.cos(Lat2)
                * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Rounds to four decimal places. Dividing by a float literal makes the quotient a float
        // before it widens back to double.
        s = Math.round(s * 10000) / 10000.0f;
        return s;
    }
    /**
     * 根据两点经纬度，获取第一个点到第二个点的角度
     *
     * @param fromPoint 第一个点经纬度
     * @param toPoint   第二个点经纬度
     */
    private static float getRotate(LatLng fromPoint, LatLng toPoint, int delAngle) {
        float slope = getSlope(fromPoint, toPoint);
        if (slope == Double.MAX_VALUE) {
            return toPoint.latitude > fromPoint.latitude ? 0 : 180;
        }
        float deltAngle = 0;
        // The product has the sign of the longitude change, so 180 is added when moving toward
        // smaller longitude. For example, going from (0,0) to (-1,-1) gives slope 1 and atan 45
        // degrees, plus 180 makes 225 before delAngle is subtracted.
        if ((toPoint.latitude - fromPoint.latitude) * slope < 0) {
            deltAngle = 180;
        }
        // atan gives an angle between -90 and 90 degrees, measured from the direction of
        // increasing longitude. It is turned into degrees below, then delAngle is subtracted.
        float radio = (float) Math.atan(slope);
        return (float) (180.0 * (radio / Math.PI) + deltAngle - delAngle);
    }
    /**
     * 计算两点连线的斜率
     *
     * @param fromPoint 图标的起始点
     * @param toPoint   图标移动之后的位置
     */
    private static float getSlope(LatLng fromPoint, LatLng toPoint) {
        // Equal longitudes would divide by zero, so Float.MAX_VALUE marks a vertical line.
        if (toPoint.longitude == fromPoint.longitude) {
            return Float.MAX_VALUE;
        }
        return (float) ((toPoint.latitude - fromPoint.latitude) / (toPoint.longitude - fromPoint.longitude));

    }
    /**
     * 将Double类型数据转化为弧度
     */
    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * 将GPS坐标转换成火星坐标
     */
    public static LatLng gps2Mars(Context context, LatLng loc) {
        CoordinateConverter converter  = new CoordinateConverter(context);
        // CoordType.GPS 待转换坐标类型
        converter.from(CoordinateConverter.CoordType.GPS);
        // sourceLatLng待转换坐标点 LatLng类型
        converter.coord(new com.amap.api.maps.model.LatLng(loc.latitude,loc.longitude));
// 执行转换操作
        com.amap.api.maps.model.LatLng desLatLng = converter.convert();
        // Converts the AMap result back to this library's LatLng.
        return AliToModelConverter.convert(desLatLng);
    }
    /**
     * 根据经纬度计算距离
     */
    public static float caculateDistance(LatLng startPoint, LatLng endPoint, int mapType){
        // Both points go through ModelToAliConverter, and the distance comes from
        // AMapUtils.calculateLineDistance.
        return AMapUtils.calculateLineDistance(ModelToAliConverter.convert(startPoint),ModelToAliConverter.convert(endPoint));
    }
}
