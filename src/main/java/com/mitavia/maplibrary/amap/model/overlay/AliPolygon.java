/*
 * Adapts an AMap polygon to the library's Polygon interface, and also owns extra AMap polygons
 * drawn for its holes. The holes are separate filled polygons added to the stored map. setHoles
 * removes the previous hole polygons before adding the new ones. setVisible and remove act on the
 * main polygon and on every hole polygon alike.
 */
package com.mitavia.maplibrary.amap.model.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.PolygonOptions;
import com.mitavia.maplibrary.amap.model.AliToModelConverter;
import com.mitavia.maplibrary.amap.model.ModelToAliConverter;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Polygon;

import java.util.ArrayList;
import java.util.List;

/**
 * polygon implementation for AMap
 */

public class AliPolygon implements Polygon {

    /**
     * This is null when the map-only constructor is used. setVisible, remove, equals and hashCode
     * allow for that, but getPoints does not.
     */
    private com.amap.api.maps.model.Polygon polygon;
    /**
     * Hole polygons this wrapper added to the map; the whole list is replaced on each setHoles
     * call.
     */
    private List<com.amap.api.maps.model.Polygon> holePolygons = new ArrayList<>();
    private AMap map;

    public AliPolygon(AMap map) {
        this.map = map;
    }


    public AliPolygon(AMap map, com.amap.api.maps.model.Polygon polygon) {
        this.map = map;
        this.polygon = polygon;
    }

    @Override
    public void setHoles(List<List<LatLng>> holeLatLngs) {
        // Old holes are taken off the map before new ones are added, so repeated calls do not
        // stack polygons; an empty list just clears them.
        for (com.amap.api.maps.model.Polygon oldHole : holePolygons) {
            oldHole.remove();
        }
        holePolygons.clear();
        for (List<LatLng> holeLatLng : holeLatLngs) {
            // Every hole gets the same fixed fill colour, stroke width and stroke colour; none of
            // these come from the main polygon.
            com.amap.api.maps.model.Polygon holePolygon = map.addPolygon(new PolygonOptions()
                    .fillColor(0x4499FF99)
                    .addAll(ModelToAliConverter.convert(holeLatLng))
                    .strokeWidth(8)
                    .strokeColor(0xA600AFF8));
            holePolygons.add(holePolygon);
        }
    }

    @Override
    public List<LatLng> getPoints() {
        return AliToModelConverter.convert(polygon.getPoints());
    }

    @Override
    public void setVisible(boolean visible) {
        setVisisbleIfNeeded(polygon, visible);
        for (com.amap.api.maps.model.Polygon holePolygon : holePolygons) {
            setVisisbleIfNeeded(holePolygon, visible);
        }
    }

    /**
     * Tolerates a null polygon and skips the SDK call when the visibility already matches.
     */
    private void setVisisbleIfNeeded(com.amap.api.maps.model.Polygon polygon, boolean visible) {
        if (polygon != null && polygon.isVisible() != visible) {
            polygon.setVisible(visible);
        }
    }

    @Override
    public void remove() {
        if (polygon != null) {
            polygon.remove();
        }
        // Hole polygons are removed from the map but stay in holePolygons, so a later setHoles
        // calls remove on them again before clearing the list.
        for (com.amap.api.maps.model.Polygon holePolygon : holePolygons) {
            holePolygon.remove();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof AliPolygon)) {
            return false;
        }
        AliPolygon that = (AliPolygon) o;
        // Two wrappers without a main polygon are equal only when they are the same object, which
        // matches the identity hash used below.
        return polygon != null && polygon.equals(that.polygon);
    }

    @Override
    public int hashCode() {
        return polygon != null ? polygon.hashCode() : System.identityHashCode(this);
    }
}
