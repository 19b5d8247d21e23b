package com.mitavia.maplibrary.base.model;

/**
 * A camera change made by a provider's CameraUpdateFactory; only that provider's map applies it.
 */
public interface CameraUpdate {
}
