/*
 * Polls a traffic service for the current route while navigation runs. start() stores the route,
 * navigation provider and listener, then posts message 0 to a main-looper Handler. That handler
 * reschedules itself every intervalMs and launches an async task calling requestTraffic when none
 * is in flight. Each request builds an AllOnRouteReq under lock from navigation state and buffered
 * GPS samples, then encodes it, posts it over HTTP and decodes the reply. Validated events and
 * segment times go to the listener. addGpsSample buffers up to 60 samples, and each request packs
 * them as deltas and then clears them; stop() resets everything and cancels the pending message
 * and task.
 */
package com.tencent.map.traffic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.map.ama.data.route.Route;
import com.tencent.map.ama.data.route.RouteTrafficEvent;
import com.tencent.map.ama.data.route.RouteTrafficSegmentTime;
import com.tencent.map.ama.protocol.ugcUnit.gpsBucket;
import com.tencent.map.ama.protocol.ugcUnit.gpsSpot;
import com.tencent.map.ama.protocol.ugcUnit.gpsTaxi;
import com.tencent.map.navi.gps.LocationResult;
import com.tencent.map.lib.thread.AsyncTask;
import com.tencent.map.log.TLog;
import com.tencent.map.util.CommonUtil;
import com.tencent.map.util.HttpUtil;
import com.tencent.map.util.MercatorUtil;
import com.tencent.map.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import nornefen.AllOnRouteReq;
import nornefen.AllOnRouteRes;
import nornefen.OnRouteEvent;
import nornefen.OnRouteReq;
import nornefen.OnRouteRes;
import nornefen.Segment;
import nornefen.TrafficTimeReq;
import nornefen.TrafficTimeRes;

public class TrafficRequester {

	/**
	 * The in-flight request task, or null when none is running; the handler starts a new task only
	 * when this is null, so requests never overlap.
	 */
	private AsyncTask<Void, Void, Void> asyncTask;
	/**
	 * Set by start and cleared by stop; it is checked before launching a task and again before
	 * calling the listener.
	 */
	private boolean running;

	/**
	 * Keeps a repeated start() from posting a second initial message, so it swaps route and
	 * listener without doubling the polling loop.
	 */
	private boolean started;

	private Context context;
	private NaviInfoProvider naviInfo;
	private int intervalMs = 60 * 1000;

	private Route route;

	private TrafficListener listener;
	/**
	 * Written as navi_seqno in each GPS bucket; it rises once per bucket built and resets to 0 on
	 * start and stop.
	 */
	private int sequence;
	/**
	 * The zero-length array serves only as the monitor guarding route, naviInfo, listener and the
	 * sample buffer.
	 */
	private final byte[] lock = new byte[0];
	private int segmentIndex;

