/*
 * Holds an integer longitude/latitude pair as a JCE struct under tags 0 and 1; it is a separate
 * class from the android.graphics.Point used by the codec classes.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Point extends JceStruct implements Cloneable {

	public int longitude;
	public int latitude;

    public Point() {
        this.longitude = 0;
        this.latitude = 0;
    }

    public Point(int longitude, int latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}

	/**
	 * Equal only to another Point of this type with the same longitude and latitude; null fails
	 * the instanceof test.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof Point)) {
			return false;
		}
        Point t = (Point) o;
        return (JceUtil.equals(longitude, t.longitude)
                && JceUtil.equals(latitude, t.latitude));
	}

	/**
	 * Always 0, consistent with equals, after printing a stack trace.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(longitude, 0);
		_os.write(latitude, 1);
	}

	/**
	 * Tags 0 and 1 must match writeTo; the current values are passed as fallbacks, with required
	 * set to false.
	 */
	public void readFrom(JceInputStream _is) {
		longitude = _is.read(longitude, 0, false);
		latitude = _is.read(latitude, 1, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(longitude, "longitude");
		_ds.display(latitude, "latitude");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(longitude, true);
		_ds.displaySimple(latitude, false);
	}

}
