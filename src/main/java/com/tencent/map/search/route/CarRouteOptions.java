/*
 * Holds the inputs for a drive route search that starts from the current GPS location, set through
 * chained setters that each return this. CarRouteSearcher.search casts its params to this type and
 * reads the getters while building its request. Several values live in fields inherited from
 * RouteSearchParams rather than in fields of this class: the start route id in cityName, the
 * current route id in query, the destination in route and the location in location.
 */
package com.tencent.map.search.route;

import com.tencent.map.ama.data.base.RouteBase;
import com.tencent.map.ama.data.route.RouteSegmentPoint;
import com.tencent.map.navi.data.GpsLocation;
import com.tencent.map.search.RouteSearchParams;

import java.util.ArrayList;

public class CarRouteOptions extends RouteSearchParams {
    private float heading;
    private int accuracy;
    private int speed;
    /**
     * Scene defaults to 1, while every other option starts at zero, false or null until it is set.
     */
    private int scene = 1;
    private int roadType;

    public int getAccuracy() {
        return accuracy;
    }

    public CarRouteOptions setAccuracy(int accuracy) {
        this.accuracy = accuracy;
        return this;
    }

    public int getSpeed() {
        return speed;
    }

    public CarRouteOptions setSpeed(int speed) {
        this.speed = speed;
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

    public static CarRouteOptions create(){
        return new CarRouteOptions();
    }

    private boolean avoidHighway;
    private boolean avoidToll;
    private boolean avoidCongestion;
    /**
     * The caller's list is kept by reference, so later changes to it show up in the next request
     * built from these options.
     */
    private ArrayList<RouteSegmentPoint> viaPoints;
    /**
     * CarRouteSearcher keeps only via points whose segmentIndex is greater than this value, so at
     * the default 0 a point at index 0 is dropped.
     */
    private int passedPointIndex;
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

    public CarRouteOptions setStartRouteId(String startRouteId){
        this.cityName = startRouteId;
        return this;
    }

    public CarRouteOptions setCurrentRouteId(String currentRouteId){
        this.query = currentRouteId;
        return this;
    }

    /**
     * Without a location, CarRouteSearcher builds no request from these options and sends nothing.
     */
    public CarRouteOptions setLocation(GpsLocation location){
        this.location = location;
        return this;
    }

    public CarRouteOptions setDestination(RouteBase destination){
        this.route = destination;
        return this;
    }

    public CarRouteOptions setViaPoints(ArrayList<RouteSegmentPoint> viaPoints){
        this.viaPoints = viaPoints;
        return this;
    }

    public CarRouteOptions setPassedPointIndex(int passedPointIndex){
        this.passedPointIndex = passedPointIndex;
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

    public RouteBase getDestination() {
        return route;
    }

    public ArrayList<RouteSegmentPoint> getViaPoints() {
        return viaPoints;
    }

    public int getPassedPointIndex() {
        return passedPointIndex;
    }

    public int getMaxDistance() {
        return maxDistance;
    }

    public String getCurrentRouteId() {
        return query;
    }

    public String getStartRouteId() {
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
