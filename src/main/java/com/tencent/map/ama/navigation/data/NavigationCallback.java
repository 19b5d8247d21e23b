/*
 * Receives one engine event as two ints, a string and bytes.
 */
package com.tencent.map.ama.navigation.data;

public interface NavigationCallback {
	boolean onCallback(int event, int param1, String position, byte[] data);
}
