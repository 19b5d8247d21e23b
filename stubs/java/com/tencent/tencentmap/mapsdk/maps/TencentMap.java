// Stand-in for the Tencent map SDK's TencentMap (a renderer, not the real SDK): keeps the overlays,
// camera, settings and listeners it is given and draws nothing. Camera updates apply at once, with
// the camera-change listener told; animations end immediately.
package com.tencent.tencentmap.mapsdk.maps;

import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.internal.TencentMapPro;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map, long-press, marker and info-window listeners and the info-window adapter are only
 * stored and never called, since this stub handles no touches, while the Tencent map SDK calls
 * them when the user taps the map, a marker or an info window.
 */
public class TencentMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NAVI = 11;
    public static final int MAP_TYPE_NIGHT = 12;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinished(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);

        void onInfoWindowClickLocation(int width, int height, int x, int y);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    final MapView view;
    /** The overlays on the map: Markers, Polylines, Circles and Polygons; removing one takes it out. */
    public final List<Object> overlays = new ArrayList<Object>();
    private final UiSettings uiSettings = new UiSettings();
    private final TencentMapPro mapPro;
    private CameraPosition camera = new CameraPosition(new LatLng(39.908, 116.397), 10, 0, 0);
    float centerX = 0.5f, centerY = 0.5f;
    private int mapType = MAP_TYPE_NORMAL, mapStyle;
    private boolean trafficEnabled, myLocationEnabled, pillar2D;
    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;

    TencentMap(MapView view) {
        this.view = view;
        mapPro = new TencentMapPro(this, view);
    }

    private TencentMapPro getMapPro() {
        return mapPro;
    }

    private <T> T add(T overlay) {
        overlays.add(overlay);
        return overlay;
    }

    public Marker addMarker(MarkerOptions options) {
        return add(new Marker(overlays, options));
    }

    public Polyline addPolyline(PolylineOptions options) {
        return add(new Polyline(overlays, options));
    }

    public Circle addCircle(CircleOptions options) {
        return add(new Circle(overlays, options));
    }

    public Polygon addPolygon(PolygonOptions options) {
        return add(new Polygon(overlays, options));
    }

    public void clear() {
        overlays.clear();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera, this);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinished(camera);
        }
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, 0, callback);
    }

    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        // durationMs is ignored and onFinish runs before this method returns, whereas the Tencent
        // SDK calls it on a later frame, once the animation has played.
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void stopAnimation() {
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight(), centerX, centerY);
    }

    public int getMapWidth() {
        return view.getWidth();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Where the camera target sits on the view, as fractions of its width and height. */
    public void setCameraCenterProportion(float x, float y) {
        centerX = x;
        centerY = y;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setMapStyle(int style) {
        mapStyle = style;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setDrawPillarWith2DStyle(boolean enabled) {
        pillar2D = enabled;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }
}
