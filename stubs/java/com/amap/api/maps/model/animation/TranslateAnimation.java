// Stand-in for the AMap SDK's TranslateAnimation (not the real SDK): moves a marker to the target point.
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation extends Animation {
    public TranslateAnimation(LatLng target) {
        super(target);
    }
}
