/*
 * Bridges Java and the txnavengine native library for drive, walk, bus, bicycle and light
 * navigation. Each mode has an init method that returns a long, which that mode's other native
 * methods take as their first argument, and a destroy method that takes the same value. The four
 * callback methods pass raw event data to the NavigationCallback stored for their mode and turn
 * its boolean answer into an int.
 */
package com.tencent.map.ama.navigation.data;

import com.tencent.map.log.TLog;

public class NavigationJNI {

    /**
     * One listener per mode; when a listener is null, its callback reports 1.
     */
    private NavigationCallback driveListener;
    private NavigationCallback walkListener;
    private NavigationCallback busListener;
    private NavigationCallback bicycleListener;

    static {
        // Runs once when the class is initialized. A load failure is only logged, so the class
        // still loads, but any later native call then throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("txnavengine");
        } catch (UnsatisfiedLinkError e) {
            TLog.e("jni", 1, e);
        }
    }

    public void setDriveListener(NavigationCallback driveListener) {
        this.driveListener = driveListener;
    }

    /**
     * Returns 1 when no drive listener is set or the listener returns true, and 0 only when it
     * returns false. The distance and position arguments go to the callback as its event and
     * param1, and latLon goes as its position.
     */
    public int driveCallback(int distance, int position, String latLon, byte[] message) {
        return driveListener == null || driveListener.onCallback(distance, position, latLon, message) ? 1 : 0;
    }

    /**
     * Same 1-or-0 rule as driveCallback, using walkListener.
     */
    public int walkCallback(int distance, int position, String latLon, byte[] message) {
        return walkListener == null || walkListener.onCallback(distance, position, latLon, message) ? 1 : 0;
    }

    /**
     * Same 1-or-0 rule as driveCallback, using busListener.
     */
    public int busCallback(int distance, int position, String latLon, byte[] message) {
        return busListener == null || busListener.onCallback(distance, position, latLon, message) ? 1 : 0;
    }

    /**
     * Same 1-or-0 rule as driveCallback, using bicycleListener.
     */
    public int bicycleCallback(int distance, int position, String latLon, byte[] message) {
        return bicycleListener == null || bicycleListener.onCallback(distance, position, latLon, message) ? 1 : 0;
    }

    // 步行导航接口
    public native long nativeInitWalkEngine();

    /**
     * Feeds one walking fix: position, direction and time come as byte arrays, and accuracy comes
     * as an int.
     */
    public native void nativeSetWalkGPSPoint(long engine, byte[] gps, byte[] direction, byte[] time, int accuracy);

    public native void nativeSetWalkGPSTolerantRadius(long engine, int radius);

    public native void nativeDestroyWalkEngine(long engine);

    public native void nativeSetWalkUsingHeading(long engine, boolean usingHeading);

    /**
     * Fence points are given as parallel latitude and longitude arrays, with count as the number
     * of pairs.
     */
    public native void nativeSetWalkFencePoints(long engine, int[] startLat, int[] startLon, int count);

    /**
     * Route points come as parallel lat and lon arrays of length entries. roadName and roadType
     * are arrays of byte arrays, each followed by its count, and the last four ints are mode,
     * route id, preference and format.
     */
    public native int nativeSetWalkData(long engine, int[] lat, int[] lon, int length,
                                        byte[][] roadName, int roadNameLength, byte[][] roadType,
                                        int roadTypeLength, int mode, int routeID, int preference, int format);

    public native int nativeGetWalkDistanceToBegin(long engine);

    /**
     * Like each mode's distance-to-point method, this takes a position as bytes plus an index and
     * two inner values, and returns an int.
     */
    public native int nativeGetWalkDistanceToPoint(long engine, byte[] pos, int index, int inner1, int inner2);

    // 轻量导航接口
    public native long nativeInitLightEngine();

    public native void nativeDestroyLightEngine(long engine);

    public native void nativeSetLightGPSTolerantRadius(long engine, int radius);

    /**
     * Unlike the other modes' GPS setters, the light engine's setter takes no direction or
     * accuracy and returns a boolean.
     */
    public native boolean nativeSetLightGPSPoint(long engine, byte[] gps, byte[] time);

    public native void nativeSetLightUsingHeading(long engine, boolean usingHeading);

    public native void nativeSetLightFencePoints(long engine, int[] startLat, int[] startLon, int count);

    public native int nativeSetLightData(long engine, int[] lat, int[] lon, int length);

    public native int nativeGetLightDistanceToPoint(long engine, byte[] pos, int index, int inner1, int inner2);

    /**
     * Takes two route positions, each given as a segment, an index and a distance, and returns an
     * int.
     */
    public native int nativeGetLightDistanceOfA2BInRoute(long engine, int startSeg, int startIndex, int startDistance,
                                                                  int endSeg, int endIndex, int endDistance);

    /**
     * Uses the same layout as nativeSetWalkData, but adds a heading int before mode and has no
     * format value.
     */
    public native int nativeSetBicycleData(long engine, int[] lat, int[] lon, int length, byte[][] roadName, int roadNameLength,
                                           byte[][] roadType, int roadTypeLength, int heading, int mode, int routeID, int preference);

    // 骑车导航接口
    public native long nativeInitBicycleEngine(byte[] activationKey);

    public native void nativeSetBicycleUsingHeading(long engine, boolean usingHeading);

    public native void nativeSetBicycleGPSTolerantRadius(long engine, int radius);

    public native void nativeDestroyBicycleEngine(long engine);

    public native int nativeGetBicycleDistanceToBegin(long engine);

    public native int nativeGetBicycleDistanceToPoint(long engine, byte[] pos, int index, int inner1, int inner2);

    public native void nativeSetBicycleGPSPoint(long engine, byte[] gps, byte[] direction, byte[] time, int accuracy);

    public native void nativeSetBicycleFencePoints(long engine, int[] startLat, int[] startLon, int count);

    // 公交车导航接口
    public native long nativeInitBusEngine();

    public native void nativeDestroyBusEngine(long engine);

    public native void nativeSetBusGPSTolerantRadius(long engine, int radius);

    public native void nativeSetBusGPSPoint(long engine, byte[] gps, byte[] time, int accuracy);

    /**
     * Coordinate arrays with mapCount come first, then road names, travel position names and
     * travel positions, each an array of byte arrays followed by its count.
     */
    public native void nativeSetBusData(long engine, int[] startLat, int[] startLon, int mapCount, byte[][] roadNameList,
                                        int roadCount, byte[][] travelPosName, int travelCount, byte[][] travelPos, int travelPosCount);

    // 汽车导航接口
    public native long nativeInitEngine(String crossPoiBinaryPath);

    public native void nativeDestroyEngine(long engine);

    public native void nativeSetFirstMapPoint(long engine, byte[] firstPoint);

    public native void nativeSetFencePoints(long engine, int[] startLat, int[] startLon, int count);

    public native void nativeSetZeroNetwork(long engine, int isZeroNet);

    public native void nativeSetEstrella(long engine, int type);

    public native void nativeForceReflux(long engine);

    public native int nativeGetDistanceToRouteEnd(long engine, int pointIndex, int x, int y);

    public native void nativeSetForbiddenActions(long engine, int forbidden);

    /**
     * Takes the fix as bytes plus nine more byte arrays, with roadNum between the road-info and
     * start-offset arrays; the NoGpsAngle variant below has an identical parameter list.
     */
    public native void nativeSetGPSPoint(long engine, byte[] fix, byte[] matchedOut, byte[] guidanceOut,
                                         byte[] segmentOut, byte[] roadInfoOut, int roadNum, byte[] startOffsetOut,
                                         byte[] endOffsetOut, byte[] midOffsetOut, byte[] nextGuidanceOut);

    public native void nativeSetGPSPointNoGpsAngle(long engine, byte[] fix, byte[] matchedOut, byte[] guidanceOut,
                                                   byte[] segmentOut, byte[] roadInfoOut, int roadNum, byte[] startOffsetOut,
                                                   byte[] endOffsetOut, byte[] midOffsetOut, byte[] nextGuidanceOut);

    /**
     * Traffic status is an array of byte arrays, with length as its count.
     */
    public native void nativeSetTrafficStatus(long engine, byte[][] status, int length);

    public native int nativeGetDistanceToBegin(long engine);

    /**
     * xs and ys hold the route's points and pointCount their number. Each array after them is
     * followed by its count, up to shapePointCount. The rest are the end name, the navigation mode
     * and values of the route.
     */
    public native int nativeSetNavData(long engine, byte[] routeId, int[] xs, int[] ys,
                                        int pointCount, byte[][] steps, int stepCount,
                                        byte[][] segments, int segmentCount, byte[][] segmentPoints, int segmentPointCount,
                                        byte[][] eventPoints, int eventPointCount, byte[][] arrows, int arrowCount,
                                        byte[][] roadInfos, int roadInfoCount, byte[][] roadDetails, int roadDetailCount,
                                        byte[] shapeNodes, int shapeNodeCount,
                                        byte[] shapePoints, int shapePointCount,
                                        byte[] endName, int mode,
                                        int destInRisk, int routeSegmentCount,  int startIndex, byte[] text,
                                        byte[] endPointName, byte[] couplePathInfo, int fee);

    public native void nativeSetForcelyPlayingTTSOnce(long engine);

    public native void nativeSetCuttingPlayingTTS(long engine, int cuttingPlayingTTS);

    public native void nativeSetLimitText(long engine, byte[] text);

    public native int nativeGetTrafficBroadcastTime(long engine);

    public native void nativeSetNaviModel(long engine, int navModel);

    @Deprecated
    public native void nativeDeleteRoute(long engine, byte[] param);

}
