/*
 * Carries two ints through the JCE codec. Both are primitives, so writeTo always emits tags 0 and
 * 1 and needs no null check.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Traffic-restriction state of the routes (values of nav_route_limit_status_t; status 1 means restricted). JCE tags follow field order from 0.
 */
public final class LimitInfo extends JceStruct {

	public int nav_route_limit_status = 0;
	public int status = 0;

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof LimitInfo)) {
			return false;
		}
		LimitInfo that = (LimitInfo) o;
		return JceUtil.equals(nav_route_limit_status, that.nav_route_limit_status)
				&& JceUtil.equals(status, that.status);
	}

	@Override
	public int hashCode() {
		return 0;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(nav_route_limit_status, 0);
		_os.write(status, 1);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Each read falls back to the field's current value when its tag is missing, so a fresh
		// instance keeps 0 for an absent status.
		nav_route_limit_status = _is.read(nav_route_limit_status, 0, false);
		status = _is.read(status, 1, false);
	}
}
