/*
 * Splits text into chunks of at most a given number of gb2312 bytes without cutting a two-byte
 * character in half.
 */
package com.lanveria.util;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class StringUtil {

	/**
	 * 对获取到的字符串按gb2312字节数进行分割，并生成一个vector对象
	 *
	 * @param str
	 *            字符串
	 * @param len
	 *            字节数
	 * @return Vector
	 */
	static public Vector cutStringsByByte(String str, int len) {
		Vector tempArray = new Vector();
		byte[] bytes = null;
		// A null string or a non-positive len returns an empty Vector.
		if (str != null && len > 0) {
			try {
				if (str != null) {
					while (true) {
						bytes = str.getBytes("gb2312");
						if (bytes.length <= len)
							break;
						if (len > 0) {
							String temp = new String(bytes, 0, len, "gb2312");
							int iNum = temp.length();
							char c = str.charAt(iNum - 1);
							// A mismatch means the cut split a two-byte character, which decodes
							// to a substitute character. For example, 中文 with len 3 decodes to 中
							// plus a substitute, so the chunk keeps 中 and the next round starts at
							// byte 2.
							if (c != temp.charAt(iNum - 1)) {
								// With len 1 and a leading two-byte character no progress is
								// possible, so a single empty chunk is returned.
								if (iNum < 2) {
									tempArray.add("");
									return tempArray;
								}
								temp = temp.substring(0, iNum - 1);
								tempArray.add(temp);
								str = new String(bytes, len - 1,
										bytes.length - len + 1, "gb2312");
							} else {
								tempArray.add(temp);
								str = new String(bytes, len,
										bytes.length - len, "gb2312");
							}
						}
					}
					tempArray.add(str);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return tempArray;
	}

}
