/*
 * Builds and reads the request and response packages of the search protocol. buildPackage fills a
 * fixed outer package and a Header that describes the device (channel, device id, OS, model and
 * network type), then serializes the header and the business struct into byte fields. On the way
 * back, parsePackage decodes the outer package and throws if its header reports an error.
 * parseResponse then decodes the header again and, when the encode type is 3, inflates the
 * business buffer before reading it into the caller's struct. The device id is cached in a field
 * once a lookup stores a value.
 */
package com.tencent.map.search;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.sosomap.Header;
import com.tencent.map.ama.util.ZlibUtil;
import com.tencent.map.util.StringUtil;

public class RequestCodec {
	private final String charset = "UTF-8";
	private String deviceId = null;
	private Context context;

	public RequestCodec(Context context) {
		this.context = context;
	}

	/**
	 * Returns "wifi" for a Wi-Fi connection and otherwise the lower-cased extra info of the active
	 * network, so "Internet" gives "internet". It returns an empty string when there is no active
	 * network or when any step throws.
	 */
	public String getNetworkType() {
		String netType = "";
		try {
			ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connMgr.getActiveNetworkInfo();
			if (info == null) {
				netType = "";
			} else {
				if (info.getType() == ConnectivityManager.TYPE_WIFI) {
					netType = "wifi";
				} else {
					netType = info.getExtraInfo();
					netType = StringUtil.isBlank(netType) ? "" : netType.toLowerCase();
				}
			}
		} catch (Exception e) {
		}
		return netType;
	}

	public String getChannel() {
		return "sdk_partner";
	}

	/**
	 * Looks up the device id only while the cached value is null. A thrown lookup stores "NULL",
	 * so later calls skip the lookup, but a missing telephony service returns "NULL" without
	 * caching it.
	 */
	public String getImei() {
		if (null == deviceId) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm == null) {
				return "NULL";
			}
			try {
			// 如果设备能获取IMEI，则赋值给deviceId，否则deviceId为null
				deviceId = tm.getDeviceId();
			} catch (SecurityException e) {
				e.printStackTrace();
				deviceId = "NULL";
			}catch (Exception e) {
				e.printStackTrace();
				deviceId = "NULL";
			}
		}
		return deviceId;
	}

	private String getCachedDeviceId() {
		return deviceId;
	}

	public com.tencent.map.ama.protocol.sosomap.Package buildPackage(int cmd, String subCmd, JceStruct busiStruct) {
		// Shortcut that passes uin "0", UTF-8 and encode type 3.
		return buildPackageWithHeader(subCmd, "0", cmd, busiStruct, charset, 3);
	}

	public com.tencent.map.ama.protocol.sosomap.Package buildPackageWithHeader(String strSubCmd, String uin,
			int eCmd, JceStruct busiStruct, String charset, int encodeType) {
		com.tencent.map.ama.protocol.sosomap.Package reqPkg = new com.tencent.map.ama.protocol.sosomap.Package();
		reqPkg.shVer = 0;
		reqPkg.eCmd = eCmd;
		reqPkg.strSubCmd = strSubCmd;
		reqPkg.iSeqNo = 0;
		reqPkg.cEncodeType = 0;
		reqPkg.sAppId = "0";
		reqPkg.uin = uin;

		Header header = new Header();
		header.strLC = getChannel();
		header.strImei = getImei();
		header.strPf = "Android" + android.os.Build.VERSION.RELEASE;
		header.strMobver = "5.0.5.0";
		header.strNettp = getNetworkType();
		header.strImsi = getCachedDeviceId();
		header.strChannel = getChannel();
		header.strOsVersion = "Android" + android.os.Build.VERSION.RELEASE;
		header.strSoftVersion = "5.0.5.0";
		header.strMachineModel = android.os.Build.MODEL; 
		
		// This caller-given value, not the zero written above, is the encode type that is sent.
		reqPkg.cEncodeType = (byte) encodeType;
		reqPkg.head = header.toByteArray(charset);
		reqPkg.busiBuff = busiStruct.toByteArray(charset);
		return reqPkg;
	}

	public com.tencent.map.ama.protocol.sosomap.Package parsePackage(byte[] data, String charset) throws Exception {
		try {
			com.tencent.map.ama.protocol.sosomap.Package package1 = new com.tencent.map.ama.protocol.sosomap.Package();
			JceInputStream decoder = new JceInputStream(data);
			decoder.setServerEncoding(charset);
			package1.readFrom(decoder);
			JceInputStream decoder2 = new JceInputStream(package1.head);
			Header header = new Header();
			header.readFrom(decoder2);
			// Any nonzero error code becomes an exception that carries the code and its
			// description; the catch below prints it and rethrows it.
			if (header.stResult.iErrCode != 0) {
				throw new Exception("getPackage Header error:" + header.stResult.iErrCode + ", "
						+ header.stResult.strErrDesc);
			} else {
				return package1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	public int parseResponse(com.tencent.map.ama.protocol.sosomap.Package rspPackage, JceStruct busiStruct,
			String charset) {
		Header header = new Header();
		JceInputStream headerreader = new JceInputStream(rspPackage.head);
		header.readFrom(headerreader);
		// Returns -1 when the header has no result. Otherwise it returns the error code and fills
		// busiStruct only when that code is 0, so a nonzero return leaves the struct untouched.
		if (header.stResult != null) {
			if (header.stResult.iErrCode == 0) {
				JceInputStream decoder = null;
				// 编码类型3的业务数据需先解压
				if (3 == rspPackage.cEncodeType) {
					decoder = new JceInputStream(ZlibUtil.inflate(rspPackage.busiBuff));
				} else {
					decoder = new JceInputStream(rspPackage.busiBuff);
				}
				decoder.setServerEncoding(charset);
				busiStruct.readFrom(decoder);
			}
			return header.stResult.iErrCode;
		}
		return -1;
	}
}
