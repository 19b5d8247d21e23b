/*
 * Adapts an AMap circle to the library's Circle interface by forwarding each call to it. Equality
 * and hash code come from the wrapped circle, so two wrappers of one circle compare equal.
 */
package com.mitavia.maplibrary.amap.model.overlay;

import com.mitavia.maplibrary.base.model.Circle;

/** Circle implementation wrapping a Circle. */
public class AliCircle implements Circle {

    private final com.amap.api.maps.model.Circle circle;

    public AliCircle(com.amap.api.maps.model.Circle circle) {
        this.circle = circle;
    }

    @Override
    public void setVisible(boolean visible) {
        // Calls into the SDK only when the visibility actually changes.
        if (circle.isVisible() != visible) {
            circle.setVisible(visible);
        }
    }

    @Override
    public void remove() {
        circle.remove();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof AliCircle)) {
            return false;
        }
        AliCircle that = (AliCircle) o;
        return circle.equals(that.circle);
    }

    @Override
    public int hashCode() {
        return circle.hashCode();
    }

    @Override
    public void setRadius(int radius) {
        circle.setRadius(radius);
    }
}
