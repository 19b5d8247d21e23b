/*
 * Adapts an AMap polyline to the library's Polyline interface. It forwards visibility, removal and
 * texture changes to the polyline and takes equality and hash code from it.
 */
package com.mitavia.maplibrary.amap.model.overlay;

import com.mitavia.maplibrary.amap.model.ModelToAliConverter;
import com.mitavia.maplibrary.base.model.BitmapDescriptor;
import com.mitavia.maplibrary.base.model.Polyline;

/** Polyline implementation wrapping a com.amap.api.maps.model.Polyline. */

public class AliPolyline implements Polyline  {

    private final com.amap.api.maps.model.Polyline polyline;

    public AliPolyline(com.amap.api.maps.model.Polyline polyline) {
        this.polyline = polyline;
    }

    @Override
    public void setVisible(boolean visible) {
        // Skips the SDK call when the visibility already matches.
        if (polyline.isVisible() != visible) {
            polyline.setVisible(visible);
        }
    }

    @Override
    public void remove() {
        polyline.remove();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof AliPolyline)) {
            return false;
        }
        AliPolyline that = (AliPolyline) o;
        return polyline.equals(that.polyline);
    }

    @Override
    public int hashCode() {
        return polyline.hashCode();
    }

    @Override
    public void setCustomTexture(BitmapDescriptor icon) {
        // The icon must be an AliBitmapDescriptor, because the converter unwraps it by casting;
        // any other BitmapDescriptor throws ClassCastException.
        polyline.setCustomTexture(ModelToAliConverter.convert(icon));
    }
}
