/*
 * Wraps a Tencent polygon together with a list of extra SDK polygons that stand for its holes.
 * Holes are not cut out of the main shape: setHoles draws each one as its own filled polygon on
 * the stored map. The wrapper tracks these so that setVisible and remove reach them along with the
 * main polygon. The main polygon is null when the map-only constructor is used.
 */
package com.mitavia.maplibrary.tencent.model.overlay;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Polygon;
import com.mitavia.maplibrary.tencent.model.ModelToTencentConverter;
import com.mitavia.maplibrary.tencent.model.TencentToModelConverter;

import java.util.ArrayList;
import java.util.List;

public class TencentPolygon implements Polygon {

    private List<com.tencent.tencentmap.mapsdk.maps.model.Polygon> holePolygons;
    private com.tencent.tencentmap.mapsdk.maps.model.Polygon polygon;
    private TencentMap map;


    /**
     * With this constructor polygon stays null. setVisible, remove, equals and hashCode allow for
     * a null polygon; getPoints does not.
     */
    public TencentPolygon(TencentMap map) {
        holePolygons = new ArrayList<>();
        this.map = map;
    }

    public TencentPolygon(TencentMap map, com.tencent.tencentmap.mapsdk.maps.model.Polygon in) {
        holePolygons = new ArrayList<>();
        this.map = map;
        polygon = in;
    }

    @Override
    public void setHoles(List<List<com.mitavia.maplibrary.base.model.LatLng>> holes) {
        // Old hole polygons are removed from the map and the list is cleared first, so repeated
        // calls replace the holes rather than pile them up; an empty list just clears them.
        for (com.tencent.tencentmap.mapsdk.maps.model.Polygon old : holePolygons) {
            old.remove();
        }
        holePolygons.clear();
        for (List<com.mitavia.maplibrary.base.model.LatLng> hole : holes) {
            // Every hole uses the same fixed fill colour, stroke colour and a stroke width of 8,
            // whatever the main polygon's style.
            com.tencent.tencentmap.mapsdk.maps.model.Polygon holePolygon = map.addPolygon(new PolygonOptions()
                    .fillColor(0x4499FF99)
                    .addAll(ModelToTencentConverter.convert(hole))
                    .strokeWidth(8).strokeColor(0xA600AFF8));
            holePolygons.add(holePolygon);
        }
    }

    @Override
    public List<com.mitavia.maplibrary.base.model.LatLng> getPoints() {
        return TencentToModelConverter.convert(polygon.getPoints());
    }

    @Override
    public void setVisible(boolean visible) {
        setVisisbleIfNeeded(polygon, visible);
        for (com.tencent.tencentmap.mapsdk.maps.model.Polygon polygon : holePolygons) {
            setVisisbleIfNeeded(polygon, visible);
        }
    }

    private void setVisisbleIfNeeded(com.tencent.tencentmap.mapsdk.maps.model.Polygon polygon, boolean visible) {
        if (polygon != null && polygon.isVisible() != visible) {
            polygon.setVisible(visible);
        }
    }

    /**
     * It is not recommended to use this object anymore after removing it.
     */
    @Override
    public void remove() {
        if (polygon != null) {
            polygon.remove();
        }
        for (com.tencent.tencentmap.mapsdk.maps.model.Polygon polygon : holePolygons) {
            polygon.remove();
        }
    }

    @Override
    public boolean equals(Object o) {
        // Without a wrapped polygon an instance equals only itself, which matches the
        // identity-based hashCode below.
        return this == o || o instanceof TencentPolygon && polygon != null && polygon.equals(((TencentPolygon) o).polygon);
    }

    @Override
    public int hashCode() {
        // Falls back to the identity hash when there is no polygon, so equal objects still share a
        // hash.
        return polygon != null ? polygon.hashCode() : System.identityHashCode(this);
    }
}
