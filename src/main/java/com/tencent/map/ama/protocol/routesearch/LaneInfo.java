/*
 * Carries one lane hint through the JCE codec. coorStart is always written under tag 0; the point
 * and the three texts go under tags 1 to 4 only when they are not null. readFrom takes the five
 * tags back in the same order.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

/**
 * Lane hint of a segment: coordinate index, position, flag, lane and type texts. JCE tags follow field order from 0.
 */
public final class LaneInfo extends JceStruct {

	public int coorStart = 0;
	public Point point = null;
	public String flag = "";
	public String lane = "";
	public String type = "";

	static Point pointTemplate = new Point();

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof LaneInfo)) {
			return false;
		}
		LaneInfo that = (LaneInfo) o;
		// Equality covers all five fields, texts included, so two hints at the same index with
		// different lane text are not equal.
		return JceUtil.equals(coorStart, that.coorStart)
				&& JceUtil.equals(point, that.point)
				&& JceUtil.equals(flag, that.flag)
				&& JceUtil.equals(lane, that.lane)
				&& JceUtil.equals(type, that.type);
	}

	@Override
	public int hashCode() {
		return 0;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(coorStart, 0);
		if (null != point) {
			_os.write(point, 1);
		}
		if (null != flag) {
			_os.write(flag, 2);
		}
		if (null != lane) {
			_os.write(lane, 3);
		}
		if (null != type) {
			_os.write(type, 4);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Reads run in the tag order writeTo uses, so a tag changed on one side must change on the
		// other.
		coorStart = _is.read(coorStart, 0, false);
		point = (Point) _is.read(pointTemplate, 1, false);
		flag = _is.readString(2, false);
		lane = _is.readString(3, false);
		type = _is.readString(4, false);
	}
}
