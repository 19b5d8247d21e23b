/*
 * Adapts an Android view animation to the library's Animation interface. It forwards duration and
 * interpolator to the wrapped object, and ModelToGoogleConverter later unwraps it through the
 * public field.
 */
package com.mitavia.maplibrary.google.animation;

import android.view.animation.Interpolator;

import com.mitavia.maplibrary.base.animation.Animation;

public class GoogleAnimation implements Animation {

    public final android.view.animation.Animation animation;

    public GoogleAnimation(android.view.animation.Animation animation) {
        this.animation = animation;
    }

    @Override
    public void setDuration(long durationMs) {
        animation.setDuration(durationMs);
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        animation.setInterpolator(interpolator);
    }
}
