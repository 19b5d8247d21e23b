/*
 * Holds a map view, its map, and the location, start and end markers for subclasses, and passes
 * the host's lifecycle calls on to the map view. Each of these calls does nothing when no map view
 * is set. onDestroy drops the view after destroying it, so any lifecycle call after that is
 * ignored.
 */
package com.tencent.map.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

public class MapContainerView extends FrameLayout {

    protected MapView mapView;
    /**
     * Returned by getMap; nothing in this class assigns it, so it stays null until a subclass sets
     * it.
     */
    protected TencentMap map;

    /**
     * 定位图标
     */
    protected Marker locationMarker;

    /**
     * 起点 终点图标
     */
    protected Marker startMarker;

    protected Marker endMarker;

    public MapContainerView(Context context) {
        super(context);

    }

    public MapContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MapContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


    public TencentMap getMap() {
        return map;
    }

    public void onStart() {
        if (mapView != null) {
            mapView.onStart();
        }
    }

    public void onStop() {
        if (mapView != null) {
            mapView.onStop();
        }
    }

    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
            // Cleared so that later lifecycle calls skip the destroyed view.
            mapView = null;
        }
    }

    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
    }

    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
    }

    public void onRestart() {
        if (mapView != null) {
            mapView.onRestart();
        }
    }
}
