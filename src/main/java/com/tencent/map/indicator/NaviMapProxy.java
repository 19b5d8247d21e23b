/*
 * Reaches navigation-only map operations through reflection. The constructor pulls a TencentMapPro
 * object out of the given map through its declared getMapPro method. Each public method then looks
 * up a declared method on that object by name and parameter types and invokes it. When the map is
 * null or that first lookup fails, mapPro stays null and every call does nothing, with
 * calcNaviLevel returning 0. Reflection errors are printed and never thrown to the caller, and
 * methods are looked up again on every call.
 */
package com.tencent.map.indicator;

import com.tencent.map.lib.mapstructure.MapRouteSectionWithName;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.internal.TencentMapPro;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 封装TencentMapPro接口
 */
public class NaviMapProxy {
    /**
     * Null means no pro interface is available; every method checks it first.
     */
    private TencentMapPro mapPro = null;

    public NaviMapProxy(TencentMap map) {
        if (map != null) {
            try {
                // getDeclaredMethod finds only methods declared on the map's runtime class itself,
                // not inherited ones, and setAccessible lets a non-public one be called.
                Method getMapProMethod = map.getClass().getDeclaredMethod("getMapPro");
                getMapProMethod.setAccessible(true);
                mapPro = (TencentMapPro) getMapProMethod.invoke(map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 导航动效
     */
    public final void animateToNaviPosition(LatLng location, float bearing, float tilt, float zoom, boolean animate) {
        if (mapPro != null) {
            try {
                // The types must match the target's exact parameter list, with primitive float and
                // boolean; invoke unboxes the boxed arguments.
                Class<?>[] parameterTypes = new Class[]{LatLng.class, float.class, float.class, float.class, boolean.class};
                Method animateToNaviPosition2Method = mapPro.getClass().getDeclaredMethod("animateToNaviPosition2", parameterTypes);
                animateToNaviPosition2Method.setAccessible(true);
                animateToNaviPosition2Method.invoke(mapPro, location, bearing, tilt, zoom, animate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 计算导航状态下地图level
     */
    public final float calcNaviLevel(LatLng from, LatLng to, float tilt, float bearing, int topMargin, boolean is3D) {
        // 0 is also the result when mapPro is missing or the call throws.
        float level = 0;
        if (mapPro != null) {
            try {
                Class<?>[] parameterTypes1 = new Class[]{LatLng.class, LatLng.class, float.class, float.class, int.class, boolean.class};
                Method calNaviLevel2Method = mapPro.getClass().getDeclaredMethod("calNaviLevel2", parameterTypes1);
                calNaviLevel2Method.setAccessible(true);
                // invoke boxes the float result and the cast unboxes it; a null result would throw
                // NullPointerException and land in the catch.
                level = (Float) calNaviLevel2Method.invoke(mapPro, from, to, tilt, bearing, topMargin, is3D);
            } catch (Exception e) {
                e.printStackTrace();
                level = 0;
            }
        }
        return level;
    }

    /**
     * 移动地图到导航态，不走动效
     */
    public final void moveToNavPosition(CameraUpdate cameraUpdate, LatLng delta) {
        if (mapPro != null) {
            try {
                Class<?>[] parameterTypes2 = new Class[]{CameraUpdate.class, LatLng.class};
                Method moveToNavPositionMethod = mapPro.getClass().getDeclaredMethod("moveToNavPosition", parameterTypes2);
                moveToNavPositionMethod.setAccessible(true);
                moveToNavPositionMethod.invoke(mapPro, cameraUpdate, delta);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 添加路名分段
     */
    public final void addRouteNames(List<MapRouteSectionWithName> routeSections, List<LatLng> points) {
        if (mapPro != null) {
            try {
                // Raw List types, because reflection matches erased parameter types.
                Class<?>[] parameterTypes = new Class[]{List.class, List.class};
                Method addRouteNameSegmentsMethod = mapPro.getClass().getDeclaredMethod("addRouteNameSegments", parameterTypes);
                addRouteNameSegmentsMethod.setAccessible(true);
                addRouteNameSegmentsMethod.invoke(mapPro, routeSections, points);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void clearRouteNames() {
        if (mapPro != null) {
            try {
                // With no parameter types, this matches only the no-argument form.
                Method clearRouteNameSegmentsMethod = mapPro.getClass().getDeclaredMethod("clearRouteNameSegments");
                clearRouteNameSegmentsMethod.setAccessible(true);
                clearRouteNameSegmentsMethod.invoke(mapPro);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置地图状态监听
     */
    public final void setCameraChangeListener(TencentMap.OnCameraChangeListener listener) {
        if (mapPro != null) {
            try {
                // Registers the listener on the pro object rather than through TencentMap's own
                // setter.
                Class<?>[] parameterTypes = new Class[]{TencentMap.OnCameraChangeListener.class};
                Method setOnCameraChangeListenerMethod = mapPro.getClass().getDeclaredMethod("setOnCameraChangeListener", parameterTypes);
                setOnCameraChangeListenerMethod.setAccessible(true);
                setOnCameraChangeListenerMethod.invoke(mapPro, listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
