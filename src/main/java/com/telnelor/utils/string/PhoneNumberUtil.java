package com.telnelor.utils.string;

import android.text.TextUtils;

import java.util.regex.Matcher;

public class PhoneNumberUtil {

	/**
	 * join code and number to a canonical number.<br><br>
	 * join format: +(code) (number)<br>
	 * if code is empty, the number is returned unchanged.<br>
	 * 
	 * @param code country code.
	 * @param number phone number.
	 * @return a canonical phone number.
	 */
	public static final String joinCodeAndNumber(String code, String number) {
		if(TextUtils.isEmpty(code)) {
			return number;
		} else {
			// For example, code "86" and number "13912345678" give "+86 139 1234 5678".
			return "+" + code + " " + makeCanonicalMobile(number);
		}
	}
	
	/**
	 * make canonical mobile number to "xxx xxxx xxxx" format.
	 * 
	 * @param number
	 * @return "" if number is null or empty.
	 */
	public static final String makeCanonicalMobile(String number) {
		if(TextUtils.isEmpty(number))
			return "";
		String builder = "";
		for(int i=0; i<number.length(); i++) {
			// A space goes before indices 3, 7 and 11, so "13912345678" becomes "139 1234 5678".
			// Longer input gets a fourth group starting at index 11.
			if(i == 3 || i == 7 || i == 11) {
				builder += " ";
			}
			builder += number.charAt(i);
		}
		return builder;
	}
	
	/**
	 * return true if phone number is a mobile phone number
	 * 
	 * @param phone phone number
	 * @return true if match format
	 */
	public static final boolean isMobile(String phone) {
		return TextUtils.isEmpty(phone) ? false : PhoneNumberPatterns.mobile.matcher(phone).matches();
	}
	
	public static final boolean isFixed(String phone) {
		return TextUtils.isEmpty(phone) ? false : PhoneNumberPatterns.fixed.matcher(phone).matches();
	}
	
	/**
	 * validate fixed phone with code
	 * 
	 * @param fixed
	 * @return true if match format
	 */
	public static final boolean isFixedWithCityCode(String fixed) {
		if(TextUtils.isEmpty(fixed)) {
			return false;
		} else {
			Matcher matcher = PhoneNumberPatterns.fixed.matcher(fixed); 
			// Also requires capture group 3 to have taken part in the match. start returns -1 when
			// it did not.
			return matcher.matches() && matcher.start(3) != -1;
		}
	}
	
	/**
	 * split a canonical phone number to two parts, index 0 for country code, index 1 for number.
	 * 
	 * @param phone phone number
	 * @return an array of string.
	 */
	public static final String[] partsOfCanonical(String phone) {
		if(TextUtils.isEmpty(phone))
			return null;
		Matcher matcher = PhoneNumberPatterns.canonical.matcher(phone);
		if(matcher.matches()) {
			// Index 0 holds group 2 (the country code) and index 1 holds group 3 (the number).
			return new String[]{matcher.group(2), matcher.group(3)};
		} else {
			return null;
		}
	}
	
	public static final String countryCodeOfCanonical(String phone) {
		if(TextUtils.isEmpty(phone)) {
			// Null or empty input is returned as is. A non-empty string that does not match gives
			// null.
			return phone;
		} else {
			Matcher matcher = PhoneNumberPatterns.canonical.matcher(phone);
			return matcher.matches() ? matcher.group(2) : null;
		}
	}
	
	public static final String numberOfCanonical(String phone) {
		if(TextUtils.isEmpty(phone)) {
			return phone;
		} else {
			Matcher matcher = PhoneNumberPatterns.canonical.matcher(phone);
			return matcher.matches() ? matcher.group(3) : null;
		}
	}
	
	/**
	 * anchor a country code if exists, and return it's [start, end)
	 *  
	 * @param phone phone number string
	 * @return if found a country code, an length 2 int array[start, end) will be returned, else null is returned
	 */
	private static final int[] anchorCountryCode(String phone) {
		if(TextUtils.isEmpty(phone))
			return null;
		Matcher matcher = PhoneNumberPatterns.anchorCountryCode.matcher(phone);
		return matcher.find() ? new int[]{matcher.start(1), matcher.end(1)} : null;
	}
	
