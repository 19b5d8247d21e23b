/*
 * Turns a decoded car-route search response into route result objects for the map app.
 * buildSearchResult passes the response to parseCarRouteRsp. That method checks the error fields,
 * resolves the start and destination, and converts the pass points. It then builds one Route per
 * server CarRoute through fillRoute, which calls fillSegments; fillSegments in turn uses
 * fillRouteCoors, convertSegment, convertSegHints and convertSpeedInfos. Failures write the static
 * RouteSearchError code and message before throwing RouteSearchDataException. Inside fillSegments
 * the coordinates must be decoded before the end unit is built, because its indices come from the
 * route's point count.
 */
package com.tencent.map.search.route;

import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.data.base.RouteBase;
import com.tencent.map.ama.data.route.Route;
import com.tencent.map.ama.data.route.Route.PathType;
import com.tencent.map.ama.data.route.RouteLocationPoint;
import com.tencent.map.ama.data.route.RouteNote;
import com.tencent.map.ama.data.route.RouteSegmentPoint;
import com.tencent.map.ama.data.route.detail.DriveRoute;
import com.tencent.map.ama.data.route.detail.RouteCongestionInfo;
import com.tencent.map.ama.data.route.detail.RouteDetail;
import com.tencent.map.ama.data.route.detail.RouteNode;
import com.tencent.map.ama.data.route.detail.RouteNotice;
import com.tencent.map.ama.data.route.detail.RouteTurn;
import com.tencent.map.ama.protocol.routesearch.BR;
import com.tencent.map.ama.protocol.routesearch.Bound;
import com.tencent.map.ama.protocol.routesearch.CarRoute;
import com.tencent.map.ama.protocol.routesearch.CarRouteRsp;
import com.tencent.map.ama.protocol.routesearch.CarRouteSegment;
import com.tencent.map.ama.protocol.routesearch.CarRouteSegmentRoadNames;
import com.tencent.map.ama.protocol.routesearch.Inter;
import com.tencent.map.ama.protocol.routesearch.KP;
import com.tencent.map.ama.protocol.routesearch.LaneInfo;
import com.tencent.map.ama.protocol.routesearch.Light;
import com.tencent.map.ama.protocol.routesearch.LimitInfo;
import com.tencent.map.ama.protocol.routesearch.Park;
import com.tencent.map.ama.protocol.routesearch.PassPtInfo;
import com.tencent.map.ama.protocol.routesearch.SP;
import com.tencent.map.ama.protocol.routesearch.SegHints;
import com.tencent.map.ama.protocol.routesearch.SimplePOIResultInfo;
import com.tencent.map.ama.protocol.routesearch.SpeedInfo;
import com.tencent.map.ama.protocol.routesearch.Start_roads;
import com.tencent.map.ama.protocol.routesearch.Tip;
import com.tencent.map.ama.protocol.routesearch.Traffic;
import com.tencent.map.ama.util.DistanceFormatter;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.search.RouteRequest;
import com.tencent.map.search.RouteSearchDataException;
import com.tencent.map.search.RouteSearchError;
import com.tencent.map.search.RouteSearchResult;
import com.tencent.map.search.SearchResult;
import com.tencent.map.util.MapUtil;
import com.tencent.map.util.MercatorUtil;
import com.tencent.map.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Stateless helper made of static methods; the only state it touches outside its arguments is the
 * static RouteSearchError fields.
 */
public class RouteSearchDataParser {
   /**
    * Only types 4, 9 and 18 are parsed. Any other type leaves result null, so neither instanceof
    * test matches and the method returns null. Null data throws before the type is looked at.
    */
   public static RouteSearchResult buildSearchResult(int type, RouteRequest request, JceStruct jceData) throws Exception {
      if (jceData == null) {
         throw new RouteSearchDataException("Search Data Exception !!!");
      } else {
         Object result = null;
         // Cases 4, 9 and 18 have no break, so the parsed value falls into the default branch.
         // That branch returns it as is, or wraps a SearchResult with code 0.
         switch(type) {
         case 4:
         case 9:
         case 18:
            result = parseCarRouteRsp((CarRouteRequest)request, (CarRouteRsp)jceData);
         default:
            if (result instanceof RouteSearchResult) {
               return (RouteSearchResult)result;
            } else {
               return result instanceof SearchResult ? new RouteSearchResult(0, (SearchResult)result) : null;
            }
         }
      }
   }

