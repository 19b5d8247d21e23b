// Stand-in for the AMap search SDK's GeocodeResult (not the real SDK): never produced, no forward geocoding is asked for.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
