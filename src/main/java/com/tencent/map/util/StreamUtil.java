/*
 * Reads a whole stream into a byte array, and closes streams while logging close failures.
 */
package com.tencent.map.util;

import com.tencent.map.log.TLog;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtil {
	public static final byte[] readAll(InputStream is) {
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			byte[] buff = new byte[4096];
			int readed = -1;
			// Copies in 4096-byte chunks until end of stream. The input stream is left open for
			// the caller, and null is returned if reading throws.
			while ((readed = is.read(buff, 0, buff.length)) != -1) {
				baos.write(buff, 0, readed);
			}
			baos.flush();
			return baos.toByteArray();
		} catch (IOException e) {
			TLog.e(StreamUtil.class.getSimpleName(), 1, e, new Object[]{});
		} finally {
			closeQuietly(baos);
		}
		return null;
	}
	
	public static void closeQuietly(Closeable closable) {
		if (closable != null) {
			try {
				closable.close();
			} catch (IOException e) {
				TLog.e(StreamUtil.class.getSimpleName(), 1, e, new Object[]{});
			}
		}
	}
}
