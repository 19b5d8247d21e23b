/*
 * Declares an options type with no fields or methods.
 */
package com.tencent.map.search;

public class RouteSearchOptions {
}
