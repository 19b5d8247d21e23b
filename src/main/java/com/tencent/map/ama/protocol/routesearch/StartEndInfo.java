package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Direction text and distance from the start or to the end of a car route. JCE tags follow field order from 0.
 */
public final class StartEndInfo extends JceStruct {

	public String dir = "";
	public int distance = 0;

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof StartEndInfo)) {
			return false;
		}
		StartEndInfo that = (StartEndInfo) o;
		return JceUtil.equals(dir, that.dir)
				&& JceUtil.equals(distance, that.distance);
	}

	@Override
	public int hashCode() {
		return 0;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != dir) {
			_os.write(dir, 0);
		}
		_os.write(distance, 1);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		dir = _is.readString(0, false);
		distance = _is.read(distance, 1, false);
	}
}
