package com.mitavia.maplibrary.base.model;

import com.mitavia.maplibrary.base.animation.Animation;

/**
 * A marker on the map, backed by a provider's own marker.
 */
public interface Marker {
    LatLng getPosition();

    void setPosition(LatLng latLng);

    void setRotation(float rotation);

    void setAnimation(Animation animation);

    void startAnimation();

    Object getTag();

    void setTag(Object tag);

    String getSnippet();

    void setSnippet(String snippet);

    void setIcon(BitmapDescriptor icon);

    void showInfoWindow();

    void remove();
}