   /**
    * Gives one of three outcomes. Type 44 yields routes (errorCode 2), type 94 yields start-road
    * polylines (errorCode 7), and anything else throws. Every failure sets RouteSearchError first,
    * except the case noted in the error branch.
    */
   public static com.tencent.map.search.route.RouteSearchResult parseCarRouteRsp(CarRouteRequest request, CarRouteRsp jceData) throws Exception {
      if (jceData == null) {
         throw new RouteSearchDataException("SEARCH DATA EXCEPTION !!!");
      } else {
         // Success needs all three: a zero transport error, a present info block and a zero info
         // error. Otherwise control goes to the error-mapping branch.
         if (jceData.iErrNo == 0 && jceData.info != null && jceData.info.error == 0) {
            com.tencent.map.search.route.RouteSearchResult result = new com.tencent.map.search.route.RouteSearchResult();
            if (jceData.info.type == 44) {
               // The result code is set before the empty-list check, but that check throws, so a
               // caller never receives a type-44 result without routes.
               result.errorCode = 2;
               if (jceData.vCarRoute == null || jceData.vCarRoute.isEmpty()) {
                  RouteSearchError.errorCode = 2001;
                  RouteSearchError.errorMessage = "返回数据无效（或空）";
                  throw new RouteSearchDataException("SEARCH DATA EXCEPTION !!!");
               }

               // Start, destination and pass points are resolved once, outside the loop. Every
               // Route built below references the same RouteBase objects.
               RouteBase start = resolvePoint(jceData.info.start, "start", request);
               RouteBase dest = resolvePoint(jceData.info.dest, "dest", request);
               List<RouteSegmentPoint> points = convertPassPoints(jceData.info.pass);
               int count = jceData.vCarRoute.size();
               result.routes = new ArrayList(count);
               LimitInfo limitInfo = jceData.limit_info;

               for(int i = 0; i < count; ++i) {
                  Route route = new Route();
                  route.onlineCar = 1;
                  route.startPoint = start;
                  route.endPoint = dest;
                  // A null or empty pass-point list leaves segmentPoints as the Route constructor
                  // made it. Otherwise its contents are replaced, and each route holds the same
                  // RouteSegmentPoint instances.
                  if (points != null && points.size() > 0) {
                     route.segmentPoints.clear();
                     route.segmentPoints.addAll(points);
                  }

                  // The limit status comes from nav_route_limit_status, but status 1 overrides it
                  // with 16. With no limit_info, limitStatus keeps its default.
                  if (limitInfo != null) {
                     route.limitStatus = limitInfo.nav_route_limit_status;
                     if (limitInfo.status == 1) {
                        route.limitStatus = 16;
                     }
                  }

                  route.strategy = String.valueOf(request.strategy);
                  CarRoute carRoute = jceData.vCarRoute.get(i);
                  // fillRoute throws for a null CarRoute or one without segments, so one bad route
                  // fails the whole response rather than being skipped.
                  fillRoute(carRoute, route);
                  result.routes.add(route);
               }
            } else {
               // Only type 94 is accepted besides 44. It carries no routes, just the start_roads
               // polylines; routePoints stays unset when start_roads is null.
               if (jceData.info.type != 94) {
                  RouteSearchError.errorCode = 2001;
                  RouteSearchError.errorMessage = "返回数据无效（或空）";
                  throw new RouteSearchDataException("SEARCH DATA EXCEPTION !!!");
               }

               result.errorCode = 7;
               if (jceData.start_roads != null) {
                  result.routePoints = parseStartRoads(jceData.start_roads);
               }
            }

            return result;
         } else {
            // The transport error is checked first, so a non-zero iErrNo masks info.error. When
            // iErrNo is 0 and info is null, neither branch runs and RouteSearchError keeps
            // whatever values it held before.
            if (jceData.iErrNo != 0) {
               switch(jceData.iErrNo) {
               case -9003:
                  RouteSearchError.errorCode = 2002;
                  RouteSearchError.errorMessage = "起终点参数错误";
                  break;
               case -9000:
                  RouteSearchError.errorCode = 2003;
                  RouteSearchError.errorMessage = "途经点参数错误";
                  break;
               default:
                  RouteSearchError.errorCode = 2999;
                  RouteSearchError.errorMessage = "服务器内部错误";
               }
            } else if (jceData.info != null && jceData.info.error != 0) {
               switch(jceData.info.error) {
               case -10:
                  RouteSearchError.errorCode = 2004;
                  RouteSearchError.errorMessage = "吸附失败";
                  break;
               case 97:
                  RouteSearchError.errorCode = 2005;
                  RouteSearchError.errorMessage = "算路失败";
                  break;
               default:
                  RouteSearchError.errorCode = 2999;
                  RouteSearchError.errorMessage = "服务器内部错误";
               }
            }

            // Reached for every failure path, so callers learn the cause only from the static
            // RouteSearchError fields.
            throw new RouteSearchDataException("SEARCH DATA EXCEPTION !!!");
         }
      }
   }

