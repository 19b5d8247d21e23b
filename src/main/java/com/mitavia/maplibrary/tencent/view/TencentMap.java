/*
 * Adapts the Tencent map SDK to the library's AnyMap interface. Each call converts library model
 * objects with ModelToTencentConverter, acts on the SDK map taken from the wrapped MapView, and
 * converts SDK results back with TencentToModelConverter. Camera moves go through a
 * CameraUpdateController built on the same SDK map. Route planning goes through a TencentSearch
 * client whose replies arrive in asynchronous callbacks. Event setters wrap the caller's listener
 * in an SDK listener that converts each SDK argument before forwarding it.
 */
package com.mitavia.maplibrary.tencent.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.param.RoutePlanningParam;
import com.tencent.lbssearch.object.param.TransitParam;
import com.tencent.lbssearch.object.param.WalkingParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.lbssearch.object.result.TransitResultObject;
import com.tencent.lbssearch.object.result.WalkingResultObject;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.Animation;
import com.tencent.tencentmap.mapsdk.maps.model.TranslateAnimation;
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
import com.mitavia.maplibrary.tencent.factory.CameraUpdateController;
import com.mitavia.maplibrary.tencent.model.ModelToTencentConverter;
import com.mitavia.maplibrary.tencent.model.TencentCameraUpdate;
import com.mitavia.maplibrary.tencent.model.TencentToModelConverter;
import com.mitavia.maplibrary.tencent.model.overlay.TencentPolygon;

import java.util.ArrayList;
import java.util.List;

public class TencentMap implements AnyMap {
    /**
     * Kept for its Context, which the search client and text markers need, and for padding, which
     * is applied to this view.
     */
    private final com.tencent.tencentmap.mapsdk.maps.MapView mapView;
    /**
     * SDK map obtained once from mapView; all overlays, listeners and settings act on it.
     */
    private final com.tencent.tencentmap.mapsdk.maps.TencentMap map;
    /**
     * Route-planning client; its requests run asynchronously and report through
     * HttpResponseListener callbacks.
     */
    private final TencentSearch routeSearch;
    /**
     * Built on the same map as this class, so camera changes made here and through the controller
     * act on one camera.
     */
    private final CameraUpdateController cameraUpdateController;

