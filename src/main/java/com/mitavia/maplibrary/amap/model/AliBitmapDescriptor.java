/*
 * Wraps an AMap bitmap descriptor so the shared model can carry it; ModelToAliConverter gets it
 * back by casting to this class.
 */
package com.mitavia.maplibrary.amap.model;

import com.mitavia.maplibrary.base.model.BitmapDescriptor;

/**
 * A {@link BitmapDescriptor} wrapping an AMap BitmapDescriptor.
 */
public class AliBitmapDescriptor implements BitmapDescriptor {

    public final com.amap.api.maps.model.BitmapDescriptor wrappedDescriptor;

    public AliBitmapDescriptor(com.amap.api.maps.model.BitmapDescriptor o) {
        this.wrappedDescriptor = o;
    }

}
