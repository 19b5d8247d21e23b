package com.tencent.map.search;

/**
 * The parsed payload of a search response. errorCode tells its kind (for a car route search:
 * 2 = routes, 7 = start roads only).
 */
public class SearchResult {

    public int errorCode;
}