    /**
     * Package-private, so TencentMapView builds one per MapView. Compass and rotate gestures are
     * switched off once here, and nothing later in this class turns them back on.
     */
    TencentMap(com.tencent.tencentmap.mapsdk.maps.MapView mapView) {
        this.mapView = mapView;
        this.map = mapView.getMap();
        map.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);
        routeSearch = new TencentSearch(mapView.getContext());
        cameraUpdateController = new CameraUpdateController(map);
    }

    @Override
    public void moveCamera(CameraUpdate update) {
        // The update must be a TencentCameraUpdate from the Tencent CameraUpdateFactory; any other
        // CameraUpdate fails this cast with ClassCastException. Passing false asks the controller
        // to apply the change without animation.
        cameraUpdateController.animateMapStatus((TencentCameraUpdate) update, false, null, null);
    }

    @Override
    public void animateCamera(CameraUpdate update) {
        // Same path as moveCamera with animation on; the overloads differ only in whether a
        // duration and a callback are passed or left null.
        cameraUpdateController.animateMapStatus((TencentCameraUpdate) update, true, null, null);
    }

    @Override
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        cameraUpdateController.animateMapStatus((TencentCameraUpdate) update, true, null, callback);
    }

    @Override
    public void animateCamera(CameraUpdate update, int duration, CancelableCallback callback) {
        cameraUpdateController.animateMapStatus((TencentCameraUpdate) update, true, duration, callback);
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
        // Read from the controller rather than the SDK map, and returned as the library
        // CameraPosition model.
        return cameraUpdateController.currentCameraPosition();
    }

    @Override
    public Projection getProjection() {
        // The SDK projection is converted to the library Projection on each call.
        return TencentToModelConverter.convert(map.getProjection());
    }

    @Override
    public Marker addMarker(MarkerOptions markerOptions) {
        com.tencent.tencentmap.mapsdk.maps.model.Marker marker = map.addMarker(ModelToTencentConverter.convert(markerOptions));
        return TencentToModelConverter.convert(marker);
    }

    @Override
    public Text addText(TextOptions textOptions) {
        // Text is drawn as an SDK marker: the converter is given the view's Context, and
        // convertText wraps the result as a Text rather than a Marker.
        com.tencent.tencentmap.mapsdk.maps.model.Marker marker = map.addMarker(ModelToTencentConverter.convert(mapView.getContext(), textOptions));
        return TencentToModelConverter.convertText(marker);
    }

    @Override
    public Circle addCircle(CircleOptions options) {
        com.tencent.tencentmap.mapsdk.maps.model.Circle circle = map.addCircle(ModelToTencentConverter.convert(options));
        return TencentToModelConverter.convert(circle);
    }

    @Override
    public Polygon addPolygon(PolygonOptions options) {
        TencentPolygon polygon;
        // An outsider polygon is built from the SDK map alone, so no options other than the
        // outsider flag are applied here. A normal polygon is added to the map, raised to z-index
        // 1, and wrapped together with the map reference.
        if (options.isOutsider()) {
            polygon = new TencentPolygon(map);
        } else {
            com.tencent.tencentmap.mapsdk.maps.model.Polygon p = map.addPolygon(ModelToTencentConverter.convert(options));
            p.setZIndex(1);
            polygon = TencentToModelConverter.convert(map, p);
        }
        return polygon;
    }

    @Override
    public Polyline addPolyline(PolylineOptions options) {
        com.tencent.tencentmap.mapsdk.maps.model.Polyline polyline = map.addPolyline(ModelToTencentConverter.convert(options));
        return TencentToModelConverter.convert(polyline);
    }

    @Override
    public LatLng gpsConverterOwnLatLng(Context context, LatLng sourceLatLng) {
        // Conversion is delegated to MapUtil.gps2Mars; the map itself is not touched.
        return MapUtil.gps2Mars(context, sourceLatLng);
    }

    @Override
    public void clearMarker() {
        map.clear();
    }

    @Override
    public void onUserLocationChanged(LatLng ownLatLngPoint, float radius) {

    }

    @Override
    public UiSettings getUiSettings() {
        // Returns a new stateless wrapper on each call, which writes straight through to the SDK
        // UI settings. setMapToolbarEnabled does nothing in this wrapper.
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
    public void markerJumpAnimation(Marker marker, LatLng to, long duration) {
        // The translate animation heads toward `to`, but its interpolator rises and then falls
        // back, so the marker moves out and returns, which gives the jump.
        Animation animation = new TranslateAnimation(ModelToTencentConverter.convert(to));
        animation.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                // The first half eases out along 0.5 - 2(0.5 - t)^2: t=0 gives 0, t=0.25 gives
                // 0.375 and t=0.5 gives 0.5, so at most half the distance to `to` is covered.
                if (input <= 0.5) {
                    return (float) (0.5 - 2 * (0.5 - input) * (0.5 - input));
                } else {
                    // The second half returns along 0.5 - sqrt((t - 0.5)(1.5 - t)): t=0.5 gives
                    // 0.5, t=0.75 gives about 0.067, and t=1 gives 0.5 - sqrt(0.25) = 0. Both
                    // halves meet at 0.5, so the curve is continuous.
                    return (float) (0.5 - Math.sqrt((input - 0.5f) * (1.5f - input)));
                }
            }
        });
        animation.setDuration(duration);
        // The SDK animation is converted to the library model, because the marker here is the
        // library Marker.
        marker.setAnimation(TencentToModelConverter.convert(animation));
        marker.startAnimation();
    }


    @Override
    public void routeSearch(LatLng start, LatLng end, List<LatLng> latLngPassedBy, RoutePlan routePlan, final OnRouteSearchListener listener) {
        switch (routePlan) {
            case DRIVER:
                //路径规划:驾车
                DrivingParam drivingParam = new DrivingParam();
                drivingParam.from(new Location((float) start.latitude, (float) start.longitude));
                drivingParam.to(new Location((float) end.latitude, (float) end.longitude));
                // Driving asks for the least-distance route.
                drivingParam.policy(RoutePlanningParam.DrivingPolicy.LEAST_DISTANCE);
                routeSearch.getDirection(drivingParam, new HttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, BaseObject object) {
                        // A null response produces no callback. Otherwise only the first route's
                        // polyline is turned into LatLng points, and an empty route list yields an
                        // empty list.
                        if (object != null) {
                            DrivingResultObject obj = (DrivingResultObject) object;
                            List<DrivingResultObject.Route> routes = obj.result.routes;

                            List<LatLng> list = new ArrayList<>();
                            if (!routes.isEmpty()) {
                                for (Location location : routes.get(0).polyline) {
                                    LatLng latLng = new LatLng(location.lat, location.lng);
                                    list.add(latLng);
                                }
                            }
                            // The listener is optional; when it is null the result is dropped.
                            if (listener != null) {
                                listener.OnRouteSearchResult(list);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String responseString, Throwable throwable) {

                    }
                });
                break;
            case BUS:
                //路径规划:公交
                TransitParam transitParam = new TransitParam();
                transitParam.from(new Location((float) start.latitude, (float) start.longitude));
                transitParam.to(new Location((float) end.latitude, (float) end.longitude));
                // Transit asks for the least-time route.
                transitParam.policy(RoutePlanningParam.TransitPolicy.LEAST_TIME);
                routeSearch.getDirection(transitParam, new HttpResponseListener() {
                    @Override
                    public void onSuccess(int i, BaseObject baseObject) {
                        if (baseObject != null) {
                            TransitResultObject obj = (TransitResultObject) baseObject;
                            List<TransitResultObject.Route> routes = obj.result.routes;
                            List<LatLng> list = new ArrayList<>();
                        }
                    }

                    @Override
                    public void onFailure(int i, String s, Throwable throwable) {

                    }
                });
                break;
            case WALK:
                //路径规划:步行
                WalkingParam walkParam = new WalkingParam();
                walkParam.from(new Location((float) start.latitude, (float) start.longitude));
                walkParam.to(new Location((float) end.latitude, (float) end.longitude));
                // Walking sets no policy, so whatever the SDK uses by default applies.
                routeSearch.getDirection(walkParam, new HttpResponseListener() {
                    @Override
                    public void onSuccess(int i, BaseObject baseObject) {
                        // Handled like driving: only the first route is used, an empty list is
                        // sent when there is none, and a null response gets no callback.
                        if (baseObject != null) {
                            WalkingResultObject obj = (WalkingResultObject) baseObject;
                            List<WalkingResultObject.Route> routes = obj.result.routes;
                            List<LatLng> list = new ArrayList<>();
                            if (!routes.isEmpty()) {
                                for (Location location : routes.get(0).polyline) {
                                    LatLng latLng = new LatLng(location.lat, location.lng);
                                    list.add(latLng);
                                }
                            }
                            if (listener != null) {
                                listener.OnRouteSearchResult(list);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int i, String s, Throwable throwable) {

                    }
                });
                break;
        }
    }

    @Override
    public void setOnMapClickListener(final OnMapClickListener listener) {
        map.setOnMapClickListener(new com.tencent.tencentmap.mapsdk.maps.TencentMap.OnMapClickListener() {
            @Override
            public void onMapClick(com.tencent.tencentmap.mapsdk.maps.model.LatLng latLng) {
                // The listener must be non-null, because it is invoked without a check when a
                // click arrives.
                listener.onMapClick(TencentToModelConverter.convert(latLng));
            }
        });
    }

    @Override
    public void setOnMapLongClickListener(final OnMapLongClickListener listener) {
        map.setOnMapLongClickListener(new com.tencent.tencentmap.mapsdk.maps.TencentMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(com.tencent.tencentmap.mapsdk.maps.model.LatLng latLng) {
                listener.onMapLongClick(TencentToModelConverter.convert(latLng));
            }
        });
    }

    @Override
    public void setOnCameraChangeListener(final OnCameraChangeListener listener) {
        map.setOnCameraChangeListener(new com.tencent.tencentmap.mapsdk.maps.TencentMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(com.tencent.tencentmap.mapsdk.maps.model.CameraPosition cameraPosition) {
                // Both SDK phases are forwarded, with onCameraChangeFinished mapped to the
                // library's onCameraChangeFinish.
                listener.onCameraChange(TencentToModelConverter.convert(cameraPosition));
            }

            @Override
            public void onCameraChangeFinished(com.tencent.tencentmap.mapsdk.maps.model.CameraPosition cameraPosition) {
                listener.onCameraChangeFinish(TencentToModelConverter.convert(cameraPosition));
            }
        });
    }

    @Override
    public void setOnMarkerClickListener(final OnMarkerClickListener listener) {
        map.setOnMarkerClickListener(new com.tencent.tencentmap.mapsdk.maps.TencentMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(com.tencent.tencentmap.mapsdk.maps.model.Marker marker) {
                listener.onMarkerClick(TencentToModelConverter.convert(marker));
                // Returning false leaves the click unconsumed, so the SDK's own marker click
                // handling still runs.
                return false;
            }
        });
    }

    @Override
    public void setInfoWindowAdapter(final InfoWindowAdapter adapter) {
        map.setInfoWindowAdapter(new com.tencent.tencentmap.mapsdk.maps.TencentMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(com.tencent.tencentmap.mapsdk.maps.model.Marker marker) {
                // Both methods give the adapter a converted library Marker and return its View
                // unchanged.
                return adapter.getInfoWindow(TencentToModelConverter.convert(marker));
            }

            @Override
            public View getInfoContents(com.tencent.tencentmap.mapsdk.maps.model.Marker marker) {
                return adapter.getInfoContents(TencentToModelConverter.convert(marker));
            }
        });
    }

    @Override
    public void setOnInfoWindowClickListener(final OnInfoWindowClickListener listener) {
        map.setOnInfoWindowClickListener(new com.tencent.tencentmap.mapsdk.maps.TencentMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(com.tencent.tencentmap.mapsdk.maps.model.Marker marker) {
                listener.onInfoWindowClick(TencentToModelConverter.convert(marker));
            }

            @Override
            public void onInfoWindowClickLocation(int width, int height, int x, int y) {

            }
        });
    }

    @Override
    public void setTrafficEnabled(boolean enabled) {
        map.setTrafficEnabled(enabled);
    }

    @Override
    public boolean isTrafficEnabled() {
        return map.isTrafficEnabled();
    }

    @Override
    public void setMyLocationEnabled(boolean enabled) {
        map.setMyLocationEnabled(enabled);
    }

    @Override
    public void setMapType(Type type) {
        // Only SATELLITE and NORMAL map to SDK type codes; any other Type is logged at debug level
        // and leaves the current type unchanged.
        switch (type) {
            case SATELLITE:
                map.setMapType(2);
                break;
            case NORMAL:
                map.setMapType(1);
                break;
            default:
                Log.d(TencentMap.class.getSimpleName(), "Could not set unknown MapType " + type);
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Padding is set on the MapView as an Android View.
        mapView.setPadding(left, top, right, bottom);
    }
}
