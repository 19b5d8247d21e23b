/*
 * Wraps a native navigation engine behind a long handle, where 0 means no engine exists. init
 * creates the engine once and destroy frees it and resets the handle. Every other call forwards to
 * NavigationJNI only while the handle is non-zero, so calls made before init or after destroy are
 * silently ignored. The byte-array arguments are encoded records such as those built by ArrowInfo
 * and RoadInfo.
 */
package com.tencent.map.ama.navigation.data.codec;

import com.tencent.map.ama.navigation.data.NavigationCallback;
import com.tencent.map.ama.navigation.data.NavigationJNI;
import com.tencent.map.util.FileUtil;

public class NavigationEngine {

    /**
     * Created in the constructor and reused across init and destroy cycles.
     */
    private NavigationJNI navigationJni;
    /**
     * Native engine handle: 0 before init and after destroy, and the guard that every other method
     * checks.
     */
    private long engineHandle;

    public NavigationEngine() {
        this.navigationJni = new NavigationJNI();
    }

    /**
     * This method does not check the handle, so the listener can be registered before init.
     */
    public void setListener(NavigationCallback callback) {
        navigationJni.setDriveListener(callback);
    }
    
    /**
     * Does nothing if an engine already exists, so a second init keeps the first engine; call
     * destroy first to re-create it with a new path.
     */
    public void init(String path) {
        if (engineHandle == 0) {
            if (FileUtil.fileExists(path)) {
                engineHandle = navigationJni.nativeInitEngine(path);
            } else {
                // A missing file still creates an engine; the native side receives null instead of
                // the path.
                engineHandle = navigationJni.nativeInitEngine(null);
            }
        }
    }

    public void destroy() {
        if (engineHandle != 0) {
            navigationJni.nativeDestroyEngine(engineHandle);
            // Resetting to 0 turns later calls into no-ops and lets init create a fresh engine.
            engineHandle = 0;
        }
    }

    public void forceReflux() {
        if (engineHandle != 0) {
            navigationJni.nativeForceReflux(engineHandle);
        }
    }

    public void setZeroNetwork(int status) {
        if (engineHandle != 0) {
            navigationJni.nativeSetZeroNetwork(engineHandle, status);
        }
    }
    
    public void setNaviModel(int model) {
        if (engineHandle != 0) {
            navigationJni.nativeSetNaviModel(engineHandle, model);
        }
    }
    
    public void setLimitText(byte[] info) {
        if (engineHandle != 0) {
            navigationJni.nativeSetLimitText(engineHandle, info);
        }
    }
    
    public void setAutoZoom(int enabled) {
        if (engineHandle != 0) {
            navigationJni.nativeSetEstrella(engineHandle, enabled);
        }
    }

    /**
     * firstMapPoint is null-checked here, while setLimitText passes info through as given.
     */
    public void setFirstMapPoint(byte[] firstMapPoint) {
        if (engineHandle != 0 && firstMapPoint != null) {
            navigationJni.nativeSetFirstMapPoint(engineHandle, firstMapPoint);
        }
    }

    public int setNavData(byte[] routeId, int[] xs, int[] ys,
            int pointCount, byte[][] steps, int stepCount,
            byte[][] segments, int segmentCount, byte[][] segmentPoints,
            int segmentPointCount, byte[][] eventPoints, int eventPointCount,
            byte[][] arrows, int arrowCount, byte[][] roadInfos,
            
            int roadInfoCount, byte[][] roadDetails, int roadDetailCount,
            byte[] shapeNodes, int shapeNodeCount, byte[] shapePoints, int shapePointCount,
            byte[] endName, int mode, int destInRisk,
            int routeSegmentCount, int startIndex, byte[] text,
            byte[] endPointName, byte[] couplePathInfo, int fee) {
        
        // routeId, xs, ys, steps, segments and segmentPoints must be non-null. The other arrays,
        // including eventPoints, arrows and roadInfos, are passed on even if null, and no count is
        // checked against its array.
        if (engineHandle != 0 && xs != null && ys != null
                && steps != null && segments != null
                && segmentPoints != null && routeId != null) {
            return navigationJni.nativeSetNavData(engineHandle, routeId, xs,
                    ys, pointCount, steps, stepCount,
                    segments, segmentCount, segmentPoints, segmentPointCount,
                    eventPoints, eventPointCount, arrows, arrowCount, roadInfos,
                    
                    roadInfoCount, roadDetails, roadDetailCount, shapeNodes,
                    shapeNodeCount, shapePoints, shapePointCount, endName, mode,
                    destInRisk, routeSegmentCount, startIndex,
                    text, endPointName, couplePathInfo, fee);
        }
        // 0 is returned both when no engine exists and when a required array is null; a native
        // result of 0 would look the same.
        return 0;
    }

    public void setGpsPoint(byte[] fix, byte[] matchedOut, byte[] guidanceOut, 
            byte[] segmentOut, byte[] roadInfoOut, int naviStatus, 
            byte[] startOffsetOut, byte[] endOffsetOut, byte[] midOffsetOut, byte[] nextGuidanceOut) {
        
        // roadInfoOut, startOffsetOut, endOffsetOut, midOffsetOut and nextGuidanceOut may be null
        // and are passed on unchecked.
        if (engineHandle != 0 && matchedOut != null 
                && guidanceOut != null && fix != null && segmentOut != null) {
            navigationJni.nativeSetGPSPoint(engineHandle, fix, matchedOut, guidanceOut, 
                    segmentOut, roadInfoOut, naviStatus, startOffsetOut, endOffsetOut, midOffsetOut, nextGuidanceOut);
        }
    }
    
    /**
     * Same guards and arguments as setGpsPoint, forwarded to nativeSetGPSPointNoGpsAngle instead.
     */
    public void setGpsPointNoGpsAngle(byte[] fix, byte[] matchedOut, byte[] guidanceOut, 
            byte[] segmentOut, byte[] roadInfoOut, int naviStatus, 
            byte[] startOffsetOut, byte[] endOffsetOut, byte[] midOffsetOut, byte[] nextGuidanceOut) {
        
        if (engineHandle != 0 && matchedOut != null 
                && guidanceOut != null && fix != null && segmentOut != null) {
            navigationJni.nativeSetGPSPointNoGpsAngle(engineHandle, fix, matchedOut, guidanceOut, 
                    segmentOut, roadInfoOut, naviStatus, startOffsetOut, endOffsetOut, midOffsetOut, nextGuidanceOut);
        }
    }
    
    public void setFencePoints(int[] xs, int[] ys, int count) {
        // count is passed on as given and is not checked against the array lengths.
        if (engineHandle != 0 && xs != null && ys != null) {
            navigationJni.nativeSetFencePoints(engineHandle, xs, ys, count);
        }
    }
    
    public void setTrafficStatus(byte[][] trafficStatus, int count) {
    	// count is passed on unchecked, as in setFencePoints.
    	if (engineHandle != 0 && trafficStatus != null) {
    		navigationJni.nativeSetTrafficStatus(engineHandle, trafficStatus, count);
    	}
    }
    
    public int getDistanceToRouteEnd(int pointIndex, int x, int y) {
        if (engineHandle != 0) {
            return navigationJni.nativeGetDistanceToRouteEnd(engineHandle, pointIndex, x, y);
        }
        // Without an engine this returns 0, the same value as a zero distance.
        return 0;
    }
}
