package com.tencent.map.search;

/**
 * A route response or request that can't be used; the reason is in RouteSearchError.
 */
public class RouteSearchDataException extends Exception {

    public RouteSearchDataException(String message) {
        super(message);
    }
}
