/*
 * Lets callers drive a map without knowing its provider: camera changes, overlays added from
 * option objects and returned as provider-neutral handles, coordinate conversion, route search,
 * listener registration and display switches. The callback types and enums these methods use are
 * nested here.
 */
package com.mitavia.maplibrary.base.view;

import android.content.Context;
import android.view.View;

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

import java.util.List;

/**
 * One map, whichever provider draws it. Camera updates and icons must come from the same
 * provider's factories.
 */
public interface AnyMap {

    void moveCamera(CameraUpdate update);

    void animateCamera(CameraUpdate update);

    /**
     * The two longer animateCamera overloads take a CancelableCallback, whose onFinish and
     * onCancel report how the change ended; the four-argument form also takes a duration.
     */
    void animateCamera(CameraUpdate update, CancelableCallback callback);

    void animateCamera(CameraUpdate update, int duration, CancelableCallback callback);

    void moveCameraIn();

    void moveCameraOut();

    CameraPosition getCameraPosition();

    Projection getProjection();

    /**
     * Each add method takes an options object and returns a handle for later changes to the
     * overlay; every handle type returned here has remove() to take the overlay off the map.
     */
    Marker addMarker(MarkerOptions markerOptions);

    Text addText(TextOptions textOptions);

    Circle addCircle(CircleOptions circleOptions);

    Polygon addPolygon(PolygonOptions polygonOptions);

    Polyline addPolyline(PolylineOptions polylineOptions);

    /**
     * Converts a WGS-84 (GPS) point into the coordinates this map draws in.
     */
    LatLng gpsConverterOwnLatLng(Context context, LatLng latLng);

    void clearMarker();

    UiSettings getUiSettings();

    void onUserLocationChanged(LatLng curLatLng, float accuracy);

    void markerJumpAnimation(Marker marker, LatLng latLng, long timeCost);

    /**
     * The route comes back through the listener rather than as a return value; start, end and
     * wayPoints describe the trip, and plan picks one of the RoutePlan modes.
     */
    void routeSearch(LatLng start, LatLng end, List<LatLng> wayPoints, RoutePlan plan, OnRouteSearchListener listener);

    void setOnMapClickListener(OnMapClickListener listener);

    void setOnMapLongClickListener(OnMapLongClickListener listener);

    void setOnCameraChangeListener(OnCameraChangeListener listener);

    void setOnMarkerClickListener(OnMarkerClickListener listener);

    void setInfoWindowAdapter(InfoWindowAdapter adapter);

    void setOnInfoWindowClickListener(OnInfoWindowClickListener listener);

    void setTrafficEnabled(boolean trafficEnabled);

    boolean isTrafficEnabled();

    void setMyLocationEnabled(boolean myLocationEnabled);

    void setMapType(Type mapType);

    void setPadding(int left, int top, int right, int bottom);

    /**
     * Display styles accepted by setMapType.
     */
    enum Type {
        NORMAL, SATELLITE
    }

    /**
     * Travel modes passed to routeSearch.
     */
    enum RoutePlan {
        DRIVER, RIDE, BUS, WALK
    }

    interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    /**
     * Both callbacks receive the camera as a CameraPosition of target and zoom.
     */
    interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /**
     * Supplies views for a marker's info window; both methods receive the marker being shown.
     */
    interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    /**
     * Receives the points of the found route, start to end.
     */
    interface OnRouteSearchListener {
        void OnRouteSearchResult(List<LatLng> latLngs);
    }
}
