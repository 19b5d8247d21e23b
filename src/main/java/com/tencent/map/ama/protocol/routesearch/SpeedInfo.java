/*
 * Carries a speed stretch through the JCE codec. The two ints go under tags 0 and 2
 * unconditionally, and the point goes under tag 1 only when it is not null, so tags 0 and 2 are
 * present in every encoding.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

/**
 * Speed of a stretch of a segment from a coordinate index. JCE tags follow field order from 0.
 */
public final class SpeedInfo extends JceStruct {

	public int iCoorStart = 0;
	public Point point = null;
	public int iSegSpeed = 0;

	static Point pointTemplate = new Point();

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SpeedInfo)) {
			return false;
		}
		SpeedInfo that = (SpeedInfo) o;
		return JceUtil.equals(iCoorStart, that.iCoorStart)
				&& JceUtil.equals(point, that.point)
				&& JceUtil.equals(iSegSpeed, that.iSegSpeed);
	}

	@Override
	public int hashCode() {
		return 0;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(iCoorStart, 0);
		if (null != point) {
			_os.write(point, 1);
		}
		_os.write(iSegSpeed, 2);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Reads follow tag order 0, 1, 2, the same order writeTo uses; the ints keep their current
		// values when a tag is absent.
		iCoorStart = _is.read(iCoorStart, 0, false);
		point = (Point) _is.read(pointTemplate, 1, false);
		iSegSpeed = _is.read(iSegSpeed, 2, false);
	}
}
