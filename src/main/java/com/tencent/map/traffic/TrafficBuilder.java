/*
 * Turns route shape points plus traffic data into parallel output lists for drawing a
 * traffic-colored route line. The outputs are TrafficItem entries with type and length, LatLng
 * shape points, one type per colored run, and the outPoints position where each run starts.
 * buildTrafficItems reads flat (type, startIndex, endIndex) triples, optionally merges
 * neighbouring triples of equal type, and sums great-circle lengths. buildTrafficItemsFromEvents
 * walks server events in order and emits plain runs between events. It inserts extra virtual
 * points when an event's start or end location does not coincide with a route point. Both methods
 * only append to the caller's lists, so recorded indexes line up only when those lists start
 * empty.
 */
package com.tencent.map.traffic;

import com.tencent.map.ama.data.route.RouteTrafficEvent;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.navi.data.TrafficItem;
import com.tencent.map.util.MapUtil;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 路况条+路况事件
 * 
 *
 */
public class TrafficBuilder {

	/**
	 * 根据路况参数生成对应的路况条
	 * 
	 * @param points  路线点列表
	 * @param trafficParams   路况参数 (type,startIndex,endIndex)
	 * @param outTraffic  返回路况条
	 * @param outPoints  返回路况形状点列表
	 * @param outShaprTypes  返回路况信息类型，各类型定义见TrafficItem
	 * @param outIndexes  返回路况事件点(outPoints的位置)
	 * @param isRoute 是否为主路线(只有主路线需要合并相邻的路况段)
	 * @return 路况总长度，参数错误时返回-1
	 */
	public static int buildTrafficItems(ArrayList<GeoPoint> points, ArrayList<Integer> trafficParams, ArrayList<TrafficItem> outTraffic,
										ArrayList<LatLng> outPoints, ArrayList<Integer> outShaprTypes, ArrayList<Integer> outIndexes,
										boolean isRoute) {
		// Fewer than two points cannot form a segment; any null output list also makes the method
		// return -1 before anything is appended.
		if (points == null || points.size() < 2 || trafficParams == null || trafficParams.size() == 0
				|| outTraffic == null || outPoints == null || outShaprTypes == null || outIndexes == null) {
			return -1;
		}
		
		int totalLen = 0;
		int endIndex;
		// Each entry takes three slots, so a trailing partial triple is dropped by integer
		// division; for example, 7 values give len 2.
		int len = trafficParams.size() / 3;
		
		for (int i = 0; i < len; i++) {
			final int index =3 * i;
			endIndex = i;
			int trafficType = trafficParams.get(index);

			// On the main route, consecutive triples of the same type fold into one item; for
			// types [2,2,3], i=0 extends endIndex to 1.
			if (isRoute) {
				for (int j = i+1; j < len; j++) {
					int nextType = trafficParams.get(3*j);
					if (trafficType == nextType) {
						endIndex = j;
					}else {
						break;
					}
				}
				
				// jump to next type position
				i = endIndex;
				if (endIndex == len) {
					endIndex = len - 1;
				}
			}
			
			// index was taken before i advanced, so the run starts at the first merged triple's
			// start and ends at the last one's end.
			int itemStartIndex = trafficParams.get(index+1);
			int itemEndIndex = trafficParams.get(3*endIndex+2);
			
			double lastLat, lastLng, nextLat, nextLng;
			int itemLen = 0;
			// Pairs j and j+1 are read, so itemEndIndex must be below points.size(). The int +=
			// truncates after each step, dropping each segment's fraction; three 0.6 segments sum
			// to 0.
			for (int j = itemStartIndex; j < itemEndIndex; j++) {
				LatLng last = MapUtil.toLatLng(points.get(j));
				LatLng next = MapUtil.toLatLng(points.get(j+1));
				// A pair where either point fails to convert is skipped and adds no distance.
				if (last == null) {
					// FIXME 错误处理？
					continue;
				}
				if (next == null) {
					// FIXME 错误处理？
					continue;
				}

				lastLat = last.latitude;
				lastLng = last.longitude;
				nextLat = next.latitude;
				nextLng = next.longitude;
				
				itemLen += MapUtil.greatCircleDistance(lastLat, lastLng, nextLat, nextLng);
			}
			
			// Zero-length runs add nothing, which keeps outTraffic, outShaprTypes and outIndexes
			// the same length.
			if (itemLen > 0) {
				TrafficItem item = new TrafficItem();
				item.setTraffic(trafficType);
				item.setDistance(itemLen);
				outTraffic.add(item);
				
				outShaprTypes.add(trafficType);
				outIndexes.add(itemStartIndex);
				
				totalLen += itemLen;
			}
		}
		
		// One LatLng per route point is added, so route indexes double as outPoints positions;
		// with no traffic length, no points are added at all.
		if (totalLen > 0) {
			for (GeoPoint pt : points) {
				outPoints.add(MapUtil.toLatLng(pt));
			}
		}
		
		return totalLen;
	}

