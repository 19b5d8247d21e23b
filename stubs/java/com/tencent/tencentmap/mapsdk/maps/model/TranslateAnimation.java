// Stand-in for the Tencent map SDK's marker TranslateAnimation (a renderer, not the real SDK): moves a marker
// toward a position, as far as the interpolator gives at the end (all the way without one).
package com.tencent.tencentmap.mapsdk.maps.model;

public class TranslateAnimation extends Animation {
    private final LatLng target;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }

    @Override
    LatLng end(LatLng start) {
        float f = interpolator == null ? 1 : interpolator.getInterpolation(1);
        return new LatLng(start.latitude + (target.latitude - start.latitude) * f,
                start.longitude + (target.longitude - start.longitude) * f);
    }
}
