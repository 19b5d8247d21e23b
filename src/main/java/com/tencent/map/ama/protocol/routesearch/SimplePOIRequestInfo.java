/*
 * Carries a point, a uid string and a city string as a JCE struct serialized under tags 0 to 2.
 * writeTo skips any of the three that is null, and readFrom reads each tag as optional. equals
 * compares all three fields, clone is shallow, and the display methods print them in tag order.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

public final class SimplePOIRequestInfo extends JceStruct implements Cloneable {

	public Point point 		= null; // 点坐标
	public String uid 		= ""; // poiuid
	public String city 	    = "";

	@Override
	public boolean equals(Object otherObj) {
		if (!(otherObj instanceof SimplePOIRequestInfo)) {
			return false;
		}
		SimplePOIRequestInfo that = (SimplePOIRequestInfo) otherObj;
		return JceUtil.equals(this.point, that.point) && JceUtil.equals(this.uid, that.uid)
				&& JceUtil.equals(this.city, that.city);
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			// The copy shares the same Point and String references as the original.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	/**
	 * Static prototype that tells the reader to decode tag 0 as a Point.
	 */
	static Point pointTemplate = new Point();

	@Override
	public void writeTo(JceOutputStream _os) {
		// All fields are references, so each tag is written only when its field is non-null.
		if (null != point) {
			_os.write(point, 0);
		}
		if (null != uid) {
			_os.write(uid, 1);
		}
		if (null != city) {
			_os.write(city, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// The tag numbers here must match writeTo: point 0, uid 1, city 2.
		this.point = (Point) _is.read(pointTemplate, 0, false);
		this.uid = _is.readString(1, false);
		this.city = _is.readString(2, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(point, "point");
		_ds.display(uid, "uid");
		_ds.display(city, "city");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(point, true);
		_ds.displaySimple(uid, true);
		// Passing false ends the output without a separator.
		_ds.displaySimple(city, false);
	}

}
