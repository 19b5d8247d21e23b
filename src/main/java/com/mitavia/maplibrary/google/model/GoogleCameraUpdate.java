/*
 * Carries an unapplied camera change as nullable fields that CameraUpdateController reads to
 * choose a Google update type. Instances come only from the nested builder, whose build step
 * rejects a center or zoom mixed with bounds. Null in any field means not set, and the fields are
 * final once built.
 */
package com.mitavia.maplibrary.google.model;

import com.mitavia.maplibrary.base.model.CameraUpdate;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.LatLngBounds;

public class GoogleCameraUpdate implements CameraUpdate {
    /*
     * building with center and zoom: newLatLngZoom
     * building with center and no zoom: newLatLng
     * building with just zoom: zoomTo
     * building with just bounds: newLatLngBounds
    */
    public final LatLng center;
    /**
     * A boxed Float, so a missing zoom stays null instead of becoming 0.
     */
    public final Float zoom;
    public final LatLngBounds bounds;
    /**
     * The padding used for bounds when the four side paddings are not all set. A null value counts
     * as 0.
     */
    public final Integer padding;
    /**
     * The side paddings take effect only when all four are non-null. With any one missing, the
     * single padding is used instead.
     */
    public final Integer leftPadding;
    public final Integer rightPadding;
    public final Integer topPadding;
    public final Integer bottomPadding;

    /**
     * Copies every builder field as it stands, so building twice from one builder gives two equal
     * updates.
     */
    private GoogleCameraUpdate(Builder builder) {
        center = builder.center;
        zoom = builder.zoom;
        bounds = builder.bounds;
        padding = builder.padding;
        leftPadding = builder.leftPadding;
        rightPadding = builder.rightPadding;
        topPadding = builder.topPadding;
        bottomPadding = builder.bottomPadding;
    }

    /**
     * Setters accept null and return the builder for chaining. The only check runs in build.
     */
    public static final class Builder {

        private LatLng center;
        private Float zoom;
        private LatLngBounds bounds;
        private Integer padding;
        private Integer leftPadding;
        private Integer rightPadding;
        private Integer topPadding;
        private Integer bottomPadding;

        /**
         * This should be center only. Zoom is set separately (@link #zoom).
         */
        public Builder center(LatLng center) {
            this.center = center;
            return this;
        }

        public Builder zoom(Float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder bounds(LatLngBounds bounds) {
            this.bounds = bounds;
            return this;
        }

        public Builder padding(Integer padding) {
            this.padding = padding;
            return this;
        }

        public Builder leftPadding(Integer leftPadding) {
            this.leftPadding = leftPadding;
            return this;
        }

        public Builder rightPadding(Integer rightPadding) {
            this.rightPadding = rightPadding;
            return this;
        }

        public Builder topPadding(Integer topPadding) {
            this.topPadding = topPadding;
            return this;
        }

        public Builder bottomPadding(Integer bottomPadding) {
            this.bottomPadding = bottomPadding;
            return this;
        }

        /**
         * For example, center plus bounds throws here, and zoom plus bounds throws too. Paddings
         * are not checked, and an empty builder passes here but is rejected by the controller.
         */
        public GoogleCameraUpdate build() {
            if ((center != null || zoom != null) && bounds != null) {
                throw new IllegalStateException("Conflicting parameters: center/zoom and bounds");
            }
            return new GoogleCameraUpdate(this);
        }
    }
}
