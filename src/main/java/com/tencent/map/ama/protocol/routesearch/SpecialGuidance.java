package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Special guidance of a segment (list element at CarRouteSegment tag 36); no field of it is read, so it has none.
 */
public final class SpecialGuidance extends JceStruct {

	@Override
	public boolean equals(Object o) {
		return o instanceof SpecialGuidance;
	}

	@Override
	public int hashCode() {
		return 0;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
	}

	@Override
	public void readFrom(JceInputStream _is) {
	}
}
