/*
 * Turns a drawable resource id into a library BitmapDescriptor by asking Tencent's own factory for
 * the icon and wrapping the result in a TencentBitmapDescriptor; one shared instance, reached
 * through getInstance, serves all callers.
 */
package com.mitavia.maplibrary.tencent.factory;

import com.mitavia.maplibrary.base.model.BitmapDescriptor;
import com.mitavia.maplibrary.tencent.model.TencentBitmapDescriptor;

/**
 * Stateless singleton that makes Tencent map icons from drawable resources.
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
        return new TencentBitmapDescriptor(com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory.fromResource(resId));
    }
}
