package com.tencent.map.search;

import com.tencent.map.ama.data.route.RouteDataAccessor;

import java.util.ArrayList;

/**
 * Progress of a route recalculation during navigation; the forms with a mode are for a
 * recalculation asked for by the caller (mode 2: road type switch).
 */
public interface RecalcCallback {

    void onStarted();

    void onSucceeded(ArrayList<RouteDataAccessor> routes);

    void onFailed(int code, String message);

    void onSkipped(int code, String message);

    void onStarted(int mode);

    void onSucceeded(int mode, ArrayList<RouteDataAccessor> routes);

    void onFailed(int mode, int code, String message);
}
