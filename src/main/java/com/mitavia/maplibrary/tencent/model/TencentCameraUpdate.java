/*
 * Holds a camera move as a set of optional values, filled in step by step through the nested
 * Builder and then frozen in final fields. Every field is a boxed type, so null marks a value that
 * was never set. The only check happens in build, which refuses to mix a center or zoom target
 * with a bounds target.
 */
package com.mitavia.maplibrary.tencent.model;

import com.mitavia.maplibrary.base.model.CameraUpdate;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.LatLngBounds;

public class TencentCameraUpdate implements CameraUpdate {
    public final LatLng center;
    public final Float zoom;
    public final LatLngBounds bounds;
    public final Integer padding;
    public final Integer leftPadding;
    public final Integer rightPadding;
    public final Integer topPadding;
    public final Integer bottomPadding;

    /**
     * Copies every builder field, so later changes to the builder do not affect an instance
     * already built.
     */
    private TencentCameraUpdate(Builder builder) {
        this.center = builder.center;
        this.zoom = builder.zoom;
        this.bounds = builder.bounds;
        this.padding = builder.padding;
        this.leftPadding = builder.leftPadding;
        this.rightPadding = builder.rightPadding;
        this.topPadding = builder.topPadding;
        this.bottomPadding = builder.bottomPadding;
    }

    /**
     * Each setter stores its argument as given, null included, and returns the same builder so
     * calls can be chained.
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

        public TencentCameraUpdate build() {
            // Either center or zoom alone counts as a point target, so zoom(15f).bounds(b) throws
            // just as center(p).bounds(b) does. Paddings are never checked and may go with either
            // form.
            if ((center != null || zoom != null) && bounds != null) {
                throw new IllegalStateException("Conflicting parameters: center/zoom and bounds");
            }

            return new TencentCameraUpdate(this);
        }
    }

}
