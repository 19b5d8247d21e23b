/*
 * Looks up the route step that covers a coordinate index.
 */
package com.tencent.map.util;

import com.tencent.map.ama.data.route.Route;
import com.tencent.map.ama.data.route.RouteItem;

public class RouteUtil {

	public static float getDefaultScale() {
		return 3.7799997f;
	}

	/**
	 * Returns the last altItems index whose start is at or before coordinateIndex; starts 0, 5, 12
	 * with index 7 give 1, and -1 when none qualify.
	 */
	public static int findStepIndex(Route route, int coordinateIndex) {
		if (route == null || route.altItems == null || route.altItems.size() == 0)
			return -1;
		int stepIndex = -1;
		for (RouteItem item : route.altItems) {
			if (item.getStartIndex() <= coordinateIndex) {
				stepIndex++;
			} else {
				break;
			}
		}
		return stepIndex;
	}
}
