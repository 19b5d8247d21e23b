// Stand-in for the AMap search SDK's RegeocodeAddress (not the real SDK): the parts of one address, "" where unknown.
package com.amap.api.services.geocoder;

import android.location.Address;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {
    private final Address address;
    private final List<PoiItem> pois = new ArrayList<>();

    RegeocodeAddress(Address address) {
        this.address = address;
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    public String getFormatAddress() {
        return address.getMaxAddressLineIndex() >= 0 ? text(address.getAddressLine(0)) : "";
    }

    public String getProvince() {
        return text(address.getAdminArea());
    }

    public String getCity() {
        return text(address.getLocality());
    }

    public String getDistrict() {
        return text(address.getSubLocality());
    }

    public String getTownship() {
        return text(address.getSubAdminArea());
    }

    public String getCityCode() {
        return "";
    }

    /**
     * This gives the postal code, not the administrative division code the AMap SDK returns here;
     * getCityCode above is always empty.
     */
    public String getAdCode() {
        return text(address.getPostalCode());
    }

    public StreetNumber getStreetNumber() {
        return new StreetNumber(text(address.getThoroughfare()));
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
