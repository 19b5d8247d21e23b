/*
 * Callback interface whose single method receives an AnyMap instance.
 */
package com.mitavia.maplibrary.base.view;

public interface OnMapReadyCallback {
    void onMapReady(AnyMap aliMap);
}
