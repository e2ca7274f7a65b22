package com.norrevel.utils;

/**
 * 通用工具
 */
public class CommonUtils {

	/**
	 * A text is valid when it is not null and holds more than white space.
	 */
	public static boolean isValid(String text) {
		return text != null && text.trim().length() > 0;
	}
}
