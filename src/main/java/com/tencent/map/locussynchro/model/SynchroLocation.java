/*
 * Carries one trace point as plain fields. SynchroRequestBuilder.toJson writes them under lat,
 * lng, accuracy, direction, speed and time, widening the three floats to double. SynchroJsonParser
 * reads them back and uses 0 for any missing field.
 */
package com.tencent.map.locussynchro.model;

/**
 * One trace point: position in degrees, accuracy (m), direction (degrees), speed (m/s) and time
 * (ms, server time once handed to the synchro).
 */
public class SynchroLocation {

    private double latitude;
    private double longitude;
    /**
     * The parser narrows the JSON doubles with a cast, so these three floats keep less precision
     * than the wire form.
     */
    private float accuracy;
    private float direction;
    private float speed;
    /**
     * Milliseconds; a point read back without a time field keeps 0.
     */
    private long time;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