   /**
    * The request's origin or destination is the fallback. It is replaced by the server point when
    * toPoint succeeds. If toPoint throws (missing struct or coordinates), the exception is
    * swallowed and the request-derived point is returned. A tag other than "start" or "dest"
    * combined with a failure gives null.
    */
   private static RouteBase resolvePoint(SimplePOIResultInfo jcePoint, String pointTag, CarRouteRequest request) {
      RouteBase point = null;
      if ("start".equals(pointTag)) {
         point = request.origin.toRouteBase();
      } else if ("dest".equals(pointTag)) {
         point = request.destination.toRouteBase();
      }

      try {
         point = toPoint(jcePoint);
         // A server point with a blank name takes name, address and uid from the request. Its
         // coordinates still come from the server.
         if (StringUtil.isBlank(point.name)) {
            if ("start".equals(pointTag)) {
               point.name = request.origin.name;
               point.address = request.origin.address;
               point.uid = request.origin.uid;
            } else if ("dest".equals(pointTag)) {
               point.name = request.destination.name;
               point.address = request.destination.address;
               point.uid = request.destination.uid;
            }
         }
      } catch (Exception e) {
         ;
      }

      return point;
   }

   /**
    * Both the struct and its point must be present, or a plain Exception is thrown, which
    * resolvePoint relies on to fall back. The name comes from the query field; no address is set
    * here.
    */
   protected static RouteBase toPoint(SimplePOIResultInfo jcePoi) throws Exception {
      if (jcePoi == null) {
         throw new Exception("SEARCH DATA EXCEPTION !!!");
      } else if (jcePoi.point == null) {
         throw new Exception("SEARCH DATA EXCEPTION !!!");
      } else {
         RouteBase poi = new RouteBase();
         poi.name = jcePoi.query;
         poi.point = new GeoPoint(jcePoi.point.latitude, jcePoi.point.longitude);
         poi.uid = jcePoi.uid;
         return poi;
      }
   }

   /**
    * Returns null, not an empty list, for a null or empty input. Entries that are null or lack a
    * point are skipped, so list positions do not match server indices.
    */
   private static List<RouteSegmentPoint> convertPassPoints(List<PassPtInfo> jcePassPoints) {
      if (jcePassPoints != null && jcePassPoints.size() != 0) {
         ArrayList points = new ArrayList();

         for(int i = 0; i < jcePassPoints.size(); ++i) {
            PassPtInfo jcePassPoint = jcePassPoints.get(i);
            if (jcePassPoint != null && jcePassPoint.point != null) {
               RouteSegmentPoint passPoint = new RouteSegmentPoint();
               passPoint.name = jcePassPoint.name;
               passPoint.location = new GeoPoint(jcePassPoint.point.latitude, jcePassPoint.point.longitude);
               // The route position comes from coorstart, not from the entry's position in the
               // list.
               passPoint.segmentIndex = jcePassPoint.coorstart;
               // The optional adsorbed point becomes secondPoint; without it, secondPoint stays at
               // its default.
               if (jcePassPoint.adsorbPt != null) {
                  passPoint.secondPoint = new GeoPoint(jcePassPoint.adsorbPt.latitude, jcePassPoint.adsorbPt.longitude);
               }

               points.add(passPoint);
            }
         }

         return points;
      } else {
         return null;
      }
   }

