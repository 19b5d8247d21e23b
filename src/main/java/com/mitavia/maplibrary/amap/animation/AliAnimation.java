/*
 * Adapts an AMap animation to the library's own Animation interface by forwarding the duration and
 * interpolator to the wrapped object, which is exposed as a public field.
 */
package com.mitavia.maplibrary.amap.animation;

import android.view.animation.Interpolator;

import com.mitavia.maplibrary.base.animation.Animation;

public class AliAnimation implements Animation {
    public final com.amap.api.maps.model.animation.Animation animation;

    public AliAnimation(com.amap.api.maps.model.animation.Animation animation) {
        this.animation = animation;
    }

    @Override
    public void setDuration(long durationMs) {
        animation.setDuration(durationMs);
    }

    @Override
    public void setInterpolator(android.view.animation.Interpolator interpolator) {
        animation.setInterpolator(interpolator);
    }
}
