/*
 * Builds a navigation screen from a map view and a CarNaviPanel, draws a route with its markers,
 * and keeps the camera, car marker and route erasure in step with each location fix. setRoute
 * draws the polyline and markers. onNaviStarted hooks the camera and touch listeners, and it also
 * removes any overlays drawn before it, so a route has to be set after start for it to appear.
 * Each updateMatchedLocation or updateRawLocation call moves the markers and camera, erases the
 * route already driven and redraws the turn arrow. Dragging the map switches to MODE_BOUNCE, and
 * bounceRunnable returns to lastNaviMode once bounceTime has passed. Compass, electronic-eye and
 * turn-arrow visibility is kept as a separate flag for each mode.
 */
package com.tencent.map.navi.car;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.map.NaviModeStore;
import com.tencent.map.ama.data.route.MatchedLocation;
import com.tencent.map.ama.data.route.Route;
import com.tencent.map.ama.data.route.RouteDataAccessor;
import com.tencent.map.ama.data.route.RouteProgress;
import com.tencent.map.ama.data.route.detail.RouteLatLngPoint;
import com.tencent.map.indicator.CarNaviPanel;
import com.tencent.map.indicator.MapContainerView;
import com.tencent.map.indicator.NaviMapProxy;
import com.tencent.map.indicator.NaviViewCallback;
import com.tencent.map.indicator.RouteSectionBuilder;
import com.tencent.map.indicator.SegmentProgressView;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.navi.gps.LocationResult;
import com.tencent.map.log.TLog;
import com.tencent.map.navi.DayNightModeChangeCallback;
import com.tencent.map.navi.INaviView;
import com.tencent.map.navi.NaviModeChangeCallback;
import com.tencent.map.navi.data.NavigationData;
import com.tencent.map.navi.data.TrafficItem;
import com.tencent.map.util.MapUtil;
import com.tencent.map.util.SolarUtil;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * naviMode and lastNaviMode together decide which per-mode visibility flags apply; in MODE_BOUNCE
 * the flags of lastNaviMode are used.
 */
public class CarNaviView extends MapContainerView implements NaviViewCallback, INaviView {

    /**
     * Holds one marker per route segment point. drawPassMarkers adds markers only while this list
     * is empty, so it must be emptied before a new route's pass points can be drawn.
     */
    private List<Marker> passMarkers = new ArrayList<>();
    /**
     * Starts false, so calculateZoom returns the fixed level 18 until enableCameraControl is
     * called.
     */
    private boolean cameraControlEnabled;
    /**
     * Runs bounceTime after the last drag and returns to the mode saved in lastNaviMode. It then
     * sets lastNaviMode to MODE_BOUNCE, and the next drag overwrites it through setNoneMode.
     */
    private Runnable bounceRunnable = new Runnable() {
        @Override
        public void run() {
            naviMode = lastNaviMode;
            lastNaviMode = NaviMode.MODE_BOUNCE;
            // This must run after naviMode is restored, because updateCameraCenter picks the 3D or
            // 2D proportion from naviMode.
            updateCameraCenter();

            if (naviLocation != null) {
                // Re-centres on the last fix right away instead of waiting for the next location
                // update.
                moveCamera(naviLocation, cameraInitialized, naviMode);
            }

            if (naviModeCallback != null) {
                naviModeCallback.onNaviModeChanged(naviMode);
            }
        }
    };
    private NaviModeChangeCallback naviModeCallback;
    /**
     * Starts as 3D car-up. lastNaviMode holds the mode to return to while naviMode is MODE_BOUNCE.
     */
    private NaviMode naviMode = NaviMode.MODE_3DCAR_TOWARDS_UP;
    private NaviMode lastNaviMode = NaviMode.MODE_3DCAR_TOWARDS_UP;
    private Route route;
    private Marker carMarker;
    private Marker compassMarker;
    private Marker electronicEyeMarker;
    private boolean nightStatus = false;
    /**
     * Passed to every MapUtil.loadAssetBitmap call. iconsDirty records that it has changed since
     * the icons were last loaded.
     */
    private boolean defaultResIcons = true;
    private boolean iconsDirty = false;
    private MatchedLocation naviLocation;
    /**
     * Converts the seconds given to setBounceTime into the milliseconds used by postDelayed.
     */
    private long secondInMillis = 1000L;
    /**
     * False until the first fix has been handled, and reset by onNaviStopped. While false, camera
     * changes jump, and once true they animate.
     */
    private boolean cameraInitialized = false;
    /**
     * Vertices of the current route. pointIndex and turnIndex are indexes into this list, not into
     * the polyline's own point list.
     */
    private List<LatLng> routePoints;
    /**
     * Index of the route segment the car is on. The value -1 means no route, and eraseRouteTo
     * ignores it; setRoute resets it to 0.
     */
    private int pointIndex = -1;
    private NaviMapProxy cameraHelper;
    /**
     * Screen fractions where the camera centre, and so the locked car, sits. The defaults of 0.5
     * and 0.75 place it centred horizontally and three quarters of the way down.
     */
    private float center3DX = 0.5f;
    private float center3DY = 0.75f;
    private float center2DX = 0.5f;
    private float center2DY = 0.75f;
    /**
     * Number of ACTION_MOVE events since the last ACTION_DOWN, used to tell a drag from a tap.
     */
    private int touchCount = 0;
    private CarNaviPanel naviPanel;
    /**
     * Only 0 or 1 is stored. A value of 1 makes the route polyline erasable so the driven part can
     * be wiped.
     */
    private int eraseType = 0;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Polyline routePolyline;
    private RouteProgress turnInfo;
    /**
     * Floors for the margins used when fitting route bounds; setVisibleRegionMargin never lets
     * them go lower.
     */
    private int minTopMargin = 40;
    private int minBottomMargin = 20;
    private int minLeftMargin = 10;
    private int minRightMargin = 10;
    private boolean naviPanelEnabled = true;
    /**
     * A value of 0 leaves the polyline at its default width.
     */
    private int lineWidth = 0;
    /**
     * Index into routePoints of the next turn, taken from RouteProgress.getToIndex and shared by
     * the turn arrow and calculateZoom.
     */
    private int turnIndex;
    private DayNightModeChangeCallback dayNightCallback;
    private DayNightMode dayNightMode = DayNightMode.AUTO_MODE;
    /**
     * Delay in milliseconds before a drag-triggered bounce returns to the previous mode.
     */
    private long bounceTime = 5000L;
    /**
     * Cycles through 1 to 5 in remaining-overview mode so the bounds are refitted only on every
     * fifth fix.
     */
    private int overviewCounter = 0;
    /**
     * Each feature has one flag per mode. The setters change only the flag of the current mode,
     * and the is...Hidden checks read them.
     */
    private boolean eyeVisible3D = true;
    private boolean eyeVisible2D = true;
    private boolean eyeVisibleOverview = false;
    private boolean eyeVisibleRemaining = false;
    /**
     * True between showElectronicEyeMarker and hideElectronicEyeMarker. A per-mode flag can only
     * show the eye marker while this is true.
     */
    private boolean electronicEyeShown = false;
    private boolean compassVisible3D = true;
    private boolean compassVisible2D = true;
    private boolean compassVisibleOverview = false;
    private boolean compassVisibleRemaining = false;
    private boolean turnArrowVisible3D = true;
    private boolean turnArrowVisible2D = true;
    private boolean turnArrowVisibleOverview = false;
    private boolean turnArrowVisibleRemaining = false;
    /**
     * Kept across routes until cleared, and read only while fitting bounds in remaining-overview
     * mode.
     */
    private ArrayList<LatLng> extraPoints = new ArrayList<>();

