/*
 * Declares an empty public interface with no methods.
 */
package com.mitavia.maplibrary.base.view;

public interface AnyNaviMap {
}
