// Stand-in for the AMap SDK's UiSettings (not the real SDK): keeps the switches.
package com.amap.api.maps;

public final class UiSettings {
    private boolean compass = true, rotateGestures = true, zoomControls = true, allGestures = true, myLocationButton;

    /**
     * These setters only store the switch, while the real map shows or hides its controls and
     * gestures.
     */
    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGestures = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }
}
