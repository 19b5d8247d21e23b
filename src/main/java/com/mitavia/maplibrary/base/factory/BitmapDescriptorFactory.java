package com.mitavia.maplibrary.base.factory;

import com.mitavia.maplibrary.base.model.BitmapDescriptor;

/**
 * Makes icons for one provider's map.
 */
public interface BitmapDescriptorFactory {
    BitmapDescriptor fromResource(int resId);
}
