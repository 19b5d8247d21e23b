package com.tencent.map.search;

import android.content.Context;

/**
 * getServerUrl may throw an Error; encode throws RouteSearchDataException.
 */
public interface RouteRequest {
    public String getServerUrl() throws Error;
    public byte[] encode(Context context) throws RouteSearchDataException;
}
