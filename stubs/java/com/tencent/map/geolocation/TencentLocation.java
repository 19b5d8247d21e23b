// Stand-in for the Tencent location SDK's TencentLocation (not the real SDK): one fix, in GCJ-02.
package com.tencent.map.geolocation;

public interface TencentLocation {
    double getLatitude();

    double getLongitude();

    String getCity();

    String getCityCode();

    String getDistrict();

    long getTime();

    String getProvider();

    float getAccuracy();

    double getAltitude();

    float getSpeed();

    float getBearing();

    String getAddress();

    String getStreet();
}
