/*
 * Holds a Context for subclasses in a protected field, stored unchecked.
 */
package com.tencent.map.search;

import android.content.Context;

public class RouteSearcher {
    protected Context context;
    public RouteSearcher(Context context) {
        this.context = context;
    }
}