	/**
	 * 根据RouteTrafficEvent生成对应的路况事件列表
	 * @param points  路线点列表
	 * @param events 路况事件，服务端返回的数据
	 * @param outTraffic  返回路况条
	 * @param outPoints  返回路况形状点列表
	 * @param outShaprTypes  返回路况信息类型，各类型定义见TrafficItem
	 * @param outIndexes  返回路况事件点(outPoints的位置)
	 * @return 路况事件总长度，参数错误或结果为空时返回0
	 */
	public static int buildTrafficItemsFromEvents(ArrayList<GeoPoint> points, List<RouteTrafficEvent> events,ArrayList<TrafficItem> outTraffic,
												  ArrayList<LatLng> outPoints, ArrayList<Integer> outShaprTypes, ArrayList<Integer> outIndexes) {
		// Bad input returns 0 here, unlike the -1 of buildTrafficItems.
		if (points == null || points.size() < 2 || events == null || events.size() == 0 ||
				outTraffic == null || outPoints == null || outShaprTypes == null || outIndexes == null) {
			return 0;
		}
		
		int totalLen = 0;
		final int evLen = events.size();
		
		int startIndex = 0, endIndex = 0;
		int lastIndex = 0;	// route point index of the last point
		GeoPoint lastLoc = new GeoPoint(points.get(startIndex));// last point
		// Each virtual point inserted into outPoints shifts later positions by one, so recorded
		// indexes are route index plus vtcs.
		int vtcs = 0;	// virtual point count
		// The first route point is always emitted, so every later run continues from an existing
		// point.
		outPoints.add(MapUtil.toLatLng(lastLoc));
		
		for (int i = 0; i < evLen; i++) {
			RouteTrafficEvent ev = events.get(i);
			
			// Only shapeType 1 events with one of the four listed types are drawn; all other
			// events add neither items nor points.
			if (ev.shapeType != 1) {
				continue;
			}
			int eventType = ev.eventType;
			if (eventType != 12 		// 限速
					&& eventType != 0	// 封路
					&& eventType != 1	// 施工
					&& eventType != 201	// 拥堵
					) {
				continue;
			}
			
			// Length is divided by 100 and floored: 250 gives 2, and anything under 100 gives 0
			// with no TrafficItem, though its shape points are still added below.
			int typeLen = (int) Math.floor(ev.length/100.0);
			
			if (typeLen > 0) {
				totalLen += typeLen;
				
				TrafficItem item = new TrafficItem();
				item.setTraffic(mapEventType(eventType));
				item.setDistance(typeLen);
				outTraffic.add(item);
			}
			
			startIndex = ev.coorStart;
			endIndex = ev.coorEnd;
			
			/**
			 * add normal line segment
			 */
			if (startIndex > lastIndex) {
				// has normal segment
				for (int j = lastIndex + 1; j <= startIndex; j++) {
					GeoPoint pt = points.get(j);
					outPoints.add(MapUtil.toLatLng(pt));
				}
				// Route points after lastIndex up to the event start form a plain type-0 run,
				// starting at outPoints position lastIndex+vtcs.
				outShaprTypes.add(0);
				outIndexes.add(lastIndex + vtcs);
				
				lastLoc.setGeoPoint(points.get(startIndex));
				lastIndex = startIndex;
			}
			
			/**
			 * possible virtual point , check if is virtual point
			 */
			if (!isSamePoint(lastLoc, ev.startLocation)) {
				// virtual point
				GeoPoint pt = ev.startLocation;
				
				// When the event start differs from lastLoc by 0.000001 or more on either axis, it
				// becomes its own point opening a type-0 run.
				outPoints.add(MapUtil.toLatLng(pt));
				outShaprTypes.add(0);
				outIndexes.add(lastIndex+vtcs);
				
				vtcs++;
				lastLoc.setGeoPoint(pt);
			}
			
			/**
			 * add event line segment for event shape type
			 * 0 封路
			 * 1 施工
			 * 12 限速
			 * 201 拥堵
			 */
			if (endIndex > startIndex) {
				
				int shaprType = mapEventType(ev.eventType);
				
				for (int j = startIndex + 1; j <= endIndex; j++) {
					GeoPoint pt = points.get(j);
					outPoints.add(MapUtil.toLatLng(pt));
				}
				// The event run starts at its first route point; the points after it up to coorEnd
				// take the event's mapped type.
				outShaprTypes.add(shaprType);
				outIndexes.add(startIndex + vtcs);
				
				// add virtual point
				if (!isSamePoint(points.get(endIndex), ev.endLocation)) {

					// An end location off the route point at endIndex is appended after that point
					// with the same type, and vtcs grows.
					outPoints.add(MapUtil.toLatLng(ev.endLocation));
					outShaprTypes.add(shaprType);
					outIndexes.add(endIndex + vtcs);
					vtcs++;
				}
				
				// last point
				lastLoc.setGeoPoint(ev.endLocation);
				// Later events compare their start against ev.endLocation and continue from
				// endIndex.
				lastIndex = endIndex;
			}else if (startIndex == endIndex) {
				// A single-index event is drawn as one extra point at its end location with the
				// event's type; events with coorEnd below coorStart add no points.
				outPoints.add(MapUtil.toLatLng(ev.endLocation));
				outShaprTypes.add(mapEventType(ev.eventType));
				outIndexes.add(startIndex + vtcs);
				vtcs++;
				
				lastLoc.setGeoPoint(ev.endLocation);
				lastIndex = startIndex;
			}
			
		}
		
		/**
		 * add normal line segment
		 */
		if ((points.size()-1) > lastIndex && outShaprTypes.size() > 0) {
			// has normal segment
			for (int j = lastIndex + 1; j < points.size(); j++) {
				// This runs only if a run was already recorded; it appends every route point after
				// lastIndex as a final type-0 run.
				GeoPoint pt = points.get(j);
				outPoints.add(MapUtil.toLatLng(pt));
			}
			outShaprTypes.add(0);
			outIndexes.add(lastIndex + vtcs);
		}
		
		/**
		 * check data integrity
		 */
		if (outPoints.size() == 0 || outShaprTypes.size() == 0
				|| outIndexes.size() == 0) {
			// outPoints always holds the seed point, so in practice this fires when no run was
			// recorded, such as when every event was filtered out.
			totalLen = 0;
		}
		
		return totalLen;
	}
	