   /**
    * Requires a non-null CarRoute with at least one segment; otherwise it throws before touching
    * the route. Summary fields are copied directly, then fillSegments builds the per-segment
    * units.
    */
   public static void fillRoute(CarRoute carRoute, Route route) throws Exception {
      if (carRoute == null) {
         throw new Exception("SEARCH DATA EXCEPTION !!!");
      } else if (carRoute.vSegs != null && carRoute.vSegs.size() > 0) {
         route.cityName = "";
         route.distance = carRoute.distance;
         route.time = carRoute.time;
         route.trafficOverview = carRoute.traffic_overview;
         route.crossBorder = false;
         route.fee = carRoute.fee;
         route.setRouteId(carRoute.routeid);
         route.guideText = carRoute.recommend;
         route.pathType = PathType.DEFAULT;
         // The path_type letter is matched ignoring case, so "b" and "B" both give COMMON. A null
         // or unrecognized letter keeps DEFAULT.
         if (carRoute.path_type != null) {
            if ("A".equalsIgnoreCase(carRoute.path_type)) {
               route.pathType = PathType.QUICK;
            } else if ("B".equalsIgnoreCase(carRoute.path_type)) {
               route.pathType = PathType.COMMON;
            } else if ("C".equalsIgnoreCase(carRoute.path_type)) {
               route.pathType = PathType.FREE;
            } else if ("L".equalsIgnoreCase(carRoute.path_type)) {
               route.pathType = PathType.CLASSICAL;
            } else if ("P".equalsIgnoreCase(carRoute.path_type)) {
               route.pathType = PathType.PERSONAL;
            }
         }

         // The array is sized exactly to the key-road list. A null list leaves route.names as it
         // was.
         if (carRoute.vKeyroads != null) {
            int size = carRoute.vKeyroads.size();
            route.names = new String[size];

            for(int i = 0; i < size; ++i) {
               route.names[i] = carRoute.vKeyroads.get(i);
            }
         }

         if (carRoute.tHighRisk != null) {
            route.destInRisk = carRoute.tHighRisk.dest_in_risk;
         }

         if (carRoute.args != null) {
            route.args = carRoute.args;
         }

         // The closed-road mask is read from route_tips only when close_info is also present;
         // otherwise closedRoadMask is not written.
         if (carRoute.close_info != null && carRoute.route_tips != null) {
            route.closedRoadMask = carRoute.route_tips.closed_road_position_mask;
         }

         // Runs after the summary fields are set, because fillSegments formats route.distance
         // into route.distanceText.
         fillSegments(carRoute, route);
      } else {
         throw new Exception("SEARCH DATA EXCEPTION !!!");
      }
   }

