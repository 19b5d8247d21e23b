/*
 * Declares an empty public class with no fields or methods.
 */
package com.mitavia.maplibrary.base.task.listener;

public class OnLocationChangedListener {
}
