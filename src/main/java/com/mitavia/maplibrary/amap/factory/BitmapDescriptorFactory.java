/*
 * Turns a drawable resource id into an AMap icon and wraps it in AliBitmapDescriptor, so callers
 * see only the base map model types. One shared instance is made when the class loads, and the
 * private constructor allows no other.
 */
package com.mitavia.maplibrary.amap.factory;

import com.mitavia.maplibrary.amap.model.AliBitmapDescriptor;
import com.mitavia.maplibrary.base.model.BitmapDescriptor;

/**
 * Stateless singleton that makes AMap icons from drawable resources.
 */
public class BitmapDescriptorFactory implements com.mitavia.maplibrary.base.factory.BitmapDescriptorFactory {
    private static final BitmapDescriptorFactory instance = new BitmapDescriptorFactory();

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptorFactory getInstance() {
        return instance;
    }

    @Override
    public BitmapDescriptor fromResource(int resId) {
        return new AliBitmapDescriptor(com.amap.api.maps.model.BitmapDescriptorFactory.fromResource(resId));
    }
}
