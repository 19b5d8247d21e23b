package com.tencent.map.locussynchro.model;

import java.util.ArrayList;

/**
 * What the other side of the ride shared last: its route, its recent trace points and the order.
 */
public class SyncData {

    private SynchroRoute route;
    private ArrayList<SynchroLocation> locations;
    private Order order;

    public SynchroRoute getRoute() {
        return route;
    }

    public void setRoute(SynchroRoute route) {
        this.route = route;
    }

    public ArrayList<SynchroLocation> getLocations() {
        return locations;
    }

    public void setLocations(ArrayList<SynchroLocation> locations) {
        this.locations = locations;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }
}
