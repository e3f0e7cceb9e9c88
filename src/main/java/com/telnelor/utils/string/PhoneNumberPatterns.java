package com.telnelor.utils.string;

import java.util.regex.Pattern;

/**
 * Patterns behind PhoneNumberUtil. The group numbers are the ones PhoneNumberUtil reads.
 */
class PhoneNumberPatterns {

	/**
	 * CN mobile number, optionally after "+86", "0086" or "86". Group 1 is that prefix, group 2 its
	 * code and group 3 the number itself, which may hold the spaces (or dashes) of the canonical
	 * "139 1234 5678" form.
	 */
	static final Pattern mobile = Pattern.compile("(?:((?:\\+|00)?(86))[ -]?)?(1[3-9]\\d[ -]?\\d{4}[ -]?\\d{4})");

	/**
	 * CN fixed number. Group 1 is an optional country code, group 2 the trunk "0", group 3 the area
	 * code without it (10, 2x or a three digit code) and group 4 the local number of 7 or 8 digits.
	 */
	static final Pattern fixed = Pattern.compile("(?:((?:\\+|00)?86)[ -]?)?(?:(0)?(10|2\\d|[3-9]\\d{2})[ -]?)?([2-9]\\d{6,7})");

	/**
	 * "+(code) (number)" as joinCodeAndNumber builds it: group 1 is "+code", group 2 the code and
	 * group 3 the number.
	 */
	static final Pattern canonical = Pattern.compile("(\\+(\\d{1,4})) (\\d+(?: \\d+)*)");

	/**
	 * Used with find: group 1 is up to four digits after a leading "+" or "00", the longest country
	 * code that may be there.
	 */
	static final Pattern anchorCountryCode = Pattern.compile("^\\s*(?:\\+|00)\\(?(\\d{1,4})");

	static final Pattern validPhoneChars = Pattern.compile("[\\d\\s+\\-()]+");

	static final Pattern notDigit = Pattern.compile("\\D");

	/**
	 * CN certificate ID: 15 digits, or 17 digits and a check digit or X.
	 */
	static final Pattern certId = Pattern.compile("\\d{15}|\\d{17}[\\dXx]");
}