	/**
	 * validate country code if it exists, you can get [start, end) after validation
	 * 
	 * @param phone phone number string
	 * @param range length 2 int array, you need take a [start, end) into an array first to fetch for validation, returned code
	 * number's [start, end) will be sit on it.
	 * @return validated country code number's [start, end), the same memory point with the input array (range) will be returned on validation success,
	 * else null be returned.
	 */
	private static final int[] validateCountryCode(String phone, int[] range) {
		// Drops characters from the end until CountryCodeUtil.isValid accepts the prefix, which
		// keeps the longest valid prefix. If only "86" is accepted, an anchored "8613" shrinks to
		// "86". The passed array is changed in place.
		while(range[1] > range[0] && !CountryCodeUtil.isValid(phone.substring(range[0], range[1]))) {
			range[1] -= 1;
		}
		return range[1] > range[0] ? range : null;
	}
	
	/**
	 * process phone number to countryCode and phone number<br>
	 * may like this: +(86) 13912345678
	 * 
	 * @param phone phone number to process
	 * @return if phone processed and matches is accepted, the String[0] for country code, [1] for number; else return null
	 */
	public static final String[] processNumber(String phone) {
		if(TextUtils.isEmpty(phone))
			return null;
		if(PhoneNumberPatterns.validPhoneChars.matcher(phone).matches()) {
			String countryCode = null;
			// With no anchored code, the whole input is the number and the code is null. A code
			// that is anchored but has no valid prefix rejects the input.
			int[] range = anchorCountryCode(phone);// anchored country code [start, end) of phone number
			if(range != null) {
				range = validateCountryCode(phone, range);// validated country code [start, end)
				if(range == null) {
					return null;
				}
			}
			countryCode = range != null ? phone.substring(range[0], range[1]) : null;
			// The number is everything after the accepted code. Its non-digits are stripped next,
			// and a result with no digits gives null.
			phone = range != null ? phone.substring(range[1]) : phone;
			if(!TextUtils.isEmpty(phone)) {
				phone = PhoneNumberPatterns.notDigit.matcher(phone).replaceAll("");
				return !TextUtils.isEmpty(phone) ? new String[] {countryCode, phone} : null;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
	
	public static final String processMobile(String phone) {
		if(TextUtils.isEmpty(phone)) {
			return phone;
		}
		Matcher matcher = PhoneNumberPatterns.mobile.matcher(phone);
		return matcher.matches() ? matcher.group(3) : null;
	}
	
	public static final String[] partsOfFixed(String phone) {
		if(TextUtils.isEmpty(phone))
			return null;
		Matcher matcher = PhoneNumberPatterns.fixed.matcher(phone);
		if(matcher.matches()) {
			// Index 0 is the whole match and each further index is one group. Groups that did not
			// take part are null.
			String[] parts = new String[matcher.groupCount() + 1];
			for(int i=0; i<parts.length; i++) {
				parts[i] = matcher.group(i);
			}
			return parts;
		} else {
			return null;
		}
	}
	
	public static final String processFixed(String phone) {
		if(TextUtils.isEmpty(phone))
			return phone;
		Matcher matcher = PhoneNumberPatterns.fixed.matcher(phone);
		if(matcher.matches()) {
			// Without group 3 only group 4 is kept. With group 2 the last character of group 2 is
			// kept in front. Otherwise "0" is prefixed to the text from group 3 through group 4.
			if(matcher.start(3) == -1) {
				return phone.substring(matcher.start(4), matcher.end(4));
			} else if(matcher.start(2) != -1) {
				return phone.substring(matcher.end(2) - 1, matcher.end(4));
			} else {
				return "0" + phone.substring(matcher.start(3), matcher.end(4));
			}
		} else {
			return null;
		}
	}
	
	public static final String processNotDigit(String value) {
		return TextUtils.isEmpty(value) ? value : PhoneNumberPatterns.notDigit.matcher(value).replaceAll("");
	}
	
	/**
	 * validate country number parts
	 * 
	 * @param code country code
	 * @param number
	 * @return true or false
	 */
	public static final boolean validate(String code, String number) {
		// Only CN codes are checked, against the mobile pattern. Every other code is accepted.
		if(CountryCodeUtil.isCN(code)) {
			return isMobile(number);
		} else {
			return true;
		}
	}
	
	/**
	 * validate country code and number
	 * 
	 * @param phone
	 * @return true or false
	 */
	public static final boolean validate(String phone) {
		String[] parts = partsOfCanonical(phone);
		return parts != null ? validate(parts[0], parts[1]) : false;
	}
	
	/**
	 * validate if a CN Certificate ID is valid.
	 * 
	 * @param certId
	 * @return true if certId matches format.
	 */
	public static final boolean isCertId(String certId) {
		return TextUtils.isEmpty(certId) ? false : PhoneNumberPatterns.certId.matcher(certId).matches();
	}
	
}
