package com.mitavia.maplibrary.base.model;

/**
 * An icon made by a provider's BitmapDescriptorFactory; only that provider's map draws it.
 */
public interface BitmapDescriptor {
}
