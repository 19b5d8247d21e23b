/*
 * Holds a car route request as a JCE struct and converts it to and from the tagged JCE wire
 * format. writeTo emits each field under a fixed numeric tag and readFrom reads the same tags
 * back, so the two methods must be changed together whenever a field is added, removed or
 * renumbered. The static default objects are shared prototypes handed to the input stream so it
 * knows which struct and element types to build. display and displaySimple render the fields
 * through JceDisplayer, with and without names, and equals compares every field through JceUtil.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Gps;
import com.tencent.map.ama.protocol.common.Point;

import java.util.ArrayList;

public final class CarRouteReqSDK extends JceStruct implements Cloneable {

	/**
	 * Static prototypes handed to the input stream so it can decode tags 0 and 1 as
	 * SimplePOIRequestInfo.
	 */
	static SimplePOIRequestInfo defaultStart = new SimplePOIRequestInfo();
	static SimplePOIRequestInfo defaultDest = new SimplePOIRequestInfo();
	/**
	 * The single placeholder element lets the reader of tag 17 learn the list's element type.
	 */
	static ArrayList<SimplePOIRequestInfo> defaultPass = new ArrayList<SimplePOIRequestInfo>();

	static {
		SimplePOIRequestInfo tempPass = new SimplePOIRequestInfo();
		defaultPass.add(tempPass);
	}

	static byte[] defaultPassTag;

	static {
		// A one-element byte array that tells the reader tag 18 holds bytes.
		defaultPassTag = new byte[1];
		defaultPassTag[0] = 0;
	}

	/**
	 * Like defaultPass, these one-element lists give the reader the element types for bound (tag
	 * 19), points (tag 27) and gps (tag 36).
	 */
	static ArrayList<Point> defaultBound = new ArrayList<Point>();

	static {
		Point tempBound = new Point();
		defaultBound.add(tempBound);
	}

	static ArrayList<Point> defaultPoints;

	static {
		defaultPoints = new ArrayList<Point>();
		Point tempPoint = new Point();
		defaultPoints.add(tempPoint);
	}

	static ArrayList<Gps> defaultGps;

	static {
		defaultGps = new ArrayList<Gps>();
		Gps tempGps = new Gps();
		defaultGps.add(tempGps);
	}
	/**
	 * Reference fields left null are skipped by writeTo. Every primitive field is always written,
	 * even at its default value.
	 */
	public SimplePOIRequestInfo start = null;
	public SimplePOIRequestInfo dest = null;
	public String city = "";
	public int mt = 0;
	public int cond = 0;
	public int traffic = 0;
	public int nohighway = 0;
	public int notoll = 0;
	public String reason = "";
	public int adsorb_len = 0;
	public String angle = "";
	public String routeid = "";
	public int maptype = 0;
	public int yawp = 0;
	public String now_routeid = "";
	public boolean bNeedUrl = false;
	public String appendinfo = "";
	public ArrayList<SimplePOIRequestInfo> pass = null;
	public byte[] passtag = null;
	public ArrayList<Point> bound = null;
	public int scale = 0;
	public int multiroute = 0;
	public String args = "";
	/**
	 * Non-empty default, so tag 23 carries this value unless a caller overwrites it.
	 */
	public String p = "sdk_example";
	public String status = "";
	public String vehicle = "";
	public short route_type = 0;
	public ArrayList<Point> points = null;
	public String order_id = "";
	public int nav_scene = 0;
	public String biz_type = "";
	public ArrayList<Gps> gps = null;
	public int retry = 0;
	public String nav_mode = "";
	/**
	 * Starts at -1 rather than 0, and avoid_limit and br_ver also have non-zero defaults. These
	 * are the values tags 39, 47 and 48 carry when callers leave them unset.
	 */
	public int background = -1;
	public int previous_routetype = 0;
	public int support_jam = 0;
	public int lane = 0;
	public int https = 0;
	public int usr_hint = 0;
	public String car_number = "";
	public boolean is_green_car = false;
	public boolean avoid_limit = true;
	public int br_ver = 3;

	@Override
	public boolean equals(Object o) {

		// Any other type, including null, gives false. Otherwise every field is compared in
		// declaration order, and the first mismatch ends the check.
		if (o instanceof CarRouteReqSDK) {
			CarRouteReqSDK that = (CarRouteReqSDK) o;
			return  (JceUtil.equals(start, that.start)
					&& JceUtil.equals(dest, that.dest)
					&& JceUtil.equals(city, that.city)
					&& JceUtil.equals(mt, that.mt)
					&& JceUtil.equals(cond, that.cond)
					&& JceUtil.equals(traffic, that.traffic)
					&& JceUtil.equals(nohighway, that.nohighway)
					&& JceUtil.equals(notoll, that.notoll)
					&& JceUtil.equals(reason, that.reason)
					&& JceUtil.equals(adsorb_len, that.adsorb_len)
					&& JceUtil.equals(angle, that.angle)
					&& JceUtil.equals(routeid, that.routeid)
					&& JceUtil.equals(maptype, that.maptype)
					&& JceUtil.equals(yawp, that.yawp)
					&& JceUtil.equals(now_routeid, that.now_routeid)
					&& JceUtil.equals(bNeedUrl, that.bNeedUrl)
					&& JceUtil.equals(appendinfo, that.appendinfo)
					&& JceUtil.equals(pass, that.pass)
					&& JceUtil.equals(passtag, that.passtag)
					&& JceUtil.equals(bound, that.bound)
					&& JceUtil.equals(scale, that.scale)
					&& JceUtil.equals(multiroute, that.multiroute)
					&& JceUtil.equals(args, that.args)
					&& JceUtil.equals(p, that.p)
					&& JceUtil.equals(status, that.status)
					&& JceUtil.equals(vehicle, that.vehicle)
					&& JceUtil.equals(route_type, that.route_type)
					&& JceUtil.equals(points, that.points)
					&& JceUtil.equals(order_id, that.order_id)
					&& JceUtil.equals(nav_scene, that.nav_scene)
					&& JceUtil.equals(biz_type, that.biz_type)
					&& JceUtil.equals(gps, that.gps)
					&& JceUtil.equals(retry, that.retry)
					&& JceUtil.equals(nav_mode, that.nav_mode)
					&& JceUtil.equals(background, that.background)
					&& JceUtil.equals(previous_routetype, that.previous_routetype)
					&& JceUtil.equals(support_jam, that.support_jam)
					&& JceUtil.equals(lane, that.lane)
					&& JceUtil.equals(https, that.https)
					&& JceUtil.equals(usr_hint, that.usr_hint)
					&& JceUtil.equals(car_number, that.car_number)
					&& JceUtil.equals(is_green_car, that.is_green_car)
					&& JceUtil.equals(avoid_limit, that.avoid_limit)
					&& JceUtil.equals(br_ver, that.br_ver)
					);
		}
		return false;
	}

	/**
	 * Each call throws and catches a fresh exception, prints its stack trace to standard error and
	 * returns 0, so every instance gets the same hash.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
			return 0;
		}
	}

	/**
	 * Returns whatever super.clone yields. If that throws CloneNotSupportedException, the result
	 * is null, because the assert only triggers when assertions are enabled.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	/**
	 * Fields are written in declaration order, each under the tag readFrom uses for the same
	 * field.
	 */
	public void writeTo(JceOutputStream _os) {
		// A null reference field is omitted entirely rather than written empty, so a reader sees
		// that tag as absent.
		if (null != start) {
			_os.write(start, 0);
		}
		if (null != dest) {
			_os.write(dest, 1);
		}
		if (null != city) {
			_os.write(city, 2);
		}
		_os.write(mt, 3);
		_os.write(cond, 4);
		_os.write(traffic, 5);
		_os.write(nohighway, 6);
		_os.write(notoll, 7);
		if (null != reason) {
			_os.write(reason, 8);
		}
		_os.write(adsorb_len, 9);
		if (null != angle) {
			_os.write(angle, 10);
		}
		if (null != routeid) {
			_os.write(routeid, 11);
		}
		_os.write(maptype, 12);
		_os.write(yawp, 13);
		if (null != now_routeid) {
			_os.write(now_routeid, 14);
		}
		_os.write(bNeedUrl, 15);
		if (null != appendinfo) {
			_os.write(appendinfo, 16);
		}
		if (null != pass) {
			_os.write(pass, 17);
		}
		if (null != passtag) {
			_os.write(passtag, 18);
		}
		if (null != bound) {
			_os.write(bound, 19);
		}
		_os.write(scale, 20);
		_os.write(multiroute, 21);
		if (null != args) {
			_os.write(args, 22);
		}
		if (null != p) {
			_os.write(p, 23);
		}
		if (null != status) {
			_os.write(status, 24);
		}
		if (null != vehicle) {
			_os.write(vehicle, 25);
		}
		_os.write(route_type, 26);
		if (null != points) {
			_os.write(points, 27);
		}
		if (null != order_id) {
			_os.write(order_id, 28);
		}
		_os.write(nav_scene, 29);
		if (null != biz_type) {
			_os.write(biz_type, 30);
		}
		if (null != gps) {
			// The tag jumps from 30 to 36, so tags 31 to 35 are not used by this struct. readFrom
			// reads gps from the same tag 36.
			_os.write(gps, 36);
		}
		_os.write(retry, 37);
		if (null != nav_mode) {
			_os.write(nav_mode, 38);
		}
		_os.write(background, 39);
		_os.write(previous_routetype, 40);
		_os.write(support_jam, 41);
		_os.write(lane, 42);
		_os.write(https, 43);
		_os.write(usr_hint, 44);
		if (null != car_number) {
			_os.write(car_number, 45);
		}
		_os.write(is_green_car, 46);
		_os.write(avoid_limit, 47);
		_os.write(br_ver, 48);
	}

	/**
	 * Every read passes false for the required flag, so input lacking any tag is still accepted.
	 * Each primitive read passes the current field value, which the JCE stream returns when the
	 * tag is absent, so defaults such as background = -1 survive on a fresh instance.
	 */
	public void readFrom(JceInputStream _is) {
		// Struct and list reads hand over a static prototype rather than the field, and the result
		// is cast back to the field type.
		this.start = (SimplePOIRequestInfo) _is.read(defaultStart, 0, false);
		this.dest = (SimplePOIRequestInfo) _is.read(defaultDest, 1, false);
		// Strings are read without a fallback argument, unlike the primitive fields.
		this.city = _is.readString(2, false);
		this.mt = _is.read(mt, 3, false);
		this.cond = _is.read(cond, 4, false);
		this.traffic = _is.read(traffic, 5, false);
		this.nohighway = _is.read(nohighway, 6, false);
		this.notoll = _is.read(notoll, 7, false);
		this.reason = _is.readString(8, false);
		this.adsorb_len = _is.read(adsorb_len, 9, false);
		this.angle = _is.readString(10, false);
		this.routeid = _is.readString(11, false);
		this.maptype = _is.read(maptype, 12, false);
		this.yawp = _is.read(yawp, 13, false);
		this.now_routeid = _is.readString(14, false);
		this.bNeedUrl = _is.read(bNeedUrl, 15, false);
		this.appendinfo = _is.readString(16, false);
		// These casts are unchecked. The element type comes from the prototype's single element.
		this.pass = (ArrayList<SimplePOIRequestInfo>) _is.read(defaultPass, 17, false);
		this.passtag = (byte[]) _is.read(defaultPassTag, 18, false);
		this.bound = (ArrayList<Point>) _is.read(defaultBound, 19, false);
		this.scale = _is.read(scale, 20, false);
		this.multiroute = _is.read(multiroute, 21, false);
		this.args = _is.readString(22, false);
		this.p = _is.readString(23, false);
		this.status = _is.readString(24, false);
		this.vehicle = _is.readString(25, false);
		this.route_type = _is.read(route_type, 26, false);
		this.points = (ArrayList<Point>) _is.read(defaultPoints, 27, false);
		this.order_id = _is.readString(28, false);
		this.nav_scene = _is.read(nav_scene, 29, false);
		this.biz_type = _is.readString(30, false);
		this.gps = (ArrayList<Gps>) _is.read(defaultGps, 36, false);
		this.retry = _is.read(retry, 37, false);
		this.nav_mode = _is.readString(38, false);
		this.background = _is.read(background, 39, false);
		this.previous_routetype = _is.read(previous_routetype, 40, false);
		this.support_jam = _is.read(support_jam, 41, false);
		this.lane = _is.read(lane, 42, false);
		this.https = _is.read(https, 43, false);
		this.usr_hint = _is.read(usr_hint, 44, false);
		this.car_number = _is.readString(45, false);
		this.is_green_car = _is.read(is_green_car, 46, false);
		this.avoid_limit = _is.read(avoid_limit, 47, false);
		this.br_ver = _is.read(br_ver, 48, false);
	}

	/**
	 * Appends one labelled entry per field at the given indent level, in the same order as the
	 * tags.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(start, "start");
		_ds.display(dest, "dest");
		_ds.display(city, "city");
		_ds.display(mt, "mt");
		_ds.display(cond, "cond");
		_ds.display(traffic, "traffic");
		_ds.display(nohighway, "nohighway");
		_ds.display(notoll, "notoll");
		_ds.display(reason, "reason");
		_ds.display(adsorb_len, "adsorb_len");
		_ds.display(angle, "angle");
		_ds.display(routeid, "routeid");
		_ds.display(maptype, "maptype");
		_ds.display(yawp, "yawp");
		_ds.display(now_routeid, "now_routeid");
		_ds.display(bNeedUrl, "bNeedUrl");
		_ds.display(appendinfo, "appendinfo");
		_ds.display(pass, "pass");
		_ds.display(passtag, "passtag");
		_ds.display(bound, "bound");
		_ds.display(scale, "scale");
		_ds.display(multiroute, "multiroute");
		_ds.display(args, "args");
		_ds.display(p, "p");
		_ds.display(status, "status");
		_ds.display(vehicle, "vehicle");
		_ds.display(route_type, "route_type");
		_ds.display(points, "points");
		_ds.display(order_id, "order_id");
		_ds.display(nav_scene, "nav_scene");
		_ds.display(biz_type, "biz_type");
		_ds.display(gps, "gps");
		_ds.display(retry, "retry");
		_ds.display(nav_mode, "nav_mode");
		_ds.display(background, "background");
		_ds.display(previous_routetype, "previous_routetype");
		_ds.display(support_jam, "support_jam");
		_ds.display(lane, "lane");
		_ds.display(https, "https");
		_ds.display(usr_hint, "usr_hint");
		_ds.display(car_number, "car_number");
		_ds.display(is_green_car, "is_green_car");
		_ds.display(avoid_limit, "avoid_limit");
	    _ds.display(br_ver,"br_ver");
	}

	/**
	 * Uses the same field order as display but prints values without labels.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.start, true);
		_ds.displaySimple(this.dest, true);
		_ds.displaySimple(this.city, true);
		_ds.displaySimple(this.mt, true);
		_ds.displaySimple(this.cond, true);
		_ds.displaySimple(this.traffic, true);
		_ds.displaySimple(this.nohighway, true);
		_ds.displaySimple(this.notoll, true);
		_ds.displaySimple(this.reason, true);
		_ds.displaySimple(this.adsorb_len, true);
		_ds.displaySimple(this.angle, true);
		_ds.displaySimple(this.routeid, true);
		_ds.displaySimple(this.maptype, true);
		_ds.displaySimple(this.yawp, true);
		_ds.displaySimple(this.now_routeid, true);
		_ds.displaySimple(this.bNeedUrl, true);
		_ds.displaySimple(this.appendinfo, true);
		_ds.displaySimple(this.pass, true);
		_ds.displaySimple(this.passtag, true);
		_ds.displaySimple(this.bound, true);
		_ds.displaySimple(this.scale, true);
		_ds.displaySimple(this.multiroute, true);
		_ds.displaySimple(this.args, true);
		_ds.displaySimple(this.p, true);
		_ds.displaySimple(this.status, true);
		_ds.displaySimple(this.vehicle, true);
		_ds.displaySimple(this.route_type, true);
		_ds.displaySimple(this.points, true);
		_ds.displaySimple(this.order_id, true);
		_ds.displaySimple(this.nav_scene, true);
		_ds.displaySimple(this.biz_type, true);
		_ds.displaySimple(this.gps, true);
		_ds.displaySimple(this.retry, true);
		_ds.displaySimple(this.nav_mode, true);
		_ds.displaySimple(this.background, true);
		_ds.displaySimple(this.previous_routetype, true);
		_ds.displaySimple(this.support_jam, true);
		_ds.displaySimple(this.lane, true);
		_ds.displaySimple(this.https, true);
		_ds.displaySimple(this.usr_hint, true);
		_ds.displaySimple(this.car_number, true);
		_ds.displaySimple(this.is_green_car, true);
		_ds.displaySimple(this.avoid_limit, true);
		// Only this last call passes false, so br_ver is not followed by the separator that the
		// earlier calls add.
		_ds.displaySimple(this.br_ver, false);
	}

}
