/*
 * Serializes a resolved point with the JCE codec. All three fields are references, and writeTo
 * emits only the non-null ones under tags 0 to 2, so a default instance still writes the two empty
 * strings but no point.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

/**
 * Point resolved by the route server: name, position and poi uid. Counterpart of SimplePOIRequestInfo. JCE tags follow field order from 0.
 */
public final class SimplePOIResultInfo extends JceStruct {

	public String query = "";
	public Point point = null;
	public String uid = "";

	/**
	 * Type sample telling the reader to decode tag 1 as a Point.
	 */
	static Point pointTemplate = new Point();

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SimplePOIResultInfo)) {
			return false;
		}
		SimplePOIResultInfo that = (SimplePOIResultInfo) o;
		// Name, position and uid must all match for equality; the point comparison is handed to
		// JceUtil.equals.
		return JceUtil.equals(query, that.query)
				&& JceUtil.equals(point, that.point)
				&& JceUtil.equals(uid, that.uid);
	}

	@Override
	public int hashCode() {
		return 0;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != query) {
			_os.write(query, 0);
		}
		if (null != point) {
			_os.write(point, 1);
		}
		if (null != uid) {
			_os.write(uid, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		query = _is.readString(0, false);
		point = (Point) _is.read(pointTemplate, 1, false);
		uid = _is.readString(2, false);
	}
}
