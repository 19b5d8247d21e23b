// Stand-in for the Tencent map SDK's BitmapDescriptor (a renderer, not the real SDK): keeps the image source it
// was made from (a Bitmap, an asset path, a resource id or a View).
package com.tencent.tencentmap.mapsdk.maps.model;

public class BitmapDescriptor {
    public final Object source;

    BitmapDescriptor(Object source) {
        this.source = source;
    }
}
