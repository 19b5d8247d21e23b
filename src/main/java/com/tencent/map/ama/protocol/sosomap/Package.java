/*
 * Encodes and decodes the request and reply envelope with the JCE codec. The nested Header and the
 * business struct are not embedded as structs but carried as already-serialized byte arrays under
 * tags 7 and 8. A caller must therefore encode them separately before writeTo and decode them
 * after readFrom.
 */
package com.tencent.map.ama.protocol.sosomap;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Envelope of a sosomap request or reply: command, encode type (3 = zlib business data), Header bytes in head, business struct bytes in busiBuff. JCE tags follow field order from 0.
 */
public final class Package extends JceStruct {

	public short shVer = 0;
	public int eCmd = 0;
	public String strSubCmd = "";
	public int iSeqNo = 0;
	public byte cEncodeType = 0;
	public String sAppId = "";
	public String uin = "";
	public byte[] head = null;
	public byte[] busiBuff = null;

	/**
	 * One-byte sample that tells the reader to decode tag 7 as a byte array rather than another
	 * type.
	 */
	static byte[] headTemplate = new byte[1];

	static byte[] busiBuffTemplate = new byte[1];

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Package)) {
			return false;
		}
		Package that = (Package) o;
		// The byte arrays are compared through JceUtil.equals along with the other seven fields;
		// all nine must match.
		return JceUtil.equals(shVer, that.shVer)
				&& JceUtil.equals(eCmd, that.eCmd)
				&& JceUtil.equals(strSubCmd, that.strSubCmd)
				&& JceUtil.equals(iSeqNo, that.iSeqNo)
				&& JceUtil.equals(cEncodeType, that.cEncodeType)
				&& JceUtil.equals(sAppId, that.sAppId)
				&& JceUtil.equals(uin, that.uin)
				&& JceUtil.equals(head, that.head)
				&& JceUtil.equals(busiBuff, that.busiBuff);
	}

	@Override
	public int hashCode() {
		return 0;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Primitive fields (tags 0, 1, 3, 4) are always written; strings and byte arrays are
		// written only when not null.
		_os.write(shVer, 0);
		_os.write(eCmd, 1);
		if (null != strSubCmd) {
			_os.write(strSubCmd, 2);
		}
		_os.write(iSeqNo, 3);
		_os.write(cEncodeType, 4);
		if (null != sAppId) {
			_os.write(sAppId, 5);
		}
		if (null != uin) {
			_os.write(uin, 6);
		}
		if (null != head) {
			_os.write(head, 7);
		}
		if (null != busiBuff) {
			_os.write(busiBuff, 8);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		shVer = _is.read(shVer, 0, false);
		eCmd = _is.read(eCmd, 1, false);
		strSubCmd = _is.readString(2, false);
		iSeqNo = _is.read(iSeqNo, 3, false);
		cEncodeType = _is.read(cEncodeType, 4, false);
		sAppId = _is.readString(5, false);
		uin = _is.readString(6, false);
		head = (byte[]) _is.read(headTemplate, 7, false);
		busiBuff = (byte[]) _is.read(busiBuffTemplate, 8, false);
	}
}
