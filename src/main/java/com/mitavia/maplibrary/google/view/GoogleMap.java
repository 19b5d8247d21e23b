/*
 * Wraps a Google Maps MapView and its map object behind the library's AnyMap interface, so callers
 * work only with the library's own model types. Each call converts the model arguments to Google
 * types with ModelToGoogleConverter, forwards them to the map, and converts the results and
 * callback arguments back with GoogleToModelConverter. Camera movement is handed to a
 * CameraUpdateController built on the same map, which is given camera updates cast to
 * GoogleCameraUpdate. Route search, marker jump animation, the toolbar setting and user-location
 * updates do nothing here.
 */
package com.mitavia.maplibrary.google.view;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.maps.MapView;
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
import com.mitavia.maplibrary.google.factory.CameraUpdateController;
import com.mitavia.maplibrary.google.model.GoogleCameraUpdate;
import com.mitavia.maplibrary.google.model.GoogleToModelConverter;
import com.mitavia.maplibrary.google.model.ModelToGoogleConverter;
import com.mitavia.maplibrary.google.model.overlay.GooglePolygon;

import java.util.List;

public class GoogleMap implements AnyMap {
    private final MapView mapView;
    private final com.google.android.gms.maps.GoogleMap map;
    private final CameraUpdateController cameraUpdateController;

    /**
     * Package-private, so instances are made only from within this package. The compass, rotate
     * gestures and zoom buttons are switched off before any caller can reach the map, and the
     * camera controller shares the same map object.
     */
    GoogleMap(MapView mapView, com.google.android.gms.maps.GoogleMap googleMap) {
        this.mapView = mapView;
        this.map = googleMap;
        this.map.getUiSettings().setCompassEnabled(false);
        this.map.getUiSettings().setRotateGesturesEnabled(false);
        this.map.getUiSettings().setZoomControlsEnabled(false);
        cameraUpdateController = new CameraUpdateController(this.map);
    }

    /**
     * Every camera update passed in must be a GoogleCameraUpdate, since each camera method casts
     * it. Otherwise a ClassCastException is thrown.
     */
    @Override
    public void moveCamera(CameraUpdate cameraUpdate) {
        cameraUpdateController.animateMapStatus((GoogleCameraUpdate) cameraUpdate, false, null, null);
    }

    @Override
    public void animateCamera(CameraUpdate cameraUpdate) {
        cameraUpdateController.animateMapStatus((GoogleCameraUpdate) cameraUpdate, true, null, null);
    }

    @Override
    public void animateCamera(CameraUpdate cameraUpdate, CancelableCallback cancelableCallback) {
        cameraUpdateController.animateMapStatus((GoogleCameraUpdate) cameraUpdate, true, null, cancelableCallback);
    }

    /**
     * Passes the duration through as given, while the shorter overloads pass null for the duration
     * and let the controller decide what that means.
     */
    @Override
    public void animateCamera(CameraUpdate cameraUpdate, int durationMs, CancelableCallback cancelableCallback) {
        cameraUpdateController.animateMapStatus((GoogleCameraUpdate) cameraUpdate, true, durationMs, cancelableCallback);
    }

    @Override
    public void moveCameraIn() {
        cameraUpdateController.moveCameraIn();
    }

    @Override
    public void moveCameraOut() {
        cameraUpdateController.moveCameraOut();
    }

    /**
     * Read through the controller rather than straight from the map, so the returned model object
     * is built the same way as elsewhere in the camera code.
     */
    @Override
    public CameraPosition getCameraPosition() {
        return cameraUpdateController.currentCameraPosition();
    }

    @Override
    public Projection getProjection() {
        return GoogleToModelConverter.convert(map.getProjection());
    }

    @Override
    public Marker addMarker(MarkerOptions markerOptions) {
        com.google.android.gms.maps.model.Marker marker = map.addMarker(ModelToGoogleConverter.convert(markerOptions));
        return GoogleToModelConverter.convert(marker);
    }

    /**
     * Text is drawn as a Google marker. The converter needs the view's Context to render the text
     * options, and the result is wrapped as a Text rather than a Marker.
     */
    @Override
    public Text addText(TextOptions textOptions) {
        com.google.android.gms.maps.model.Marker marker = map.addMarker(ModelToGoogleConverter.convert(mapView.getContext(), textOptions));
        return GoogleToModelConverter.convertText(marker);
    }

    @Override
    public Circle addCircle(CircleOptions circleOptions) {
        com.google.android.gms.maps.model.Circle circle = map.addCircle(ModelToGoogleConverter.convert(circleOptions));
        return GoogleToModelConverter.convert(circle);
    }

    /**
     * Outsider polygons are a GooglePolygon built from the map alone, so none of the other option
     * values are handed to it here. Other polygons are added directly from the converted options.
     */
    @Override
    public Polygon addPolygon(PolygonOptions polygonOptions) {
        Polygon polygon;
        if (polygonOptions.isOutsider()) {
            polygon = new GooglePolygon(map);
        } else {
            com.google.android.gms.maps.model.Polygon googlePolygon = map.addPolygon(ModelToGoogleConverter.convert(polygonOptions));
            // Z-index 1 draws these polygons above map features left at the default z-index of 0.
            googlePolygon.setZIndex(1);
            polygon = GoogleToModelConverter.convert(map, googlePolygon);
        }
        return polygon;
    }

