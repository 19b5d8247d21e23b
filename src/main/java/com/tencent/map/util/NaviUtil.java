package com.tencent.map.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tencent.map.NaviKeyVerifier;
import com.tencent.map.ama.data.route.Route;
import com.tencent.map.ama.data.route.RouteDataAccessor;
import com.tencent.map.ama.util.DistanceFormatter;
import com.tencent.map.navi.data.AttachedLocation;
import com.tencent.map.navi.data.RouteData;
import com.tencent.map.navi.gps.LocationResult;
import com.tencent.map.navigation.guide.MatchedPoint;

import java.util.ArrayList;

/**
 * Helpers of the navigation library: screen units, images, texts and data conversions.
 */
public class NaviUtil {

    /** screen density of the device; the library's images are drawn for xhdpi (2.0) */
    private static float density = 2.0f;

    public static void initDensityAdapteRate(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static float dp2px(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** Scales an xhdpi image to the screen's density; null stays null. */
    public static Bitmap adaptFromXhResource(Bitmap bitmap) {
        if (bitmap == null || density == 2.0f) {
            return bitmap;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * density / 2.0f));
        int height = Math.max(1, Math.round(bitmap.getHeight() * density / 2.0f));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * "850米", "1.5公里"; with wholeKilometers, kilometres are rounded to a whole number ("2公里").
     */
    public static String distance2string(int meters, boolean wholeKilometers) {
        if (wholeKilometers && meters >= 1000) {
            return Math.round(meters / 1000f) + "公里";
        }
        return DistanceFormatter.formatDistance(meters);
    }

    /** The asset of the turn icon for an engine turn type. */
    public static String getDirectionResId(int turnType) {
        return "navi_turn_" + turnType + ".png";
    }

    /**
     * The fix and its place on the route. Without a valid match the attached position is the
     * raw one.
     */
    public static AttachedLocation convertLocationResultToAttachedLocation(LocationResult location, MatchedPoint matched) {
        AttachedLocation attached = new AttachedLocation();
        attached.setLatitude(location.latitude);
        attached.setLongitude(location.longitude);
        attached.setDirection((float) location.direction);
        attached.setSpeed((float) location.speed);
        attached.setTime(location.timestamp);
        boolean valid = matched != null && matched.valid && matched.attached != null;
        attached.setValid(valid);
        if (valid) {
            attached.setAttachedLatitude(matched.attached.getLatitudeE6() / 1E6);
            attached.setAttachedLongitude(matched.attached.getLongitudeE6() / 1E6);
            attached.setDirection(matched.direction);
        } else {
            attached.setAttachedLatitude(location.latitude);
            attached.setAttachedLongitude(location.longitude);
        }
        return attached;
    }

    /**
     * The public form of parsed routes. The parser keeps the route's time in time, its length
     * text in distanceText, its limit status in limitStatus and its closed-road mask in
     * closedRoadMask.
     */
    public static ArrayList<RouteData> converNaviRouteToRouteData(ArrayList<RouteDataAccessor> accessors) {
        ArrayList<RouteData> routeDatas = new ArrayList<RouteData>();
        if (accessors == null) {
            return routeDatas;
        }
        for (RouteDataAccessor accessor : accessors) {
            Route route = accessor.route;
            if (route == null) {
                continue;
            }
            RouteData data = new RouteData();
            data.setRouteId(route.getRouteId());
            data.setRoutePoints(accessor.getLatLngPoints());
            data.setDistanceInfo(route.distanceText);
            data.setTime(route.time);
            data.setRecommendMsg(route.guideText);
            data.setLimitInfo(route.limitStatus);
            data.setCloseInfo(route.closedRoadMask);
            data.setTrafficIndexList(new ArrayList<Integer>(route.trafficTriples));
            routeDatas.add(data);
        }
        return routeDatas;
    }

    /** What the licence check (NaviKeyVerifier) recorded; false when it has not passed. */
    public static boolean isKeyValid(Context context) {
        return Boolean.TRUE.equals(PrefUtil.getValue(context, NaviKeyVerifier.KEY_VALID, false));
    }
}
