/*
 * Plans car routes and runs navigation on top of BaseNaviController. searchRoute checks its input
 * and stores the start, end, waypoints and options. It then runs a RouteSearchTask that searches
 * off the main thread, keeps the parsed routes for startNavi and startSimulateNavi, and reports
 * them to the caller's TencentRouteSearchCallback. When the vehicle goes off route, a main-looper
 * message re-runs the recalculation every 12 s while naviState is 2. RerouteTask and
 * IndexedRerouteTask report through recalcCallback to naviCallback, switch to the first returned
 * route and stop the retries. Each task type has one current instance: starting a new one cancels
 * the old one.
 */
package com.tencent.map.navi.car;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.map.ama.data.route.Route;
import com.tencent.map.ama.data.route.RouteDataAccessor;
import com.tencent.map.navi.gps.LocationResult;
import com.tencent.map.navigation.guide.MatchedPoint;
import com.tencent.map.navigation.guide.RouteNavigationSync;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.lib.thread.AsyncTask;
import com.tencent.map.navi.BaseNaviController;
import com.tencent.map.navi.INaviView;
import com.tencent.map.navi.TencentNaviCallback;
import com.tencent.map.navi.TencentRouteSearchCallback;
import com.tencent.map.navi.data.ChangeRouteReason;
import com.tencent.map.navi.data.GpsLocation;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.data.RouteData;
import com.tencent.map.search.RecalcCallback;
import com.tencent.map.search.RouteSearchError;
import com.tencent.map.search.RouteResultCallback;
import com.tencent.map.search.route.CarRouteOptions;
import com.tencent.map.search.route.CarRouteSearcher;
import com.tencent.map.search.route.RouteSearchResult;
import com.tencent.map.util.NaviUtil;

import java.util.ArrayList;

public final class TencentCarNaviManager extends BaseNaviController {

	private final int recalcMessageId = 9001;
	private final int secondMessageId = 9002;
	/**
	 * Delay in milliseconds (12 s) between recalculation retries while naviState stays 2.
	 */
	private final int recalcIntervalMs = 12000;

	/**
	 * Bound to the main looper, so retry ticks and the startRecalculation they trigger run on the
	 * main thread.
	 */
	private Handler recalcHandler;
	private CarRouteSearchOptions searchOptions;
	private NaviPoi startPoi;
	private NaviPoi endPoi;
	private ArrayList<NaviPoi> waypoints;
	/**
	 * Routes from the last successful search or recalculation; startNavi and startSimulateNavi
	 * pick from this list by index.
	 */
	private ArrayList<RouteDataAccessor> routes;
	/**
	 * Set only when a recalculation returns no routes; its first list becomes the engine's fence
	 * points.
	 */
	private ArrayList<ArrayList<GeoPoint>> pathPoints;
	private CarRouteSearcher routeSearcher;
	/**
	 * Rebuilt by each startRecalculation call; both reroute tasks read it in their background
	 * search.
	 */
	private CarRouteOptions routeRequest;
	private RouteResultCallback routeSearchListener;
	/**
	 * The listener that RouteSearchTask reports to; startRouteSearch sets it.
	 */
	private RouteResultCallback routeResultListener;
	private TencentRouteSearchCallback routeSearchCallback;
	private RecalcCallback recalcCallback;

	private RouteSearchTask routeSearchTask;
	private RerouteTask rerouteTask;
	private IndexedRerouteTask indexedRerouteTask;

