/*
 * Adapts a Google Maps circle to the library's Circle by forwarding each call to the wrapped
 * object, and takes equality and hash from that object, so two wrappers of one circle compare
 * equal.
 */
package com.mitavia.maplibrary.google.model.overlay;

import com.mitavia.maplibrary.base.model.Circle;

/**
 * Circle implementation wrapping a Google circle.
 */
public class GoogleCircle implements Circle {

    private final com.google.android.gms.maps.model.Circle circle;

    public GoogleCircle(com.google.android.gms.maps.model.Circle circle) {
        this.circle = circle;
    }

    @Override
    public void setVisible(boolean visible) {
        // Calls through only when the state actually changes, skipping a redundant setVisible on
        // the Google circle.
        if (circle.isVisible() != visible) {
            circle.setVisible(visible);
        }
    }

    @Override
    public void remove() {
        circle.remove();
    }

    @Override
    public void setRadius(int radius) {
        circle.setRadius(radius);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GoogleCircle)) return false;
        return circle.equals(((GoogleCircle) o).circle);
    }

    @Override
    public int hashCode() {
        return circle.hashCode();
    }
}
