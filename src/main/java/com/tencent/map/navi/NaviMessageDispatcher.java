/*
 * Relays navigation-engine events to UI and app listeners on the Android main thread. Each post
 * method packs its arguments into a Message, with an integer code in what, small integers in
 * arg1/arg2 and objects in obj, and sends it to a handler bound to the main looper. NaviHandler's
 * switch unpacks the same slots and calls the registered INaviView list, the NaviViewCallback data
 * listener, the NaviArrivalListener or the TencentNaviCallback. initialize must run first, because
 * no message is sent while the handler is null. The handler also caches remaining distance and
 * time from navigation data and copies them onto later attached locations.
 */
package com.tencent.map.navi;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.map.ama.data.route.MatchedLocation;
import com.tencent.map.ama.data.route.Route;
import com.tencent.map.ama.data.route.RouteHint;
import com.tencent.map.ama.data.route.RouteMarker;
import com.tencent.map.ama.data.route.RouteOffset;
import com.tencent.map.ama.data.route.RouteProgress;
import com.tencent.map.navi.gps.LocationResult;
import com.tencent.map.navigation.guide.GuideInfo;
import com.tencent.map.navigation.guide.MatchedPoint;
import com.tencent.map.indicator.NaviArrivalListener;
import com.tencent.map.indicator.NaviViewCallback;
import com.tencent.map.log.TLog;
import com.tencent.map.navi.data.AttachedLocation;
import com.tencent.map.navi.data.NaviTts;
import com.tencent.map.navi.data.NavigationData;
import com.tencent.map.navi.data.TrafficItem;
import com.tencent.map.util.MapUtil;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

class NaviMessageDispatcher {
    /**
     * Created once by initialize and bound to the main looper, so handleMessage and every listener
     * call it makes run on the main thread, whatever thread called the post method.
     */
    private Handler handler;
    /**
     * Null until initialize runs, so addNaviView and removeNaviView calls made before that are
     * silently ignored. The contains check in addNaviView keeps duplicates out, so each view is
     * notified once per message.
     */
    private ArrayList<INaviView> naviViews;
    private NaviViewCallback dataListener;
    private NaviArrivalListener arrivalListener;
    private TencentNaviCallback naviCallback;
    /**
     * leftDistance and leftTime are copied from the latest NavigationData in case 1024 and written
     * onto each AttachedLocation in case 1029. They stay 0 until the first navigation data
     * arrives.
     */
    private int leftDistance;
    private int leftTime;
    /**
     * Set to true by the first 1024 message and not cleared anywhere in this class. Until then
     * case 1029 does not call naviCallback, so attached locations are not reported with the
     * default zero distance and time.
     */
    private boolean hasNavigationData = false;

    /**
     * Idempotent: the null checks keep an existing handler and view list, so calling it again does
     * not drop views that are already registered.
     */
    public void initialize() {
        if (handler == null) {
            handler = new NaviHandler(Looper.getMainLooper());
        }
        if (naviViews == null) {
            naviViews = new ArrayList<INaviView>();
        }
    }

    /**
     * The arrival listener is called only in case 1003, after naviCallback.onArrivedDestination.
     */
    public void setArrivalListener(NaviArrivalListener arrivalListener) {
        this.arrivalListener = arrivalListener;
    }

    /**
     * The data listener receives the map-side updates: route, matched location, segments,
     * electronic eye, camera control, start and stop, and default resources.
     */
    public void setDataListener(NaviViewCallback dataListener) {
        this.dataListener = dataListener;
    }

    public void addNaviView(INaviView view) {
        if (view != null && naviViews != null && !naviViews.contains(view)) {
            naviViews.add(view);
        }
    }

    public void removeNaviView(INaviView view) {
        if (view != null && naviViews != null && naviViews.contains(view)) {
            naviViews.remove(view);
        }
    }

    /**
     * Clears the views and drops the data listener together. If the list is null or already empty,
     * neither is touched, so the data listener stays set.
     */
    public void clearNaviViews() {
        if (naviViews != null && naviViews.size() > 0) {
            naviViews.clear();
            dataListener = null;
        }
    }

    public void setNaviCallback(TencentNaviCallback callback) {
        this.naviCallback = callback;
    }