	/**
	 * FIFO buffer of GPS samples that addGpsSample caps at 60 entries.
	 */
	private ArrayList<LocationResult> gpsSamples = new ArrayList<LocationResult>();

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (running) {
					if (asyncTask == null) {
						asyncTask = new AsyncTask<Void, Void, Void>() {

							@Override
							protected Void doInBackground(Void... params) {
								try {
									// Cross-border routes, blank route ids and ids containing "O"
									// skip the request, but the tick below still reschedules
									// polling.
									if (route != null && !route.crossBorder) {
										if (!StringUtil
												.isBlank(route.getRouteId())
												&& !route.getRouteId()
														.contains("O")) {

											requestTraffic();
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								// The field is cleared only if it still refers to this task, so a
								// task created after stop and restart is not wiped by an older one
								// finishing.
								if (asyncTask == this) {
									asyncTask = null;
								}
								return null;
							}

						};
						asyncTask.execute();
					}
				}
				// Removing pending ticks before re-posting keeps at most one scheduled tick.
				handler.removeMessages(0);
				handler.sendEmptyMessageDelayed(0, intervalMs);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The context is later used for the IMEI and SDK info in GPS bucket headers.
	 */
	public TrafficRequester(Context context) {
		this.context = context;
	}

	/**
	 * Any null argument makes this a silent no-op; otherwise the sequence and sample buffer are
	 * reset for the new route.
	 */
	public void start(Route route, NaviInfoProvider naviInfo,
			TrafficListener listener) {
		if (route == null || naviInfo == null || listener == null) {
			return;
		}
		synchronized (lock) {
			this.route = route;
			this.naviInfo = naviInfo;
			this.listener = listener;
			running = true;
			sequence = 0;
			gpsSamples.clear();
			if (!started) {
				handler.removeMessages(0);
				handler.sendEmptyMessage(0);
				started = true;
			}
		}
	}

	/**
	 * cancel(true) is requested on any running task, and the cleared fields make later result
	 * delivery skip the listener.
	 */
	public void stop() {
		synchronized (lock) {
			naviInfo = null;
			listener = null;
			route = null;
			started = false;
			running = false;
			handler.removeMessages(0);
			sequence = 0;
			gpsSamples.clear();
			if (asyncTask != null) {
				asyncTask.cancel(true);
				asyncTask = null;
			}
		}
	}

	/**
	 * Samples are ignored until start() runs; a new LocationResult built from value is stored
	 * rather than value itself.
	 */
	public void addGpsSample(LocationResult value) {
		synchronized (lock) {
			if (value == null || !started)
				return;

			// Once 60 are held, the oldest is dropped, so the 61st sample evicts the first.
			if (gpsSamples.size() >= 60) {
				gpsSamples.remove(0);
			}
			gpsSamples.add(new LocationResult(value));
		}
	}

	/**
	 * The route id is captured under the lock together with the request, so callbacks carry the id
	 * the request was built for even if start() swaps routes meanwhile; the network call runs
	 * outside the lock.
	 */
	private void requestTraffic() {

		String routeId;
		AllOnRouteReq request;
		synchronized (lock) {
			if (route == null) {
				return;
			}
			routeId = route.getRouteId();
			request = buildRequest();
		}

		byte[] data = encodeRequest(request);

		// A null request, as from a non-numeric route id, yields no data and no call.
		if (data == null) {
			return;
		}

		AllOnRouteRes rsp = null;

		try {
			byte[] response = HttpUtil.httpPost(
					"https://traffic-service.example/index.wup", null, data);

			rsp = decodeResponse(response);

		} catch (Exception e) {

			TLog.e("navisdk", 1, "request traffics", e);
		}

		// Network exceptions, a null body and a nonzero decoded status all end here.
		if (rsp == null) {
			TLog.e("navisdk", 1, "can not get traffic response!");
			return;
		}

		// The event part and the time part are checked independently, so either can be delivered
		// without the other.
		if (rsp.on_route_res_succ == 1 && rsp.on_route_res != null) {

			ArrayList<RouteTrafficEvent> events = convertEvents(rsp.on_route_res);
			if (!checkTrafficData(events)) {
				TLog.e("navisdk", 1, "traffic data error!");
			} else if (running && listener != null) {
				listener.onRouteTraffic(routeId, events);
			}
		}

		if (rsp.time_res_succ == 1 && rsp.time_res != null
				&& rsp.time_res.segmentList != null && running
				&& listener != null) {
			// An empty segmentList converts to null, and that null is still passed to
			// onTrafficTime.
			ArrayList<RouteTrafficSegmentTime> segments = convertTimeSegments(rsp.time_res);
			listener.onTrafficTime(routeId, segments);
		}
	}

	/**
	 * Coordinates are scaled by 1e6 to integers and converted through MercatorUtil into start and
	 * end GeoPoints; empty input returns null, which checkTrafficData rejects.
	 */
	private ArrayList<RouteTrafficEvent> convertEvents(OnRouteRes response) {
		if (response == null) {
			return null;
		}

		ArrayList<OnRouteEvent> onRouteEvents = response.events;
		if (onRouteEvents == null || onRouteEvents.isEmpty()) {
			return null;
		}

		ArrayList<RouteTrafficEvent> events = new ArrayList<RouteTrafficEvent>();
		for (OnRouteEvent onRouteEvent : onRouteEvents) {
			RouteTrafficEvent event = new RouteTrafficEvent();
			event.eventId = onRouteEvent.eventId;
			event.eventType = onRouteEvent.eventType;
			event.informType = onRouteEvent.informType;
			event.shapeType = onRouteEvent.shapeType;
			event.speed = onRouteEvent.speed;
			event.coorStart = onRouteEvent.coorStart;
			event.coorEnd = onRouteEvent.coorEnd;
			event.length = onRouteEvent.len;
			Point p = MercatorUtil.e6ToPixel((int) (onRouteEvent.x * 1e6),(int) (onRouteEvent.y * 1e6));
			event.startLocation = MercatorUtil.pixelToGeoPoint(p.x, p.y);

			p = MercatorUtil.e6ToPixel(
					(int) (onRouteEvent.endX * 1e6), (int) (onRouteEvent.endY * 1e6));
			event.endLocation = MercatorUtil.pixelToGeoPoint(p.x, p.y);

			event.msg = onRouteEvent.msg;
			events.add(event);
		}
		return events;
	}

	/**
	 * Indexes run consecutively from response.segmentIndex; a start of 5 with three segments gives
	 * 5, 6 and 7.
	 */
	private ArrayList<RouteTrafficSegmentTime> convertTimeSegments(
			TrafficTimeRes response) {

		if (response == null) {
			return null;
		}

		ArrayList<Segment> onRouteSegments = response.segmentList;
		if (onRouteSegments == null || onRouteSegments.isEmpty()) {
			return null;
		}

		ArrayList<RouteTrafficSegmentTime> segments = new ArrayList<RouteTrafficSegmentTime>();
		int segmentIndex = response.segmentIndex;
		for (Segment onRouteSegment : onRouteSegments) {
			RouteTrafficSegmentTime segment = new RouteTrafficSegmentTime();
			segment.trafficTime = onRouteSegment.trafficTime;
			segment.segmentIndex = segmentIndex;
			segments.add(segment);
			segmentIndex++;
		}
		return segments;
	}

	/**
	 * The do/while(false) lets each failure break out to the single return of null; a nonzero
	 * status is logged and also yields null.
	 */
	private AllOnRouteRes decodeResponse(byte[] response) {

		AllOnRouteRes rsp = null;

		do {

			if (response == null) {

				TLog.e("navisdk", 1, "parameters error!");

				break;
			}

			com.qq.jce.wup.d decode = new com.qq.jce.wup.d();
			((com.qq.jce.wup.b) decode).a("UTF-8");

			decode.a(response);
			decode.a(new StringBuilder(), 0);

			int status = (Integer) decode.a("");
			if (status != 0) {
				TLog.e("navisdk", 1, "status error! ret: "+status);

				break;
			}

			rsp = (AllOnRouteRes) decode.a("res");

		} while (false);

		return rsp;
	}

	/**
	 * This returns null when the route id does not parse to a nonzero long. The time is formatted
	 * as date, a space, then hours, minutes and seconds with no separators.
	 */
	private AllOnRouteReq buildRequest() {
		OnRouteReq onRouteReq = null;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HHmmss",
				Locale.getDefault());
		synchronized (lock) {
			long routeId = getRouteId();
			if (routeId == 0) {
				return null;
			}

			onRouteReq = new OnRouteReq();

			onRouteReq.routeId = routeId;
			onRouteReq.curPos = naviInfo.getCurPos();
			onRouteReq.dist = 0;
			onRouteReq.user_id = naviInfo.getUserId();
			Date date = new Date(System.currentTimeMillis());
			onRouteReq.time = dateFormat.format(date);
			onRouteReq.IMEI = naviInfo.getImei();
			onRouteReq.mode = 1;
			onRouteReq.mode_status = 1;
			onRouteReq.pf = "Android";

			// The current point is sent as Mercator pixel coordinates, or as 0,0 when none is
			// available.
			if (naviInfo != null && naviInfo.getCurrentPoint() != null) {
				Point p = MercatorUtil.geoPointToPixel(naviInfo
						.getCurrentPoint());
				onRouteReq.curX = p.x;
				onRouteReq.curY = p.y;
			} else {
				onRouteReq.curX = 0;
				onRouteReq.curY = 0;
			}

			onRouteReq.navi_mode = naviInfo.getNaviMode();

			TrafficTimeReq timeReq = new TrafficTimeReq();
			timeReq.routeId = routeId;
			timeReq.navScene = naviInfo.getNavScene();
			// The index sent is also stored in the segmentIndex field.
			segmentIndex = naviInfo.getSegmentIndex();
			timeReq.segmentIndex = segmentIndex;

			AllOnRouteReq allRouteReq = new AllOnRouteReq();
			allRouteReq.on_route_req = onRouteReq;
			allRouteReq.time_req = timeReq;

			// Building the bucket consumes the buffered samples, so each sample is sent at most
			// once.
			allRouteReq.gpsbkt = buildGpsBucket();

			return allRouteReq;
		}
	}

	/**
	 * A null route or id, a non-numeric id or an out-of-range value all throw here and yield 0.
	 */
	private long getRouteId() {
		long routeId = 0;
		try {
			routeId = Long.valueOf(route.getRouteId());
		} catch (Exception e) {
			// missing or non-numeric route id yields 0
		}
		return routeId;
	}

	private byte[] encodeRequest(AllOnRouteReq request) {
		if (request == null) {
			return null;
		}
		request.display(new StringBuilder(), 0);
		byte[] data;
		com.qq.jce.wup.d code = new com.qq.jce.wup.d();
		((com.qq.jce.wup.b) code).a("UTF-8");
		code.a(9001);
		code.b("NorneFenServer");
		code.c("allOnRoute_didi");
		code.a("req", request);
		data = code.a();
		return data;
	}

	/**
	 * Rules: each event's end must be at or after its start, starts must never decrease, and a
	 * shapeType 1 event may not start before the previous event's end. For example, [10,20]
	 * followed by a shapeType 1 event starting at 15 fails, while a start of 20 passes.
	 */
	private boolean checkTrafficData(ArrayList<RouteTrafficEvent> events) {
		if (events == null || events.size() == 0)
			return false;

		int lastStart = 0;
		int lastEnd = 0;
		RouteTrafficEvent e;

		for (int i = 0; i < events.size(); i++) {
			e = events.get(i);
			if (e.coorEnd < e.coorStart) {
				return false;
			}

			if (e.coorStart < lastStart) {
				return false;
			}

			if (e.coorStart < lastEnd && e.shapeType == 1) {
				return false;
			}
			lastEnd = e.coorEnd;
			lastStart = e.coorStart;
		}

		return true;
	}

	/**
	 * The header holds the first sample in absolute units: degrees times 1e6, altitude times 10,
	 * timestamp divided by 1000. Each point stores offsets from the previous accepted sample, so
	 * the first point's offsets are zero.
	 */
	private synchronized gpsBucket buildGpsBucket() {
		gpsBucket bucket = null;

		do {

			if (gpsSamples.size() == 0) {
				break;
			}

			if (StringUtil.isBlank(route.getRouteId())) {
				break;
			}

			LocationResult start = gpsSamples.get(0);
			// Every early break leaves the samples buffered and the sequence unchanged.
			if (start == null) {
				break;
			}

			bucket = new gpsBucket();

			bucket.gb_header = new gpsTaxi();
			bucket.gb_header.start_lon = (int) (start.longitude * 1000000.0);
			bucket.gb_header.start_lat = (int) (start.latitude * 1000000.0);
			bucket.gb_header.start_alt = (int) (start.altitude * 10.0);

			bucket.gb_header.timestamp = (int) (start.timestamp / 1000.0);
			bucket.gb_header.imei = CommonUtil.getImei(context);
			bucket.gb_header.platform = CommonUtil.getOSversion();
			bucket.gb_header.mapver = CommonUtil.getSDKInfo(context);
			bucket.gb_header.navi_seqno = sequence;
			bucket.gb_header.navi_status = 0;
			bucket.gb_header.routeid = getRouteId();

			bucket.gb_points = new ArrayList<gpsSpot>();

			gpsSpot last = null;
			LocationResult next = null;
			int lastLon = bucket.gb_header.start_lon;
			int lastLat = bucket.gb_header.start_lat;
			int lastAlt = bucket.gb_header.start_alt;
			int lastTs = bucket.gb_header.timestamp;

			int lon, lat, alt, ts;
			for (int i = 0; i < gpsSamples.size(); i++) {
				next = gpsSamples.get(i);
				if (next == null) {
					continue;
				}
				lon = (int) (next.longitude * 1000000.0);
				lat = (int) (next.latitude * 1000000.0);
				alt = (int) (next.altitude * 10.0);
				ts = (int) (next.timestamp / 1000.0);

				// A sample whose second-resolution timestamp is earlier than the last accepted one
				// is skipped; equal timestamps are kept.
				if (ts < lastTs) {
					// ignore older data
					continue;
				}

				last = new gpsSpot();
				// Example: a previous longitude of 116.123456 and a next of 116.123500 scale to
				// 116123456 and 116123500, giving xoffset 44.
				last.xoffset = lon - lastLon;
				last.yoffset = lat - lastLat;
				last.alt_offset = (short) (alt - lastAlt);
				last.head = (short) next.direction;
				last.speed = (short) (next.speed * 100.0);
				last.precision = (short) (next.accuracy * 10.0);
				// Offsets are narrowed to short or byte, so the time gap fits unchanged only up to
				// 127.
				last.time_offset = (byte) (ts - lastTs);

				bucket.gb_points.add(last);

				lastTs = ts;
				lastAlt = alt;
				lastLat = lat;
				lastLon = lon;
			}

			// Only a completed bucket advances the sequence and empties the buffer.
			sequence++;

			gpsSamples.clear();

		} while (false);

		return bucket;
	}

}
