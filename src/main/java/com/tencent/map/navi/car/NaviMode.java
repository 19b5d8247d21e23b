package com.tencent.map.navi.car;

/**
 * Camera mode of the navigation map. MODE_BOUNCE is entered only by dragging the map.
 */
public enum NaviMode {
    MODE_3DCAR_TOWARDS_UP,
    MODE_2DMAP_TOWARDS_NORTH,
    MODE_OVERVIEW,
    MODE_REMAINING_OVERVIEW,
    MODE_BOUNCE
}
