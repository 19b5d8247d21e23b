package com.mitavia.favorite.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The favourites' segment control; the same view as the interactive one, whose listener type it
 * inherits.
 */
public class SegmentControlView extends com.mitavia.interactive.widgets.SegmentControlView {

    public SegmentControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