	public TencentCarNaviManager(Context context) {
		super(context);
		routeSearchListener = new RouteResultCallback() {

			@Override
			public void onRoutesParsed(ArrayList<RouteDataAccessor> routes) {
				// Routes are stored before the callback is checked, so startNavi can use them even
				// when no search callback was given.
				TencentCarNaviManager.this.routes = routes;
				if (routeSearchCallback != null) {
					ArrayList<RouteData> routeDatas = NaviUtil
							.converNaviRouteToRouteData(routes);
					routeSearchCallback.onRouteSearchSuccess(routeDatas);
				}
			}

			@Override
			public void onError(int error, String message) {
				if (routeSearchCallback != null) {
					routeSearchCallback.onRouteSearchFailure(error,
							message);
				}
			}
		};
		// The no-argument methods report REASON_OFF_ROUTE, and the mode variants report
		// REASON_ROAD_TYPE_UPDATE.
		recalcCallback = new RecalcCallback() {
			@Override
			public void onStarted() {
				if (naviCallback != null) {
					naviCallback.onRecalculateRouteStarted(ChangeRouteReason.REASON_OFF_ROUTE);
				}
			}

			@Override
			public void onSucceeded(ArrayList<RouteDataAccessor> newRoutes) {
				// Replacing the list means later startNavi indexes refer to the recalculated
				// routes.
				routes = newRoutes;
				if (naviCallback != null) {
					ArrayList<RouteData> routeDatas = NaviUtil
							.converNaviRouteToRouteData(newRoutes);
					naviCallback.onRecalculateRouteSuccess(ChangeRouteReason.REASON_OFF_ROUTE, routeDatas);
				}
			}

			@Override
			public void onFailed(int code, String result) {
				if (naviCallback != null) {
					naviCallback.onRecalculateRouteFailure(ChangeRouteReason.REASON_OFF_ROUTE,
							code, result);
				}
			}

			@Override
			public void onSkipped(int code, String message) {
				if (naviCallback != null) {
					// A skip is reported to naviCallback as a success carrying one placeholder
					// RouteData with status 1; the skip code and message are not passed on.
					ArrayList<RouteData> routeDatas = new ArrayList<RouteData>();
					RouteData data = new RouteData();
					data.setDataStatus(1);
					routeDatas.add(data);
					naviCallback.onRecalculateRouteSuccess(ChangeRouteReason.REASON_OFF_ROUTE, routeDatas);
				}
			}

			@Override
			public void onStarted(int mode) {
				// Notifies only when mode is 2.
				if (naviCallback != null && mode == 2) {
					naviCallback.onRecalculateRouteStarted(ChangeRouteReason.REASON_ROAD_TYPE_UPDATE);
				}
			}

			@Override
			public void onSucceeded(int mode,
					ArrayList<RouteDataAccessor> newRoutes) {
				routes = newRoutes;
				// Notifies whenever a callback is set, whatever mode is, and always with
				// REASON_ROAD_TYPE_UPDATE.
				if (naviCallback != null) {
					ArrayList<RouteData> routeDatas = NaviUtil
							.converNaviRouteToRouteData(newRoutes);
					naviCallback.onRecalculateRouteSuccess(ChangeRouteReason.REASON_ROAD_TYPE_UPDATE, routeDatas);
				}
			}

			@Override
			public void onFailed(int mode, int code, String result) {
				if (naviCallback != null && mode == 2) {
					naviCallback.onRecalculateRouteFailure(ChangeRouteReason.REASON_ROAD_TYPE_UPDATE,
							code, result);
				}
			}

		};
		recalcHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case recalcMessageId:
					// keep retrying the reroute while state 2 (recalculating) lasts
					if (naviState == 2) {
						// Removing before re-sending keeps a single pending tick. The next tick is
						// queued before the search starts, so retries continue every 12 s until a
						// task result or onLocation removes them.
						recalcHandler.removeMessages(recalcMessageId);
						recalcHandler.sendEmptyMessageDelayed(recalcMessageId, recalcIntervalMs);
						startRecalculation(startRoute, currentRoute);
					}
					break;
				default:
					break;
				}
			}
		};
		// The searcher is given the application context, not the context passed in.
		this.routeSearcher = new CarRouteSearcher(context.getApplicationContext());
	}

	@Override
	protected void prepareNavi() {
        // Creates a new engine on each call and registers this as its observer before initEngine
        // runs with the navi tag.
        dataEngine = new RouteNavigationSync();
		dataEngine.addObserver(this);
		dataEngine.initEngine(getNaviTag());
	}

	class RouteSearchTask extends
			AsyncTask<Void, Void, RouteSearchResult> {

		@Override
		protected RouteSearchResult doInBackground(Void... args) {
			return searchInBackground(args);
		}

		@Override
		protected void onCancelled(RouteSearchResult result) {
			onSearchCancelled(result);
		}

		@Override
		protected void onPostExecute(RouteSearchResult result) {
			onSearchFinished(result);
		}

		protected RouteSearchResult searchInBackground(Void... args) {
			// The fields are read when the background work runs, so a newer startRouteSearch call
			// can change them mid-flight.
			return routeSearcher.searchByPoi(startPoi, endPoi, waypoints,
					searchOptions);
		}

		protected void onSearchFinished(RouteSearchResult result) {
			super.onPostExecute(result);
			// Cleared before notifying, so the finished task is no longer treated as the current
			// one.
			routeSearchTask = null;
			ArrayList<RouteDataAccessor> accessors = convertRoutes(result);
			// A null result and an empty list (error code 7, or every route null) are both
			// reported as an error with RouteSearchError's static code and message.
			if (accessors == null || accessors.size() == 0) {
				if (routeResultListener != null) {
					routeResultListener.onError(RouteSearchError.errorCode,
							RouteSearchError.errorMessage);
				}
			} else {
				if (routeResultListener != null) {
					routeResultListener.onRoutesParsed(accessors);
				}
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			// Clears the field only if it still points to this task. startRouteSearch cancels the
			// old task before assigning the new one, so this callback usually arrives after the
			// reassignment and must not clear the newer task.
			if (routeSearchTask == this) {
				routeSearchTask = null;
			}
		}

		protected void onSearchCancelled(RouteSearchResult result) {
			super.onCancelled(result);
			if (routeSearchTask == this) {
				routeSearchTask = null;
			}
		}
	}

	class RerouteTask extends
			AsyncTask<Void, Void, RouteSearchResult> {

		@Override
		protected RouteSearchResult doInBackground(Void... args) {
			return searchInBackground(args);
		}

		@Override
		protected void onCancelled(RouteSearchResult result) {
			onSearchCancelled(result);
		}

		@Override
		protected void onPostExecute(RouteSearchResult result) {
			onSearchFinished(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the calling thread before the background search and signals the start of an
			// off-route recalculation.
			if (recalcCallback != null) {
				recalcCallback.onStarted();
			}
		}

		protected RouteSearchResult searchInBackground(Void... args) {
			// Uses routeRequest and naviScene as they stand when the background work runs.
			return routeSearcher.search(routeRequest, naviScene);
		}

		protected void onSearchFinished(RouteSearchResult result) {
			super.onPostExecute(result);
			rerouteTask = null;
			ArrayList<RouteDataAccessor> accessors = convertRoutes(result);
			// A null result means the search gave nothing back, and is reported as a failure.
			if (accessors == null) {
				recalcCallback.onFailed(RouteSearchError.errorCode,
						RouteSearchError.errorMessage);
			} else if (accessors.size() == 0) {
				if (recalcCallback != null) {
					recalcCallback.onSkipped(3000,
							"当前所在位置无需重新算路");
				}
				pathPoints = result.routePoints;
				dataEngine.setFencePoints(pathPoints.get(0));
				naviState = 1;
				if (recalcHandler != null) {
					recalcHandler.removeMessages(recalcMessageId);
				}
			} else {
				if (recalcCallback != null) {
					recalcCallback.onSucceeded(accessors);
					naviState = 1;
					// The first returned route becomes the active one.
					RouteDataAccessor accessor = accessors.get(0);
					changeRoute(accessor.route, true);
				}
				if (recalcHandler != null) {
					recalcHandler.removeMessages(recalcMessageId);
				}
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			if (rerouteTask == this) {
				rerouteTask = null;
			}
		}

		protected void onSearchCancelled(RouteSearchResult result) {
			super.onCancelled(result);
			if (rerouteTask == this) {
				rerouteTask = null;
			}
		}
	}

	/**
	 * Carries the reason given to startRecalculationWithMode and passes it to recalcCallback as
	 * the mode.
	 */
	class IndexedRerouteTask extends
			AsyncTask<Void, Void, RouteSearchResult> {

        private int reason;
		
		IndexedRerouteTask(int reason) {
			this.reason = reason;
		}
		
		@Override
		protected RouteSearchResult doInBackground(Void... args) {
			return searchInBackground(args);
		}

		@Override
		protected void onCancelled(RouteSearchResult result) {
			onSearchCancelled(result);
		}

		@Override
		protected void onPostExecute(RouteSearchResult result) {
			onSearchFinished(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (recalcCallback != null) {
				recalcCallback.onStarted(reason);
			}
		}

		protected RouteSearchResult searchInBackground(Void... args) {
			return routeSearcher.search(routeRequest, naviScene);
		}

		protected void onSearchFinished(RouteSearchResult result) {
			super.onPostExecute(result);
			indexedRerouteTask = null;
			ArrayList<RouteDataAccessor> accessors = convertRoutes(result);
			// Unlike RerouteTask, an empty result counts as a failure here.
			if (accessors == null || accessors.size() == 0) {
				recalcCallback.onFailed(reason, RouteSearchError.errorCode,
						RouteSearchError.errorMessage);
			} else {
				if (recalcCallback != null) {
					recalcCallback.onSucceeded(reason, accessors);
					RouteDataAccessor accessor = accessors.get(0);
					changeRoute(accessor.route, true);
				}
			}
			// Reached on both success and failure, so the state is always reset and retry ticks
			// are always removed.
			naviState = 1;
			if (recalcHandler != null) {
				recalcHandler.removeMessages(recalcMessageId);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			if (indexedRerouteTask == this) {
				indexedRerouteTask = null;
			}
		}

		protected void onSearchCancelled(RouteSearchResult result) {
			super.onCancelled(result);
			if (indexedRerouteTask == this) {
				indexedRerouteTask = null;
			}
		}
	}

	public void searchRoute(NaviPoi start, NaviPoi end,
			ArrayList<NaviPoi> waypoints, CarRouteSearchOptions options,
			TencentRouteSearchCallback listener) throws Exception {
		// Exactly 3 waypoints are allowed and 4 throw. A null listener keeps the callback from an
		// earlier call.
		if (start == null || end == null) {
			throw new NullPointerException(
					"The start point and end point cannot be null !");
		}
		if (waypoints != null && waypoints.size() > 3) {
			throw new RuntimeException("Waypoints must be less than 3 !");
		}
		if (listener != null) {
			this.routeSearchCallback = listener;
		}
		// If the key check fails, error 2006 goes to the stored callback and no search starts;
		// with no callback ever set, nothing is reported.
		if (NaviUtil.isKeyValid(context)) {
			startRouteSearch(start, end, waypoints, options, routeSearchListener);
		} else {
			if (routeSearchCallback != null) {
				routeSearchCallback.onRouteSearchFailure(
						2006,
						"鉴权失败");
			}
		}
	}

	private void startRouteSearch(NaviPoi start, NaviPoi end,
			ArrayList<NaviPoi> waypoints, CarRouteSearchOptions options,
			RouteResultCallback routeSearchListener) {
		this.startPoi = start;
		this.endPoi = end;
		// A null or empty list keeps the waypoints from an earlier search.
		if (waypoints != null && waypoints.size() > 0) {
			this.waypoints = waypoints;
		}
		// With null options, the previous searchOptions and naviScene are kept.
		if (options != null) {
			this.searchOptions = options;
			naviScene = options.getNaviScene();
		}
		if (routeSearchListener != null) {
			this.routeResultListener = routeSearchListener;
		}
		// The old task is cancelled with interrupt before the field is reassigned. Its onCancelled
		// then sees a different current task and leaves the field alone.
		if (routeSearchTask != null) {
			routeSearchTask.cancel(true);
		}
		routeSearchTask = new RouteSearchTask();
		routeSearchTask.execute();
	}

	private void startRecalculation(Route start, Route end) {
		// lastLocation is dereferenced below, so it must be non-null even when there is no
		// locator.
		if (locator != null) {
			lastLocation = locator.getLastLocation();
		}
		// The request is built from the start route's segment points and the current route's end
		// point, with scene 1, road type 0 and max distance 0. Accuracy and speed are truncated to
		// int, for example 7.9 becomes 7.
		routeRequest = CarRouteOptions.create()
				.setCurrentRouteId(end.getRouteId())
				.setStartRouteId(start.getRouteId())
				.setLocation(toGpsLocation(lastLocation))
				.setDestination(end.endPoint)
				.setViaPoints(start.segmentPoints)
				.setPassedPointIndex(passedPointIndex)
				.setScene(1)
				.setMaxDistance(0)
				.setRoadType(0)
				.setAccuracy((int) lastLocation.accuracy)
				.setSpeed((int) lastLocation.speed);
		// Avoid flags are applied only when options were given to a search; otherwise the request
		// keeps its defaults.
		if (searchOptions != null) {
			routeRequest.setAvoidCongestion(searchOptions.isAvoidCongestionEnabled())
			             .setAvoidHighway(searchOptions.isAvoidHighwayEnabled())
			             .setAvoidToll(searchOptions.isAvoidTollEnabled());
		}
		if (rerouteTask != null) {
			rerouteTask.cancel(true);
		}
		rerouteTask = new RerouteTask();
		rerouteTask.execute();
	}
	
	/**
	 * Same request as startRecalculation, but the scene is the given reason and the road type is
	 * lastRoadType.
	 */
	private void startRecalculationWithMode(Route start, Route end, int reason) {
		if (locator != null) {
			lastLocation = locator.getLastLocation();
		}
		routeRequest = CarRouteOptions.create()
				.setCurrentRouteId(end.getRouteId())
				.setStartRouteId(start.getRouteId())
				.setLocation(toGpsLocation(lastLocation))
				.setDestination(end.endPoint)
				.setViaPoints(start.segmentPoints)
				.setPassedPointIndex(passedPointIndex)
				.setScene(reason)
				.setMaxDistance(0)
				.setRoadType(lastRoadType)
				.setAccuracy((int) lastLocation.accuracy)
				.setSpeed((int) lastLocation.speed);
		// road type 5 searches with the reversed heading
		if (lastRoadType == 5 && matchResult != null) {
			// Flips the matched direction by 180 degrees: 200 becomes 20, 90 becomes 270 and
			// exactly 180 becomes 360.
			float heading = matchResult.direction > 180F ? (matchResult.direction - 180F) : (matchResult.direction + 180F);
			routeRequest.setHeading(heading);
		}
		if (searchOptions != null) {
			routeRequest.setAvoidCongestion(searchOptions.isAvoidCongestionEnabled())
	             .setAvoidHighway(searchOptions.isAvoidHighwayEnabled())
	             .setAvoidToll(searchOptions.isAvoidTollEnabled());
		}
		if (indexedRerouteTask != null) {
			indexedRerouteTask.cancel(true);
		}
		// The reason is captured in the task, so onPreExecute and the result callbacks report it
		// as the mode.
		indexedRerouteTask = new IndexedRerouteTask(reason);
		indexedRerouteTask.execute();
	}

	private ArrayList<RouteDataAccessor> convertRoutes(RouteSearchResult result) {
		// A null result returns null, which callers treat as a failure, unlike the empty list.
		if (result == null) {
			return null;
		}
		ArrayList<RouteDataAccessor> accessors = new ArrayList<RouteDataAccessor>();
		// error code 7 yields an empty route list
		if (result.errorCode == 7) {
			return accessors;
		}
		int size = result.routes.size();
		// Null routes are skipped and order is kept, so a result holding only nulls also gives an
		// empty list.
		for (int i = 0; i < size; i++) {
			Route route = result.routes.get(i);
			if (route == null) {
				continue;
			}
			RouteDataAccessor accessor = new RouteDataAccessor(
					route);
			accessors.add(accessor);
		}
		return accessors;
	}

	public void startNavi(int index) throws Exception {
		// A search must have finished first. The index must lie in 0 to size-1, and navigation
		// starts without simulation.
		if (routes == null) {
			throw new RuntimeException("Route must be inited!");
		}
		if (index < 0 || index >= routes.size()) {
			throw new ArrayIndexOutOfBoundsException("Invalid Index!!!");
		}
		RouteDataAccessor accessor = routes.get(index);
		super.startNavigation(accessor.route, false);
	}
	
	public void stopNavi() {
		super.stopNavigation();
	}
	
	/**
	 * Acts only in state 1. Reason 1 goes through onOffRouteDetected, 2 runs an indexed recalculation, and
	 * other values are ignored.
	 */
	public void changeNaviRoute(int reason) {
		// In any other state the call is ignored.
		if (naviState == 1) {
			switch (reason) {
			case ChangeRouteReason.REASON_OFF_ROUTE:
				onOffRouteDetected();
				break;
			case ChangeRouteReason.REASON_ROAD_TYPE_UPDATE:
				recalculateRoute(reason);
				break;
			default:
				break;
			}
		}
	}
	
	private void recalculateRoute(int reason) {
		// Calls the base onOffRoute before building and starting the indexed request.
		onOffRoute();
		startRecalculationWithMode(startRoute, currentRoute, reason);
	}

	public void startSimulateNavi(int index) throws Exception {
		if (routes == null) {
			throw new RuntimeException("Route must be inited!");
		}
		if (index < 0 || index >= routes.size()) {
			throw new ArrayIndexOutOfBoundsException("Invalid Index!!!");
		}
		RouteDataAccessor accessor = routes.get(index);
		// Same checks as startNavi, but the route is started in simulation mode.
		super.startNavigation(accessor.route, true);
	}

	public void stopSimulateNavi() {
		super.stopNavigation();
	}

	public void updateLocation(GpsLocation location, int updatedTimes,
			String debugInfo) {
		// Location and status updates are handed to the base controller unchanged.
		super.feedGpsLocation(location, updatedTimes, debugInfo);
	}

	public void updateGpsStatus(String hash, int status, String data) {
		super.feedData(hash, status, data);
	}

	/**
	 * In state 2 the retry loop is already running, so it is not started again. Otherwise one
	 * immediate tick is posted, and it acts only if super.onOffRouteDetected left the state at 2.
	 */
	@Override
	public void onOffRouteDetected() {
		if (naviState == 2) {
			return;
		}
		super.onOffRouteDetected();
		if (recalcHandler != null) {
			recalcHandler.removeMessages(recalcMessageId);
			recalcHandler.sendEmptyMessage(recalcMessageId);
		}
	}

	@Override
	public MatchedPoint onLocation(LocationResult resultInfo) {
		MatchedPoint result = super.onLocation(resultInfo);
		// In state 2, a valid match from super.onLocation ends the recalculation: state 1, the
		// pending RerouteTask is cancelled, ticks stop and the cancel is reported. An
		// IndexedRerouteTask is not cancelled here.
		if (naviState == 2
				&& matchResult.valid) {
			naviState = 1;
			if (rerouteTask != null) {
				rerouteTask.cancel(true);
			}
			if (recalcHandler != null) {
				recalcHandler.removeMessages(recalcMessageId);
			}
			if (naviCallback != null) {
				naviCallback.onRecalculateRouteCanceled();
			}
		}
		return result;
	}

	@Override
	public boolean isNavigating() {
		// This and the overrides below only forward to the base class.
		return super.isNavigating();
	}

	@Override
	public void setInternalTtsEnabled(boolean enable) {
		super.setInternalTtsEnabled(enable);
	}

	@Override
	public void setIsDefaultRes(boolean IsDefaultRes) {
		super.setIsDefaultRes(IsDefaultRes);
	}

	@Override
	public void setEnlargedIntersectionEnabled(boolean enable) {
		super.setEnlargedIntersectionEnabled(enable);
	}

	@Override
	public void setGuidedLaneEnabled(boolean enable) {
		super.setGuidedLaneEnabled(enable);
	}

	@Override
	public void setNaviCallback(TencentNaviCallback callback) {
		super.setNaviCallback(callback);
	}

	@Override
	public void addNaviView(INaviView view) {
		super.addNaviView(view);
	}

	@Override
	public void removeNaviView(INaviView view) {
		super.removeNaviView(view);
	}

	@Override
	public void removeAllNaviViews() {
		super.removeAllNaviViews();
	}

}
