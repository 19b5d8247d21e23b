/*
 * Wraps a Tencent SDK bitmap descriptor behind the library's BitmapDescriptor interface;
 * ModelToTencentConverter reads the public field back out when building options.
 */
package com.mitavia.maplibrary.tencent.model;

import com.mitavia.maplibrary.base.model.BitmapDescriptor;

public class TencentBitmapDescriptor implements BitmapDescriptor {
    public final com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor wrappedDescriptor;

    public TencentBitmapDescriptor(com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor wrappedDescriptor) {
        this.wrappedDescriptor = wrappedDescriptor;
    }
}
