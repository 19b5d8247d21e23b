package com.tencent.map.search;

import android.content.Context;

/**
 * getAppKey may throw an Error; getSignatureBytes throws RouteSearchDataException.
 */
public interface RouteRequest {
    public String getAppKey() throws Error;
    public byte[] getSignatureBytes(Context context) throws RouteSearchDataException;
}