   /**
    * Appends to route.altItems, in order: a start unit, one unit per segment, then an end unit.
    * Three segments give five units; zero segments add none. Units are chained so that each one
    * ends at the next unit's start index.
    */
   private static void fillSegments(CarRoute carRoute, Route route) {
      int segSize = 0;
      if (carRoute.vSegs != null) {
         segSize = carRoute.vSegs.size();
      }

      // Must run first, because the end unit below takes its indices from route.points.size().
      fillRouteCoors(carRoute.coors, route);
      CarRouteResult startUnit = null;
      CarRouteResult unit = null;
      if (segSize > 0) {
         startUnit = new CarRouteResult();
         // The start unit takes its name from the resolved start point; that point must be
         // non-null when there are segments.
         startUnit.setName(route.startPoint.name);
         startUnit.action = "起点";
         startUnit.previousAction = "起点";
         startUnit.setStartIndex(0);
         if (carRoute.startInfo != null) {
            startUnit.direction = carRoute.startInfo.dir;
            startUnit.distance = carRoute.startInfo.distance;
         }

         route.altItems.add(startUnit);
      }

      // Holds the unit before the current one, so each new segment can close the previous unit's
      // range and set its next road.
      CarRouteResult lastUnit = startUnit;

      for(int i = 0; i < segSize; ++i) {
         CarRouteSegment segment = carRoute.vSegs.get(i);
         unit = new CarRouteResult();
         unit.setMetaInfo(convertSegment(segment));
         unit.setName(segment.textInfo);
         unit.distance = segment.roadLength;
         // coorStart is an index into route.points; it also becomes the previous unit's end index.
         unit.setStartIndex(segment.coorStart);
         if (segment.seg_hints != null && segment.seg_hints.size() > 0) {
            unit.congestionInfos = convertSegHints(segment.seg_hints);
         }

         unit.action = segment.action;
         // Chains units: this unit's previousAction is the previous unit's action, the previous
         // unit ends where this one starts and leads into this unit's road.
         if (lastUnit != null) {
            unit.previousAction = lastUnit.action;
            lastUnit.setEndIndex(unit.getStartIndex());
            CarRouteResult.NextRoad nextRoad = new CarRouteResult.NextRoad();
            nextRoad.name = segment.roadName;
            // The previous unit's nextRoads is replaced by a mutable one-element list naming this
            // segment's road.
            lastUnit.nextRoads = new ArrayList<CarRouteResult.NextRoad>(Collections.singletonList(nextRoad));
         }

         // A zero fee leaves the unit's fee type at its default.
         if (segment.fee != 0) {
            unit.setFeeType(segment.fee);
         }

         int size;
         int j;
         // For each optional list below, a null list leaves the unit's field untouched; otherwise
         // a list of exactly that size is built in server order.
         if (segment.vKps != null) {
            size = segment.vKps.size();
            unit.keyPoints = new ArrayList(size);

            for(j = 0; j < size; ++j) {
               KP kp = segment.vKps.get(j);
               RouteNote step = new RouteNote();
               step.name = kp.name;
               if (kp.point != null) {
                  step.point = new GeoPoint(kp.point.latitude, kp.point.longitude);
               }

               unit.keyPoints.add(step);
            }
         }

         if (segment.vParks != null) {
            size = segment.vParks.size();
            unit.parks = new ArrayList(size);

            for(j = 0; j < size; ++j) {
               Park park = segment.vParks.get(j);
               RouteNote parkItem = new RouteNote();
               parkItem.name = park.name;
               parkItem.address = park.addr;
               if (park.point != null) {
                  parkItem.point = new GeoPoint(park.point.latitude, park.point.longitude);
               }

               unit.parks.add(parkItem);
            }
         }

         if (segment.vLights != null) {
            size = segment.vLights.size();
            unit.lights = new ArrayList(size);

            for(j = 0; j < size; ++j) {
               Light light = segment.vLights.get(j);
               RouteNode lightPoint = new RouteNode();
               // The light's coorStart index is stored in the node's type field.
               lightPoint.type = light.coorStart;
               if (light.point != null) {
                  lightPoint.location = new GeoPoint(light.point.latitude, light.point.longitude);
               }

               // Every light node gets these same two fixed values; intersections below get endX 0
               // instead.
               lightPoint.startY = 3;
               lightPoint.endX = 1;
               unit.lights.add(lightPoint);
            }
         }

         if (segment.vSps != null) {
            size = segment.vSps.size();
            unit.servicePoints = new ArrayList(size);

            for(j = 0; j < size; ++j) {
               SP sp = segment.vSps.get(j);
               RouteNote spPoint = new RouteNote();
               spPoint.name = sp.name;
               spPoint.type = sp.type;
               if (sp.point != null) {
                  spPoint.point = new GeoPoint(sp.point.latitude, sp.point.longitude);
               }

               spPoint.alias = sp.alias;
               unit.servicePoints.add(spPoint);
            }
         }

         if (segment.vInters != null) {
            size = segment.vInters.size();
            unit.intersections = new ArrayList(size);

            for(j = 0; j < size; ++j) {
               Inter inter = segment.vInters.get(j);
               RouteNode interPoint = new RouteNode();
               interPoint.type = inter.coorStart;
               interPoint.startY = inter.direction;
               if (inter.point != null) {
                  interPoint.location = new GeoPoint(inter.point.latitude, inter.point.longitude);
               }

               interPoint.endX = 0;
               unit.intersections.add(interPoint);
            }
         }

         if (segment.vLaneinfo != null) {
            size = segment.vLaneinfo.size();
            unit.laneInfos = new ArrayList(size);

            for(j = 0; j < size; ++j) {
               LaneInfo lane = segment.vLaneinfo.get(j);
               RouteNotice notice = new RouteNotice();
               notice.type = lane.coorStart;
               if (lane.point != null) {
                  notice.location = new GeoPoint(lane.point.latitude, lane.point.longitude);
               }

               notice.title = lane.flag;
               notice.message = lane.lane;
               notice.tip = lane.type;
               unit.laneInfos.add(notice);
            }
         }

         if (segment.vRoadNames != null) {
            size = segment.vRoadNames.size();
            unit.roadNames = new ArrayList(size);

            for(j = 0; j < size; ++j) {
               CarRouteSegmentRoadNames names = segment.vRoadNames.get(j);
               // The RouteLocationPoint constructor takes longitude before latitude. names.point
               // is dereferenced here without a check.
               unit.roadNames.add(new RouteLocationPoint(names.coorStart, names.point.longitude, names.point.latitude, names.name));
            }
         }

         unit.roadName = segment.roadName;
         unit.direction = segment.direction;
         unit.accessorialInfo = segment.accessorialInfo;
         unit.endLight = segment.end_light;
         unit.voiceFlag = segment.voice_flag;
         // convertSpeedInfos returns null for a null or empty list, so speedInfos can be null.
         unit.speedInfos = convertSpeedInfos(segment.vSpeedInfo);
         unit.alias = segment.alias;
         route.altItems.add(unit);
         lastUnit = unit;
      }

      // Both indices of the end unit are the last point index. With 120 decoded points they are
      // 119, and the last segment unit also ends at 119. If route.points is empty, both become -1.
      if (segSize > 0) {
         unit = new CarRouteResult();
         unit.setName(route.endPoint.name);
         unit.action = "终点";
         unit.previousAction = "终点";
         unit.setStartIndex(route.points.size() - 1);
         if (lastUnit != null) {
            lastUnit.setEndIndex(unit.getStartIndex());
         }

         unit.setEndIndex(route.points.size() - 1);
         if (carRoute.endInfo != null) {
            unit.direction = carRoute.endInfo.dir;
            unit.distance = carRoute.endInfo.distance;
         }

         route.altItems.add(unit);
      }

      // Formatted from route.distance, which fillRoute has already set.
      route.distanceText = DistanceFormatter.formatDistance(route.distance);

      try {
         // Each Traffic entry is flattened into three consecutive values: color, from, to. Two
         // entries give six values.
         if (carRoute.vTrafs != null) {
            int size = carRoute.vTrafs.size();

            for(int i = 0; i < size; ++i) {
               Traffic traffic = carRoute.vTrafs.get(i);
               route.trafficTriples.add(traffic.color);
               route.trafficTriples.add(traffic.from);
               route.trafficTriples.add(traffic.to);
            }
         }
      } catch (Exception e) {
         // Any exception, such as a null Traffic entry, clears the whole list, so consumers never
         // see a partial triple.
         route.trafficTriples.clear();
      }

   }

