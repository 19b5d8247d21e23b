/*
 * Implements the provider-neutral AnyMap interface on top of an AMap MapView. Library model types
 * are translated into AMap types by ModelToAliConverter on the way in, and AMap types are
 * translated back by AliToModelConverter on the way out. All camera calls go through one
 * CameraUpdateController built from the same AMap. Overlays, listeners, traffic, location and map
 * type go straight to the AMap instance. Route searches share a single RouteSearch whose listener
 * is replaced on every search, so a result that arrives after a later search has started is
 * delivered to the later caller's listener.
 */
package com.mitavia.maplibrary.amap.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.mitavia.maplibrary.amap.factory.CameraUpdateController;
import com.mitavia.maplibrary.amap.model.AliCameraUpdate;
import com.mitavia.maplibrary.amap.model.AliToModelConverter;
import com.mitavia.maplibrary.amap.model.ModelToAliConverter;
import com.mitavia.maplibrary.amap.model.overlay.AliPolygon;
import com.mitavia.maplibrary.base.model.CameraPosition;
import com.mitavia.maplibrary.base.model.CameraUpdate;
import com.mitavia.maplibrary.base.model.Circle;
import com.mitavia.maplibrary.base.model.CircleOptions;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.model.MarkerOptions;
import com.mitavia.maplibrary.base.model.Polygon;
import com.mitavia.maplibrary.base.model.PolygonOptions;
import com.mitavia.maplibrary.base.model.Polyline;
import com.mitavia.maplibrary.base.model.PolylineOptions;
import com.mitavia.maplibrary.base.model.Projection;
import com.mitavia.maplibrary.base.model.Text;
import com.mitavia.maplibrary.base.model.TextOptions;
import com.mitavia.maplibrary.base.model.UiSettings;
import com.mitavia.maplibrary.base.util.MapUtil;
import com.mitavia.maplibrary.base.view.AnyMap;

import java.util.ArrayList;
import java.util.List;

public class AliMap implements AnyMap {

    /**
     * Kept alongside map so the constructor can read its AMap and setPadding can pad the view
     * itself.
     */
    private final MapView mapView;
    private final AMap map;
    /**
     * Not final because it is assigned inside a try. It stays null if the RouteSearch constructor
     * throws, and routeSearch then quietly issues no request.
     */
    private RouteSearch routeSearch;
    /**
     * 摄像机管理控制器
     */
    private final CameraUpdateController cameraUpdateController;

    /**
     * Package-private and given an already created MapView. Compass and rotation gestures are
     * switched off once here, before any caller gets the map.
     */
    AliMap(MapView view) {
        mapView = view;
        map = view.getMap();
        map.getUiSettings().setCompassEnabled(false);
        // 禁止地图旋转
        map.getUiSettings().setRotateGesturesEnabled(false);
        // An AMapException here is only printed, and construction continues, so the map still
        // works without route search.
        try {
            routeSearch = new RouteSearch(view.getContext());
        } catch (AMapException e) {
            e.printStackTrace();
        }
        cameraUpdateController = new CameraUpdateController(map);
    }

    /**
     * The update must be an AliCameraUpdate; any other CameraUpdate implementation fails the cast
     * with ClassCastException. Passing false selects a jump instead of an animation, and the two
     * nulls leave duration and callback unset.
     */
    @Override
    public void moveCamera(CameraUpdate update) {
        cameraUpdateController.animateMapStatus((AliCameraUpdate) update, false, null, null);
    }

    @Override
    public void animateCamera(CameraUpdate update) {
        cameraUpdateController.animateMapStatus((AliCameraUpdate) update, true, null, null);
    }