	/**
	 * Coordinates match only when both axes differ by strictly less than 0.000001.
	 */
	private static boolean isSameCoord(double slon, double slat,
			double dlon, double dlat) {

		double tlon = Math.abs(dlon - slon);
		double tlat = Math.abs(dlat - slat);

		return tlon < 0.000001 && tlat < 0.000001;
	}
	
	private static boolean isSamePoint(GeoPoint src, GeoPoint dst) {
		// E6 integer coordinates are divided by 1E6 before comparison.
		return isSameCoord(src.getLongitudeE6()/1E6, src.getLatitudeE6()/1E6, dst.getLongitudeE6()/1E6, dst.getLatitudeE6()/1E6);
	}
	
	/**
	 * 事件类型转换
	 * 服务器轻量化良错路况
	 * =>客户端良错路况
	 * 
	 * 定义见TrafficItem的属性声明
	 */
	private static int mapEventType(int eventType) {
		
		int result;
		
		// Maps 0→1, 1→2, 12→0 and 201→4, with anything else giving 3; both callers here pass only
		// the four filtered types.
		switch (eventType) {
		case 0: result = 1;break;			// 封路
		case 1: result = 2;break;			// 施工
		case 12: result = 0;break;			// 限速
		case 201: result = 4;break;			// 拥堵
		default: result = 3;break;
		}
		
		return result;
	}
}
