/*
 * Wraps a Google Maps polygon behind the library's Polygon interface. Holes are drawn as separate
 * filled polygons on the same GoogleMap, not as holes cut into the outline. The main polygon may
 * be null when the single-argument constructor is used, and setVisible, remove, equals and
 * hashCode check for that. The hole list belongs to this object: setHoles rebuilds it, and
 * setVisible and remove act on the outline and on every hole in it.
 */
package com.mitavia.maplibrary.google.model.overlay;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.PolygonOptions;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Polygon;
import com.mitavia.maplibrary.google.model.GoogleToModelConverter;
import com.mitavia.maplibrary.google.model.ModelToGoogleConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * 多边形覆盖物对象
 */

public class GooglePolygon  implements Polygon {
    private com.google.android.gms.maps.model.Polygon polygon;
    private GoogleMap map;
    /**
     * One map polygon per hole. The list starts empty, so setVisible and remove also work before
     * setHoles is ever called.
     */
    private List<com.google.android.gms.maps.model.Polygon> holePolygons = new ArrayList<com.google.android.gms.maps.model.Polygon>();

    /**
     * 初始化地图对象
     * @param mapController 地图对象
     */
    public GooglePolygon(GoogleMap mapController) {
        this.map=mapController;
    }

    /**
     * 初始化地图对象
     * @param mapController 地图对象
     */
    public GooglePolygon(GoogleMap mapController,com.google.android.gms.maps.model.Polygon polygon) {
        this.map=mapController;
        this.polygon=polygon;
    }

    @Override
    public void setHoles(List<List<LatLng>> holes) {//添加孔洞
        // Earlier hole polygons are taken off the map before the references are dropped, so
        // setVisible and remove only reach the current holes.
        for (com.google.android.gms.maps.model.Polygon pol : holePolygons) {
            pol.remove();
        }
        holePolygons.clear();
        // Each inner list becomes its own polygon with a fixed fill, a fixed stroke colour and an
        // 8-pixel stroke. An empty list leaves no hole polygons, and holes must not be null
        // because the loop iterates it directly.
        for(List<LatLng> hole:holes) {
            com.google.android.gms.maps.model.Polygon polygon = map.addPolygon(new PolygonOptions().fillColor(0x4499FF99).addAll(ModelToGoogleConverter.convert(hole)).strokeWidth(8).strokeColor(0xA600AFF8));
            holePolygons.add(polygon);
        }
    }

    @Override
    public List<LatLng> getPoints() {
        // Reads the points from the live map polygon and converts them to the library's LatLng
        // model on each call.
        return  GoogleToModelConverter.convert(polygon.getPoints());
    }

    @Override
    public void setVisible(boolean visible) {//设置是否可视

        setVisisbleIfNeeded(polygon, visible);
        for (com.google.android.gms.maps.model.Polygon pol : holePolygons) {
            setVisisbleIfNeeded(pol, visible);
        }
    }

    private void setVisisbleIfNeeded(com.google.android.gms.maps.model.Polygon polygon, boolean visible) {
        if (polygon == null)
            return;

        // Calls setVisible only when the state differs, so repeating the same value makes no map
        // update.
        if (polygon.isVisible() != visible) {
            polygon.setVisible(visible);
        }
    }

    @Override
    public void remove() {
        if (polygon != null) {
            polygon.remove();
        }
        // The hole polygons are taken off the map but stay in the list until the next setHoles
        // clears it.
        for (com.google.android.gms.maps.model.Polygon pol : holePolygons) {
            pol.remove();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GooglePolygon)) return false;
        GooglePolygon that = (GooglePolygon) o;
        // Two wrappers are equal only when both wrap the same non-null map polygon. A wrapper with
        // no polygon equals only itself.
        return polygon != null && polygon.equals(that.polygon);
    }

    @Override
    public int hashCode() {
        // Uses the identity hash when there is no polygon, which matches equals treating such an
        // instance as equal only to itself.
        return polygon != null ? polygon.hashCode() : System.identityHashCode(this);
    }
}