   /**
    * Returns an empty list, never null, for a null or empty input. Each hint's start and end
    * points are projected and scaled into integer coordinates.
    */
   private static ArrayList<RouteCongestionInfo> convertSegHints(ArrayList<SegHints> segHints) {
      ArrayList<RouteCongestionInfo> infos = new ArrayList();
      if (segHints != null && segHints.size() >= 1) {
         for(SegHints tSegHints : segHints) {
            RouteCongestionInfo congestionInfo = new RouteCongestionInfo();
            congestionInfo.coorStart = tSegHints.coorStart;
            congestionInfo.coorEnd = tSegHints.coorEnd;
            congestionInfo.length = tSegHints.seg_hint_len;
            // The coordinates are divided by 1,000,000, so a stored 39900000 becomes 39.9 before
            // projection.
            double[] origins = new double[]{tSegHints.start_point.latitude / 1000000.0D, tSegHints.start_point.longitude / 1000000.0D};
            // Index 0 of the projection goes to X and index 1 to Y. Each is multiplied by 100 and
            // truncated toward zero by the int cast.
            congestionInfo.startX = (int)(MapUtil.toMercator(origins)[0] * 100.0D);
            congestionInfo.startY = (int)(MapUtil.toMercator(origins)[1] * 100.0D);
            origins = new double[]{tSegHints.end_point.latitude / 1000000.0D, tSegHints.end_point.longitude / 1000000.0D};
            congestionInfo.endX = (int)(MapUtil.toMercator(origins)[0] * 100.0D);
            congestionInfo.endY = (int)(MapUtil.toMercator(origins)[1] * 100.0D);
            congestionInfo.description = tSegHints.seg_desc;
            // The first hint code is stored separately, and all codes, including that first one,
            // go into hintCodes.
            if (tSegHints.seg_hint != null && tSegHints.seg_hint.size() > 0) {
               congestionInfo.firstHint = tSegHints.seg_hint.get(0);
               congestionInfo.hintCodes.addAll(tSegHints.seg_hint);
            }

            infos.add(congestionInfo);
         }
      }

      return infos;
   }

   /**
    * Decodes a comma-separated list into route.points, then widens route.bounds to cover every
    * point. A blank string or fewer than two values adds nothing.
    */
   protected static void fillRouteCoors(String coors, Route route) {
      if (!StringUtil.isBlank(coors)) {
         String[] xy = coors.split(",");
         if (xy.length >= 2) {
            // Values are taken in pairs, so an odd trailing value is ignored: five values give two
            // points.
            int count = xy.length / 2;
            double[] lon = new double[count];
            double[] lat = new double[count];
            int index = 0;

            for(int length = count; index < length; ++index) {
               // Double.valueOf throws NumberFormatException on a non-numeric value, and it
               // propagates out of fillSegments and fillRoute.
               lon[index] = Double.valueOf(xy[index * 2]);
               lat[index] = Double.valueOf(xy[index * 2 + 1]);
            }

            // The first pair is absolute. The following pairs are accumulated as unrounded
            // doubles, so truncation does not add up. For "1000,2000,150,-250" the second point is
            // (1001.5, 1997.5), which is cast to (1001, 1997).
            route.points.add(MercatorUtil.pixelToGeoPoint((int)lon[0], (int)lat[0]));

            int x;
            int y;
            // every following pair is an offset in hundredths from the previous point
            for(index = 1; index < count; ++index) {
               lon[index] = lon[index - 1] + lon[index] / 100.0D;
               lat[index] = lat[index - 1] + lat[index] / 100.0D;
               x = (int)lon[index];
               y = (int)lat[index];
               route.points.add(MercatorUtil.pixelToGeoPoint(x, y));
            }

            // Compares every point's E6 longitude and latitude against the current bounds, so the
            // result depends on the initial values route.bounds starts with.
            Iterator<GeoPoint> iterator = route.points.iterator();

            while(iterator.hasNext()) {
               GeoPoint point = iterator.next();
               x = point.getLongitudeE6();
               y = point.getLatitudeE6();
               if (x < route.bounds.left) {
                  route.bounds.left = x;
               }

               if (x > route.bounds.right) {
                  route.bounds.right = x;
               }

               if (y < route.bounds.bottom) {
                  route.bounds.bottom = y;
               }

               if (y > route.bounds.top) {
                  route.bounds.top = y;
               }
            }
         }
      }

   }

