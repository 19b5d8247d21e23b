/*
 * Moves eleven header fields through the JCE codec: ten client strings under tags 0 to 9 and the
 * nested result under tag 10. writeTo skips any field that is null, and readFrom reads the same
 * tags in the same order. An encoder and a decoder therefore agree only while the tag numbers
 * below stay as they are.
 */
package com.tencent.map.ama.protocol.sosomap;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Request and reply header of a sosomap Package: client description, and the server's result in replies. JCE tags follow field order from 0.
 */
public final class Header extends JceStruct {

	public String strLC = "";
	public String strImei = "";
	public String strPf = "";
	public String strMobver = "";
	public String strNettp = "";
	public String strImsi = "";
	public String strChannel = "";
	public String strOsVersion = "";
	public String strSoftVersion = "";
	public String strMachineModel = "";
	/**
	 * Null by default, so a header built for a request carries no tag 10 until a result is set.
	 */
	public CmdResult stResult = null;

	/**
	 * Type sample used when decoding tag 10 into a CmdResult; it is shared by every Header.
	 */
	static CmdResult stResultTemplate = new CmdResult();

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Header)) {
			return false;
		}
		Header that = (Header) o;
		// Equality needs all eleven fields to match, the nested result included.
		return JceUtil.equals(strLC, that.strLC)
				&& JceUtil.equals(strImei, that.strImei)
				&& JceUtil.equals(strPf, that.strPf)
				&& JceUtil.equals(strMobver, that.strMobver)
				&& JceUtil.equals(strNettp, that.strNettp)
				&& JceUtil.equals(strImsi, that.strImsi)
				&& JceUtil.equals(strChannel, that.strChannel)
				&& JceUtil.equals(strOsVersion, that.strOsVersion)
				&& JceUtil.equals(strSoftVersion, that.strSoftVersion)
				&& JceUtil.equals(strMachineModel, that.strMachineModel)
				&& JceUtil.equals(stResult, that.stResult);
	}

	@Override
	public int hashCode() {
		return 0;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != strLC) {
			_os.write(strLC, 0);
		}
		if (null != strImei) {
			_os.write(strImei, 1);
		}
		if (null != strPf) {
			_os.write(strPf, 2);
		}
		if (null != strMobver) {
			_os.write(strMobver, 3);
		}
		if (null != strNettp) {
			_os.write(strNettp, 4);
		}
		if (null != strImsi) {
			_os.write(strImsi, 5);
		}
		if (null != strChannel) {
			_os.write(strChannel, 6);
		}
		if (null != strOsVersion) {
			_os.write(strOsVersion, 7);
		}
		if (null != strSoftVersion) {
			_os.write(strSoftVersion, 8);
		}
		if (null != strMachineModel) {
			_os.write(strMachineModel, 9);
		}
		if (null != stResult) {
			_os.write(stResult, 10);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Reads run in tag order 0 to 10. Changing a tag here without the same change in writeTo
		// breaks round trips.
		strLC = _is.readString(0, false);
		strImei = _is.readString(1, false);
		strPf = _is.readString(2, false);
		strMobver = _is.readString(3, false);
		strNettp = _is.readString(4, false);
		strImsi = _is.readString(5, false);
		strChannel = _is.readString(6, false);
		strOsVersion = _is.readString(7, false);
		strSoftVersion = _is.readString(8, false);
		strMachineModel = _is.readString(9, false);
		stResult = (CmdResult) _is.read(stResultTemplate, 10, false);
	}
}
