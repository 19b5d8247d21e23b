/*
 * Carries one int flag through the JCE codec: writeTo puts dest_in_risk under tag 0, and readFrom
 * takes it back from the same tag.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * High-risk flag of a car route's destination. JCE tags follow field order from 0.
 */
public final class HighRiskInfo extends JceStruct {

	public int dest_in_risk = 0;

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof HighRiskInfo)) {
			return false;
		}
		HighRiskInfo that = (HighRiskInfo) o;
		return JceUtil.equals(dest_in_risk, that.dest_in_risk);
	}

	@Override
	public int hashCode() {
		// A constant hash stays consistent with equals whatever the flag holds, at the cost of
		// every instance falling into one hash bucket.
		return 0;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(dest_in_risk, 0);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		dest_in_risk = _is.read(dest_in_risk, 0, false);
	}
}
