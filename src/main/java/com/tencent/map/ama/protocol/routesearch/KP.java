/*
 * Serializes a named key point with the JCE codec. Both fields are references, so writeTo emits
 * nothing at all when name and point are null.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

/**
 * Key point of a segment: name and position. JCE tags follow field order from 0.
 */
public final class KP extends JceStruct {

	public String name = "";
	public Point point = null;

	static Point pointTemplate = new Point();

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof KP)) {
			return false;
		}
		KP that = (KP) o;
		return JceUtil.equals(name, that.name)
				&& JceUtil.equals(point, that.point);
	}

	@Override
	public int hashCode() {
		return 0;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != name) {
			_os.write(name, 0);
		}
		if (null != point) {
			_os.write(point, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Fields are read in tag order, 0 then 1, matching writeTo, and each read replaces its
		// field outright.
		name = _is.readString(0, false);
		point = (Point) _is.read(pointTemplate, 1, false);
	}
}
