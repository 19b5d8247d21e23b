/*
 * Runs one turn-by-turn navigation session. GPS fixes go from a GpsNavigator (locator) into a
 * NavigationController (dataEngine) for map matching, and the engine's observer callbacks become
 * posts on a NaviMessageDispatcher that reach the registered views and the navigation callback.
 * Session state is shared between the fix path, the engine callbacks and the two traffic inner
 * classes: naviState, currentRoute, matchResult and walkedDistance. startNavigation must run
 * first, because it builds the dispatcher, locator and traffic polling and calls the subclass's
 * prepareNavi. changeRoute only acts while navigating. stopNavigation tears the session down and
 * clears the per-session fields.
 */
package com.tencent.map.navi;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.map.NaviKeyVerifier;
import com.tencent.map.NaviModeStore;
import com.tencent.map.ama.data.route.Route;
import com.tencent.map.ama.data.route.RouteAnchor;
import com.tencent.map.ama.data.route.RouteHint;
import com.tencent.map.ama.data.route.RouteMarker;
import com.tencent.map.ama.data.route.RouteOffset;
import com.tencent.map.ama.data.route.RouteTrafficEvent;
import com.tencent.map.ama.data.route.RouteTrafficSegmentTime;
import com.tencent.map.ama.data.route.detail.DriveRoute;
import com.tencent.map.ama.data.route.detail.RouteDetail;
import com.tencent.map.ama.navigation.RouteConverter;
import com.tencent.map.ama.navigation.data.NavHeader;
import com.tencent.map.ama.navigation.data.codec.ArrowInfo;
import com.tencent.map.ama.navigation.data.codec.LocationFix;
import com.tencent.map.ama.navigation.data.codec.NavEvent;
import com.tencent.map.ama.navigation.data.codec.RoadInfo;
import com.tencent.map.ama.navigation.data.codec.RouteEventInfo;
import com.tencent.map.ama.navigation.data.codec.RouteSegment;
import com.tencent.map.download.ImageDownloader;
import com.tencent.map.navi.gps.GpsNavigator;
import com.tencent.map.navi.gps.LocationResult;
import com.tencent.map.navi.gps.NavigationListener;
import com.tencent.map.navigation.guide.GuideInfo;
import com.tencent.map.navigation.guide.LocatedSegment;
import com.tencent.map.navigation.guide.MatchedPoint;
import com.tencent.map.navigation.guide.NavSettings;
import com.tencent.map.navigation.guide.NavigationController;
import com.tencent.map.navigation.guide.NavigationObserver;
import com.tencent.map.navigation.guide.RoutePosition;
import com.tencent.map.indicator.NaviArrivalListener;
import com.tencent.map.indicator.NaviViewCallback;
import com.tencent.map.intersection.ElectronicEyeRenderer;
import com.tencent.map.intersection.IntersectionEnlarger;
import com.tencent.map.intersection.LaneImageRenderer;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.log.TLog;
import com.tencent.map.navi.data.AttachedLocation;
import com.tencent.map.navi.data.GpsLocation;
import com.tencent.map.navi.data.NaviTts;
import com.tencent.map.navi.data.NavigationData;
import com.tencent.map.navi.data.TrafficItem;
import com.tencent.map.search.route.CarRouteResult;
import com.tencent.map.traffic.NaviInfoProvider;
import com.tencent.map.traffic.TrafficBuilder;
import com.tencent.map.traffic.TrafficListener;
import com.tencent.map.traffic.TrafficRequester;
import com.tencent.map.util.CommonUtil;
import com.tencent.map.util.MapUtil;
import com.tencent.map.util.MercatorUtil;
import com.tencent.map.util.NaviUtil;
import com.tencent.map.util.SolarUtil;
import com.tencent.map.util.StorageUtil;
import com.tencent.map.util.StringUtil;
import com.tencent.map.voice.TtsFacade;
import com.tencent.map.voice.TtsHelper;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.net.NetManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseNaviController implements NavigationObserver, NavigationListener {
   /**
    * The most recent added view that is also a NaviViewCallback. initNaviManager hands it to the
    * dispatcher again as the data listener.
    */
   private NaviViewCallback naviViewCallback;
   /**
    * The traffic provider and listener are created together with trafficMonitor, only for online
    * routes. changeRoute reuses them when it restarts polling.
    */
   private NaviInfoProvider naviInfoProvider;
   private TrafficListener trafficListener;
   /**
    * Not created in this class. startNavigation configures it only when it is non-null, and
    * stopNavigation stops, resets and then nulls it.
    */
   protected NavigationController dataEngine;
   protected Context context;
   /**
    * Rebuilt in each startNavigation and released and nulled in stopNavigation. It supplies both
    * prefetching and the intersection bitmaps.
    */
   private IntersectionEnlarger intersectionEnlarger;
   /**
    * The shown flags record that an image was actually posted. This lets the hide callbacks still
    * hide it after its feature has been disabled.
    */
   private boolean enlargedIntersectionShown = false;
   private boolean guidedLaneShown = false;
   /**
    * One instance is reused for every update. Its turn icon is replaced only when the turn type
    * changes.
    */
   private NavigationData navigationData = new NavigationData();
   /**
    * Null whenever no session is running. Handlers check it again after calls that can end the
    * session, because onArrival and stopNavigation null it.
    */
   protected GpsNavigator locator;
   /**
    * Timestamp of the previous provider-0 fix during inertial tunnel tracking. updateTrackState
    * resets it to 0 when it captures an anchor.
    */
   private long lastGpsTime;
   protected LocationResult lastLocation;
   protected TencentNaviCallback naviCallback;
   /**
    * Kept here so that views survive across sessions and can be registered again on the
    * dispatcher. It is null rather than empty when there are no views.
    */
   private ArrayList<INaviView> naviViews;
   private TrafficRequester trafficMonitor;
   /**
    * startRoute stays the route given to startNavigation. currentRoute is replaced by changeRoute,
    * and its route id tags every dispatcher post.
    */
   protected Route startRoute;
   protected Route currentRoute;
   private NaviMessageDispatcher dispatcher;
   /**
    * The engine's latest match result. NaviDataProvider reads it for the traffic requester, and
    * the tunnel logic compares against it.
    */
   protected MatchedPoint matchResult;
   /**
    * The match at the moment inertial tracking began, used as the distance reference inside a
    * tunnel. It is null outside a tunnel.
    */
   private MatchedPoint anchorMatch;
   /**
    * Road type last posted by onCameraInfo, used to drop repeats. Because it starts at 0, a first
    * road type of 0 is not posted.
    */
   protected int lastRoadType = 0;
   /**
    * -1 means no onWaypointPassed value has arrived since the last stop.
    */
   protected int passedPointIndex = -1;
   private boolean autoZoomEnabled = false;
   /**
    * 1 means navigating, 2 means off route, 3 means stopped or arrived, and 0 is set briefly by
    * resetRoute during changeRoute.
    */
   protected volatile int naviState;
   /**
    * Reported to the traffic requester through NaviDataProvider.getNavScene.
    */
   protected int naviScene = 1;
   /**
    * Distance driven on routes left through off-route events. It is added up in onOffRoute and
    * drawn as a leading no-traffic item so the traffic bar covers the whole trip.
    */
   protected volatile AtomicInteger walkedDistance = new AtomicInteger(0);
   /**
    * Total comes from the traffic build of the current route, and remaining comes from the
    * engine's navigation data. onOffRoute subtracts one from the other.
    */
   protected volatile int currentRouteTotalDistance = 0;
   protected volatile int currentRouteRemainDistance = 0;
   protected TtsHelper ttsHelper = null;

   /**
    * Both navigating and off route count, so changeRoute is accepted after an off-route event.
    * States 0 and 3 do not count.
    */
   public boolean isNavigating() {
      return this.naviState == 1 || this.naviState == 2;
   }

   /**
    * Only the application context is kept. If it is null, all setup is skipped and ttsHelper stays
    * null, which sends every announcement through the dispatcher instead of the internal speech
    * path.
    */
   public BaseNaviController(Context ctx) {
      this.context = ctx.getApplicationContext();
      if (this.context != null) {
         NaviUtil.initDensityAdapteRate(this.context);
         NetManager.getInstance().init(this.context);
         new NaviKeyVerifier(this.context).verify();
         this.ttsHelper = TtsHelper.getInstance();
      }

   }

   /**
    * The flag is passed to every image load: turn icons, electronic eyes and lane images. The
    * dispatcher is told only if it already exists. Otherwise the flag waits here until a session
    * creates one.
    */
   public void setIsDefaultRes(boolean defaultRes) {
      this.defaultResEnabled = defaultRes;
      if(this.dispatcher != null) {
         this.dispatcher.postDefaultResources(defaultRes);
      }

   }

   /**
    * When true and ttsHelper exists, onVoiceAnnouncement speaks locally instead of depending on
    * the dispatcher's return value.
    */
   private boolean internalTtsEnabled;
   private boolean defaultResEnabled = true;

   public void setInternalTtsEnabled(boolean internalTtsEnabled) {
      this.internalTtsEnabled = internalTtsEnabled;
   }

   /**
    * Disabling also calls onHideEnlargedIntersection. That hides an intersection already on
    * screen, because onHideEnlargedIntersection checks the shown flag as well as the enabled flag.
    */
   public void setEnlargedIntersectionEnabled(boolean enabled) {
      this.enlargedIntersectionEnabled = enabled;
      if(!this.enlargedIntersectionEnabled) {
         this.onHideEnlargedIntersection();
      }

   }

   /**
    * Disabling calls onHideGuidedLane so a lane image already on screen is hidden through the
    * shown flag.
    */
   public void setGuidedLaneEnabled(boolean enabled) {
      this.guidedLaneEnabled = enabled;
      if(!this.guidedLaneEnabled) {
         this.onHideGuidedLane();
      }

   }

   /**
    * Needs a route of at least two points and a controller that is not already navigating.
    * Otherwise it only logs. The dispatcher is created before any post, and intersectionEnlarger is
    * rebuilt for each session.
    */
   protected void startNavigation(Route route, boolean simulated) {
      if(route != null && route.points != null && route.points.size() >= 2) {
         if(this.isNavigating()) {
            TLog.e("navisdk", 1, "start navigation illegal status!!!");
         } else {
            // Runs first so the dispatcher exists, and its views and callbacks are attached,
            // before any route post below.
            this.initNaviManager();
            this.startRoute = route;
            this.currentRoute = route;
            String dataPath = StorageUtil.getStoragePath(this.context);
            this.intersectionEnlarger = new IntersectionEnlarger(dataPath, this.context);
            // Prefetching starts at point index 0, the start of the route.
            this.intersectionEnlarger.prefetchIntersections(route, 0);
            // Runs after the dispatcher and intersectionEnlarger exist and before dataEngine is used,
            // so anything it sets up is visible to the engine steps below.
            this.prepareNavi();
            // The engine gets mode 0 for simulated and 1 for real. changeRoute uses modes 4 to 6
            // instead.
            int mode = simulated?0:1;
            if(this.dataEngine != null) {
               this.updateDayNightMode();
               this.applyRouteSetting(route);
               this.dataEngine.setAutoZoom(this.autoZoomEnabled);
               // Night mode and the label text are set before setRoute, so the engine has them
               // when the route loads.
               this.dataEngine.setRoute(route, mode);
            }

            if(this.dispatcher != null) {
               // Listeners get the started post and then the success post, in that order.
               this.dispatcher.postRouteStarted();
            }

            if(this.dispatcher != null) {
               this.dispatcher.postRouteSuccess(route);
            }

            // Set before the locator starts, so callbacks that come out of locator.start see an
            // active session.
            this.naviState = 1;

            // The locator flag is the opposite of the engine mode: it is 1 when simulated and 0
            // for real fixes.
            this.locator = new GpsNavigator(simulated?1:0);
            this.locator.setRoute(route);
            this.locator.start(this);
            // Must follow locator.start because it takes its start location from the locator and
            // matches it.
            this.sendRouteStartPoint(route);
            // Traffic polling runs only for routes with onlineCar 1. Later changeRoute calls
            // restart it only if it exists.
            if(route.onlineCar == 1) {
               this.trafficMonitor = new TrafficRequester(this.context);
               this.naviInfoProvider = new NaviDataProvider();
               this.trafficListener = new RouteTrafficListener();
               this.trafficMonitor.start(route, this.naviInfoProvider, this.trafficListener);
            }

            // Cleared here, not in stopNavigation, so each new session starts its traffic bar
            // without a driven prefix.
            this.walkedDistance.set(0);
            if(this.dispatcher != null) {
               ArrayList<TrafficItem> trafficItems = new ArrayList<>();
               ArrayList<LatLng> segmentPoints = new ArrayList<>();
               ArrayList<Integer> segmentTypes = new ArrayList<>();
               ArrayList<Integer> segmentStartIndexes = new ArrayList<>();
               // Fills the four lists from the route points and traffic triples and returns the
               // route length. At start, full and remaining distance are both this length because
               // nothing has been driven yet.
               int totalDistance = TrafficBuilder.buildTrafficItems(route.points, route.trafficTriples, trafficItems, segmentPoints, segmentTypes, segmentStartIndexes, false);
               TLog.d("navisdk", 2, "start navigation total distance: " + totalDistance);
               // A length of zero or less posts nothing and leaves currentRouteTotalDistance at
               // its old value.
               if(totalDistance > 0) {
                  this.currentRouteTotalDistance = totalDistance;
                  this.dispatcher.postTrafficUpdate(route.getRouteId(), totalDistance, totalDistance, trafficItems);
                  this.dispatcher.postTrafficSegments(route.getRouteId(), segmentPoints, segmentTypes, segmentStartIndexes);
               }
            }

            if(this.naviCallback != null) {
               this.naviCallback.onStartNavi();
            }
         }
      } else {
         TLog.e("navisdk", 1, "start navigation params error!!!");
      }

   }

   /**
    * Swaps in a new route during a running session. It needs dataEngine, a route of at least two
    * points and state 1 or 2. Otherwise it only logs.
    */
   protected void changeRoute(Route route, boolean offlineData) {
      if(this.dataEngine != null && route != null && route.points != null && route.points.size() >= 2) {
         if(!this.isNavigating()) {
            TLog.e("navisdk", 1, "change route illegal status!!!");
         } else {
            if(this.dispatcher != null) {
               this.dispatcher.postRouteSuccess(route);
            }

            this.intersectionEnlarger.prefetchIntersections(route, 0);
            // Hides the overlays under the old route id before currentRoute is switched. After
            // that the old id can no longer be reached.
            this.resetRoute(route);
            this.naviState = 1;
            if(this.dataEngine != null) {
               this.updateDayNightMode();
               this.applyRouteSetting(route);
               // Engine mode 5 when offlineData is set, otherwise 6 for an offline route,
               // otherwise 4. For example, offlineData false and route.offline true gives 6.
               this.dataEngine.setRoute(route, offlineData?5:(route.offline?6:4));
            }

            // The locator is restarted on the new route. The last known fix is matched against it,
            // and only when that gives no valid match is the route's start point fed in as a seed.
            if(this.locator != null) {
               this.locator.stop();
               this.locator.setRoute(route);
               this.locator.start(this);
               if(this.lastLocation != null) {
                  this.matchResult = this.dataEngine.matchLocation(this.lastLocation, true, false);
               }

               if(this.matchResult == null || !this.matchResult.valid) {
                  this.sendRouteStartPoint(route);
               }
            }

            // Polling restarts only if this session began on an online route. It reuses the
            // provider and listener made in startNavigation.
            if(this.trafficMonitor != null) {
               this.trafficMonitor.stop();
               this.trafficMonitor.start(route, this.naviInfoProvider, this.trafficListener);
            }

            if(this.dispatcher != null) {
               ArrayList<TrafficItem> trafficItems = new ArrayList<>();
               ArrayList<LatLng> segmentPoints = new ArrayList<>();
               ArrayList<Integer> segmentTypes = new ArrayList<>();
               ArrayList<Integer> segmentStartIndexes = new ArrayList<>();
               int totalDistance = TrafficBuilder.buildTrafficItems(route.points, route.trafficTriples, trafficItems, segmentPoints, segmentTypes, segmentStartIndexes, false);
               TLog.d("navisdk", 2, "change route total distance: " + totalDistance);
               if(totalDistance <= 0) {
                  return;
               }

               this.currentRouteTotalDistance = totalDistance;
               int walked = this.walkedDistance.get();
               int fullDistance = totalDistance;
               // For example, walked 1200 and a new route of 8000 posts a full length of 9200 and
               // a remaining length of 8000, with a leading 1200 no-traffic item.
               if(walked > 0) {
                  // the distance already driven is shown as a leading traffic item
                  fullDistance = totalDistance + walked;
                  TrafficItem item = new TrafficItem();
                  item.setTraffic(TrafficItem.TRAFFIC_NONE);
                  item.setDistance(walked);
                  trafficItems.add(0, item);
               }

               this.dispatcher.postTrafficUpdate(route.getRouteId(), fullDistance, totalDistance, trafficItems);
               this.dispatcher.postTrafficSegments(route.getRouteId(), segmentPoints, segmentTypes, segmentStartIndexes);
            }
         }
      } else {
         TLog.e("navisdk", 1, "change route params error!!!");
      }

   }

   /**
    * Sets state 3 and posts the stop before releasing anything. The dispatcher and the registered
    * views are kept for the next session. walkedDistance is cleared by the next startNavigation,
    * not here.
    */
   protected void stopNavigation() {
      this.naviState = 3;
      if(this.dispatcher != null) {
         this.dispatcher.postRouteStopped();
      }

      if(this.locator != null) {
         this.locator.stop();
         this.locator = null;
      }

      if(this.trafficMonitor != null) {
         this.trafficMonitor.stop();
         this.trafficMonitor = null;
         this.naviInfoProvider = null;
         this.trafficListener = null;
      }

      if(this.dataEngine != null) {
         // The engine is stopped, then reset, then dropped, in that order.
         this.dataEngine.stop();
         this.dataEngine.reset();
         this.dataEngine = null;
      }

      if(this.intersectionEnlarger != null) {
         this.intersectionEnlarger.release();
         this.intersectionEnlarger = null;
      }

      // Shared lane image resources and pending image downloads are dropped, then the log is
      // flushed.
      LaneImageRenderer.releaseResources();
      ImageDownloader.cancelAll();
      TLog.flushLog();
      this.passedPointIndex = -1;
      this.currentRoute = null;
      this.startRoute = null;
      this.lastLocation = null;
      this.matchResult = null;
      this.lastRoadType = 0;

      if(this.naviCallback != null) {
         this.naviCallback.onStopNavi();
      }

   }

   /**
    * Entry point for platform fixes. Fixes are dropped when no session has a locator. Handling
    * them can lead to onLocation and the engine callbacks.
    */
   protected void feedGpsLocation(GpsLocation loc, int quality, String mockType) {
      if(this.locator != null) {
         this.locator.onLocationChanged(loc, quality, mockType);
         // Re-checked because handling the fix can end navigation in onArrival or stopNavigation,
         // which set locator to null.
         if(this.locator != null) {
            this.lastLocation = this.locator.getLastLocation();
         }
      }

   }

   /**
    * Raw NMEA sentences go to the locator's status handler. They are ignored when no session is
    * running.
    */
   protected void feedData(String nmeaString, int quality, String mockType) {
      if(this.locator != null) {
         this.locator.onStatusChanged(nmeaString, quality, mockType);
      }

   }

   /**
    * The locator builds a location from currentRoute in place of live GPS, and it is matched with
    * the third matchLocation flag set to true.
    */
   @Override
   public void onGpsLost() {
      if(this.locator != null) {
         LocationResult loc = this.locator.locationFromRoute(this.currentRoute);
         if(loc != null) {
            this.matchResult = this.dataEngine.matchLocation(loc, true, true);
         }
      }

   }

   /**
    * Matches each fix and returns the result to the locator. There are three cases: not in a tunnel
    * (plain match), in a tunnel without inertial tracking (match, then feed the guide state back),
    * and in a tunnel with inertial tracking. The last case measures against the anchor stored by
    * updateTrackState and needs anchorMatch and matchResult already set.
    */
   @Override
   public MatchedPoint onLocation(LocationResult location) {
      TLog.d("navisdk", 2, "onGetGpsLocation location: " + location);
      // Each fix is also sampled by traffic polling, if it is running.
      if(this.trafficMonitor != null) {
         this.trafficMonitor.addGpsSample(location);
      }

      if(!this.locator.isInTunnel()) {
         this.matchResult = this.dataEngine.matchLocation(location, this.locator.isSimulating(), false);
      } else if(!this.locator.isInertialActive()) {
         this.matchResult = this.dataEngine.matchLocation(location, this.locator.isSimulating(), false);
         if(this.locator != null) {
            RouteSegment guideState = this.dataEngine.getGuideState();
            this.locator.onRouteUpdate(this.matchResult, guideState);
         }
      } else {
         TLog.d("navisdk", 2, "onGetGpsLocation location: " + location + ", gpsTime: " + this.lastGpsTime);
         // Inertial case for provider 0. A fix is used only if it is newer than the previous one
         // and less than 2000 after it. Example: previous 10000 and this 11500 is used, but 12500
         // is skipped and still becomes the new previous time.
         if(location.provider == 0) {
            if(location.timestamp > this.lastGpsTime && location.timestamp - this.lastGpsTime < 2000L) {
               // If the raw fix is farther from the anchor than the current match, the vehicle has
               // moved past the inertial estimate. The fix is matched and the delay is cleared.
               // Otherwise the gap between the fix and the match becomes the delay distance.
               double gpsDistance = MercatorUtil.distance(location.latitude, location.longitude, this.anchorMatch.attached);
               double matchedDistance = MercatorUtil.distance(this.matchResult.attached, this.anchorMatch.attached);
               if(gpsDistance > matchedDistance) {
                  this.matchResult = this.dataEngine.matchLocation(location, false, false);
                  if(this.locator != null) {
                     this.locator.onRouteUpdate(this.matchResult, null);
                     this.locator.setInertialDelayDistance(0);
                  }
               } else if(this.locator != null) {
                  int offset = (int)MercatorUtil.distance(location.latitude, location.longitude, this.matchResult.attached);
                  this.locator.setInertialDelayDistance(offset);
               }
            }

            this.lastGpsTime = location.timestamp;
         } else if(location.provider == 2) {
            double gpsDistance = MercatorUtil.distance(location.latitude, location.longitude, this.anchorMatch.attached);
            double matchedDistance = MercatorUtil.distance(this.matchResult.attached, this.anchorMatch.attached);
            if(gpsDistance > matchedDistance) {
               this.matchResult = this.dataEngine.matchLocation(location, true, false);
            }
         }
      }

      // Every branch posts the fix together with the resulting match.
      if(this.dispatcher != null) {
         AttachedLocation attachedLocation = NaviUtil.convertLocationResultToAttachedLocation(location, this.matchResult);
         this.dispatcher.postAttachedLocation(attachedLocation);
      }

      return this.matchResult;
   }

   @Override
   public void onRssiChanged(int rssi) {
      if(this.dispatcher != null) {
         this.dispatcher.postGpsRssi(rssi);
      }

   }

   /**
    * When updateTrackState captures a tunnel anchor, nothing else runs for this change. Otherwise
    * the locator handles the quality, and the tertiary flag is false only for quality 1.
    */
   @Override
   public void onQualityChanged(int quality) {
      if(!this.updateTrackState(quality)) {
         if(this.locator != null) {
            this.locator.handleGpsStatus(quality);
         }

         if(quality == 1) {
            if(this.dispatcher != null) {
               this.dispatcher.postTertiaryFlag(false);
            }
         } else if(this.dispatcher != null) {
            this.dispatcher.postTertiaryFlag(true);
         }

      }
   }

   @Override
   public void onGpsActiveChanged(boolean active) {
      if(this.dispatcher != null) {
         this.dispatcher.postGpsActive(active);
      }

   }

   /**
    * Sends a spoken notice with priority 10 and start-sound flag 0, so no asset sound plays with it.
    */
   @Override
   public void onGpsWeak() {
      if(this.dispatcher != null) {
         NavHeader announcement = new NavHeader();
         announcement.setStartSoundFlag(0);
         announcement.setPriority(10);
         announcement.setLabel("GPS信号弱");
         this.onVoiceAnnouncement(announcement);
      }

   }

   /**
    * Uses the same priority and no-start-sound settings as onGpsWeak, with its own fixed label.
    */
   @Override
   public void onGpsRecovered() {
      if(this.dispatcher != null) {
         NavHeader announcement = new NavHeader();
         announcement.setStartSoundFlag(0);
         announcement.setPriority(10);
         announcement.setLabel("GPS信号恢复正常");
         this.onVoiceAnnouncement(announcement);
      }

   }

   /**
    * Quality 1 is never 2, so this captures an anchor whenever the locator is in a tunnel and not
    * tracking inertially.
    */
   @Override
   public void onArrivalCheck() {
      this.updateTrackState(1);
   }

   /**
    * Returns true when there is no dispatcher. In the internal speech path it returns false only
    * when the helper is already playing, and then the announcement is dropped. Otherwise it
    * returns whether the dispatcher's result is non-zero.
    */
   @Override
   public boolean onVoiceAnnouncement(NavHeader header) {
      boolean handled = true;
      if(this.dispatcher != null) {
         String label = header.getLabel();
         // The [p0] placeholder in labels is replaced with a full-width comma before the text is
         // spoken.
         if(!StringUtil.isBlank(label) && label.contains("[p0]")) {
            label = label.replace("[p0]", "，");
         }

         String asset;
         // Only a start-sound flag of 1 plays the start sound. Any other value is text only.
         switch (header.getStartSoundFlag()) {
            case 1:
               asset = "tencentmap/navisdk/" + "nav_start.wav";
               break;
            default:
               asset = null;
               break;
         }

         NaviTts tts = new NaviTts();
         tts.setText(label);
         tts.setAssetPath(asset);
         tts.setPriority(header.getPriority());
         if(this.internalTtsEnabled && this.ttsHelper != null) {
            if(this.ttsHelper.isPlaying()) {
               handled = false;
            } else {
               // In the internal path the dispatcher's return value is ignored, and the text is
               // also spoken through TtsFacade.
               this.dispatcher.dispatchVoiceBroadcast(tts);
               TtsFacade.speak(tts, this.context, false);
            }
         } else {
            int success = this.dispatcher.dispatchVoiceBroadcast(tts);
            handled = success != 0;
         }
      }

      return handled;
   }

   /**
    * Arrival handling: sets state 3 and stops the locator and traffic polling. dataEngine and
    * intersectionEnlarger are kept, so full teardown still needs stopNavigation.
    */
   @Override
   public void onArrival() {
      this.naviState = 3;
      if(this.locator != null) {
         this.locator.stop();
         this.locator = null;
      }

      if(this.trafficMonitor != null) {
         this.trafficMonitor.stop();
         this.trafficMonitor = null;
      }

      // Spoken before the arrival post. It goes through the same dispatcher and speech rules as
      // every announcement.
      NavHeader announcement = new NavHeader();
      announcement.setLabel("到达目的地附近[p0]导航结束");
      this.onVoiceAnnouncement(announcement);
      if(this.dispatcher != null && this.currentRoute != null) {
         this.dispatcher.postArrival(this.currentRoute.getRouteId());
      }

   }

   /**
    * Posts the off-route event first, then updates state and distance through onOffRoute.
    */
   @Override
   public void onOffRouteDetected() {
      if(this.dispatcher != null) {
         this.dispatcher.postOffRoute();
      }

      this.onOffRoute();
   }

   /**
    * Adds the part of the abandoned route already driven to walkedDistance. Example: total 10000
    * and remaining 6500 adds 3500. A sum below zero, for instance when remaining exceeds total, is
    * reset to 0.
    */
   protected void onOffRoute() {
      this.naviState = 2;
      int distance = this.walkedDistance.addAndGet(this.currentRouteTotalDistance - this.currentRouteRemainDistance);
      TLog.d("navisdk", 2, "onOffRoute walkedDistance: " + distance + ", mCurrentRouteTotalDistance: " + this.currentRouteTotalDistance + ", mCurrentRouteRemainDistance: " + this.currentRouteRemainDistance);

      if(distance < 0) {
         this.walkedDistance.set(0);
      }

   }

   /**
    * Builds the start fix from the route's start location as the locator gives it, then matches
    * the locator's current location. An empty LocationResult is matched when there is none. It
    * does nothing without both a locator and an engine.
    */
   private void sendRouteStartPoint(Route route) {
      if(this.locator != null && this.dataEngine != null) {
         LocationResult firstLoc = this.locator.locationFromRoute(route);
         if(firstLoc != null) {
            RouteEventInfo routeEventInfo = new RouteEventInfo();
            routeEventInfo.routeIndex = 0;
            // Degrees are scaled by 1000000 and truncated to ints. For example, 39.9 becomes
            // 39900000.
            routeEventInfo.location = new GeoPoint((int)(firstLoc.latitude * 1000000.0D), (int)(firstLoc.longitude * 1000000.0D));
            routeEventInfo.accuracy = (int)firstLoc.accuracy;
            routeEventInfo.direction = (float)firstLoc.direction;
            routeEventInfo.speed = (float)firstLoc.speed;
            // The timestamp is divided by 1000 and truncated, so 1500 becomes 1.
            routeEventInfo.timestamp = (long)(firstLoc.timestamp / 1000.0D);
            routeEventInfo.status = 2;
            this.dataEngine.setStartFix(routeEventInfo);
            if(this.locator != null) {
               LocationResult loc = this.locator.getCurrentLocation();
               if(loc == null) {
                  loc = new LocationResult();
               }

               this.matchResult = this.dataEngine.matchLocation(loc, this.locator.isSimulating(), true);
            }
         }

      }
   }

   /**
    * Both features start enabled. The setters above change them, and disabling hides anything
    * already shown.
    */
   private boolean enlargedIntersectionEnabled = true;
   private boolean guidedLaneEnabled = true;

   /**
    * SolarUtil.isNight is read at call time. onShowEnlargedIntersection refreshes the sun times
    * from the latest position.
    */
   private void updateDayNightMode() {
      if(this.dataEngine != null) {
         boolean night = SolarUtil.isNight();
         this.dataEngine.setNightMode(night);
      }
   }

   /**
    * Only label codes 3 and 4 send the label text to the engine. A null label does nothing.
    */
   private void applyRouteSetting(Route route) {
      if(this.dataEngine != null && route.label != null) {
         if(route.label.code == 3 || route.label.code == 4) {
            this.dataEngine.setLimitText(route.label.text);
         }

      }
   }

   @Override
   public void onMatched(MatchedPoint location, GuideInfo guideInfo) {
      if(this.dispatcher != null && this.currentRoute != null) {
         this.dispatcher.postMatchedLocation(this.currentRoute.getRouteId(), location, guideInfo);
      }

   }

   /**
    * Starts at 0, so a first update with turn type 0 loads no turn icon.
    */
   private int lastTurnType;

   /**
    * Acts only when settings report a change. The speed limit also goes to the locator, and the
    * turn icon is reloaded only when the turn type differs from the last one.
    */
   @Override
   public void onNavigationDataChanged(NavSettings settings) {
      if(this.dispatcher != null && this.currentRoute != null && settings != null) {
         if(settings.isChanged()) {
            this.navigationData.setCurrentSpeed(settings.getCurrentSpeed());
            int limitSpeed = settings.getSpeedLimit();
            if(this.locator != null) {
               this.locator.setSpeedLimit(limitSpeed);
            }

            this.navigationData.setLimitSpeed(limitSpeed);
            int turnType = settings.getTurnType();
            if(this.lastTurnType != turnType) {
               this.lastTurnType = turnType;
               String assetPath = NaviUtil.getDirectionResId(turnType);
               Bitmap turnIcon = MapUtil.loadAssetBitmap(this.context, assetPath, this.defaultResEnabled);
               turnIcon = NaviUtil.adaptFromXhResource(turnIcon);
               this.navigationData.setTurnIcon(turnIcon);
            }

            // The remaining distance is also stored for onOffRoute and traffic clamping.
            this.currentRouteRemainDistance = settings.getRemainingDistance();
            this.navigationData.setDistanceToNextRoad(settings.getDistanceToNextRoad());
            this.navigationData.setLeftDistance(settings.getRemainingDistance());
            this.navigationData.setLeftTime(settings.getRemainingTime());
            this.navigationData.setCurrentRoadName(settings.getCurrentRoadName());
            this.navigationData.setNextRoadName(settings.getNextRoadName());
            // Posted before the arrival check, so views get the final distance before onArrival
            // stops the locator. Example: remaining 50 triggers arrival, 51 does not.
            this.dispatcher.postNavigationData(this.currentRoute.getRouteId(), this.navigationData);
            // close to the destination: finish the navigation
            if(this.currentRouteRemainDistance <= 50) {
               this.onArrival();
            }
         }

      }
   }

   /**
    * The engine position becomes a RouteOffset that carries the same point index and the converted
    * coordinates.
    */
   @Override
   public void onShowWarning(RoutePosition position) {
      if(this.dispatcher != null && this.currentRoute != null) {
         LatLng latlng = MapUtil.toLatLng(position.point);
         RouteOffset routeOffset = new RouteOffset();
         routeOffset.index = position.index;
         routeOffset.latitude = latlng.latitude;
         routeOffset.longitude = latlng.longitude;
         this.dispatcher.postWarningShown(this.currentRoute.getRouteId(), routeOffset);
      }

   }

   @Override
   public void onHideWarning(RoutePosition position) {
      if(this.dispatcher != null && this.currentRoute != null) {
         this.dispatcher.postWarningHidden(this.currentRoute.getRouteId());
      }

   }

   /**
    * Makes one anchor per located segment, in order, and renders them all into one bitmap. The
    * bitmap is posted at the first segment's position. Null or empty lists post nothing.
    */
   @Override
   public void onShowElectronicEyes(ArrayList<LocatedSegment> segments) {
      if(this.dispatcher != null && segments != null && segments.size() > 0 && this.currentRoute != null) {
         ArrayList<RouteAnchor> routeAnchors = new ArrayList<>();
         Iterator<LocatedSegment> iterator = segments.iterator();

         while(iterator.hasNext()) {
            LocatedSegment segment = iterator.next();
            RouteAnchor anchor = new RouteAnchor();
            anchor.setEyeType(segment.eyeType);
            anchor.setSpeedLimit(segment.speedLimit);
            anchor.setPosition(MapUtil.toLatLng(segment.location));
            routeAnchors.add(anchor);
         }

         Bitmap image = ElectronicEyeRenderer.renderEyes(this.context, routeAnchors, this.defaultResEnabled);
         this.dispatcher.postElectronicEye(this.currentRoute.getRouteId(), routeAnchors.get(0).getPosition(), image);
      }

   }

   @Override
   public void onHideElectronicEyes() {
      if(this.dispatcher != null && this.currentRoute != null) {
         this.dispatcher.postElectronicEyeHidden(this.currentRoute.getRouteId());
      }

   }

   /**
    * Copies the lane fields into a RouteMarker: flag to title, arrow to subtitle, name to address
    * and start index to type. Renderer resources are loaded on every call. It posts and sets the
    * shown flag only when a lane image was produced.
    */
   @Override
   public void onLaneInfo(ArrowInfo laneInfo) {
      if(this.guidedLaneEnabled && this.dispatcher != null && laneInfo != null && this.currentRoute != null) {
         RouteMarker mark = new RouteMarker();
         mark.setTitle(laneInfo.flag);
         mark.setSubtitle(laneInfo.arrow);
         mark.setAddress(laneInfo.name);
         mark.setPosition(MapUtil.toLatLng(laneInfo.location));
         mark.setType(laneInfo.startIndex);
         LaneImageRenderer.loadResources(this.context, this.defaultResEnabled);
         Bitmap icon = LaneImageRenderer.renderLaneImage(this.context, mark, this.defaultResEnabled);
         if(icon != null) {
            mark.setIcon(icon);
            this.dispatcher.postGuidedLane(this.currentRoute.getRouteId(), mark);
            this.guidedLaneShown = true;
         }
      }

   }

   @Override
   public void onHideGuidedLane() {
      if((this.guidedLaneEnabled || this.guidedLaneShown) && this.dispatcher != null && this.currentRoute != null) {
         this.dispatcher.postGuidedLaneHidden(this.currentRoute.getRouteId());
         this.guidedLaneShown = false;
      }

   }

   /**
    * onEvent, onDestroy, onRouteUpdated and onReset each forward to a dispatcher post tagged with
    * the current route id. They are skipped without a dispatcher or a route.
    */
   @Override
   public void onEvent(LocationFix location) {
      if(this.dispatcher != null && location != null && this.currentRoute != null) {
         this.dispatcher.postCameraMoveUnused(this.currentRoute.getRouteId(), location.latLng, (int)location.speed, location.sequence);
      }

   }

   @Override
   public void onDestroy() {
      if(this.dispatcher != null && this.currentRoute != null) {
         this.dispatcher.postCameraIdleUnused(this.currentRoute.getRouteId());
      }

   }

   /**
    * Refreshes lastLocation from the locator and updates the sun times for that position before
    * choosing the night style. Without a location the day style is used. Negative indexes are
    * ignored.
    */
   @Override
   public void onShowEnlargedIntersection(int routeIndex) {
      if(this.enlargedIntersectionEnabled && this.dispatcher != null && this.currentRoute != null && routeIndex >= 0) {
         boolean night = false;
         if(this.locator != null) {
            this.lastLocation = this.locator.getLastLocation();
         }

         if(this.lastLocation != null) {
            SolarUtil.updateSunTimes(new LatLng(this.lastLocation.latitude, this.lastLocation.longitude));
            night = SolarUtil.isNight();
         }

         Bitmap bitmap = this.intersectionEnlarger.createIntersectionBitmap(this.currentRoute, routeIndex, night);
         if(bitmap != null) {
            this.dispatcher.postEnlargedIntersection(this.currentRoute.getRouteId(), bitmap);
            this.enlargedIntersectionShown = true;
         }
      }

   }

   @Override
   public void onHideEnlargedIntersection() {
      if((this.enlargedIntersectionEnabled || this.enlargedIntersectionShown) && this.dispatcher != null && this.currentRoute != null) {
         this.dispatcher.postEnlargedIntersectionHidden(this.currentRoute.getRouteId());
         this.enlargedIntersectionShown = false;
      }

   }

   /**
    * Only fills road details into the segment in place. The match distance is not used.
    */
   @Override
   public void onDistanceUpdated(RouteSegment oldSegment, float matchDistance) {
      this.fillLinkInfo(oldSegment);
   }

   /**
    * The locator gets the current match and the tunnel segment, so inertial tracking can start
    * from there.
    */
   @Override
   public void onTunnelEntrance(RouteSegment segment) {
      TLog.d("navisdk", 2, "onArrivedTunnelEntrance");
      if(this.locator != null) {
         this.locator.onTunnelEntrance(this.matchResult, segment);
      }
   }

   @Override
   public void onRouteUpdated(RouteSegment newSegment) {
      if(this.dispatcher != null && newSegment != null && newSegment.mapPoint != null && this.currentRoute != null) {
         LatLng latlng = MapUtil.toLatLng(newSegment.mapPoint);
         this.dispatcher.postCameraUnused(this.currentRoute.getRouteId(), newSegment.subType, latlng);
      }

   }

   @Override
   public void onReset() {
      if(this.dispatcher != null && this.currentRoute != null) {
         this.dispatcher.postCameraStopUnused(this.currentRoute.getRouteId());
      }

   }

   @Override
   public void onSegment(NavEvent event) {
   }

   /**
    * Posts only when value7 differs from the last posted road type. Example: the sequence 3, 3, 5
    * posts twice. Each field is copied one to one into a RouteHint.
    */
   @Override
   public void onCameraInfo(RoadInfo roadInfo) {
      if(this.dispatcher != null && this.currentRoute != null) {
         if(roadInfo.value7 != this.lastRoadType) {
            RouteHint routeItem = new RouteHint();
            routeItem.eventIndex = roadInfo.type;
            routeItem.segHint = roadInfo.name;
            routeItem.segHintLength = roadInfo.level;
            routeItem.startX = roadInfo.value1;
            routeItem.startY = roadInfo.value2;
            routeItem.endX = roadInfo.value3;
            routeItem.endY = roadInfo.value4;
            routeItem.coorStart = roadInfo.value5;
            routeItem.coorEnd = roadInfo.value6;
            routeItem.segHintType = roadInfo.value7;
            routeItem.segDesc = roadInfo.description;
            this.dispatcher.postRoadType(this.currentRoute.getRouteId(), routeItem);
            this.lastRoadType = roadInfo.value7;
         }

      }
   }

   /**
    * onNotify posts camera control off and onSpeedChanged posts camera control on. Neither uses
    * its argument.
    */
   @Override
   public void onNotify(int routeIndex) {
      if(this.dispatcher != null && this.currentRoute != null) {
         this.dispatcher.postCameraControlOff(this.currentRoute.getRouteId());
      }

   }

   @Override
   public void onSpeedChanged(int speed) {
      if(this.dispatcher != null && this.currentRoute != null) {
         this.dispatcher.postCameraControlOn(this.currentRoute.getRouteId());
      }

   }

   /**
    * The index is stored even without a dispatcher. stopNavigation puts it back to -1.
    */
   @Override
   public void onWaypointPassed(int pointIndex) {
      this.passedPointIndex = pointIndex;
      if(this.dispatcher != null && this.currentRoute != null) {
         this.dispatcher.postWayPointPassed(this.currentRoute.getRouteId(), pointIndex);
      }

   }

   /**
    * userTag indexes currentRoute.altItems, and that item is cast to CarRouteResult. The first
    * progress entry with the same uid supplies the name and road code. If none matches, or the tag
    * is out of range, the segment is left unchanged.
    */
   private void fillLinkInfo(RouteSegment segment) {
      if(segment != null && this.currentRoute != null && this.currentRoute.altItems != null && segment.userTag >= 0 && segment.userTag < this.currentRoute.altItems.size()) {
         CarRouteResult car = (CarRouteResult)this.currentRoute.altItems.get(segment.userTag);
         if(car != null) {
            RouteDetail meta = car.getMetaInfo();
            if(meta != null && meta.progressList != null) {
               Iterator<DriveRoute> iterator = meta.progressList.iterator();

               while(iterator.hasNext()) {
                  DriveRoute link = iterator.next();
                  if(link.uid == segment.uid) {
                     segment.segmentName = link.segmentName;
                     segment.roadCode = link.roadCode;
                     break;
                  }
               }
            }
         }
      }

   }

   /**
    * Returns null in this class.
    */
   protected String getNaviTag() {
      return null;
   }

   /**
    * Returns true only when an anchor is stored. That needs a tunnel, no inertial tracking, and
    * quality other than 2. Storing an anchor resets lastGpsTime so the 2000 window in onLocation
    * starts over. Leaving the tunnel clears the anchor.
    */
   private boolean updateTrackState(int quality) {
      boolean handled = false;
      if(this.locator != null) {
         if(!this.locator.isInTunnel()) {
            this.anchorMatch = null;
         } else if(!this.locator.isInertialActive() && quality != 2) {
            this.locator.startInertial(this.matchResult);
            this.anchorMatch = this.matchResult;
            this.lastGpsTime = 0L;
            handled = true;
         }
      }

      return handled;
   }

   /**
    * Hides every overlay under the old route id, clears the match and switches currentRoute. It
    * leaves state 0, so the caller must set the state again. changeRoute does this right after.
    */
   private void resetRoute(Route route) {
      if(this.dispatcher != null && this.currentRoute != null) {
         this.dispatcher.postElectronicEyeHidden(this.currentRoute.getRouteId());
         this.dispatcher.postRouteEventUnused(this.currentRoute.getRouteId());
         this.dispatcher.postEnlargedIntersectionHidden(this.currentRoute.getRouteId());
         this.dispatcher.postGuidedLaneHidden(this.currentRoute.getRouteId());
         this.dispatcher.postWarningHidden(this.currentRoute.getRouteId());
         this.dispatcher.postCameraStopUnused(this.currentRoute.getRouteId());
      }

      this.matchResult = null;
      this.currentRoute = route;
      this.naviState = 0;
   }

   /**
    * Returns null for null input. Accuracy, direction and speed are narrowed from double to float.
    */
   protected GpsLocation toGpsLocation(LocationResult location) {
      GpsLocation loc = null;
      if(location != null) {
         loc = new GpsLocation();
         loc.setLatitude(location.latitude);
         loc.setLongitude(location.longitude);
         loc.setAltitude(location.altitude);
         loc.setAccuracy((float)location.accuracy);
         loc.setDirection((float)location.direction);
         loc.setVelocity((float)location.speed);
         loc.setTime(location.timestamp);
      }

      return loc;
   }

   /**
    * The dispatcher is created once and reused across sessions. initialize and the listener
    * registration run on every call. The arrival listener tears the session down through
    * stopNavigation. Stored views are registered again so they reach a fresh dispatcher.
    */
   private void initNaviManager() {
      if(this.dispatcher == null) {
         this.dispatcher = new NaviMessageDispatcher();
      }

      this.dispatcher.initialize();
      NaviArrivalListener arrivalListener = new NaviArrivalListener() {
         @Override
         public void onArrival() {
            BaseNaviController.this.stopNavigation();
         }
      };
      this.dispatcher.setArrivalListener(arrivalListener);
      // Views are added again in the order they were first added.
      if(this.naviViews != null) {
         Iterator<INaviView> iterator = this.naviViews.iterator();

         while(iterator.hasNext()) {
            INaviView listener = iterator.next();
            this.dispatcher.addNaviView(listener);
         }
      }

      if(this.naviViewCallback != null) {
         this.dispatcher.setDataListener(this.naviViewCallback);
      }

      if(this.naviCallback != null) {
         this.dispatcher.setNaviCallback(this.naviCallback);
      }

   }

   /**
    * A non-null callback makes sure the dispatcher exists and attaches the callback. Null only
    * detaches it from an existing dispatcher. The field is stored last, so the next
    * initNaviManager attaches it again.
    */
   public void setNaviCallback(TencentNaviCallback callback) {
      if(callback != null) {
         this.initNaviManager();
         this.dispatcher.setNaviCallback(callback);
      } else if(this.dispatcher != null) {
         this.dispatcher.setNaviCallback(null);
      }

      this.naviCallback = callback;
   }

   /**
    * Makes sure the dispatcher exists. A view that is also a NaviViewCallback becomes the single
    * data listener and replaces any earlier one. The stored list skips views already present by
    * equals.
    */
   public void addNaviView(INaviView listener) {
      if(listener != null) {
         this.initNaviManager();
         this.dispatcher.addNaviView(listener);
         if(listener instanceof NaviViewCallback) {
            this.naviViewCallback = (NaviViewCallback)listener;
            this.dispatcher.setDataListener((NaviViewCallback)listener);
         }

         if(this.naviViews == null) {
            this.naviViews = new ArrayList<>();
         }

         if(!this.naviViews.contains(listener)) {
            this.naviViews.add(listener);
         }

      }
   }

   /**
    * Removing any view that is a NaviViewCallback clears the data listener, whichever view set it.
    * The stored list is nulled once it is empty.
    */
   public void removeNaviView(INaviView listener) {
      if(listener != null) {
         if(this.dispatcher != null) {
            this.dispatcher.removeNaviView(listener);
         }

         if(listener instanceof NaviViewCallback) {
            if(this.dispatcher != null) {
               this.dispatcher.setDataListener(null);
            }

            this.naviViewCallback = null;
         }

         if(this.naviViews != null) {
            if(this.naviViews.contains(listener)) {
               this.naviViews.remove(listener);
            }

            if(this.naviViews.isEmpty()) {
               this.naviViews = null;
            }
         }

      }
   }

   /**
    * Clears the views from both the dispatcher and the stored list, and drops the data listener
    * reference.
    */
   public void removeAllNaviViews() {
      if(this.dispatcher != null) {
         this.dispatcher.clearNaviViews();
      }

      if(this.naviViews != null && this.naviViews.size() > 0) {
         this.naviViews.clear();
      }

      this.naviViews = null;
      this.naviViewCallback = null;
   }

   /**
    * Called by startNavigation once the dispatcher and intersectionEnlarger exist, just before the
    * engine is configured.
    */
   protected abstract void prepareNavi();

   /**
    * Receives polled traffic for the current route. Updates for any other route id are ignored.
    * Events go to the engine, and the traffic bar is rebuilt with the driven prefix.
    */
   private class RouteTrafficListener implements TrafficListener {
      private RouteTrafficListener() {
      }

      @Override
      public void onRouteTraffic(String routeId, ArrayList<RouteTrafficEvent> routeTrafficEvents) {
         if(routeTrafficEvents != null && !routeTrafficEvents.isEmpty() && BaseNaviController.this.dataEngine != null && BaseNaviController.this.currentRoute != null) {
            if(!StringUtil.isBlank(routeId) && routeId.equals(BaseNaviController.this.currentRoute.getRouteId())) {
               BaseNaviController.this.dataEngine.setSegments(RouteConverter.convertTrafficEvents(routeTrafficEvents));
               if(BaseNaviController.this.dispatcher != null) {
                  ArrayList<TrafficItem> trafficItems = new ArrayList<>();
                  ArrayList<LatLng> segmentPoints = new ArrayList<>();
                  ArrayList<Integer> segmentTypes = new ArrayList<>();
                  ArrayList<Integer> segmentStartIndexes = new ArrayList<>();
                  int totalDistance = TrafficBuilder.buildTrafficItemsFromEvents(BaseNaviController.this.currentRoute.points, routeTrafficEvents, trafficItems, segmentPoints, segmentTypes, segmentStartIndexes);
                  if(totalDistance <= 0) {
                     TLog.e("navisdk", 4, "onTrafficUpdate totalDistance: " + totalDistance);
                  } else {
                     int walked = BaseNaviController.this.walkedDistance.get();
                     if(walked > 0) {
                        totalDistance += walked;
                        TrafficItem item = new TrafficItem();
                        item.setTraffic(TrafficItem.TRAFFIC_NONE);
                        item.setDistance(walked);
                        trafficItems.add(0, item);
                     }

                     // Remaining is capped at the full length. Example: walked 1000 and a rebuilt
                     // 7000 give 8000, so a stored remaining of 9000 is posted as 8000.
                     int remainingDistance = BaseNaviController.this.currentRouteRemainDistance;
                     if(remainingDistance > totalDistance) {
                        remainingDistance = totalDistance;
                     }

                     BaseNaviController.this.dispatcher.postTrafficUpdate(routeId, totalDistance, remainingDistance, trafficItems);
                     BaseNaviController.this.dispatcher.postTrafficSegments(routeId, segmentPoints, segmentTypes, segmentStartIndexes);
                  }
               }

            }
         }
      }

      @Override
      public void onTrafficTime(String routeId, ArrayList<RouteTrafficSegmentTime> trafficTimes) {
         TLog.d("navisdk", 4, "onLeftTimeUpdate trafficTimes: " + trafficTimes);
         if(trafficTimes != null && !trafficTimes.isEmpty() && BaseNaviController.this.dataEngine != null && BaseNaviController.this.currentRoute != null) {
            if(!StringUtil.isBlank(routeId) && routeId.equals(BaseNaviController.this.currentRoute.getRouteId())) {
               BaseNaviController.this.dataEngine.setTrafficEvents(trafficTimes);
            }
         }
      }
   }

   /**
    * Reports progress to the traffic requester from the latest match. Positions fall back to 0 or
    * null until there is a valid match. The user id is always 0.
    */
   private class NaviDataProvider implements NaviInfoProvider {
      private NaviDataProvider() {
      }

      @Override
      public int getCurPos() {
         return BaseNaviController.this.matchResult != null && BaseNaviController.this.matchResult.valid?BaseNaviController.this.matchResult.prePointIndex:0;
      }

      @Override
      public int getSegmentIndex() {
         return BaseNaviController.this.matchResult != null && BaseNaviController.this.matchResult.valid?BaseNaviController.this.matchResult.segmentIndex:0;
      }

      @Override
      public GeoPoint getCurrentPoint() {
         return BaseNaviController.this.matchResult != null && BaseNaviController.this.matchResult.valid?BaseNaviController.this.matchResult.attached:null;
      }

      @Override
      public int getNaviMode() {
         return NaviModeStore.getCameraType();
      }

      @Override
      public int getNavScene() {
         return BaseNaviController.this.naviScene;
      }

      @Override
      public long getUserId() {
         return 0L;
      }

      @Override
      public String getImei() {
         return CommonUtil.getImei(BaseNaviController.this.context);
      }
   }
}
