/*
 * Holds the parameters of a camera move. A fluent Builder collects them, and the private
 * constructor copies them into final fields. Each parameter is a boxed type, so null marks one the
 * caller did not set. build() rejects a center or zoom combined with bounds, so a built update
 * never carries both a point-and-zoom target and bounds.
 */
package com.mitavia.maplibrary.amap.model;

import com.mitavia.maplibrary.base.model.CameraUpdate;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.LatLngBounds;

/**
 * A {@link CameraUpdate} holding the parameters of an AMap camera update.
 */

public class AliCameraUpdate implements CameraUpdate {

    public final LatLng center;
    public final Float zoom;
    public final LatLngBounds bounds;
    /**
     * Neither padding nor the per-side paddings are range-checked here, and nothing ties the
     * single padding to the four side values.
     */
    public final Integer padding;
    public final Integer leftPadding;
    public final Integer rightPadding;
    public final Integer topPadding;
    public final Integer bottomPadding;


    private AliCameraUpdate(Builder builder) {
        this.center = builder.center;
        this.zoom = builder.zoom;
        this.bounds = builder.bounds;
        this.padding = builder.padding;
        this.leftPadding = builder.leftPadding;
        this.rightPadding = builder.rightPadding;
        this.topPadding = builder.topPadding;
        this.bottomPadding = builder.bottomPadding;
    }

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
         * Each setter overwrites any earlier value and returns the same builder for chaining;
         * passing null clears the field again.
         */
        public Builder center(LatLng target) {
            center = target;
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
         * Example: center(p).zoom(15f).build() succeeds, while center(p).bounds(b).build() throws
         * IllegalStateException. Bounds with only paddings is accepted, and so is a builder with
         * nothing set.
         */
        public AliCameraUpdate build() {
            if ((center != null || zoom != null) && bounds != null) {
                throw new IllegalStateException("Conflicting parameters: center/zoom and bounds");
            }
            return new AliCameraUpdate(this);
        }
    }
}
