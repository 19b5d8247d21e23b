/*
 * Holds one fix matched onto the route as plain fields: the raw and snapped positions, heading,
 * speed, time, a validity flag and what is left of the route. No setter derives or checks
 * anything, so the snapped pair equals the raw pair on an invalid match only if the code that
 * fills the object sets both.
 */
package com.tencent.map.navi.data;

/**
 * A fix matched onto the route: the raw position, the position snapped to the route (equal to
 * the raw one when the match is not valid), and the distance (m) and time (min) left.
 */
public class AttachedLocation {

    private double latitude;
    private double longitude;
    /**
     * Snapped position for drawing on the route; latitude and longitude keep the raw fix.
     */
    private double attachedLatitude;
    private double attachedLongitude;
    private float direction;
    private float speed;
    private long time;
    /**
     * Defaults to false, so a new object counts as unmatched until setValid(true) is called.
     */
    private boolean valid;
    /**
     * Whole metres here and whole minutes in leftTime; both default to 0.
     */
    private int leftDistance;
    private int leftTime;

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

    public double getAttachedLatitude() {
        return attachedLatitude;
    }

    public void setAttachedLatitude(double attachedLatitude) {
        this.attachedLatitude = attachedLatitude;
    }

    public double getAttachedLongitude() {
        return attachedLongitude;
    }

    public void setAttachedLongitude(double attachedLongitude) {
        this.attachedLongitude = attachedLongitude;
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

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public int getLeftDistance() {
        return leftDistance;
    }

    public void setLeftDistance(int leftDistance) {
        this.leftDistance = leftDistance;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }
}
