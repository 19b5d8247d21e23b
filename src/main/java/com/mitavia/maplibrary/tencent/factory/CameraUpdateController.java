/*
 * Turns the library's TencentCameraUpdate, a set of optional fields, into a single Tencent SDK
 * CameraUpdate and applies it to the map it was built with, either instantly or animated. A bounds
 * value takes priority over center and zoom. A zoom on its own zooms in place, and a center is
 * combined with a zoom when one is present. It also offers zoom-in/out steps and reads the current
 * camera back as a model CameraPosition.
 */
package com.mitavia.maplibrary.tencent.factory;

import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.mitavia.maplibrary.base.model.CameraPosition;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.view.AnyMap;
import com.mitavia.maplibrary.tencent.model.ModelToTencentConverter;
import com.mitavia.maplibrary.tencent.model.TencentCameraUpdate;

public class CameraUpdateController {
    private final TencentMap map;

    public CameraUpdateController(TencentMap map) {
        this.map = map;
    }

    /**
     * Any zoom or center set alongside bounds is ignored. For example, bounds plus zoom 15 only
     * fits the bounds, and bounds with padding 40 and just leftPadding set uses
     * newLatLngBounds(..., 40). The callback's onFinish and onCancel are only forwarded on the
     * animated path. A plain move never calls them.
     */
    public void animateMapStatus(TencentCameraUpdate cameraUpdate, boolean animate,
                                 Integer durationMs, final AnyMap.CancelableCallback callback) {

        // Check if we have everything we need.
        if (cameraUpdate.bounds == null && cameraUpdate.center == null && cameraUpdate.zoom == null) {
            throw new IllegalArgumentException("We either need a center, some bounds or a zoom in order" +
                    " to animate.");
        }

        CameraUpdate update;
        if (cameraUpdate.bounds != null) {
            // Per-side padding applies only when all four sides are set. Otherwise the bounds are
            // fitted with the single padding, 0 when that is not set either.
            if (cameraUpdate.leftPadding != null && cameraUpdate.rightPadding != null
                    && cameraUpdate.topPadding != null
                    && cameraUpdate.bottomPadding != null) {
                update = com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory.newLatLngBoundsRect(ModelToTencentConverter.convert(cameraUpdate.bounds),
                        cameraUpdate.leftPadding, cameraUpdate.rightPadding, cameraUpdate.topPadding, cameraUpdate.bottomPadding);
            } else {
                update =
                         com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory.newLatLngBounds(ModelToTencentConverter.convert(cameraUpdate.bounds),
                                 cameraUpdate.padding == null ? 0 : cameraUpdate.padding);
            }
        } else if (cameraUpdate.center == null) {
            // Reached only when bounds and center are both null, so the check above guarantees
            // zoom is non-null here.
            update = com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory.zoomTo(cameraUpdate.zoom);
        } else if (cameraUpdate.zoom != null) {
            update =  com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory.newLatLngZoom(ModelToTencentConverter.convert(cameraUpdate.center), cameraUpdate.zoom);
        } else {
            update =  com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory.newLatLng(ModelToTencentConverter.convert(cameraUpdate.center));
        }

        if (!animate) {
            map.moveCamera(update);
        } else {
            // A missing duration uses the default animation length; a missing callback is not notified.
            final TencentMap.CancelableCallback tencentCallback = callback == null ? null
                    : new TencentMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        callback.onFinish();
                    }

                    @Override
                    public void onCancel() {
                        callback.onCancel();
                    }
                };
            // With a duration but no callback, the SDK's duration overload is still used, with a
            // null callback.
            if (durationMs != null) {
                map.animateCamera(update, durationMs, tencentCallback);
            } else if (tencentCallback != null) {
                map.animateCamera(update, tencentCallback);
            } else {
                map.animateCamera(update);
            }
        }
    }

    /**
     * Both zoom steps always animate and take no callback.
     */
    public void moveCameraIn() {
        map.animateCamera(com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory.zoomIn());
    }

    public void moveCameraOut() {
        map.animateCamera(com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory.zoomOut());
    }

    public CameraPosition currentCameraPosition() {
        com.tencent.tencentmap.mapsdk.maps.model.CameraPosition cameraPosition = map.getCameraPosition();
        // Only the target and zoom are copied, so tilt and bearing from the Tencent position are
        // not part of the result.
        return new CameraPosition(new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude), cameraPosition.zoom);
    }
}
