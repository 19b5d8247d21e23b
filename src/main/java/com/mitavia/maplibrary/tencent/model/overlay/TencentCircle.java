/*
 * Wraps a live Tencent circle so the library can show, hide, resize and remove it. Equality and
 * hashing come from the wrapped SDK object, so two wrappers of one circle compare equal.
 */
package com.mitavia.maplibrary.tencent.model.overlay;

import com.mitavia.maplibrary.base.model.Circle;

public class TencentCircle implements Circle {
    private final com.tencent.tencentmap.mapsdk.maps.model.Circle circle;

    public TencentCircle(com.tencent.tencentmap.mapsdk.maps.model.Circle circle) {
        this.circle = circle;
    }

    @Override
    public void setVisible(boolean visible) {
        // Calls the SDK only when the visibility would change.
        if (circle.isVisible() != visible) {
            circle.setVisible(visible);
        }
    }

    /**
     * It is not recommended to use this object anymore after removing it.
     */
    @Override
    public void remove() {
        circle.remove();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof TencentCircle && circle.equals(((TencentCircle) o).circle);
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