   /**
    * Copies the segment's attribute fields, then builds progressList from the tips and steps from
    * the BR entries. Tips of types not listed in the switch are dropped.
    */
   private static RouteDetail convertSegment(CarRouteSegment carSegment) {
      RouteDetail segment = new RouteDetail();
      // The first intersection code that passes isValidCode, or 0 when none does.
      segment.routeType = firstValidCode(carSegment.vIntersections);
      segment.limitHeight = carSegment.limheight;
      segment.limitSpeed = carSegment.limspeed;
      segment.maxLanes = carSegment.maxlanes;
      segment.minLanes = carSegment.minlanes;
      // Must be set before the tip loop, because every tip copies segment.gradeId.
      segment.gradeId = carSegment.grade_id;
      segment.actionLength = carSegment.action_length;
      segment.roadWidth = carSegment.roadwidth;
      segment.enterAction = carSegment.enter_action;
      segment.formId = carSegment.form_id;
      segment.prevInterDist = carSegment.prev_inter_dist;
      segment.accessorialInfo = carSegment.accessorialInfo;
      segment.ssType = carSegment.ss_type;
      segment.tsection = carSegment.tsection;
      if (carSegment.vTips != null) {
         int tipSize = carSegment.vTips.size();

         for(int j = 0; j < tipSize; ++j) {
            Tip tipInfo = carSegment.vTips.get(j);
            int tipType = tipInfo.tips_type;
            DriveRoute tip = new DriveRoute();
            tip.type = tipType;
            // Each tip copies the segment's grade id into its toll field.
            tip.toll = segment.gradeId;
            tip.coorStart = tipInfo.coor_start;
            tip.roadName = tipInfo.name;
            tip.length = 0;
            tip.busActiveTime = tipInfo.active_time;
            // tipInfo.point is used without a null check, unlike most other lists in this class.
            tip.mapPoint = new GeoPoint(tipInfo.point.latitude, tipInfo.point.longitude);
            // Only types 2 and 4 through 12 keep their type. Any other type, such as 1 or 3, is
            // set to 0 and excluded from progressList below.
            switch(tipType) {
            default:
               tip.type = 0;
               break;
            case 2:
               tip.nextSapaDist = tipInfo.next_sapa_dist;
               break;
            case 5:
            case 6:
            case 8:
            case 9:
            case 12:
               break;
            case 4:
               tip.subType = tipInfo.type;
               tip.viaductLength = tipInfo.speed;
               // A view_url is appended to segment.viewUrls and viewIndex is its position there.
               // A blank view_url gives -1.
               if (!StringUtil.isBlank(tipInfo.view_url)) {
                  segment.viewUrls.add(tipInfo.view_url);
                  tip.viewIndex = segment.viewUrls.size() - 1;
               } else {
                  tip.viewIndex = -1;
               }

               try {
                  // A non-numeric uid is logged, and tip.uid keeps its default value.
                  tip.uid = Integer.parseInt(tipInfo.uid);
               } catch (NumberFormatException e) {
                  e.printStackTrace();
               }

               tip.url1 = tipInfo.url1;
               tip.url2 = tipInfo.url2;
               break;
            case 7:
               tip.length = tipInfo.len;
               break;
            case 10:
               tip.subType = tipInfo.type;
               break;
            case 11:
               tip.subType = tipInfo.type;
               tip.tsection = tipInfo.tsection;
               tip.accessoryInfo = tipInfo.accessorial_info;
               tip.light = tipInfo.light;
            }

            tip.fbSign = tipInfo.fb_sign;
            tip.highRisk = tipInfo.high_risk;
            tip.sectionId = tipInfo.section_id;
            tip.sectionLength = tipInfo.section_length;
            // Tips are filtered only after the common fields are set, so dropped tips still go
            // through the full copy.
            if (tip.type != 0) {
               segment.progressList.add(tip);
            }
         }
      }

      if (carSegment.vBrs != null) {
         int brSize = carSegment.vBrs.size();

         for(int i = 0; i < brSize; ++i) {
            BR br = carSegment.vBrs.get(i);
            RouteDetail.RouteDetailStep step = new RouteDetail.RouteDetailStep();
            step.patternUrl = br.pattern;
            step.arrowUrl = br.arrow;
            // br.point is used without a null check.
            step.location = new GeoPoint(br.point.latitude, br.point.longitude);
            step.type = br.type;
            segment.steps.add(step);
         }
      }

      return segment;
   }

