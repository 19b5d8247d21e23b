// Stand-in for the AMap SDK's Marker (not the real SDK): keeps what the map was given; nothing is drawn.
package com.amap.api.maps.model;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.model.animation.Animation;

import java.util.List;

public final class Marker {
    private final List<Object> overlays;
    private LatLng position;
    private BitmapDescriptor icon;
    private String snippet;
    private Object object;
    private float rotateAngle;
    private Animation animation;
    private boolean infoWindowShown;

    /** Called by the AMap stand-in, which keeps its overlays in the given list. */
    public Marker(List<Object> overlays, MarkerOptions options) {
        // Only the position, icon and snippet are kept from the options. The title, anchor,
        // visibility, flat flag and z-index are dropped, whereas the AMap SDK's Marker keeps them.
        this.overlays = overlays;
        position = options.position;
        icon = options.icon;
        snippet = options.snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Moves the marker toward the animation's target along its interpolator, one frame each 16 ms. */
    public boolean startAnimation() {
        if (animation == null) {
            return false;
        }
        final Animation run = animation;
        final LatLng from = position;
        final long start = SystemClock.uptimeMillis();
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                float t = run.duration <= 0 ? 1f : Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) run.duration);
                float f = run.interpolator == null ? t : run.interpolator.getInterpolation(t);
                position = new LatLng(from.latitude + f * (run.target.latitude - from.latitude),
                        from.longitude + f * (run.target.longitude - from.longitude));
                if (t < 1f) {
                    handler.postDelayed(this, 16);
                }
            }
        });
        return true;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        overlays.remove(this);
    }
}
