/*
 * Mutable value record for one position sample passed between providers, the navigator and its
 * listener. status starts at -1 and the code here uses 2 for a usable fix. provider is 0 for real
 * GPS and 1 from the simulated provider's getQuality. The copy constructor and copyFrom copy every
 * field, including the three source strings, which toString leaves out.
 */
package com.tencent.map.navi.gps;

public class LocationResult {
    public int status = -1;
    public double latitude = 0.0d;
    public double longitude = 0.0d;
    public double altitude = 0.0d;
    public double accuracy = 0.0d;
    public double direction = 0.0d;
    public double speed = 0.0d;
    public int rssi = 0;
    public String sourceName = null;
    public String sourceTag = null;
    public String sourceLabel = null;
    public long timestamp = 0;
    public int provider = 0;

    public LocationResult() {
    }

    public LocationResult(LocationResult that) {
        copyFrom(that);
    }

    /**
     * Overwrites this object's fields so one holder can be reused. A null argument throws
     * NullPointerException.
     */
    public void copyFrom(LocationResult that) {
        this.status = that.status;
        this.latitude = that.latitude;
        this.longitude = that.longitude;
        this.altitude = that.altitude;
        this.accuracy = that.accuracy;
        this.direction = that.direction;
        this.rssi = that.rssi;
        this.sourceTag = that.sourceTag;
        this.sourceName = that.sourceName;
        this.sourceLabel = that.sourceLabel;
        this.speed = that.speed;
        this.timestamp = that.timestamp;
        this.provider = that.provider;
    }

    @Override
    public String toString() {
        return "LocationResult{" +
        "status=" + status +
        ", latitude=" + latitude +
        ", longitude=" + longitude +
        ", altitude=" + altitude +
        ", accuracy=" + accuracy +
        ", direction=" + direction +
        ", speed=" + speed +
        ", rssi=" + rssi +
        ", timestamp=" + timestamp +
        ", provider=" + provider +
        '}';
    }
}
