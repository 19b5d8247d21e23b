package com.mitavia.maplibrary.base.animation;

import android.view.animation.Interpolator;

/**
 * A marker animation, backed by a provider's own animation.
 */
public interface Animation {
    void setDuration(long durationMs);

    void setInterpolator(Interpolator interpolator);
}