    @Override
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        cameraUpdateController.animateMapStatus((AliCameraUpdate) update, true, null, callback);
    }

    /**
     * The int duration is boxed for the controller, whereas the other animate overloads pass null
     * in its place.
     */
    @Override
    public void animateCamera(CameraUpdate update, int duration, CancelableCallback callback) {
        cameraUpdateController.animateMapStatus((AliCameraUpdate) update, true, duration, callback);
    }

    @Override
    public void moveCameraIn() {
        cameraUpdateController.moveCameraIn();
    }

    @Override
    public void moveCameraOut() {
        cameraUpdateController.moveCameraOut();
    }

    @Override
    public CameraPosition getCameraPosition() {
        return cameraUpdateController.currentCameraPosition();
    }

    @Override
    public Projection getProjection() {
        return AliToModelConverter.convert(map.getProjection());
    }

    /**
     * The options are converted to AMap MarkerOptions and added to the map, and the native marker
     * that comes back is wrapped as the library's Marker.
     */
    @Override
    public Marker addMarker(MarkerOptions markerOptions) {
        com.amap.api.maps.model.Marker sourceMarker = map.addMarker(ModelToAliConverter.convert(markerOptions));
        return AliToModelConverter.convert(sourceMarker);
    }

    @Override
    public Text addText(TextOptions textOptions) {
        com.amap.api.maps.model.Text sourcePolygon = map.addText(ModelToAliConverter.convert(textOptions));
        return AliToModelConverter.convert(sourcePolygon);
    }

    @Override
    public Circle addCircle(CircleOptions circleOptions) {
        com.amap.api.maps.model.Circle sourceCircle = map.addCircle(ModelToAliConverter.convert(circleOptions));
        return AliToModelConverter.convert(sourceCircle);
    }

    /**
     * When isOutsider is set, no native polygon is added here, and AliPolygon is built from the
     * map alone. Otherwise the polygon is added from the converted options, raised to z-index 1
     * and wrapped together with the map.
     */
    @Override
    public Polygon addPolygon(PolygonOptions polygonOptions) {
        AliPolygon polygon;
        if (polygonOptions.isOutsider()) {
            polygon = new AliPolygon(map);
        } else {
            com.amap.api.maps.model.Polygon sourcePolygon = map.addPolygon(ModelToAliConverter.convert(polygonOptions));
            sourcePolygon.setZIndex(1);
            polygon = AliToModelConverter.convert(map, sourcePolygon);
        }
        return polygon;
    }

    @Override
    public Polyline addPolyline(PolylineOptions lineOptions) {
        com.amap.api.maps.model.Polyline sourcePolyline = map.addPolyline(ModelToAliConverter.convert(lineOptions));
        return AliToModelConverter.convert(sourcePolyline);
    }

    @Override
    public LatLng gpsConverterOwnLatLng(Context context, LatLng latLng) {
        return MapUtil.gps2Mars(context, latLng);
    }

    /**
     * AMap.clear removes every overlay on the map, so texts, circles, polygons and polylines added
     * through this class go as well, not only markers.
     */
    @Override
    public void clearMarker() {
        map.clear();
    }

    /**
     * Builds a fresh adapter on each call. The adapter holds no state and forwards each setting to
     * the map's live AMap UiSettings, so a setting applied through any copy takes effect at once.
     */
    @Override
    public UiSettings getUiSettings() {
        return new UiSettings() {
            @Override
            public void setAllGesturesEnabled(boolean enabled) {
                map.getUiSettings().setAllGesturesEnabled(enabled);
            }

            @Override
            public void setMyLocationButtonEnabled(boolean enabled) {
                map.getUiSettings().setMyLocationButtonEnabled(enabled);
            }

            @Override
            public void setMapToolbarEnabled(boolean enabled) {

            }
        };
    }

    @Override
    public void onUserLocationChanged(LatLng curLatLng, float accuracy) {

    }

    /**
     * Moves the marker toward latLng and back again over timeCost milliseconds, using an AMap
     * TranslateAnimation driven by the custom interpolator below.
     */
    @Override
    public void markerJumpAnimation(Marker marker, LatLng latLng, long timeCost) {
        Animation translateAnimation = new TranslateAnimation(ModelToAliConverter.convert(latLng));
        translateAnimation.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                // Maps the elapsed fraction to a path fraction that rises to 0.5 and falls back to
                // 0, so the marker covers half the distance to latLng and returns. For input 0.25
                // the first branch gives 0.5 - 2*0.0625 = 0.375, and at 0.5 both branches give
                // 0.5. For 0.75 the second branch gives 0.5 - sqrt(0.25*0.75) ≈ 0.067, and at 1 it
                // gives 0.5 - 0.5 = 0.
                if (input <= 0.5) {
                    return (float) (0.5 - 2 * (0.5 - input) * (0.5 - input));
                } else {
                    return (float) (0.5 - Math.sqrt((input - 0.5f) * (1.5f - input)));
                }
            }
        });
        // 整个移动所需要的时间
        translateAnimation.setDuration(timeCost);
        //设置动画
        marker.setAnimation(AliToModelConverter.convert(translateAnimation));
        //开始动画
        marker.startAnimation();
    }

    /**
     * Converts the endpoints to LatLonPoint, installs a listener that forwards drive results, then
     * starts the asynchronous query for plan. Results reach the caller later through the listener,
     * not as a return value.
     */
    @Override
    public void routeSearch(LatLng start, LatLng end, List<LatLng> wayPoints, RoutePlan plan, final OnRouteSearchListener listener) {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                ModelToAliConverter.convertLatLonPoint(start),
                ModelToAliConverter.convertLatLonPoint(end));
        // wayPoints must not be null; an empty list gives a query with no via points. Only the
        // drive query below uses this list.
        List<LatLonPoint> wayPointList = new ArrayList<>();
        for (LatLng latLng : wayPoints) {
            LatLonPoint latLonPoint = ModelToAliConverter.convertLatLonPoint(latLng);
            wayPointList.add(latLonPoint);
        }
        // When routeSearch is null, no listener is set and the switch below starts nothing, so the
        // caller's listener is never invoked.
        if (routeSearch != null) {
            routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
                    // Nothing is reported for a non-success code or when no path comes back, so
                    // the caller gets no callback at all rather than an empty list.
                    if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                        if (driveRouteResult != null && driveRouteResult.getPaths() != null
                                && driveRouteResult.getPaths().size() > 0) {
                            // Only the first path is used. Its steps' polylines are concatenated
                            // in order into one list; for example, steps with 3 and 4 points give
                            // a 7-point list.
                            DrivePath drivePath = driveRouteResult.getPaths()
                                    .get(0);
                            List<LatLng> list = new ArrayList<>();
                            for (DriveStep driveStep : drivePath.getSteps()) {
                                for (LatLonPoint latLonPoint : driveStep.getPolyline()) {
                                    // Built directly from latitude and longitude rather than
                                    // through AliToModelConverter.
                                    LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                                    list.add(latLng);
                                }
                            }
                            if (listener != null) {
                                listener.OnRouteSearchResult(list);
                            }
                        }
                    }
                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

                }

                @Override
                public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

                }
            });
        }
        switch (plan) {
            case DRIVER:
                RouteSearch.DriveRouteQuery driverQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0, wayPointList, null, "");
                if (routeSearch != null) {
                    routeSearch.calculateDriveRouteAsyn(driverQuery);
                }
                break;
            case RIDE:
                RouteSearch.RideRouteQuery rideQuery = new RouteSearch.RideRouteQuery(fromAndTo);
                if (routeSearch != null) {
                    routeSearch.calculateRideRouteAsyn(rideQuery);
                }
                break;
            case BUS:
                RouteSearch.BusRouteQuery busRouteQuery = new RouteSearch.BusRouteQuery(fromAndTo, 3, "", 0);
                if (routeSearch != null) {
                    routeSearch.calculateBusRouteAsyn(busRouteQuery);
                }
                break;
            case WALK:
                RouteSearch.WalkRouteQuery walkRouteQuery = new RouteSearch.WalkRouteQuery(fromAndTo);
                if (routeSearch != null) {
                    routeSearch.calculateWalkRouteAsyn(walkRouteQuery);
                }
                break;
        }
    }

    /**
     * Each listener setter replaces any listener set earlier on the AMap. The passed listener must
     * be non-null, because events call it without a check.
     */
    @Override
    public void setOnMapClickListener(final OnMapClickListener listener) {
        map.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(com.amap.api.maps.model.LatLng latLng) {
                listener.onMapClick(AliToModelConverter.convert(latLng));
            }
        });
    }

    @Override
    public void setOnMapLongClickListener(final OnMapLongClickListener listener) {
        map.setOnMapLongClickListener(new AMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(com.amap.api.maps.model.LatLng latLng) {
                listener.onMapLongClick(AliToModelConverter.convert(latLng));
            }
        });
    }

    @Override
    public void setOnCameraChangeListener(final OnCameraChangeListener listener) {
        map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(com.amap.api.maps.model.CameraPosition sourcePosition) {
                listener.onCameraChange(AliToModelConverter.convert(sourcePosition));
            }

            @Override
            public void onCameraChangeFinish(com.amap.api.maps.model.CameraPosition sourcePosition) {
                listener.onCameraChangeFinish(AliToModelConverter.convert(sourcePosition));
            }
        });
    }

    @Override
    public void setOnMarkerClickListener(final OnMarkerClickListener listener) {
        map.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(com.amap.api.maps.model.Marker marker) {
                listener.onMarkerClick(AliToModelConverter.convert(marker));
                // Returning false leaves the click unconsumed, so AMap still runs its default
                // marker handling after the library listener.
                return false;
            }
        });
    }

    @Override
    public void setInfoWindowAdapter(final InfoWindowAdapter adapter) {
        // Both callbacks wrap the native marker before asking the adapter, and the View the
        // adapter returns goes straight back to AMap.
        map.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(com.amap.api.maps.model.Marker marker) {
                return adapter.getInfoWindow(AliToModelConverter.convert(marker));
            }

            @Override
            public View getInfoContents(com.amap.api.maps.model.Marker marker) {
                return adapter.getInfoContents(AliToModelConverter.convert(marker));
            }
        });
    }

    @Override
    public void setOnInfoWindowClickListener(final OnInfoWindowClickListener listener) {
        map.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(com.amap.api.maps.model.Marker marker) {
                listener.onInfoWindowClick(AliToModelConverter.convert(marker));
            }
        });
    }

    @Override
    public void setTrafficEnabled(boolean trafficEnabled) {
        map.setTrafficEnabled(trafficEnabled);
    }

    @Override
    public boolean isTrafficEnabled() {
        return map.isTrafficEnabled();
    }

    @Override
    public void setMyLocationEnabled(boolean myLocationEnabled) {
        // The style is built only when enabling; disabling keeps whatever style was set last. The
        // interval is in milliseconds, so it asks for a location update every 2 seconds.
        if (myLocationEnabled) {
            /*
            蓝点样式，包括精度圆、中心点图标等
            */
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.interval(2000);
            myLocationStyle.myLocationType(5);
            map.setMyLocationStyle(myLocationStyle);
        }
        map.setMyLocationEnabled(myLocationEnabled);
    }

    @Override
    public void setMapType(Type mapType) {
        // Only SATELLITE and NORMAL map to AMap types. Any other value is logged at debug level,
        // and the current map type is kept.
        switch (mapType) {
            case SATELLITE:
                map.setMapType(AMap.MAP_TYPE_SATELLITE);
                break;
            case NORMAL:
                map.setMapType(AMap.MAP_TYPE_NORMAL);
                break;
            default:
                Log.d(AliMap.class.getSimpleName(), "Could not set unknown MapType " + mapType);
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Padding is applied to the MapView as an Android View, not through AMap.
        mapView.setPadding(left, top, right, bottom);
    }
}
