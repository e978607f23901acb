/*
 * Null-tolerant emptiness checks; whitespace counts as content, so " " is not empty.
 */
package cn.mellazo.framework.util;

/**
 * 字符串工具类
 */
public class StringHelper {

	/**
	 * @return true when the string is null or empty
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

}