    /**
     * In the following modes the camera target is the car position, so erasing up to it keeps the
     * wiped part of the route in step with the animated camera.
     */
    private TencentMap.OnCameraChangeListener cameraChangeListener = new TencentMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            // 回弹模式和全览模式下不擦除路线
            if (NaviMode.MODE_BOUNCE != naviMode && NaviMode.MODE_OVERVIEW != naviMode) {
                eraseRouteTo(pointIndex, cameraPosition.target);
            }
        }

        @Override
        public void onCameraChangeFinished(CameraPosition cameraPosition) {
            // do nothing.
        }
    };
    /**
     * Watches raw touches on the map surface to detect drags, and never consumes them.
     */
    private View.OnTouchListener mapTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A new gesture restarts the count, so short taps do not add up across gestures.
                touchCount = 0;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                touchCount++;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Lets click handling and accessibility see the tap, since the listener returns
                // false.
                v.performClick();
            }

            // 拖动后进入回弹模式，已在回弹中则重新计时
            if (touchCount > 2) {
                // A drag needs more than two moves. When already bouncing, the timer restarts on
                // every further move, so it counts from the last move. Otherwise setNoneMode saves
                // the current mode to return to.
                if (naviMode == NaviMode.MODE_BOUNCE && mainHandler != null && bounceRunnable != null) {
                    mainHandler.removeCallbacks(bounceRunnable);
                    mainHandler.postDelayed(bounceRunnable, bounceTime);
                } else {
                    setNoneMode(naviMode);
                }
            }

            // 不消费事件，交给地图处理
            return false;
        }
    };

    /**
     * The map is created before updateLayout, because updateCameraCenter needs it. The panel is
     * added second so the FrameLayout draws it above the map.
     */
    public CarNaviView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 初始化地图和布局
        initMap();
        updateLayout();
    }

    /**
     * Both shorter constructors delegate to the three-argument one, so setup runs once.
     */
    public CarNaviView(Context context) {
        this(context, null);
    }

    public CarNaviView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 设置剩余全览模式下需要包含在可视区域内的额外点
     *
     * @param extraPoints 额外点
     */
    public void updateExtraPointsInVisibleRegion(ArrayList<LatLng> extraPoints) {
        // A null or empty list is ignored and the previous extra points are kept;
        // clearExtraPointsInVisibleRegion is the way to empty them.
        if (extraPoints == null || extraPoints.size() < 1) {
            return;
        }

        // The elements are copied into this view's own list, so later changes to the caller's list
        // have no effect.
        this.extraPoints.clear();
        this.extraPoints.addAll(extraPoints);

        // Refits at once only in remaining-overview mode, because fitRouteBounds reads extra
        // points only in that mode.
        if (naviMode == NaviMode.MODE_REMAINING_OVERVIEW) {
            fitRouteBounds(pointIndex);
        }
    }

    public void clearExtraPointsInVisibleRegion() {
        this.extraPoints.clear();
    }

    /**
     * Removes every overlay from the map and nulls its field, so the next drawRoute or location
     * fix creates fresh markers.
     */
    public void clearAllRouteUI() {
        if (routePolyline != null) {
            routePolyline.remove();
            routePolyline = null;
        }

        if (carMarker != null) {
            carMarker.remove();
            carMarker = null;
        }

        if (compassMarker != null) {
            compassMarker.remove();
            compassMarker = null;
        }

        if (locationMarker != null) {
            locationMarker.remove();
            locationMarker = null;
        }

        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }

        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }

        if (electronicEyeMarker != null) {
            electronicEyeMarker.remove();
            electronicEyeMarker = null;
        }

        if (passMarkers != null && passMarkers.size() > 0) {
            for (Marker passMarker : passMarkers) {
                passMarker.remove();
            }

            passMarkers.clear();
        }
    }

    /**
     * 是否显示导航面板, 即NaviPanel
     *
     * @param enable 开关标识
     */
    public void setNaviPanelEnabled(boolean enable) {
        // Enabling goes through updateLayout, which creates the panel if needed but leaves it
        // INVISIBLE until onUpdateNavigationData shows it.
        naviPanelEnabled = enable;

        if (enable) {
            updateLayout();
        } else if (naviPanel != null) {
            naviPanel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置3D模式下地图中心点在屏幕上的比例
     *
     * @param areaX 横坐标比例
     * @param areaY 纵坐标比例
     */
    public void setNaviFixingProportion3D(float areaX, float areaY) {
        // Out-of-range values fall back to defaults. For example, (0.9, 0.6) becomes (0.5, 0.6).
        this.center3DX = normalizeProportionX(areaX);
        this.center3DY = normalizeProportionY(areaY);
        updateCameraCenter();
    }

    public void setNaviFixingProportion2D(float areaX, float areaY) {
        this.center2DX = normalizeProportionX(areaX);
        this.center2DY = normalizeProportionY(areaY);
        updateCameraCenter();
    }

    /**
     * Accepts values from 0.25 to 0.75 inclusive and falls back to the centre, 0.5, otherwise.
     */
    private float normalizeProportionX(float x) {
        if (x < 0.25f || x > 0.75f) {
            return 0.5f;
        } else {
            return x;
        }
    }

    /**
     * Same 0.25 to 0.75 range as for x, but the fallback is 0.75, the lower quarter of the screen.
     */
    private float normalizeProportionY(float y) {
        if (y < 0.25f || y > 0.75f) {
            return 0.75f;
        } else {
            return y;
        }
    }

    /**
     * Zero or negative values are ignored. For example, 3 seconds becomes 3000 ms; the int times
     * long product is computed as a long.
     */
    public void setBounceTime(int bounceSecond) {
        if (bounceSecond > 0) {
            bounceTime = bounceSecond * secondInMillis;

            // 正在回弹中则按新的时长重新计时
            if (naviMode == NaviMode.MODE_BOUNCE && mainHandler != null && bounceRunnable != null) {
                mainHandler.removeCallbacks(bounceRunnable);
                mainHandler.postDelayed(bounceRunnable, bounceTime);
            }
        }
    }

    /**
     * A non-positive width leaves the stored width unchanged, but the stored width is still pushed
     * to any existing polyline.
     */
    public void setNaviLineWidth(int width) {
        if (width > 0) {
            this.lineWidth = width;
        }

        if (routePolyline != null) {
            routePolyline.setWidth(lineWidth);
        }
    }

    /**
     * 设置当前导航模式下的转向箭头是否显示
     *
     * @param visible 开关
     */
    public void setTurnArrowVisible(boolean visible) {
        // Only the flag of the current mode is stored. In MODE_BOUNCE no branch matches, so no
        // flag changes.
        if (naviMode == NaviMode.MODE_3DCAR_TOWARDS_UP) {
            turnArrowVisible3D = visible;
        } else if (naviMode == NaviMode.MODE_2DMAP_TOWARDS_NORTH) {
            turnArrowVisible2D = visible;
        } else if (naviMode == NaviMode.MODE_OVERVIEW) {
            turnArrowVisibleOverview = visible;
        } else if (naviMode == NaviMode.MODE_REMAINING_OVERVIEW) {
            turnArrowVisibleRemaining = visible;
        }

        // Hiding clears the arrow at once. Showing waits for the next updateTurnArrow call to
        // redraw it.
        if (!visible && routePolyline != null) {
            routePolyline.cleanTurnArrow();
        }
    }

    /**
     * 设置当前导航模式下的罗盘是否显示
     *
     * @param visible 开关
     */
    public void setCompassMarkerVisible(boolean visible) {
        // The marker changes at once in any mode. The stored flag then decides visibility again on
        // the next fix, through updateCompassMarker.
        if (compassMarker != null) {
            compassMarker.setVisible(visible);
        }

        if (naviMode == NaviMode.MODE_3DCAR_TOWARDS_UP) {
            compassVisible3D = visible;
        } else if (naviMode == NaviMode.MODE_2DMAP_TOWARDS_NORTH) {
            compassVisible2D = visible;
        } else if (naviMode == NaviMode.MODE_OVERVIEW) {
            compassVisibleOverview = visible;
        } else if (naviMode == NaviMode.MODE_REMAINING_OVERVIEW) {
            compassVisibleRemaining = visible;
        }
    }

    public void setElectronicEyeMarkerVisible(boolean visible) {
        if (electronicEyeMarker != null) {
            // The eye marker can only become visible while the engine has asked for it through
            // showElectronicEyeMarker.
            electronicEyeMarker.setVisible(visible && electronicEyeShown);
        }

        if (naviMode == NaviMode.MODE_3DCAR_TOWARDS_UP) {
            eyeVisible3D = visible;
        } else if (naviMode == NaviMode.MODE_2DMAP_TOWARDS_NORTH) {
            eyeVisible2D = visible;
        } else if (naviMode == NaviMode.MODE_OVERVIEW) {
            eyeVisibleOverview = visible;
        } else if (naviMode == NaviMode.MODE_REMAINING_OVERVIEW) {
            eyeVisibleRemaining = visible;
        }
    }

    /**
     * Passed straight to the panel. Switching mode through applyModeVisibility overrides this
     * choice.
     */
    public void setGuidedLaneVisible(boolean visible) {
        if (naviPanel != null) {
            naviPanel.setGuidedLaneVisible(visible);
        }
    }

    public void setEnlargedIntersectionVisible(boolean visible) {
        if (naviPanel != null) {
            naviPanel.setEnlargedIntersectionVisible(visible);
        }
    }

    public boolean isNightStatus() {
        return nightStatus;
    }

    public void setDayNightModeChangeCallback(DayNightModeChangeCallback dayNightCallback) {
        this.dayNightCallback = dayNightCallback;
    }

    public void setNaviModeChangeCallback(NaviModeChangeCallback naviModeCallback) {
        this.naviModeCallback = naviModeCallback;
    }

    public NaviMode getNaviMode() {
        return naviMode;
    }

    /**
     * Values other than 0 and 1 keep the previous type, but that type is still applied again to
     * any existing polyline.
     */
    public void setRouteEraseType(int eraseType) {
        if (eraseType == 0 || eraseType == 1) {
            this.eraseType = eraseType;
        }

        if (routePolyline != null) {
            routePolyline.setEraseable(this.eraseType == 1);
        }
    }

    /**
     * Each side is floored. For example, (0, 5, 30, 12) becomes top 40, right 10, bottom 30 and
     * left 12. The camera then moves so the new margins take effect.
     */
    public void setVisibleRegionMargin(int top, int right, int bottom, int left) {
        minTopMargin = Math.max(top, 40);
        minRightMargin = Math.max(right, 10);
        minBottomMargin = Math.max(bottom, 20);
        minLeftMargin = Math.max(left, 10);

        if (naviLocation != null) {
            moveCamera(naviLocation, cameraInitialized, naviMode);
        }
    }

    /**
     * Acts only on a change. Any mode other than NIGHT_MODE applies day styling at once; in
     * AUTO_MODE, updateNightMode may switch it on later fixes.
     */
    public void setDayNightMode(DayNightMode dayNightMode) {
        if (this.dayNightMode != dayNightMode) {
            this.dayNightMode = dayNightMode;
            applyDayNightMode(DayNightMode.NIGHT_MODE == this.dayNightMode);
        }
    }

    /**
     * MODE_BOUNCE is rejected here, so it can only be entered by dragging. Both fields are set so
     * a later bounce returns to this mode.
     */
    public void setNaviMode(NaviMode naviMode) {
        if (naviMode != NaviMode.MODE_BOUNCE) {
            this.naviMode = naviMode;
            this.lastNaviMode = naviMode;

            if (naviLocation != null) {
                if (map != null) {
                    // Stops any running camera animation so it cannot override the move to the new
                    // mode.
                    map.stopAnimation();
                }

                // The markers are updated before the camera so they switch between map-centre and
                // fixed-position states for the new mode.
                updateCarMarker(naviLocation);
                updateCompassMarker(naviLocation);

                moveCamera(naviLocation, cameraInitialized, this.naviMode);
            }

            NaviModeStore.setMode(naviMode);
            updateCameraCenter();
            // Resets the compass and turn-arrow flags of every mode to their defaults, so earlier
            // setter choices for those are lost on a mode switch. The eye flags are left as they
            // were.
            applyModeVisibility(this.naviMode);
            if (naviModeCallback != null) {
                naviModeCallback.onNaviModeChanged(this.naviMode);
            }

            // 主动切换模式后取消待执行的回弹
            if (mainHandler != null && bounceRunnable != null) {
                // Cancels a pending bounce so it cannot later replace the mode chosen here.
                mainHandler.removeCallbacks(bounceRunnable);
            }
        }
    }

    /**
     * By default the compass and eye markers and the panel's lane and intersection images are
     * shown in the 3D and 2D following modes and hidden in both overview modes. MODE_BOUNCE
     * matches neither branch and changes no marker.
     */
    private void applyModeVisibility(NaviMode naviMode) {
        compassVisible3D = true;
        compassVisible2D = true;
        compassVisibleOverview = false;
        compassVisibleRemaining = false;

        compassVisible3D = true;
        compassVisible2D = true;
        compassVisibleOverview = false;
        compassVisibleRemaining = false;
        turnArrowVisible3D = true;
        turnArrowVisible2D = true;
        turnArrowVisibleOverview = false;
        turnArrowVisibleRemaining = false;

        if (naviMode == NaviMode.MODE_3DCAR_TOWARDS_UP || naviMode == NaviMode.MODE_2DMAP_TOWARDS_NORTH) {
            if (compassMarker != null) {
                compassMarker.setVisible(true);
            }

            if (electronicEyeMarker != null) {
                // The eye marker appears only if the engine is showing one and the flag of the new
                // mode allows it.
                electronicEyeMarker.setVisible(electronicEyeShown && !isElectronicEyeHidden());
            }

            if (naviPanel != null) {
                naviPanel.setEnlargedIntersectionVisible(true);
                naviPanel.setGuidedLaneVisible(true);
            }
        } else if (naviMode == NaviMode.MODE_OVERVIEW || naviMode == NaviMode.MODE_REMAINING_OVERVIEW) {
            if (compassMarker != null) {
                compassMarker.setVisible(false);
            }

            if (electronicEyeMarker != null) {
                electronicEyeMarker.setVisible(false);
            }

            if (naviPanel != null) {
                naviPanel.setEnlargedIntersectionVisible(false);
                naviPanel.setGuidedLaneVisible(false);
            }
        }
    }

    /**
     * The argument is the mode to return to. The callback hears about MODE_BOUNCE at once, and the
     * restore comes bounceTime later. Nothing happens after releaseResources, which nulls
     * mainHandler.
     */
    private void setNoneMode(NaviMode lastNaviMode) {
        TLog.e("navisdk", 4, "setNoneMode");

        if (mainHandler != null) {
            naviMode = NaviMode.MODE_BOUNCE;

            if (naviModeCallback != null) {
                naviModeCallback.onNaviModeChanged(naviMode);
            }

            this.lastNaviMode = lastNaviMode;
            // Removing first keeps at most one bounce pending.
            mainHandler.removeCallbacks(bounceRunnable);
            mainHandler.postDelayed(bounceRunnable, bounceTime);
        }
    }

    /**
     * Called from the constructor and whenever the panel is enabled again.
     */
    private void updateLayout() {
        // 布局后，更新一下锁车的横竖坐标
        updateCameraCenter();

        if (naviPanelEnabled) {
            initNaviPanel();
        }
    }

    /**
     * Steps run in order: panel, overlays, pending callbacks, then the map view and map. Overlays
     * are removed while the map still exists. Afterwards the many map-null and handler-null checks
     * turn most methods into no-ops.
     */
    private void releaseResources() {
        if (naviPanel != null) {
            naviPanel.clear();
            removeView(naviPanel);
            naviPanel = null;
        }

        clearAllRouteUI();

        if (mainHandler != null) {
            mainHandler.removeCallbacks(bounceRunnable);
            // Clears every pending message and callback on the handler, not only the bounce.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }

        if (mapView != null) {
            removeView(mapView);
            // Dropping mapView also makes attachMapListeners and detachMapListeners do nothing
            // from now on.
            mapView = null;
        }

        if (map != null) {
            map = null;
        }

        if (cameraHelper != null) {
            cameraHelper = null;
        }

        nightStatus = false;
    }

    /**
     * 图标模式变化后重新加载各标记的图标
     */
    private void refreshIcons() {
        // Reloads bitmaps only when setUseDefaultResources changed defaultResIcons. Each marker
        // gets the same asset it was created with in drawRouteMarkers, drawPassMarkers,
        // updateCarMarker and updateCompassMarker.
        if (iconsDirty) {
            if (locationMarker != null) {
                Bitmap startMarkerBmp = MapUtil.loadAssetBitmap(getContext(), "line_start_point.png", defaultResIcons);
                locationMarker.setIcon(BitmapDescriptorFactory.fromBitmap(startMarkerBmp));
            }

            if (startMarker != null) {
                Bitmap endMarkerBmp = MapUtil.loadAssetBitmap(getContext(), "line_end_point.png", defaultResIcons);
                startMarker.setIcon(BitmapDescriptorFactory.fromBitmap(endMarkerBmp));
            }

            if (endMarker != null) {
                Bitmap realEndContainerBmp = MapUtil.loadAssetBitmap(getContext(), "line_real_end_point.png", defaultResIcons);
                endMarker.setIcon(BitmapDescriptorFactory.fromBitmap(realEndContainerBmp));
            }

            if (passMarkers != null && passMarkers.size() > 0) {
                Bitmap passContainerBmp = MapUtil.loadAssetBitmap(getContext(), "line_pass_point.png", defaultResIcons);

                for (Marker passMarker : passMarkers) {
                    passMarker.setIcon(BitmapDescriptorFactory.fromBitmap(passContainerBmp));
                }
            }

            if (carMarker != null) {
                Bitmap normalRealLocationContainerBmp = MapUtil.loadAssetBitmap(getContext(), "navi_marker_location.png", defaultResIcons);
                carMarker.setIcon(BitmapDescriptorFactory.fromBitmap(normalRealLocationContainerBmp));
            }

            if (compassMarker != null) {
                // The compass icon follows the current day or night state, the same choice that
                // applyDayNightMode makes.
                Bitmap nightNormalRealLocationContainerBmp = MapUtil.loadAssetBitmap(getContext(), nightStatus ? "navi_location_compass_nav_night.png" : "navi_location_compass_nav.png", defaultResIcons);
                compassMarker.setIcon(BitmapDescriptorFactory.fromBitmap(nightNormalRealLocationContainerBmp));
            }

            // Cleared after reloading, so a repeat call with the same setting does no work.
            iconsDirty = false;
        }
    }

    /**
     * A null route is ignored. Otherwise erasure starts again from the first segment.
     */
    @Override
    public void setRoute(Route route) {
        if (route != null) {
            pointIndex = 0;
            drawRoute(route);
        }
    }

    /**
     * Without a map, nothing is stored or drawn. routePoints is set before the markers and turn
     * arrow need it, and updateRouteCamera reads the this.route set here.
     */
    private void drawRoute(Route route) {
        if (route == null || map == null) {
            return;
        }

        this.route = route;
        RouteDataAccessor routeDataAccessor = new RouteDataAccessor(route);
        routePoints = routeDataAccessor.getLatLngPoints();
        drawRoutePolyline(routeDataAccessor);
        drawRouteMarkers(routeDataAccessor);
        drawPassMarkers(routeDataAccessor);
        updateRouteCamera();
    }

    /**
     * Removes the old polyline first so only one route line exists. Erase type and width are
     * applied again because a new polyline does not carry them over.
     */
    private void drawRoutePolyline(RouteDataAccessor routeDataAccessor) {
        if (routePolyline != null) {
            routePolyline.remove();
        }

        PolylineOptions polyLineOptions = new PolylineOptions().addAll(routeDataAccessor.getLatLngPoints()).arrow(true).arrowTexture(BitmapDescriptorFactory.fromAsset("tencentmap/navisdk/color_arrow_texture.png")).color(Color.GREEN).setColorTexture("tencentmap/navisdk/color_texture.png");
        polyLineOptions.setLineType(0);
        routePolyline = map.addPolyline(polyLineOptions);

        if (eraseType == 1) {
            routePolyline.setEraseable(true);
        }

        if (lineWidth != 0) {
            routePolyline.setWidth(lineWidth);
        }
    }

    /**
     * locationMarker is placed on the first route point, startMarker on the last route point and
     * endMarker on the accessor's end point, which may lie off the line. Existing markers are
     * moved instead of being created again.
     */
    private void drawRouteMarkers(RouteDataAccessor routeDataAccessor) {
        int pointSize = 0;

        if (routeDataAccessor.getLatLngPoints() != null) {
            pointSize = routeDataAccessor.getLatLngPoints().size();
        }

        LatLng headPoint = routeDataAccessor.getLatLngPoints().get(0);
        LatLng joinPoint = routeDataAccessor.getLatLngPoints().get(pointSize - 1);
        LatLng tailPoint = routeDataAccessor.getEndPoint();

        if (locationMarker != null) {
            locationMarker.setPosition(headPoint);
        } else {
            Bitmap startMarkerBmp = MapUtil.loadAssetBitmap(getContext(), "line_start_point.png", defaultResIcons);
            locationMarker = map.addMarker(new MarkerOptions(headPoint)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(startMarkerBmp)));
        }

        if (startMarker != null) {
            startMarker.setPosition(joinPoint);
        } else {
            Bitmap endMarkerBmp = MapUtil.loadAssetBitmap(getContext(), "line_end_point.png", defaultResIcons);
            startMarker = map.addMarker(new MarkerOptions(joinPoint)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(endMarkerBmp)));
        }

        if (endMarker != null) {
            endMarker.setPosition(tailPoint);
        } else {
            Bitmap realEndContainerBmp = MapUtil.loadAssetBitmap(getContext(), "line_real_end_point.png", defaultResIcons);
            // Anchored at bottom centre and given a higher zIndex than the other route markers, so
            // its tip marks the point and it draws on top.
            endMarker = map.addMarker(new MarkerOptions(tailPoint)
                    .anchor(0.5f, 1.0f)
                    .icon(BitmapDescriptorFactory.fromBitmap(realEndContainerBmp))
                    .zIndex(1.0f));
        }
    }

    /**
     * Returns early when pass markers already exist, so they are created once between clears.
     */
    private void drawPassMarkers(RouteDataAccessor routeDataAccessor) {
        if (routeDataAccessor == null || map == null || passMarkers.size() > 0) {
            return;
        }

        List<RouteLatLngPoint> segmentPoints = routeDataAccessor.getSegmentPoints();

        if (segmentPoints == null || segmentPoints.size() == 0) {
            return;
        }

        // One bitmap is loaded and shared by every pass marker.
        Bitmap passContainerBmp = MapUtil.loadAssetBitmap(getContext(), "line_pass_point.png", defaultResIcons);

        for (RouteLatLngPoint item : segmentPoints) {
            // Segment points without a location get no marker.
            if (item.location != null) {
                passMarkers.add(map.addMarker(new MarkerOptions(item.location)
                        .anchor(0.5f, 1.0f)
                        .icon(BitmapDescriptorFactory.fromBitmap(passContainerBmp))));
            }
        }
    }

    /**
     * Replaces the road names held by cameraHelper. Names are only added when RouteSectionBuilder
     * succeeds for this route.
     */
    private void updateRouteCamera() {

        cameraHelper.clearRouteNames();

        RouteSectionBuilder routeSectionBuilder = new RouteSectionBuilder();

        if (routeSectionBuilder.buildFromRoute(route)) {
            cameraHelper.addRouteNames(routeSectionBuilder.routeSections, routeSectionBuilder.routePoints);
        }
    }

    /**
     * Only 3D car-up uses the 3D proportion. 2D, both overviews and bounce all use the 2D
     * proportion.
     */
    private void updateCameraCenter() {
        if (map != null) {
            if (NaviMode.MODE_3DCAR_TOWARDS_UP == naviMode) {
                map.setCameraCenterProportion(center3DX, center3DY);
            } else {
                map.setCameraCenterProportion(center2DX, center2DY);
            }
        }
    }

    /**
     * Order matters here. Night mode is checked before the markers so the compass gets the right
     * icon. The camera moves before cameraInitialized is set, so the very first fix jumps and
     * later ones animate. naviLocation is stored last as the fix that other methods use to
     * reposition.
     */
    @Override
    public void updateMatchedLocation(MatchedLocation matchedLocation, RouteProgress routeProgress) {
        if (matchedLocation != null) {
            // pointIndex only advances on a route-attached fix. Raw GPS from updateRawLocation leaves
            // it unchanged.
            if (matchedLocation.isValidAttach()) {
                pointIndex = matchedLocation.getPrePointIndex();
            }

            updateNightMode(matchedLocation);
            updateCarMarker(matchedLocation);
            updateCompassMarker(matchedLocation);
            moveCamera(matchedLocation, cameraInitialized, naviMode);
            cameraInitialized = true;

            // 跟随模式下由相机变化擦除路线，其余模式按吸附点擦除
            if (NaviMode.MODE_BOUNCE == naviMode || NaviMode.MODE_OVERVIEW == naviMode || NaviMode.MODE_REMAINING_OVERVIEW == naviMode) {
                eraseRouteToCar(matchedLocation);
            }
        }

        if (routeProgress != null) {
            turnInfo = routeProgress;
            // Raw fixes pass a null progress, so the turn arrow stays as it was.
            updateTurnArrow(routeProgress);
        }

        naviLocation = matchedLocation;
    }

    /**
     * When the target turn changes, the old arrow is cleared. While arrows are visible, the arrow
     * is then redrawn on every fix at the polyline vertex matching routePoints[turnIndex], using
     * the progress offset.
     */
    private void updateTurnArrow(RouteProgress routeProgress) {
        if (routeProgress != null && turnIndex != routeProgress.getToIndex()) {
            turnIndex = routeProgress.getToIndex();

            if (routePolyline != null) {
                routePolyline.cleanTurnArrow();
            }
        }

        if (!isTurnArrowVisible()) {
            return;
        }

        if (routeProgress != null && turnIndex >= 0 && routePolyline != null) {
            routePolyline.cleanTurnArrow();

            if (routePoints != null && routePoints.size() > 0 && routePolyline != null && routePolyline.getPoints() != null) {
                LatLng point = routePoints.get(turnIndex);
                // The polyline's points can be replaced by setRouteSegments, so the route point is
                // looked up again to get its current vertex index.
                int index = routePolyline.getPoints().indexOf(point);
                routePolyline.addTurnArrow(index, routeProgress.getToOffset());
            }
        }
    }

    /**
     * Raw, unattached fixes erase nothing. An attached point that is itself a polyline vertex
     * erases up to it directly. Otherwise the nearest vertex inside the current route segment is
     * chosen by great-circle distance.
     */
    private void eraseRouteToCar(MatchedLocation matchedLocation) {
        if (matchedLocation == null || !matchedLocation.isValidAttach()) {
            return;
        }

        // 吸附点正好是路线上的点时直接擦除到该点
        int tempIndex = routePolyline.getPoints().indexOf(matchedLocation.getAttachedPoint());

        if (tempIndex >= 0) {
            routePolyline.eraseTo(tempIndex, matchedLocation.getAttachedPoint());
            return;
        } else {
            if (routePoints == null || routePoints.size() <= 0) {
                return;
            }

            // 在当前线段内找离吸附点最近的顶点
            LatLng startPoint = routePoints.get(matchedLocation.getPrePointIndex());
            // Relies on getPrePointIndex having a following route point.
            LatLng endPoint = routePoints.get(matchedLocation.getPrePointIndex() + 1);
            int startVertexIndex = routePolyline.getPoints().indexOf(startPoint);
            int endVertexIndex = routePolyline.getPoints().indexOf(endPoint);
            int nearestVertexIndex = startVertexIndex;
            double matchLatitude = matchedLocation.getAttachedPoint().latitude;
            double matchLongitude = matchedLocation.getAttachedPoint().longitude;
            double minDiff = MapUtil.greatCircleDistance(startPoint.latitude, startPoint.longitude, matchLatitude, matchLongitude);

            // Searches only the vertices strictly between the two ends. For example, with start
            // vertex 12 and end vertex 15, vertices 13 and 14 are compared against the distance to
            // vertex 12.
            for (int i = startVertexIndex + 1; i < endVertexIndex; ++i) {
                LatLng vertex = routePolyline.getPoints().get(i);
                double diff = MapUtil.greatCircleDistance(vertex.latitude, vertex.longitude, matchLatitude, matchLongitude);

                if (diff < minDiff) {
                    minDiff = diff;
                    nearestVertexIndex = i;
                }
            }

            routePolyline.eraseTo(nearestVertexIndex, matchedLocation.getAttachedPoint());
        }
    }

    /**
     * Same search as eraseRouteToCar, but it stops at the first vertex that is not closer. For
     * example, distances of 30, 20 and 25 pick the second vertex and skip any later ones.
     */
    private void eraseRouteTo(int index, LatLng eraseToPoint) {
        // 首先判断是否线段合法
        if (index <= -1 || eraseToPoint == null) {
            return;
        }

        if (routePoints == null || routePoints.size() <= 0) {
            return;
        }

        if (routePolyline == null || routePolyline.getPoints() == null) {
            return;
        }

        // 沿线段向前查找距离持续变小的顶点
        LatLng startPoint = routePoints.get(index);
        LatLng endPoint = routePoints.get(index + 1);
        int startVertexIndex = routePolyline.getPoints().indexOf(startPoint);
        int endVertexIndex = routePolyline.getPoints().indexOf(endPoint);
        int nearestVertexIndex = startVertexIndex;
        double matchLatitude = eraseToPoint.latitude;
        double matchLongitude = eraseToPoint.longitude;
        // The start vertex's distance is the baseline, so if no inner vertex is closer, the erase
        // stops at the segment start.
        double minDiff = MapUtil.greatCircleDistance(startPoint.latitude, startPoint.longitude, matchLatitude, matchLongitude);

        for (int i = startVertexIndex + 1; i < endVertexIndex; ++i) {
            LatLng vertex = routePolyline.getPoints().get(i);
            double diff = MapUtil.greatCircleDistance(vertex.latitude, vertex.longitude, matchLatitude, matchLongitude);

            if (diff < minDiff) {
                minDiff = diff;
                nearestVertexIndex = i;
            } else {
                break;
            }
        }

        routePolyline.eraseTo(nearestVertexIndex, eraseToPoint);
    }

    /**
     * matchedLocation must be non-null. 3D uses a 40-degree tilt and the heading; 2D uses zero
     * tilt and bearing. Overview modes fit bounds instead: the whole route on every call, or the
     * remaining route every fifth call.
     */
    private void moveCamera(MatchedLocation matchedLocation, boolean initialized, NaviMode naviMode) {
        if (cameraHelper == null || map == null) {
            return;
        }

        // Converts the fix direction into a camera bearing. For example, a direction of 90 gives a
        // bearing of 270.
        float heading = 360 - matchedLocation.getDirection();
        LatLng mapPoint = matchedLocation.getAttachedPoint();

        // Once initialised, the camera animates. On the first fix, or after onNaviStopped, it moves
        // at once.
        if (initialized) {
            if (naviMode == NaviMode.MODE_3DCAR_TOWARDS_UP) {
                float zoom = calculateZoom(mapPoint, turnIndex, 40.0f, heading, true);
                cameraHelper.animateToNaviPosition(mapPoint, heading, 40.0f, zoom, true);
            } else if (naviMode == NaviMode.MODE_2DMAP_TOWARDS_NORTH) {
                // 北向上模式下角度为0
                float zoom = calculateZoom(mapPoint, turnIndex, 0.0f, 0.0f, false);
                cameraHelper.animateToNaviPosition(mapPoint, 0.0f, 0.0f, zoom, false);
            }
        } else {
            if (naviMode == NaviMode.MODE_3DCAR_TOWARDS_UP) {
                float zoom = calculateZoom(mapPoint, turnIndex, 40.0f, heading, true);
                CameraPosition position = CameraPosition.builder().target(mapPoint).bearing(heading).tilt(40.0f).zoom(zoom).build();
                cameraHelper.moveToNavPosition(CameraUpdateFactory.newCameraPosition(position), matchedLocation.getAttachedPoint());
            } else if (naviMode == NaviMode.MODE_2DMAP_TOWARDS_NORTH) {
                float zoom = calculateZoom(mapPoint, turnIndex, 0.0f, 0.0f, false);
                CameraPosition position = CameraPosition.builder().target(mapPoint).bearing(0).tilt(0).zoom(zoom).build();
                cameraHelper.moveToNavPosition(CameraUpdateFactory.newCameraPosition(position), matchedLocation.getAttachedPoint());
            }
        }

        if (naviMode == NaviMode.MODE_OVERVIEW) {
            fitRouteBounds(0);
        }

        if (naviMode == NaviMode.MODE_REMAINING_OVERVIEW) {
            // With the counter starting at 0, the first call fits and sets the counter to 1. Calls
            // at 1 to 4 only advance it, the counter reaches 5, and 5 % 5 fits again before
            // wrapping back to 1.
            if (overviewCounter % 5 == 0) {
                fitRouteBounds(pointIndex);
            }

            overviewCounter = overviewCounter % 5 + 1;
        }
    }

    /**
     * Builds bounds from route.points starting at startIndex, plus the extra points in
     * remaining-overview mode and the car position, then fits them with the margins.
     */
    private void fitRouteBounds(int startIndex) {
        if (route == null || route.points == null) {
            return;
        }

        ArrayList<GeoPoint> geoPoints = route.points;
        int pointCount = geoPoints.size();

        if (pointCount <= 0) {
            return;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (int i = startIndex; i < pointCount; i++) {
            GeoPoint point = geoPoints.get(i);

            if (point != null) {
                builder.include(MapUtil.toLatLng(point));
            }
        }

        // 只在剩余全览模式下加入额外点
        if (naviMode == NaviMode.MODE_REMAINING_OVERVIEW && extraPoints != null && extraPoints.size() > 0) {
            for (LatLng extraPoint : extraPoints) {
                // Points at exactly 0,0 are treated as unset and left out.
                if (extraPoint.latitude == 0 && extraPoint.longitude == 0) {
                    continue;
                }

                builder.include(extraPoint);
            }
        }

        LatLng locationPoint = getCarPosition();

        // The car marker is left out until it exists and has a non-zero position.
        if (locationPoint != null && (locationPoint.latitude != 0 || locationPoint.longitude != 0)) {
            builder.include(locationPoint);
        }

        LatLngBounds bound2 = builder.build();

        // 上边距
        int topMargin = naviPanel == null ? 0 : naviPanel.getHeight();

        if (minTopMargin > topMargin) {
            topMargin = minTopMargin;
        }

        // 相机已初始化时使用动画
        if (map != null) {
            // Before the first fix the camera jumps, and afterwards it animates, matching
            // moveCamera.
            if (cameraInitialized) {
                map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bound2, minLeftMargin, minRightMargin, topMargin, minBottomMargin));
            } else {
                map.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bound2, minLeftMargin, minRightMargin, topMargin, minBottomMargin));
            }
        }
    }

    /**
     * Null until the first fix creates the car marker.
     */
    private LatLng getCarPosition() {
        return carMarker == null ? null : carMarker.getPosition();
    }

    /**
     * The car marker is created lazily on the first fix at the attached point. Its zIndex of 10
     * draws it above the compass (9) and the eye (8). It is flat so it lies on the map and turns
     * with it.
     */
    private void updateCarMarker(MatchedLocation matchedLocation) {
        if (map != null) {
            if (carMarker == null) {
                Bitmap normalRealLocationContainerBmp = MapUtil.loadAssetBitmap(getContext(), "navi_marker_location.png", defaultResIcons);
                carMarker = map.addMarker(new MarkerOptions(matchedLocation.getAttachedPoint())
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromBitmap(normalRealLocationContainerBmp))
                        .zIndex(10.0f)
                        .flat(true)
                        .clockwise(false));
                carMarker.setInfoWindowEnable(false);
            }

            updateMarker(carMarker, matchedLocation);
        }
    }

    /**
     * Created lazily with the day or night icon. Its visibility is worked out again on every fix
     * from the per-mode flags.
     */
    private void updateCompassMarker(MatchedLocation matchedLocation) {
        if (map != null) {
            if (compassMarker == null) {
                Bitmap nightNormalRealLocationContainerBmp = MapUtil.loadAssetBitmap(getContext(), nightStatus ? "navi_location_compass_nav_night.png" : "navi_location_compass_nav.png", defaultResIcons);
                compassMarker = map.addMarker(new MarkerOptions(matchedLocation.getAttachedPoint())
                        .anchor(0.5f, 0.5f)
                        .zIndex(9.0f)
                        .icon(BitmapDescriptorFactory.fromBitmap(nightNormalRealLocationContainerBmp)).flat(true));

                compassMarker.setInfoWindowEnable(false);
            }

            if (isCompassHidden()) {
                compassMarker.setVisible(false);
            } else {
                compassMarker.setVisible(true);
            }

            updateMarker(compassMarker, matchedLocation);
        }
    }

    /**
     * In MODE_BOUNCE the flags of the mode being returned to decide, so dragging does not change
     * what is shown.
     */
    private boolean isCompassHidden() {
        return (NaviMode.MODE_OVERVIEW == naviMode && !compassVisibleOverview) ||
                (NaviMode.MODE_REMAINING_OVERVIEW == naviMode && !compassVisibleRemaining) ||
                (NaviMode.MODE_3DCAR_TOWARDS_UP == naviMode && !compassVisible3D) ||
                (NaviMode.MODE_2DMAP_TOWARDS_NORTH == naviMode && !compassVisible2D) || (
                NaviMode.MODE_BOUNCE == naviMode && NaviMode.MODE_OVERVIEW == lastNaviMode && !compassVisibleOverview) ||
                (NaviMode.MODE_BOUNCE == naviMode && NaviMode.MODE_3DCAR_TOWARDS_UP == lastNaviMode && !compassVisible3D) ||
                (NaviMode.MODE_BOUNCE == naviMode && NaviMode.MODE_2DMAP_TOWARDS_NORTH == lastNaviMode && !compassVisible2D) ||
                (NaviMode.MODE_BOUNCE == naviMode && NaviMode.MODE_REMAINING_OVERVIEW == lastNaviMode && !compassVisibleRemaining);
    }

    /**
     * In the following modes the marker is held at the map centre and only rotated. In overview
     * and bounce modes it is placed at the attached point.
     */
    private void updateMarker(Marker marker, MatchedLocation matchedLocation) {
        marker.setRotation(0.00001f);

        if (NaviMode.MODE_3DCAR_TOWARDS_UP == naviMode || NaviMode.MODE_2DMAP_TOWARDS_NORTH == naviMode) {
            marker.setInMapCenterState(true);
            marker.setRotation(matchedLocation.getDirection());
        } else {
            marker.setInMapCenterState(false);
            marker.setPosition(matchedLocation.getAttachedPoint());
            marker.setRotation(matchedLocation.getDirection());
        }
    }

    /**
     * Returns 18 when camera control is off or data is missing, and 14 when the line to the turn
     * is not steep on screen. Otherwise it uses cameraHelper's level clamped to the range 14 to
     * 18, so 19.3 becomes 18 and 12.1 becomes 14.
     */
    private float calculateZoom(LatLng lastRemovedPoint, int turnIndex, float tilt, float bearing, boolean is3DMode) {
        float ret = 18.0f;

        if (!cameraControlEnabled || map == null || cameraHelper == null || lastRemovedPoint == null || routePoints == null) {
            return ret;
        }

        int pointCount = routePoints.size();

        if (pointCount <= 0) {
            return ret;
        }

        LatLng turnPoint = null;

        // A turnIndex past the end of routePoints leaves turnPoint null, so the level 18 is
        // returned.
        if (turnIndex < pointCount) {
            turnPoint = routePoints.get(turnIndex);
        }

        if (turnPoint == null) {
            return ret;
        }

        if (!isLineSteep(lastRemovedPoint, turnPoint)) {
            return 14.0f;
        }

        // 上边距
        int topMargin = naviPanel == null ? 0 : naviPanel.getHeight();

        if (minTopMargin > topMargin) {
            topMargin = minTopMargin;
        }

        // The panel height is included so the computed level keeps the turn point below the panel.
        ret = cameraHelper.calcNaviLevel(lastRemovedPoint, turnPoint, tilt, bearing, topMargin, is3DMode);

        if (ret > 18.0f) {
            ret = 18.0f;
        } else if (ret < 14.0f) {
            ret = 14.0f;
        }

        return ret;
    }

    /**
     * Compares the on-screen slope from the car to the turn with a critical slope of (car y minus
     * panel height) divided by half the map width. For example, car y 900, panel 200 and width
     * 1080 give 700/540, about 1.30, and dx 100 with dy -300 gives 3, so the line counts as steep.
     */
    private boolean isLineSteep(LatLng lastPoint, LatLng turnPoint) {
        boolean verticalCaused = false;

        if (lastPoint != null && turnPoint != null && map != null && map.getProjection() != null) {
            Point lastScreenPoint = map.getProjection().toScreenLocation(lastPoint);
            Point turnScreenPoint = map.getProjection().toScreenLocation(turnPoint);

            if (lastScreenPoint != null && turnScreenPoint != null) {
                // 比较两点连线在屏幕上的斜率与临界斜率

                double divisor = 1.0;
                double mapWidthInHalf = map.getMapWidth() / 2;

                // A zero map width keeps the divisor at 1, which avoids dividing by zero.
                if (mapWidthInHalf > 0) {
                    divisor = mapWidthInHalf;
                }

                double panelHeight = naviPanel == null ? 0 : naviPanel.getHeight();

                double criticalSlope = (lastScreenPoint.y - panelHeight) / divisor;
                double currentSlope = 1.0;
                double dx = turnScreenPoint.x - lastScreenPoint.x;

                // A vertical line (dx of 0) is divided by 1, so its slope becomes dy itself.
                if (dx != 0.0) {
                    currentSlope = dx;
                }

                currentSlope = (turnScreenPoint.y - lastScreenPoint.y) / currentSlope;
                verticalCaused = Math.abs(currentSlope) > criticalSlope;
            }
        }

        return verticalCaused;
    }

    /**
     * The shown flag is set before the map check so later mode switches know the engine wants an
     * eye marker. An existing marker is moved and given the new icon instead of being recreated.
     */
    @Override
    public void showElectronicEyeMarker(Bitmap electronicEyeBitmap, LatLng electronicEyeLocation) {
        TLog.e("navisdk", 4, "显示电子眼marker");
        electronicEyeShown = true;

        if (map == null) {
            return;
        }

        if (electronicEyeMarker == null) {
            // Anchored at its bottom-left corner and drawn below the car and compass markers.
            electronicEyeMarker = map.addMarker(new MarkerOptions(electronicEyeLocation).icon(BitmapDescriptorFactory.fromBitmap(electronicEyeBitmap)).anchor(0.0f, 1.0f).zIndex(8.0f).visible(true));
        } else {
            electronicEyeMarker.setPosition(electronicEyeLocation);
            electronicEyeMarker.setIcon(BitmapDescriptorFactory.fromBitmap(electronicEyeBitmap));
            electronicEyeMarker.setVisible(true);
        }

        // Hidden again when the current mode's flag forbids it, even though the engine asked to
        // show it.
        if (isElectronicEyeHidden()) {
            electronicEyeMarker.setVisible(false);
        }
    }

    /**
     * Same pattern as isCompassHidden, but using the eye flags.
     */
    private boolean isElectronicEyeHidden() {
        return (NaviMode.MODE_OVERVIEW == naviMode && !eyeVisibleOverview) ||
                (NaviMode.MODE_REMAINING_OVERVIEW == naviMode && !eyeVisibleRemaining) ||
                (NaviMode.MODE_3DCAR_TOWARDS_UP == naviMode && !eyeVisible3D) ||
                (NaviMode.MODE_2DMAP_TOWARDS_NORTH == naviMode && !eyeVisible2D) || (
                NaviMode.MODE_BOUNCE == naviMode && NaviMode.MODE_OVERVIEW == lastNaviMode && !eyeVisibleOverview) ||
                (NaviMode.MODE_BOUNCE == naviMode && NaviMode.MODE_3DCAR_TOWARDS_UP == lastNaviMode && !eyeVisible3D) ||
                (NaviMode.MODE_BOUNCE == naviMode && NaviMode.MODE_2DMAP_TOWARDS_NORTH == lastNaviMode && !eyeVisible2D) ||
                (NaviMode.MODE_BOUNCE == naviMode && NaviMode.MODE_REMAINING_OVERVIEW == lastNaviMode && !eyeVisibleRemaining);
    }

    @Override
    public void hideElectronicEyeMarker() {
        // Hides but keeps the marker, so the next showElectronicEyeMarker reuses it.
        electronicEyeShown = false;

        if (electronicEyeMarker != null) {
            electronicEyeMarker.setVisible(false);
        }
    }

    /**
     * The first update makes the panel visible after initNaviPanel hid it. A disabled panel is
     * left untouched; naviData must be non-null.
     */
    @Override
    public void onUpdateNavigationData(NavigationData naviData) {
        if (naviPanel != null && naviPanelEnabled) {
            if (naviPanel.getVisibility() == View.INVISIBLE) {
                naviPanel.setVisibility(View.VISIBLE);
            }

            naviPanel.setTurnIcon(naviData.getTurnIcon());
            naviPanel.setDistance(naviData.getDistanceToNextRoad());
            naviPanel.setNextRoadName(naviData.getNextRoadName());
        }
    }

    @Override
    public void onShowEnlargedIntersection(Bitmap bitmap) {
        TLog.e("navisdk", 4, "显示路口放大图");

        // The bitmap goes to the panel as given. The hide callback passes null to clear it.
        if (naviPanel != null) {
            naviPanel.setEnlargedIntersection(bitmap);
        }
    }

    @Override
    public void onHideEnlargedIntersection() {
        if (naviPanel != null) {
            naviPanel.setEnlargedIntersection(null);
        }
    }

    @Override
    public void onShowGuidedLane(Bitmap laneLine) {
        TLog.e("navisdk", 4, "显示车道线");

        if (naviPanel != null) {
            naviPanel.setGuidedLane(laneLine);
        }
    }

    @Override
    public void onHideGuidedLane() {
        if (naviPanel != null) {
            naviPanel.setGuidedLane(null);
        }
    }

    @Override
    public void disableCameraControl() {
        // Turns off zoom calculation, so calculateZoom returns 18 until enableCameraControl.
        cameraControlEnabled = false;
    }

    @Override
    public void enableCameraControl() {
        cameraControlEnabled = true;
    }

    /**
     * Marks the icons dirty only on a real change, so refreshIcons reloads bitmaps only then.
     */
    @Override
    public void setUseDefaultResources(boolean defaultRes) {
        if (defaultResIcons != defaultRes) {
            iconsDirty = true;
        }

        defaultResIcons = defaultRes;
        refreshIcons();
    }

    /**
     * Listeners are attached first, and then every overlay from before the start is removed.
     */
    @Override
    public void onNaviStarted() {
        attachMapListeners();
        removeRouteOverlays();
    }

    /**
     * Does the same work as clearAllRouteUI: each overlay is removed and its field nulled.
     */
    private void removeRouteOverlays() {
        if (routePolyline != null) {
            routePolyline.remove();
            routePolyline = null;
        }

        if (carMarker != null) {
            carMarker.remove();
            carMarker = null;
        }

        if (compassMarker != null) {
            compassMarker.remove();
            compassMarker = null;
        }

        if (locationMarker != null) {
            locationMarker.remove();
            locationMarker = null;
        }

        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }

        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }

        if (electronicEyeMarker != null) {
            electronicEyeMarker.remove();
            electronicEyeMarker = null;
        }

        if (passMarkers != null && passMarkers.size() > 0) {
            for (Marker passMarker : passMarkers) {
                passMarker.remove();
            }

            passMarkers.clear();
        }
    }

    /**
     * Cancels any bounce, detaches the listeners and returns from MODE_BOUNCE without a callback.
     * Clearing cameraInitialized makes the next fix jump, and clearing naviLocation stops
     * setNaviMode and setVisibleRegionMargin from moving the camera. Overlays stay on the map.
     */
    @Override
    public void onNaviStopped() {

        if (mainHandler != null) {
            mainHandler.removeCallbacks(bounceRunnable);
            mainHandler.removeCallbacksAndMessages(null);
        }

        detachMapListeners();
        restoreNaviMode();
        cameraInitialized = false;
        naviLocation = null;
    }


    /**
     * Wraps a raw fix as an unattached MatchedLocation, so pointIndex and erasure to the car are
     * skipped. The null progress leaves the turn arrow alone. The double direction is cast to
     * float.
     */
    @Override
    public void updateRawLocation(LocationResult locationResult) {

        MatchedLocation matchedLocation = new MatchedLocation();
        matchedLocation.setValidAttach(false);
        matchedLocation.setAttachedPoint(new LatLng(locationResult.latitude, locationResult.longitude));
        matchedLocation.setDirection((float) locationResult.direction);
        updateMatchedLocation(matchedLocation, null);
    }

    /**
     * Only naviMode changes here. There is no callback and no camera-centre update.
     */
    private void restoreNaviMode() {

        if (naviMode == NaviMode.MODE_BOUNCE) {
            naviMode = lastNaviMode;
        }
    }

    /**
     * Shows the weak-signal icon while GPS is inactive. This does nothing before the first fix,
     * and a later refreshIcons sets the normal icon again.
     */
    @Override
    public void setGpsActive(boolean active) {
        if (carMarker != null) {
            Bitmap normalRealLocationContainerBmp = MapUtil.loadAssetBitmap(getContext(), active ? "navi_marker_location.png" : "navi_marker_weak_location.png", defaultResIcons);
            carMarker.setIcon(BitmapDescriptorFactory.fromBitmap(normalRealLocationContainerBmp));
        }
    }

    @Override
    public void onGpsRssiChanged(int rssi) {
    }

    /**
     * Logs each traffic item and turns it into a segment holding its distance and the level from
     * toTrafficLevel. trafficItemList must be non-null.
     */
    @Override
    public void onUpdateTraffic(int totalDistance, int remainDistance, ArrayList<TrafficItem> trafficItemList) {
        TLog.e("navisdk", 4, "更新路况");
        ArrayList<SegmentProgressView.Segment> mSegments = new ArrayList<>();

        for (int j = 0; j < trafficItemList.size(); j++) {
            TrafficItem trafficItem = trafficItemList.get(j);
            TLog.w("navisdk", 4, "onUpdateTraffic traffic: " + trafficItem.getTraffic() + ", distance: " + trafficItem.getDistance());
            int segLength = trafficItem.getDistance();
            int segTrafficState = toTrafficLevel(trafficItem.getTraffic());
            mSegments.add(new SegmentProgressView.Segment(segLength, segTrafficState));
        }
    }

    /**
     * Replaces the polyline's vertices with positions coloured from trafficTypes starting at
     * startIndexes. This needs at least two positions and an existing polyline. Later indexOf
     * lookups for erasing and turn arrows use these new vertices.
     */
    @Override
    public void setRouteSegments(ArrayList<LatLng> positions, ArrayList<Integer> trafficTypes, ArrayList<Integer> startIndexes) {
        TLog.e("navisdk", 4, "更新蚯蚓线");

        if (routePolyline != null && positions != null && positions.size() > 1) {
            routePolyline.setPoints(positions);
            int[] colorR = toColorIndices(trafficTypes);
            routePolyline.setColors(colorR, toIntArray(startIndexes));
        }
    }

    @Override
    public TencentMap getMap() {
        return super.getMap();
    }

    /**
     * Creates the map view filling this container, sets the navigation style, hides the built-in
     * compass, zoom and location controls, starts at zoom 17 and turns on traffic. cameraHelper
     * wraps the map for all later camera moves.
     */
    private void initMap() {
        mapView = new MapView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mapView, params);
        map = mapView.getMap();
        map.setMapStyle(TencentMap.MAP_TYPE_NAVI);
        // 隐藏指南针
        map.getUiSettings().setCompassEnabled(false);
        // 隐藏ZoomControl
        map.getUiSettings().setZoomControlsEnabled(false);
        // 隐藏我的位置按钮
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.moveCamera(CameraUpdateFactory.zoomTo(17f));
        // 柱体化
        map.setDrawPillarWith2DStyle(true);
        // 路况
        map.setTrafficEnabled(true);
        cameraHelper = new NaviMapProxy(map);
    }

    /**
     * Sets the camera listener and puts the touch listener on the first SurfaceView child of the
     * map view. If there is no such child, drags are not detected.
     */
    private void attachMapListeners() {
        if (cameraHelper != null && mapView != null) {
            cameraHelper.setCameraChangeListener(cameraChangeListener);
            int childCount = mapView.getChildCount();
            View view = null;

            for (int i = 0; i < childCount; ++i) {
                view = mapView.getChildAt(i);

                if (view != null) {
                    if (view instanceof SurfaceView) {
                        break;
                    } else {
                        // Non-surface children reset view to null, so after the loop it holds
                        // either the surface or null.
                        view = null;
                    }
                }
            }

            if (view != null) {
                view.setOnTouchListener(mapTouchListener);
            }
        }
    }

    /**
     * Mirror of attachMapListeners: clears the camera listener and the surface's touch listener.
     */
    private void detachMapListeners() {
        if (cameraHelper != null && mapView != null) {
            cameraHelper.setCameraChangeListener(null);
            int childCount = mapView.getChildCount();
            View view = null;

            for (int i = 0; i < childCount; ++i) {
                view = mapView.getChildAt(i);

                if (view != null) {
                    if (view instanceof SurfaceView) {
                        break;
                    } else {
                        view = null;
                    }
                }
            }

            if (view != null) {
                view.setOnTouchListener(null);
            }
        }
    }

    /**
     * Created once, full width with its own height, and added after the map so it draws on top. It
     * is synced to the current night state and hidden until navigation data arrives.
     */
    private void initNaviPanel() {
        if (naviPanel == null) {
            naviPanel = new CarNaviPanel(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            addView(naviPanel, params);
        }

        naviPanel.setDayNightMode(isNightStatus());
        naviPanel.setVisibility(View.INVISIBLE);
    }

    /**
     * Acts only in AUTO_MODE. Sun times are worked out for the fix position, and styling is
     * applied only when day or night actually changes.
     */
    private void updateNightMode(MatchedLocation matchedLocation) {
        if (matchedLocation != null) {
            if (DayNightMode.AUTO_MODE == dayNightMode) {
                SolarUtil.updateSunTimes(matchedLocation.getAttachedPoint());
                boolean nightNow = SolarUtil.isNight();

                if (nightStatus != nightNow) {
                    applyDayNightMode(nightNow);
                }
            }
        }
    }

    /**
     * Does nothing, not even the callback, without a map. Otherwise it notifies the callback,
     * swaps the compass icon and map style, and passes the state on to the panel.
     */
    private void applyDayNightMode(boolean night) {
        if (map == null) {
            return;
        }

        if (dayNightCallback != null) {
            dayNightCallback.onDayNightModeChanged(night);
        }

        if (night) {
            nightStatus = true;

            if (compassMarker != null) {
                compassMarker.setIcon(BitmapDescriptorFactory.fromBitmap(MapUtil.loadAssetBitmap(getContext(), "navi_location_compass_nav_night.png", defaultResIcons)));
            }

            map.setMapStyle(TencentMap.MAP_TYPE_NIGHT);
        } else {
            nightStatus = false;

            if (compassMarker != null) {
                compassMarker.setIcon(BitmapDescriptorFactory.fromBitmap(MapUtil.loadAssetBitmap(getContext(), "navi_location_compass_nav.png", defaultResIcons)));
            }

            map.setMapStyle(TencentMap.MAP_TYPE_NAVI);
        }

        if (naviPanel != null) {
            naviPanel.setDayNightMode(night);
        }
    }

    /**
     * Maps light to 1, heavy to 2, block to 3 and dark red to 4; any other value also gives 1.
     */
    private int toTrafficLevel(int traffic) {
        int result = 1;

        switch (traffic) {
            case TrafficItem.TRAFFIC_LIGHT:
                result = 1;
                break;

            case TrafficItem.TRAFFIC_BLOCK:
                result = 3;
                break;

            case TrafficItem.TRAFFIC_HEAVY:
                result = 2;
                break;

            case TrafficItem.TRAFFIC_DARK_RED:
                result = 4;
                break;

            default:
                break;
        }

        return result;
    }

    /**
     * Maps type 0 to 4, 1 to 3, 2 to 2, 3 to 1 and 4 to 9, and anything else to 1. A null or empty
     * list gives null.
     */
    private int[] toColorIndices(ArrayList<Integer> colorTypes) {
        int[] colorIndices = null;

        if (colorTypes != null && colorTypes.size() > 0) {
            int size = colorTypes.size();
            colorIndices = new int[size];

            for (int i = 0; i < size; i++) {
                int colorIndex = 1;

                switch (colorTypes.get(i)) {
                    case 0:
                        colorIndex = 4;
                        break;

                    case 1:
                        colorIndex = 3;
                        break;

                    case 2:
                        colorIndex = 2;
                        break;

                    case 3:
                        colorIndex = 1;
                        break;

                    case 4:
                        colorIndex = 9;
                        break;

                    default:
                        colorIndex = 1;
                        break;
                }

                colorIndices[i] = colorIndex;
            }
        }

        return colorIndices;
    }

    /**
     * Follows the same per-mode rule as the compass and eye checks, but as a positive test: in
     * MODE_BOUNCE the flag of lastNaviMode decides.
     */
    private boolean isTurnArrowVisible() {
        return ((naviMode == NaviMode.MODE_3DCAR_TOWARDS_UP && turnArrowVisible3D)
                || (naviMode == NaviMode.MODE_2DMAP_TOWARDS_NORTH && turnArrowVisible2D)
                || (naviMode == NaviMode.MODE_REMAINING_OVERVIEW && turnArrowVisibleRemaining)
                || (naviMode == NaviMode.MODE_OVERVIEW && turnArrowVisibleOverview)
                || (naviMode == NaviMode.MODE_BOUNCE && lastNaviMode == NaviMode.MODE_3DCAR_TOWARDS_UP && turnArrowVisible3D)
                || (naviMode == NaviMode.MODE_BOUNCE && lastNaviMode == NaviMode.MODE_2DMAP_TOWARDS_NORTH && turnArrowVisible2D)
                || (naviMode == NaviMode.MODE_BOUNCE && lastNaviMode == NaviMode.MODE_REMAINING_OVERVIEW && turnArrowVisibleRemaining)
                || (naviMode == NaviMode.MODE_BOUNCE && lastNaviMode == NaviMode.MODE_OVERVIEW && turnArrowVisibleOverview));
    }

    /**
     * A null or empty list gives null. Elements are unboxed, so the list must not contain nulls.
     */
    private int[] toIntArray(List<Integer> list) {
        int[] result = null;

        if ((list != null) && list.size() > 0) {
            result = new int[list.size()];

            for (int i = 0; i < result.length; i++) {
                result[i] = list.get(i);
            }
        }

        return result;
    }

    /**
     * Each lifecycle callback except onDestroy simply forwards to the superclass.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The superclass runs first, then all overlays, the handler and the map references are
        // released.
        super.onDestroy();
        releaseResources();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }
}