    /**
     * Code 1001 carries the route in obj. The handler forwards it to dataListener.setRoute only
     * when both the route and the listener are non-null.
     */
    void postRouteSuccess(Route route) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.obj = route;
            msg.what = 1001;
            handler.sendMessage(msg);
        }
    }

    /**
     * The matched point and guide info travel as a two-element array read back by case 1002.
     * Either element may be null, and the handler copes with that.
     */
    void postMatchedLocation(String sessionId, MatchedPoint matchedPoint, GuideInfo guideInfo) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.obj = new Object[] { matchedPoint, guideInfo };
            msg.what = 1002;
            handler.sendMessage(msg);
        }
    }

    void postRouteStarted() {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = 1026;
            handler.sendMessage(msg);
        }
    }

    void postRouteStopped() {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = 1027;
            handler.sendMessage(msg);
        }
    }

    /**
     * The boolean is autoboxed into obj here and unboxed in case 1028.
     */
    void postDefaultResources(boolean defaultRes) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.obj = defaultRes;
            msg.what = 1028;
            handler.sendMessage(msg);
        }

    }

    /**
     * A null navigation data is filtered out here, so case 1024 can read its left distance and
     * time without a null check.
     */
    void postNavigationData(String sessionId, NavigationData navigationData) {
        if (handler != null && navigationData != null) {
            Message msg = handler.obtainMessage();
            msg.obj = navigationData;
            msg.what = 1024;
            handler.sendMessage(msg);
        }
    }

    /**
     * Sent as an empty message because the handler needs only the code 1003 to notify both
     * naviCallback and arrivalListener.
     */
    void postArrival(String sessionId) {
        if (handler != null) {
            handler.sendEmptyMessage(1003);
        }
    }

    /**
     * Code 1029: the handler fills the cached remaining distance and time into this same object
     * before reporting it.
     */
    void postAttachedLocation(AttachedLocation location) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.obj = location;
            msg.what = 1029;
            handler.sendMessage(msg);
        }
    }

    void postOffRoute() {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = 1004;
            handler.sendMessage(msg);
        }
    }

    void postTertiaryFlag(boolean arm) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.arg1 = arm ? 1 : 0;
            msg.what = 1005;
            handler.sendMessage(msg);
        }
    }

    void postGpsActive(boolean active) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.arg1 = active ? 1 : 0;
            msg.what = 1006;
            handler.sendMessage(msg);
        }
    }

    /**
     * The raw rssi value goes in arg1 and reaches each view's onGpsRssiChanged unchanged.
     */
    void postGpsRssi(int rssi) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.arg1 = rssi;
            msg.what = 1007;
            handler.sendMessage(msg);
        }
    }

    /**
     * passedCount travels in arg1 and is passed to naviCallback.onPassedWayPoint as its index
     * argument.
     */
    void postWayPointPassed(String sessionId, int passedCount) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.arg1 = passedCount;
            msg.what = 1008;
            handler.sendMessage(msg);
        }
    }

    void postCameraUnused(String sessionId, int cameraType, LatLng position) {
        // nothing to do
    }

    void postCameraIdleUnused(String sessionId) {
        // nothing to do
    }

    void postCameraStopUnused(String sessionId) {
        // nothing to do
    }

    void postCameraMoveUnused(String sessionId, LatLng position, int speedLimit, int speed) {
        // nothing to do
    }

    /**
     * Code 1009 leads to dataListener.disableCameraControl, and code 1010 from postCameraControlOn
     * leads to enableCameraControl.
     */
    void postCameraControlOff(String sessionId) {
        if (handler != null) {
            handler.sendEmptyMessage(1009);
        }
    }

    void postCameraControlOn(String sessionId) {
        if (handler != null) {
            handler.sendEmptyMessage(1010);
        }
    }

    /**
     * Every registered view receives the same Bitmap instance in case 1011, and code 1012 hides it
     * again.
     */
    void postEnlargedIntersection(String sessionId, Bitmap bitmap) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.obj = bitmap;
            msg.what = 1011;
            handler.sendMessage(msg);
        }
    }

    void postEnlargedIntersectionHidden(String sessionId) {
        if (handler != null) {
            handler.sendEmptyMessage(1012);
        }
    }

    void postRouteEventUnused(String sessionId) {
        if (handler != null) {
            handler.sendEmptyMessage(1014);
        }
    }

    void postElectronicEye(String sessionId, LatLng position, Bitmap bitmap) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.obj = new Object[] { bitmap, position };
            msg.what = 1015;
            handler.sendMessage(msg);
        }
    }

    void postElectronicEyeHidden(String sessionId) {
        if (handler != null) {
            handler.sendEmptyMessage(1016);
        }
    }

    /**
     * The whole marker is posted, but case 1017 passes only marker.getIcon() to the views'
     * onShowGuidedLane.
     */
    void postGuidedLane(String sessionId, RouteMarker marker) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.obj = marker;
            msg.what = 1017;
            handler.sendMessage(msg);
        }
    }

    void postGuidedLaneHidden(String sessionId) {
        if (handler != null) {
            handler.sendEmptyMessage(1018);
        }
    }

    void postWarningShown(String sessionId, RouteOffset routeOverlay) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.obj = routeOverlay;
            msg.what = 1019;
            handler.sendMessage(msg);
        }
    }

    void postWarningHidden(String sessionId) {
        if (handler != null) {
            handler.sendEmptyMessage(1020);
        }
    }

    /**
     * Runs synchronously on the caller's thread without the handler, because the caller needs the
     * callback's int result. With a null tts or no naviCallback it returns 0 without calling
     * anything.
     */
    int dispatchVoiceBroadcast(NaviTts tts) {
        if (tts != null && naviCallback != null) {
            return naviCallback.onVoiceBroadcast(tts);
        }
        return 0;
    }

    /**
     * The log line is written before the handler check, so it appears even if no message is sent.
     * For example, totalDistance 5000 and leftDistance 1200 travel as arg1 = 5000 and arg2 = 1200,
     * and the item list goes in obj.
     */
    void postTrafficUpdate(String sessionId, int totalDistance, int leftDistance,
                           ArrayList<TrafficItem> updateTraffic) {
        TLog.d("navisdk", 2, "onUpdateTraffic totalDistance: "
                + totalDistance + ", remainDistance: " + leftDistance);

        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.obj = updateTraffic;
            msg.arg1 = totalDistance;
            msg.arg2 = leftDistance;
            msg.what = 1022;
            handler.sendMessage(msg);
        }
    }

    void postTrafficSegments(String sessionId, ArrayList<LatLng> segmentPoints,
                             ArrayList<Integer> segmentTypes, ArrayList<Integer> segmentStartIndexes) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.obj = new Object[] { segmentPoints, segmentTypes, segmentStartIndexes };
            msg.what = 1022;
            handler.sendMessage(msg);
        }
    }

    /**
     * Only routeHint.segHintType reaches naviCallback.onUpdateRoadType in case 1023.
     */
    void postRoadType(String sessionId, RouteHint routeHint) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.obj = routeHint;
            msg.what = 1023;
            handler.sendMessage(msg);
        }
    }

    /**
     * As an inner class it reads the outer fields when each message is handled, not when it is
     * posted. A listener set or cleared in between therefore decides who receives a message that
     * is already queued.
     */
    private class NaviHandler extends Handler {

        public NaviHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A code with no matching case falls through the switch and is ignored.
            if (msg != null) {
                switch (msg.what) {
                    case 1007:
                        if (naviViews != null) {
                            for (INaviView view : naviViews) {
                                if (view != null) {
                                    view.onGpsRssiChanged(msg.arg1);
                                }
                            }
                        }
                        break;
                    // Code 1006 (postGpsActive) sets the GPS-active state; arg1 == 1 means true.
                    case 1006:
                        if (dataListener != null) {
                            dataListener.setGpsActive(msg.arg1 == 1);
                        }
                        break;
                    case 1012:
                        if (naviViews != null) {
                            for (INaviView view : naviViews) {
                                if (view != null) {
                                    view.onHideEnlargedIntersection();
                                }
                            }
                        }
                        break;
                    case 1011:
                        // The cast accepts a null bitmap, and the views receive that null
                        // unchanged.
                        Bitmap bitmap = (Bitmap) msg.obj;
                        if (naviViews != null) {
                            for (INaviView view : naviViews) {
                                if (view != null) {
                                    view.onShowEnlargedIntersection(bitmap);
                                }
                            }
                        }
                        break;
                    case 1010:
                        if (dataListener != null) {
                            dataListener.enableCameraControl();
                        }
                        break;
                    case 1009:
                        if (dataListener != null) {
                            dataListener.disableCameraControl();
                        }
                        break;
                    case 1008:
                        if (naviCallback != null) {
                            naviCallback.onPassedWayPoint(msg.arg1);
                        }
                        break;
                    case 1004:
                        if (naviCallback != null) {
                            naviCallback.onOffRoute();
                        }
                        break;
                    // naviCallback is told first and the arrival listener second. Each is skipped
                    // on its own if it is unset.
                    case 1003:
                        if (naviCallback != null) {
                            naviCallback.onArrivedDestination();
                        }
                        if (arrivalListener != null) {
                            arrivalListener.onArrival();
                        }
                        break;
                    // The array order (bitmap, position) must match postElectronicEye.
                    case 1015:
                        Object[] objects = (Object[]) msg.obj;
                        if (objects != null) {
                            Bitmap eyeBitmap = (Bitmap) objects[0];
                            LatLng position = (LatLng) objects[1];
                            if (dataListener != null) {
                                dataListener.showElectronicEyeMarker(eyeBitmap, position);
                            }
                        }
                        break;
                    case 1016:
                        if (dataListener != null) {
                            dataListener.hideElectronicEyeMarker();
                        }
                        break;
                    case 1024:
                        // The remaining distance and time are cached and the flag is set before
                        // the views are notified. A later 1029 message then sees these values even
                        // if no view is registered.
                        NavigationData data = (NavigationData) msg.obj;
                        leftDistance = data.getLeftDistance();
                        leftTime = data.getLeftTime();
                        hasNavigationData = true;
                        if (naviViews != null) {
                            for (INaviView view : naviViews) {
                                if (view != null) {
                                    view.onUpdateNavigationData(data);
                                }
                            }
                        }
                        break;
                    case 1025:
                        LocationResult locationResult = (LocationResult) msg.obj;
                        if (dataListener != null) {
                            dataListener.updateRawLocation(locationResult);
                        }
                        break;
                    // Code 1022 is shared by postTrafficUpdate and postTrafficSegments, so the
                    // payload type picks the branch. An Object[] carries segment points, types and
                    // start indexes in that order, and an ArrayList carries traffic items. A traffic
                    // update with a null list matches neither branch and is dropped.
                    case 1022:
                        if (msg.obj instanceof Object[]) {
                            Object[] segmentObjects = (Object[]) msg.obj;
                            if (segmentObjects != null) {
                                ArrayList<LatLng> segmentPoints = (ArrayList<LatLng>) segmentObjects[0];
                                ArrayList<Integer> segmentTypes = (ArrayList<Integer>) segmentObjects[1];
                                ArrayList<Integer> segmentStartIndexes = (ArrayList<Integer>) segmentObjects[2];
                                if (dataListener != null) {
                                    dataListener.setRouteSegments(segmentPoints, segmentTypes, segmentStartIndexes);
                                }
                            }

                        } else if (msg.obj instanceof ArrayList) {
                            ArrayList<TrafficItem> items = (ArrayList<TrafficItem>) msg.obj;
                            // These locals shadow the leftDistance field, so a traffic update
                            // leaves the cached remaining distance used by case 1029 unchanged.
                            int totalDistance = msg.arg1;
                            int leftDistance = msg.arg2;
                            if (naviViews != null) {
                                for (INaviView view : naviViews) {
                                    if (view != null) {
                                        view.onUpdateTraffic(totalDistance, leftDistance, items);
                                    }
                                }
                            }
                        }
                        break;
                    // Code 1027 comes from postRouteStopped and maps to onNaviStopped; code 1026
                    // comes from postRouteStarted and maps to onNaviStarted.
                    case 1027:
                        if (dataListener != null) {
                            dataListener.onNaviStopped();
                        }
                        break;
                    case 1026:
                        if (dataListener != null) {
                            dataListener.onNaviStarted();
                        }
                        break;
                    case 1001:
                        Route route = (Route) msg.obj;
                        if (route != null && dataListener != null) {
                            dataListener.setRoute(route);
                        }
                        break;
                    case 1017:
                        RouteMarker marker = (RouteMarker) msg.obj;
                        if (naviViews != null) {
                            for (INaviView view : naviViews) {
                                if (view != null) {
                                    // The views get only the marker's icon bitmap, not the marker
                                    // itself.
                                    view.onShowGuidedLane(marker.getIcon());
                                }
                            }
                        }
                        break;
                    case 1018:
                        if (naviViews != null) {
                            for (INaviView view : naviViews) {
                                if (view != null) {
                                    view.onHideGuidedLane();
                                }
                            }
                        }
                        break;
                    // The array order (matchedPoint, guideInfo) must match postMatchedLocation.
                    // Progress is built only when the matched point is a valid attach. Otherwise
                    // updateMatchedLocation gets a null progress, and if matchedPoint is null it
                    // also gets a null location.
                    case 1002:
                        Object[] routeObjects = (Object[]) msg.obj;
                        if (routeObjects != null) {
                            MatchedPoint matchedPoint = (MatchedPoint) routeObjects[0];
                            GuideInfo guideInfo = (GuideInfo) routeObjects[1];
                            // Both start as null so the listener still gets a call when
                            // matchedPoint is missing or the attach is invalid.
                            MatchedLocation location = null;
                            RouteProgress progress = null;
                            if (matchedPoint != null) {
                                location = new MatchedLocation();
                                location.setValidAttach(matchedPoint.valid);
                                // Both the raw location and the point attached to the route are
                                // converted through MapUtil.toLatLng. The offset goes into the
                                // distance field and the timestamp into the report time.
                                location.setLocation(MapUtil.toLatLng(matchedPoint.location));
                                location.setAttachedPoint(MapUtil.toLatLng(matchedPoint.attached));
                                location.setSegmentIndex(matchedPoint.segmentIndex);
                                location.setPrePointIndex(matchedPoint.prePointIndex);
                                location.setDirection(matchedPoint.direction);
                                location.setDistance(matchedPoint.offset);
                                location.setSpeed(matchedPoint.speed);
                                location.setReportTime(matchedPoint.timestamp);
                            }
                            if (guideInfo != null && location != null && location.isValidAttach()) {
                                progress = new RouteProgress();
                                // The guide info fields map onto the progress as follows:
                                // segmentIndex to fromIndex, pointIndex to toIndex, intersection
                                // to fromOffset, actionLength to toOffset, and distance to count.
                                progress.setFromIndex(guideInfo.segmentIndex);
                                progress.setToIndex(guideInfo.pointIndex);
                                progress.setFromOffset(guideInfo.intersection);
                                progress.setToOffset(guideInfo.actionLength);
                                progress.setCount(guideInfo.distance);
                            }
                            if (dataListener != null) {
                                dataListener.updateMatchedLocation(location, progress);
                            }
                        }
                        break;
                    case 1023:
                        RouteHint routeHint = (RouteHint) msg.obj;
                        // The hint type is read before the callback check, so it is read even when
                        // no naviCallback is set.
                        int hint = routeHint.segHintType;
                        if (naviCallback != null) {
                            naviCallback.onUpdateRoadType(hint);
                        }
                        break;
                    // The Boolean boxed in postDefaultResources is unboxed here. The flag travels in
                    // obj, unlike the 1005/1006 flags, which use arg1 as 1 or 0.
                    case 1028:
                        boolean defaultRes = (Boolean) msg.obj;
                        if (dataListener != null) {
                            dataListener.setUseDefaultResources(defaultRes);
                        }
                        break;
                    case 1029:
                        AttachedLocation location = (AttachedLocation) msg.obj;
                        // The posted object itself is modified. For example, after navigation data
                        // with left distance 1200 and left time 300, the location is stamped with
                        // 1200 and 300. The stamping happens even when no callback receives the
                        // location.
                        location.setLeftDistance(leftDistance);
                        location.setLeftTime(leftTime);
                        if (naviCallback != null && hasNavigationData) {
                            naviCallback.onUpdateAttachedLocation(location);
                        }
                        break;
                }
            }
        }
    }
}
