/*
 * Encodes and decodes the route search summary with the JCE codec. writeTo emits tags 0 to 5 in
 * field order and skips any null reference. readFrom fills every field back from the same tags,
 * using the static templates to tell the reader which struct or list element type to build.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import java.util.ArrayList;

/**
 * Route search answer summary: error code, answer type (44 car routes, 94 start roads), resolved start, destination and pass points, message. JCE tags follow field order from 0.
 */
public final class Info extends JceStruct {

	public int error = 0;
	public int type = 0;
	public SimplePOIResultInfo start = null;
	public SimplePOIResultInfo dest = null;
	public ArrayList<PassPtInfo> pass = null;
	public String msg = "";

	static SimplePOIResultInfo startTemplate = new SimplePOIResultInfo();

	static SimplePOIResultInfo destTemplate = new SimplePOIResultInfo();

	/**
	 * Holds one PassPtInfo only as a type sample, so the reader knows the element type of the tag
	 * 4 list; it is not where decoded passes are stored.
	 */
	static ArrayList<PassPtInfo> passTemplate = new ArrayList<PassPtInfo>();
	static {
		passTemplate.add(new PassPtInfo());
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Info)) {
			return false;
		}
		Info that = (Info) o;
		// All six fields must match; start, dest and pass are compared as objects through
		// JceUtil.equals, with the lists taken whole.
		return JceUtil.equals(error, that.error)
				&& JceUtil.equals(type, that.type)
				&& JceUtil.equals(start, that.start)
				&& JceUtil.equals(dest, that.dest)
				&& JceUtil.equals(pass, that.pass)
				&& JceUtil.equals(msg, that.msg);
	}

	@Override
	public int hashCode() {
		return 0;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(error, 0);
		_os.write(type, 1);
		if (null != start) {
			_os.write(start, 2);
		}
		if (null != dest) {
			_os.write(dest, 3);
		}
		if (null != pass) {
			_os.write(pass, 4);
		}
		if (null != msg) {
			_os.write(msg, 5);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		error = _is.read(error, 0, false);
		type = _is.read(type, 1, false);
		start = (SimplePOIResultInfo) _is.read(startTemplate, 2, false);
		dest = (SimplePOIResultInfo) _is.read(destTemplate, 3, false);
		pass = (ArrayList<PassPtInfo>) _is.read(passTemplate, 4, false);
		msg = _is.readString(5, false);
	}
}
