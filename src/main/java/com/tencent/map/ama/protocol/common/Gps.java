/*
 * Carries one GPS fix as a JCE struct: integer lon/lat, phone and GPS direction, accuracy, speed
 * and a long timestamp. writeTo and readFrom map the seven fields to tags 0–6 in the same order.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Gps extends JceStruct implements Cloneable {

	public int lon;
	public int lat;
	public int phone_dir;
	public int gps_dir;
	public int gps_acc;
	public int gps_speed;
	public long gps_timestamp;

    /**
     * Directions start at -1 and every other field at 0; readFrom passes these values in as
     * fallbacks.
     */
    public Gps() {
        this.lon = 0;
        this.lat = 0;
        this.phone_dir = -1;
        this.gps_dir = -1;
        this.gps_acc = 0;
        this.gps_speed = 0;
        this.gps_timestamp = 0;
    }

	public Gps(int lon, int lat, int phone_dir, int gps_dir, int gps_acc,
            int gps_speed, long gps_timestamp) {
		this.lon = lon;
		this.lat = lat;
		this.phone_dir = phone_dir;
		this.gps_dir = gps_dir;
		this.gps_acc = gps_acc;
		this.gps_speed = gps_speed;
		this.gps_timestamp = gps_timestamp;
	}

	/**
	 * Anything that is not a Gps, including null, gives false; otherwise all seven fields must
	 * match.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof Gps))
			return false;

		Gps t = (Gps) o;
		return (JceUtil.equals(lon, t.lon) && JceUtil.equals(lat, t.lat)
                && JceUtil.equals(phone_dir, t.phone_dir) && JceUtil.equals(gps_dir, t.gps_dir)
                && JceUtil.equals(gps_acc, t.gps_acc) && JceUtil.equals(gps_speed, t.gps_speed)
                && JceUtil.equals(gps_timestamp, t.gps_timestamp));
	}

	/**
	 * Returns 0 for every instance, which stays consistent with equals; each call also prints a
	 * stack trace.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * All fields are primitives, so the copy shares no state with this one.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	/**
	 * Tag numbers must stay in step with readFrom, which looks each value up by the same number.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(lon, 0);
		_os.write(lat, 1);
		_os.write(phone_dir, 2);
		_os.write(gps_dir, 3);
		_os.write(gps_acc, 4);
		_os.write(gps_speed, 5);
		_os.write(gps_timestamp, 6);
	}

	/**
	 * Each read passes the field's current value and false, marking the tag optional.
	 */
	public void readFrom(JceInputStream _is) {
		lon = _is.read(lon, 0, false);
		lat = _is.read(lat, 1, false);
		phone_dir = _is.read(phone_dir, 2, false);
		gps_dir = _is.read(gps_dir, 3, false);
		gps_acc = _is.read(gps_acc, 4, false);
		gps_speed = _is.read(gps_speed, 5, false);
		gps_timestamp = _is.read(gps_timestamp, 6, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(lon, "lon");
		_ds.display(lat, "lat");
		_ds.display(phone_dir, "phone_dir");
		_ds.display(gps_dir, "gps_dir");
		_ds.display(gps_acc, "gps_acc");
		_ds.display(gps_speed, "gps_speed");
		_ds.display(gps_timestamp, "gps_timestamp");
	}

	/**
	 * Same order as display without field names; only the last field passes false.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(lon, true);
		_ds.displaySimple(lat, true);
		_ds.displaySimple(phone_dir, true);
		_ds.displaySimple(gps_dir, true);
		_ds.displaySimple(gps_acc, true);
		_ds.displaySimple(gps_speed, true);
		_ds.displaySimple(gps_timestamp, false);
	}

}