   /**
    * Scans in order and returns the first accepted code. For [9, 19, 23], 9 and 19 are rejected
    * and 23 is returned; an empty list gives 0. The list must be non-null.
    */
   private static int firstValidCode(ArrayList<Integer> vIntersections) {
      Iterator<Integer> iterator = vIntersections.iterator();

      int code;
      do {
         if (!iterator.hasNext()) {
            return 0;
         }

         code = iterator.next();
      } while(!isValidCode(code));

      return code;
   }

   /**
    * Accepts 1–8, 10–17, 20–27, 30–38, 40–48, 51–66 and 81–89. Values in the gaps, such as 9, 18,
    * 49, 50 and 67–80, are rejected.
    */
   private static boolean isValidCode(int code) {
      return code >= 1 && code <= 8 || code >= 10 && code <= 17 || code >= 20 && code <= 27 || code >= 30 && code <= 38 || code >= 40 && code <= 48 || code >= 51 && code <= 66 || code >= 81 && code <= 89;
   }

   /**
    * Returns null, not an empty list, for a null or empty input. Null entries are skipped, while a
    * non-null entry's point is used without a check.
    */
   private static ArrayList<RouteTurn> convertSpeedInfos(ArrayList<SpeedInfo> vSpeedInfo) {
      if (vSpeedInfo != null && !vSpeedInfo.isEmpty()) {
         ArrayList<RouteTurn> speedInfos = new ArrayList(vSpeedInfo.size());
         Iterator<SpeedInfo> iterator = vSpeedInfo.iterator();

         while(iterator.hasNext()) {
            SpeedInfo jceInfo = iterator.next();
            if (jceInfo != null) {
               RouteTurn speedInfo = new RouteTurn();
               // The coordinate start index goes to startY and the segment speed to endX.
               speedInfo.startY = jceInfo.iCoorStart;
               speedInfo.location = new GeoPoint(jceInfo.point.latitude, jceInfo.point.longitude);
               speedInfo.endX = jceInfo.iSegSpeed;
               speedInfos.add(speedInfo);
            }
         }

         return speedInfos;
      } else {
         return null;
      }
   }

   /**
    * Gives one polyline per bound with non-blank coordinates. It returns null when start_roads or
    * its bound list is null, and an empty list when every bound is skipped.
    */
   public static ArrayList<ArrayList<GeoPoint>> parseStartRoads(Start_roads start_roads) {
      if (start_roads != null && start_roads.vBounds != null) {
         ArrayList<ArrayList<GeoPoint>> routePoints = new ArrayList();

         for(int i = 0; i < start_roads.vBounds.size(); ++i) {
            Bound bound = start_roads.vBounds.get(i);
            if (bound != null && !StringUtil.isBlank(bound.coors)) {
               ArrayList<GeoPoint> points = parseBoundCoors(bound.coors);
               if (points != null) {
                  routePoints.add(points);
               }
            }
         }

         return routePoints;
      } else {
         return null;
      }
   }

   /**
    * Uses the same pair decoding as fillRouteCoors, with an absolute first pair and hundredth
    * offsets after it. It builds a standalone list and computes no bounds. It returns null for a
    * blank string or fewer than two values.
    */
   private static ArrayList<GeoPoint> parseBoundCoors(String boundCoors) {
      ArrayList points = null;
      if (!StringUtil.isBlank(boundCoors)) {
         String[] xy = boundCoors.split(",");
         if (xy.length >= 2) {
            int count = xy.length / 2;
            double[] lon = new double[count];
            double[] lat = new double[count];
            int index = 0;

            for(int length = count; index < length; ++index) {
               lon[index] = Double.valueOf(xy[index * 2]);
               lat[index] = Double.valueOf(xy[index * 2 + 1]);
            }

            points = new ArrayList();
            points.add(MercatorUtil.pixelToGeoPoint((int)lon[0], (int)lat[0]));

            for(index = 1; index < count; ++index) {
               lon[index] = lon[index - 1] + lon[index] / 100.0D;
               lat[index] = lat[index - 1] + lat[index] / 100.0D;
               int x = (int)lon[index];
               int y = (int)lat[index];
               points.add(MercatorUtil.pixelToGeoPoint(x, y));
            }
         }
      }

      return points;
   }
}