    @Override
    public Polyline addPolyline(PolylineOptions polylineOptions) {
        com.google.android.gms.maps.model.Polyline polyline = map.addPolyline(ModelToGoogleConverter.convert(polylineOptions));
        return GoogleToModelConverter.convert(polyline);
    }

    @Override
    public LatLng gpsConverterOwnLatLng(Context context, LatLng latLng) {
        return MapUtil.gps2Mars(context, latLng);
    }

    /**
     * GoogleMap.clear() removes every overlay on the map, so circles, polygons, polylines and text
     * markers go too, not just markers.
     */
    @Override
    public void clearMarker() {
        map.clear();
    }

    /**
     * Returns a new wrapper on each call. It holds no state of its own and writes straight through
     * to the map's live settings.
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

            // Has no effect on this map.
            @Override
            public void setMapToolbarEnabled(boolean enabled) {
            }
        };
    }

    @Override
    public void markerJumpAnimation(Marker marker, LatLng latLng, long duration) {
        // Not supported on Google maps.
    }

    /**
     * Each listener setter replaces whatever listener of that kind the Google map held before. The
     * wrapper converts the Google position to a model LatLng before calling the caller's listener.
     */
    @Override
    public void setOnMapClickListener(final OnMapClickListener onMapClickListener) {
        map.setOnMapClickListener(new com.google.android.gms.maps.GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(com.google.android.gms.maps.model.LatLng latLng) {
                onMapClickListener.onMapClick(GoogleToModelConverter.convert(latLng));
            }
        });
    }

    @Override
    public void setOnMapLongClickListener(final OnMapLongClickListener onMapLongClickListener) {
        map.setOnMapLongClickListener(new com.google.android.gms.maps.GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(com.google.android.gms.maps.model.LatLng latLng) {
                onMapLongClickListener.onMapLongClick(GoogleToModelConverter.convert(latLng));
            }
        });
    }

    @Override
    public void setOnCameraChangeListener(final OnCameraChangeListener onCameraChangeListener) {
        map.setOnCameraChangeListener(new com.google.android.gms.maps.GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(com.google.android.gms.maps.model.CameraPosition cameraPosition) {
                onCameraChangeListener.onCameraChange(GoogleToModelConverter.convert(cameraPosition));
            }
        });
    }

    @Override
    public void setOnMarkerClickListener(final OnMarkerClickListener googleOnMarkerClickListener) {
        map.setOnMarkerClickListener(new com.google.android.gms.maps.GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
                googleOnMarkerClickListener.onMarkerClick(GoogleToModelConverter.convert(marker));
                // Returning false means the click is not reported as consumed, so Google's default
                // marker-click behaviour still runs after the caller's listener.
                return false;
            }
        });
    }

    /**
     * Both methods hand a converted marker to the caller's adapter. When getInfoWindow returns
     * null, Google falls back to getInfoContents and its default window frame.
     */
    @Override
    public void setInfoWindowAdapter(final InfoWindowAdapter infoWindowAdapter) {
        map.setInfoWindowAdapter(new com.google.android.gms.maps.GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(com.google.android.gms.maps.model.Marker marker) {
                return infoWindowAdapter.getInfoWindow(GoogleToModelConverter.convert(marker));
            }

            @Override
            public View getInfoContents(com.google.android.gms.maps.model.Marker marker) {
                return infoWindowAdapter.getInfoContents(GoogleToModelConverter.convert(marker));
            }
        });
    }

    @Override
    public void setOnInfoWindowClickListener(final OnInfoWindowClickListener onInfoWindowClickListener) {
        map.setOnInfoWindowClickListener(new com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {
                onInfoWindowClickListener.onInfoWindowClick(GoogleToModelConverter.convert(marker));
            }
        });
    }

    @Override
    public void routeSearch(LatLng startLatLng, LatLng endLatLng, List<LatLng> passBy, RoutePlan routePlan, AnyMap.OnRouteSearchListener onRouteSearchListener) {
        // Route search is not implemented for Google maps.
    }

    @Override
    public void setTrafficEnabled(boolean mapTrafficEnabled) {
        map.setTrafficEnabled(mapTrafficEnabled);
    }

    @Override
    public boolean isTrafficEnabled() {
        return map.isTrafficEnabled();
    }

    @Override
    public void setMyLocationEnabled(boolean myLocationEnabled) {
        map.setMyLocationEnabled(myLocationEnabled);
    }

    /**
     * Only SATELLITE and NORMAL have a Google equivalent here. Any other type leaves the current
     * map type unchanged and is only logged at debug level.
     */
    @Override
    public void setMapType(Type mapType) {
        switch (mapType) {
            case SATELLITE:
                map.setMapType(com.google.android.gms.maps.GoogleMap.MAP_TYPE_SATELLITE);
                break;
            case NORMAL:
                map.setMapType(com.google.android.gms.maps.GoogleMap.MAP_TYPE_NORMAL);
                break;
            default:
                Log.d(GoogleMap.class.getSimpleName(), "Could not set unknown MapType " + mapType);
        }
    }

    /**
     * The padding is applied to the MapView as a View, not through GoogleMap.setPadding.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        mapView.setPadding(left, top, right, bottom);
    }

    @Override
    public void onUserLocationChanged(LatLng cur, float accuracy) {
    }
}
