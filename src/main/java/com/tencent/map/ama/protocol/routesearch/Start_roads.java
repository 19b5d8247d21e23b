/*
 * Carries the start road bounds through the JCE codec as one list under tag 0, written only when
 * the list is not null.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import java.util.ArrayList;

/**
 * Candidate start roads, each a coordinate bound. JCE tags follow field order from 0.
 */
public final class Start_roads extends JceStruct {

	public ArrayList<Bound> vBounds = null;

	/**
	 * Holds one Bound so the reader can tell the list's element type when decoding tag 0.
	 */
	static ArrayList<Bound> vBoundsTemplate = new ArrayList<Bound>();
	static {
		vBoundsTemplate.add(new Bound());
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Start_roads)) {
			return false;
		}
		Start_roads that = (Start_roads) o;
		// Lists are compared as wholes, so their order and each element matter.
		return JceUtil.equals(vBounds, that.vBounds);
	}

	@Override
	public int hashCode() {
		return 0;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != vBounds) {
			_os.write(vBounds, 0);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		vBounds = (ArrayList<Bound>) _is.read(vBoundsTemplate, 0, false);
	}
}
