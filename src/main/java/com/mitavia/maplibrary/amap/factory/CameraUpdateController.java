/*
 * Turns the library's AliCameraUpdate descriptions into AMap CameraUpdate objects and applies them
 * to one AMap, either instantly or animated. It also offers zoom steps and a read of the current
 * camera. animateMapStatus picks exactly one update type from the fields that are set and converts
 * coordinates through ModelToAliConverter. It then chooses among the AMap move and animate calls
 * according to the animate flag, the duration and the callback.
 */
package com.mitavia.maplibrary.amap.factory;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.mitavia.maplibrary.amap.model.AliCameraUpdate;
import com.mitavia.maplibrary.amap.model.ModelToAliConverter;
import com.mitavia.maplibrary.base.model.CameraPosition;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.view.AnyMap;

public class CameraUpdateController {
    private final AMap map;

    public CameraUpdateController(AMap map) {
        this.map = map;
    }

    /**
     * Precedence is bounds, then zoom alone, then center with zoom, then center alone. For
     * example, center (30, 120) with zoom 15 gives newLatLngZoom, while the same update with
     * bounds also set ignores both center and zoom. Throws IllegalArgumentException when none of
     * bounds, center or zoom is set.
     */
    public void animateMapStatus(AliCameraUpdate aliCameraUpdate, boolean animate, Integer duration, final AnyMap.CancelableCallback cancelableCallback) {
        final CameraUpdate mapStatusUpdate;
        //检查参数
        if (aliCameraUpdate.bounds == null && aliCameraUpdate.center == null && aliCameraUpdate.zoom == null) {
            throw new IllegalArgumentException("We either need a center, some bounds or a zoom in order to animate.");
        }
        //创建CameraUpdate
        if (aliCameraUpdate.bounds != null) {
            // The rect form needs all four paddings. If any one is null, the side paddings are
            // ignored and the single padding is used, 0 when that is not set either.
            if (aliCameraUpdate.leftPadding == null
                    || aliCameraUpdate.rightPadding == null
                    || aliCameraUpdate.topPadding == null
                    || aliCameraUpdate.bottomPadding == null
                    ) {
                // For example, left 10, right 10, top 10 and bottom unset, with padding 20, gives
                // a plain bounds update with padding 20.
                mapStatusUpdate = com.amap.api.maps.CameraUpdateFactory.newLatLngBounds(ModelToAliConverter.convert(aliCameraUpdate.bounds),
                        aliCameraUpdate.padding == null ? 0 : aliCameraUpdate.padding);
            } else {
                mapStatusUpdate = com.amap.api.maps.CameraUpdateFactory.newLatLngBoundsRect(ModelToAliConverter.convert(aliCameraUpdate.bounds),
                        aliCameraUpdate.leftPadding,
                        aliCameraUpdate.rightPadding,
                        aliCameraUpdate.topPadding,
                        aliCameraUpdate.bottomPadding
                );
            }
        } else if (aliCameraUpdate.center == null) {
            // Bounds and center are both null here, so the check at the top guarantees zoom is
            // set.
            mapStatusUpdate = com.amap.api.maps.CameraUpdateFactory.zoomTo(aliCameraUpdate.zoom);
        } else if (aliCameraUpdate.zoom != null) {
            mapStatusUpdate = com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(ModelToAliConverter.convert(aliCameraUpdate.center), aliCameraUpdate.zoom);
        } else {
            mapStatusUpdate = com.amap.api.maps.CameraUpdateFactory.newLatLng(ModelToAliConverter.convert(aliCameraUpdate.center));
        }
        //执行update
        if (!animate) {
            //不以动画形式
            map.moveCamera(mapStatusUpdate);
        } else {
            // A missing duration uses the default animation length; a missing callback is not notified.
            final AMap.CancelableCallback aliCallback = cancelableCallback == null ? null
                    : new AMap.CancelableCallback() {
                            @Override
                            public void onFinish() {
                                // The wrapper only forwards AMap's finish and cancel events to the
                                // caller's library-level callback.
                                cancelableCallback.onFinish();
                            }

                            @Override
                            public void onCancel() {
                                cancelableCallback.onCancel();
                            }
                        };
            // A given duration takes this path even when no callback was supplied, passing a null
            // callback to AMap.
            if (duration != null) {
                //以可取消的动画形式
                map.animateCamera(
                        mapStatusUpdate,
                        duration,
                        aliCallback
                );
            } else if (aliCallback != null) {
                map.animateCamera(mapStatusUpdate, aliCallback);
            } else {
                //以普通动画形式
                map.animateCamera(mapStatusUpdate);

            }
        }

    }

    /**
     * Zoom steps are always animated, with AMap's default duration and no callback.
     */
    public void moveCameraIn() {
        map.animateCamera(com.amap.api.maps.CameraUpdateFactory.zoomIn());
    }

    public void moveCameraOut() {
        map.animateCamera(com.amap.api.maps.CameraUpdateFactory.zoomOut());
    }

    /**
     * Only target and zoom are copied into the library CameraPosition; AMap's tilt and bearing are
     * not carried over.
     */
    public CameraPosition currentCameraPosition() {
        com.amap.api.maps.model.CameraPosition mapStatus = map.getCameraPosition();
        return new CameraPosition(
                new LatLng(mapStatus.target.latitude, mapStatus.target.longitude),
                mapStatus.zoom
        );
    }
}
