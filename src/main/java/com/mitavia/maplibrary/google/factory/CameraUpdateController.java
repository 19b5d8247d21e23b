/*
 * Turns a GoogleCameraUpdate into a Google Maps CameraUpdate and then moves or animates the held
 * map with it. It also offers zoom-in and zoom-out steps and reads the current camera back as a
 * model CameraPosition. The branch taken depends on which update fields are set: bounds come
 * first, then zoom alone, then a center with or without zoom.
 */
package com.mitavia.maplibrary.google.factory;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.mitavia.maplibrary.base.model.CameraPosition;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.view.AnyMap;
import com.mitavia.maplibrary.google.model.GoogleCameraUpdate;
import com.mitavia.maplibrary.google.model.ModelToGoogleConverter;

/**
 * Applies {@link GoogleCameraUpdate}s to a {@link GoogleMap}.
 */
public class CameraUpdateController {
    private final GoogleMap map;

    public CameraUpdateController(GoogleMap map) {
        this.map = map;
    }

    /**
     * The duration is used only when animating with a callback. The callback is wrapped so that
     * Google's finish and cancel events reach the library's listener.
     */
    public void animateMapStatus(GoogleCameraUpdate update, boolean animate, Integer duration, final AnyMap.CancelableCallback cancelableCallback) {
        // This guarantees that the zoom-only branch below can unbox update.zoom. In that branch
        // bounds and center are both null, so zoom must be set.
        if (update.bounds == null && update.center == null && update.zoom == null) {
            throw new IllegalArgumentException("We either need a center, some bounds or a zoom in order to animate.");
        }
        CameraUpdate gCameraUpdate;

        if (update.bounds != null) {
            // Unless all four side paddings are set, the bounds are fitted with the single padding,
            // 0 when that is not set either. Google's bounds update takes one padding (its
            // four-argument form is width, height and padding), so side paddings are set on the
            // map, which then fits the bounds inside them.
            if (update.leftPadding == null || update.rightPadding == null || update.topPadding == null || update.bottomPadding == null) {
                gCameraUpdate = com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(
                        ModelToGoogleConverter.convert(update.bounds), update.padding == null ? 0 : update.padding);
            } else {
                // This padding stays on the map after the update, and later camera moves and map
                // controls are laid out inside it. Nothing in this class resets it.
                map.setPadding(update.leftPadding, update.topPadding, update.rightPadding, update.bottomPadding);
                gCameraUpdate = com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(
                        ModelToGoogleConverter.convert(update.bounds), 0);
            }
        } else if (update.center == null) {
            // Only a zoom was given, so the camera zooms about its current target.
            gCameraUpdate = com.google.android.gms.maps.CameraUpdateFactory.zoomTo(update.zoom);
        } else {
            if (update.zoom != null) {
                // Passing a center without a zoom gives newLatLng below, which keeps the current
                // zoom level.
                gCameraUpdate = com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(
                        ModelToGoogleConverter.convert(update.center), update.zoom);
            } else {
                gCameraUpdate = com.google.android.gms.maps.CameraUpdateFactory.newLatLng(
                        ModelToGoogleConverter.convert(update.center));
            }
        }

        // A jump ignores both duration and callback, so the listener is never told about it.
        if (!animate) {
            map.moveCamera(gCameraUpdate);
        } else if (cancelableCallback != null) {
            GoogleMap.CancelableCallback gCallback = new GoogleMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    cancelableCallback.onFinish();
                }

                @Override
                public void onCancel() {
                    cancelableCallback.onCancel();
                }
            };
            // The duration is unboxed as milliseconds. For example, 500 animates over half a
            // second, while null uses Google's default length.
            if (duration != null) {
                map.animateCamera(gCameraUpdate, duration, gCallback);
            } else {
                map.animateCamera(gCameraUpdate, gCallback);
            }
        } else {
            // Without a callback the duration is not passed, so Google's default animation length
            // applies.
            map.animateCamera(gCameraUpdate);
        }
    }

    public void moveCameraIn() {
        map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.zoomIn());
    }

    public void moveCameraOut() {
        map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.zoomOut());
    }

    /**
     * Only the target and zoom are carried over. The bearing and tilt of the Google position are
     * dropped.
     */
    public CameraPosition currentCameraPosition() {
        com.google.android.gms.maps.model.CameraPosition gCameraPosition = map.getCameraPosition();
        CameraPosition cameraPosition = new CameraPosition(new LatLng(gCameraPosition.target.latitude,
                gCameraPosition.target.longitude), gCameraPosition.zoom);
        return cameraPosition;
    }
}
