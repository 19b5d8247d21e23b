/*
 * Carries a status code and its text through the JCE codec: the code always under tag 0, and the
 * text under tag 1 only when it is not null.
 */
package com.tencent.map.ama.protocol.sosomap;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Result in a reply Header: error code (0 = ok) and its description. JCE tags follow field order from 0.
 */
public final class CmdResult extends JceStruct {

	public int iErrCode = 0;
	public String strErrDesc = "";

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof CmdResult)) {
			return false;
		}
		CmdResult that = (CmdResult) o;
		return JceUtil.equals(iErrCode, that.iErrCode)
				&& JceUtil.equals(strErrDesc, that.strErrDesc);
	}

	@Override
	public int hashCode() {
		return 0;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(iErrCode, 0);
		if (null != strErrDesc) {
			_os.write(strErrDesc, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// A reply without tag 0 leaves iErrCode at its current value, which is 0 on a fresh
		// instance.
		iErrCode = _is.read(iErrCode, 0, false);
		strErrDesc = _is.readString(1, false);
	}
}
