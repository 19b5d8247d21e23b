/*
 * Wraps the target in a new FrameLayout that takes the target's index and layout params in its
 * parent. It then adds this TextView after the target, so the badge draws on top. The badge starts
 * hidden, and show and hide only switch its visibility. Position and margin changes rewrite its
 * FrameLayout params.
 */
package com.mitavia.interactive.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small badge laid over a corner of a target view. The target is wrapped in a FrameLayout at its
 * place in the parent, and the badge is added above it.
 */
public class BadgeView extends TextView {

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;

    private int mPosition = POSITION_TOP_RIGHT;
    private int mMargin;

    public BadgeView(Context context, View target) {
        super(context);
        // The target must already sit in a ViewGroup and have layout params, or these calls fail.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        // A view can have only one parent, so the target leaves the old parent before it joins the
        // container.
        parent.removeView(target);
        FrameLayout container = new FrameLayout(context);
        parent.addView(container, index, lp);
        container.addView(target, new FrameLayout.LayoutParams(lp.width, lp.height));
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
        // Runs after addView, because only then does the badge have FrameLayout params to change.
        applyPosition();
    }

    public void setBadgePosition(int position) {
        mPosition = position;
        applyPosition();
    }

    public void setBadgeMargin(int margin) {
        mMargin = margin;
        applyPosition();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide(boolean animate) {
        setVisibility(GONE);
    }

    private void applyPosition() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        switch (mPosition) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.TOP | Gravity.LEFT;
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
            // Any value other than the three constants above, such as 0, puts the badge at the top
            // right.
            default:
                lp.gravity = Gravity.TOP | Gravity.RIGHT;
                break;
        }
        // One margin, in pixels, on all four sides.
        lp.setMargins(mMargin, mMargin, mMargin, mMargin);
        setLayoutParams(lp);
    }
}
