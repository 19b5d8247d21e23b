/*
 * Adapts a Tencent map SDK Animation to the library's Animation interface by forwarding the
 * duration and interpolator to the wrapped object, which stays public for Tencent-specific code.
 */
package com.mitavia.maplibrary.tencent.animation;

import android.view.animation.Interpolator;

import com.mitavia.maplibrary.base.animation.Animation;

public class TencentAnimation implements Animation {
    public final com.tencent.tencentmap.mapsdk.maps.model.Animation animation;

    public TencentAnimation(com.tencent.tencentmap.mapsdk.maps.model.Animation animation) {
        this.animation = animation;
    }

    @Override
    public void setDuration(long duration) {
        animation.setDuration(duration);
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        animation.setInterpolator(interpolator);
    }
}
