// Stand-in for the AMap location SDK's AMapLocation (not the real SDK): an Android fix moved to GCJ-02, with the
// address parts Android's Geocoder found for it ("" where unknown, as the real SDK gives).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int errorCode;
    private String city = "", cityCode = "", adCode = "", district = "", poiName = "", road = "", address = "";

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getRoad() {
        return road;
    }

    public String getAddress() {
        return address;
    }

    void setAddressParts(String city, String district, String poiName, String road, String address) {
        this.city = text(city);
        this.district = text(district);
        this.poiName = text(poiName);
        this.road = text(road);
        this.address = text(address);
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
