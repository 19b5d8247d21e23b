// Stand-in for the Tencent map SDK's UiSettings (a renderer, not the real SDK): keeps the switches it
// is given; the map draws no controls.
package com.tencent.tencentmap.mapsdk.maps;

public class UiSettings {
    private boolean compass, zoomControls, myLocationButton, rotateGestures = true, allGestures = true;

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGestures = enabled;
    }
}
