package com.tencent.map.search.route;

import com.tencent.map.ama.data.base.RouteBase;
import com.tencent.map.ama.data.route.RouteSegmentPoint;
import com.tencent.map.navi.data.GpsLocation;
import com.tencent.map.search.RouteSearchParams;

import java.util.ArrayList;

/**
 * Chainable parameter holder for a route search that starts at the current location. Every setter
 * returns this, and unset fields keep Java defaults (0, false or null).
 */
public class CarRouteOptions extends RouteSearchParams {
    private float heading;
    private int strategy;
    private int mode;
    /**
     * Scene starts at 1, while the other int options start at 0.
     */
    private int scene = 1;
    private int roadType;

    public int getStrategy() {
        return strategy;
    }

    public CarRouteOptions setStrategy(int strategy) {
        this.strategy = strategy;
        return this;
    }

    public int getMode() {
        return mode;
    }

    public CarRouteOptions setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public int getScene() {
        return scene;
    }

    public CarRouteOptions setScene(int scene) {
        this.scene = scene;
        return this;
    }

    public int getRoadType() {
        return roadType;
    }

    public CarRouteOptions setRoadType(int roadType) {
        this.roadType = roadType;
        return this;
    }

    /**
     * Static factory, the same as calling the no-argument constructor.
     */
    public static CarRouteOptions create(){
        return new CarRouteOptions();
    }

    private boolean avoidHighway;
    private boolean avoidToll;
    private boolean avoidCongestion;
    /**
     * The list is stored as given, not copied, so later changes by the caller are seen by any
     * request built from these options.
     */
    private ArrayList<RouteSegmentPoint> viaPoints;
    /**
     * When a request is built, via points whose segmentIndex is not greater than this value are
     * dropped.
     */
    private int minDistance;
    private int maxDistance;

    public CarRouteOptions setAvoidHighway(boolean avoidHighway){
        this.avoidHighway = avoidHighway;
        return this;
    }

    public CarRouteOptions setAvoidToll(boolean avoidToll){
        this.avoidToll = avoidToll;
        return this;
    }

    public CarRouteOptions setAvoidCongestion(boolean avoidCongestion){
        this.avoidCongestion = avoidCongestion;
        return this;
    }

    public CarRouteOptions setCity(String city){
        this.cityName = city;
        return this;
    }

    public CarRouteOptions setVehicle(String vehicle){
        this.query = vehicle;
        return this;
    }

    /**
     * Without a location the searcher builds no request, and the search yields null.
     */
    public CarRouteOptions setLocation(GpsLocation location){
        this.location = location;
        return this;
    }

    public CarRouteOptions setOrigin(RouteBase origin){
        this.route = origin;
        return this;
    }

    public CarRouteOptions setViaPoints(ArrayList<RouteSegmentPoint> viaPoints){
        this.viaPoints = viaPoints;
        return this;
    }

    public CarRouteOptions setMinDistance(int minDistance){
        this.minDistance = minDistance;
        return this;
    }

    public CarRouteOptions setMaxDistance(int maxDistance){
        this.maxDistance = maxDistance;
        return this;
    }

    public boolean isAvoidHighway() {
        return avoidHighway;
    }

    public boolean isAvoidToll() {
        return avoidToll;
    }

    public boolean isAvoidCongestion() {
        return avoidCongestion;
    }

    public GpsLocation getLocation() {
        return location;
    }

    public RouteBase getOrigin() {
        return route;
    }

    public ArrayList<RouteSegmentPoint> getViaPoints() {
        return viaPoints;
    }

    public int getMinDistance() {
        return minDistance;
    }

    public int getMaxDistance() {
        return maxDistance;
    }

    public String getVehicle() {
        return query;
    }

    public String getCity() {
        return cityName;
    }

    public float getHeading() {
        return heading;
    }

    public CarRouteOptions setHeading(float heading) {
        this.heading = heading;
        return this;
    }
}
