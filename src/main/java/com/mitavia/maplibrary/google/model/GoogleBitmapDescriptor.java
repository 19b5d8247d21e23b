/*
 * Holds a Google Maps bitmap descriptor behind the library's BitmapDescriptor interface.
 * ModelToGoogleConverter casts back to this type to hand the icon to marker options.
 */
package com.mitavia.maplibrary.google.model;

import com.mitavia.maplibrary.base.model.BitmapDescriptor;

/**
 * Wrapper around {@link com.google.android.gms.maps.model.BitmapDescriptor}
 */
public class GoogleBitmapDescriptor implements BitmapDescriptor {

    public final com.google.android.gms.maps.model.BitmapDescriptor wrappedDescriptor;

    public GoogleBitmapDescriptor(com.google.android.gms.maps.model.BitmapDescriptor wrappedDescriptor) {
        this.wrappedDescriptor = wrappedDescriptor;
    }
}
