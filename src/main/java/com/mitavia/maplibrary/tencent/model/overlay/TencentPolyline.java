/*
 * Wraps a live Tencent polyline so the library can toggle its visibility, remove it and set a
 * texture, with equality delegated to the SDK object.
 */
package com.mitavia.maplibrary.tencent.model.overlay;

import com.mitavia.maplibrary.base.model.BitmapDescriptor;
import com.mitavia.maplibrary.base.model.Polyline;
import com.mitavia.maplibrary.tencent.model.ModelToTencentConverter;

public class TencentPolyline implements Polyline {
    private final com.tencent.tencentmap.mapsdk.maps.model.Polyline polyline;

    public TencentPolyline(com.tencent.tencentmap.mapsdk.maps.model.Polyline polyline) {
        this.polyline = polyline;
    }

    @Override
    public void setVisible(boolean visible) {
        // Skips the SDK call when the visibility already matches.
        if (polyline.isVisible() != visible) {
            polyline.setVisible(visible);
        }
    }

    /**
     * It is not recommended to use this object anymore after removing it.
     */
    @Override
    public void remove() {
        polyline.remove();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof TencentPolyline && polyline.equals(((TencentPolyline) o).polyline);
    }

    @Override
    public int hashCode() {
        return polyline.hashCode();
    }

    @Override
    public void setCustomTexture(BitmapDescriptor background) {
        // The texture must be a TencentBitmapDescriptor, since the converter unwraps it by cast;
        // the SDK's colour texture is set from the unwrapped descriptor.
        polyline.setColorTexture(ModelToTencentConverter.convert(background));
    }
}
