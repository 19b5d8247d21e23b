/*
 * Serializes an intersection record with the JCE codec. The two ints are always written under tags
 * 0 and 1; the point goes under tag 2 only when it is set.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

/**
 * Intersection of a segment: coordinate index, direction and position. JCE tags follow field order from 0.
 */
public final class Inter extends JceStruct {

	public int coorStart = 0;
	public int direction = 0;
	public Point point = null;

	/**
	 * Shared sample that tells the reader to decode tag 2 as a Point; readFrom assigns the decoded
	 * result to point.
	 */
	static Point pointTemplate = new Point();

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Inter)) {
			return false;
		}
		Inter that = (Inter) o;
		return JceUtil.equals(coorStart, that.coorStart)
				&& JceUtil.equals(direction, that.direction)
				&& JceUtil.equals(point, that.point);
	}

	@Override
	public int hashCode() {
		return 0;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(coorStart, 0);
		_os.write(direction, 1);
		if (null != point) {
			_os.write(point, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Each int read passes the field's current value as the fallback for when its tag is
		// absent.
		coorStart = _is.read(coorStart, 0, false);
		direction = _is.read(direction, 1, false);
		point = (Point) _is.read(pointTemplate, 2, false);
	}
}
