/*
 * Null-tolerant predicates: the boolean, number, string, collection and array checks treat null
 * the same as false, zero or empty. The three string matchers reject null or "" first and then
 * require the whole string to match a regular expression.
 */
package com.melnotra.contacts.util;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckUtil {
	public static boolean isFalse(Boolean flag) {
		return flag == null || !flag;
	}

	public static boolean isZero(Integer number) {
		return number == null || number == 0;
	}

	public static boolean isZero(Long number) {
		return number == null || number == 0;
	}

	public static boolean isNull(Object obj) {
		return obj == null;
	}

	public static boolean isEmpty(String source) {
		return source == null || source.length() == 0;
	}

	public static boolean isEmpty(List<? extends Object> list) {
		return list == null || list.isEmpty();
	}

  public static boolean isEmpty(Map<? extends Object,? extends Object> map) {
    return map == null || map.isEmpty();
  }

  public static boolean isEmpty(Set<? extends Object> set) {
    return set == null || set.isEmpty();
  }

	public static <T> boolean isEmpty(T[] array) {
		return array == null || array.length == 0;
	}

	/**
	 * Returns true only when every character is 0-9. "" is rejected first, because the "*" pattern
	 * alone would accept it.
	 */
	public static boolean isDigits(String origin) {
		if (isEmpty(origin))
			return false;

		// matches regular expression
		Pattern pattern = Pattern.compile("^[0-9]*$");
		Matcher match = pattern.matcher(origin);
		return match.matches();
	}

	/**
	 * Accepts an optional leading '+' and a nonzero first digit, so "+12" passes while "0", "012"
	 * and "-5" fail.
	 */
	public static boolean isPositiveInteger(String origin) {
		if (isEmpty(origin))
			return false;

		Pattern pattern;
		pattern = Pattern.compile("^\\+?[1-9][0-9]*$");

		Matcher match = pattern.matcher(origin);
		return match.matches();
	}

	/**
	 * Only ASCII letters pass, so accented or wide letters make the result false.
	 */
	public static boolean isLetters(String origin) {
		if (isEmpty(origin))
			return false;

		// matches regular expression between [A-Z] and [a-z]
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		Matcher match = pattern.matcher(origin);
		return match.matches();
	}

}
