/*
 * Stores a position as two ints. setGeoPoint copies both coordinates from another point, and the
 * copy constructor reuses it.
 */
package com.tencent.map.lib.basemap.data;

/**
 * A position in micro-degrees (degrees × 1e6), latitude first. A value: equal when both
 * coordinates are equal, so it serves as a map key.
 */
public class GeoPoint {

    private int latitudeE6;
    private int longitudeE6;

    public GeoPoint() {
    }

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }

    public GeoPoint(GeoPoint that) {
        setGeoPoint(that);
    }

    public int getLatitudeE6() {
        return latitudeE6;
    }

    public int getLongitudeE6() {
        return longitudeE6;
    }

    /**
     * Changing a point's coordinates changes its hash, so a point must not be altered while it is
     * a map key.
     */
    public void setGeoPoint(GeoPoint that) {
        this.latitudeE6 = that.latitudeE6;
        this.longitudeE6 = that.longitudeE6;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GeoPoint)) {
            return false;
        }
        GeoPoint that = (GeoPoint) o;
        return latitudeE6 == that.latitudeE6 && longitudeE6 == that.longitudeE6;
    }

    @Override
    public int hashCode() {
        // Example: (10, 5) hashes to 10 * 31 + 5 = 315; large values overflow and wrap, which
        // still gives a consistent hash.
        return latitudeE6 * 31 + longitudeE6;
    }

    @Override
    public String toString() {
        // Example: latitude 10, longitude 5 prints as "10,5".
        return latitudeE6 + "," + longitudeE6;
    }
}
