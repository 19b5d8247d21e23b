/*
 * Pairs a result type with a SearchResult; routeId, message and config start null, retryCount
 * starts at zero and sessionKey starts empty.
 */
package com.tencent.map.search;

public class RouteSearchResult {

     public int type;
     public SearchResult routeResult;
     public String message;
	public String routeId = null;
	public int retryCount = 0;
	public String sessionKey = "";
	public RouteSearchError config = null;
     public RouteSearchResult(int t, SearchResult cb){
         this.type =t;
         this.routeResult =cb;
     }
}
