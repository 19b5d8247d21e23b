package com.tencent.map.util;

public class StringUtil {
	/**
	 * 字符串是否是空白串
	 * @param s 待检测的字符串
	 * @return 是空白串
	 */
	public static boolean isBlank(String s) {
		// null, empty, or only characters <= U+0020 (as trim removes them) count as blank.
		return s == null || s.trim().length() == 0;
	}
}
