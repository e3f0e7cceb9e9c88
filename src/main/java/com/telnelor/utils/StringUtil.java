/*
 * Static helpers for display text and input checks: percentages, dates, storage sizes and masked
 * numbers; width-aware truncation that counts non-ASCII chars as two columns; filters for CJK and
 * speech-recognition matching; lenient number parsing; and phone hashing. The methods are
 * independent except that phoneHashValue and isPhoneHashed both follow MOBILE_HASH and must agree,
 * counterChars and trimChars share one width rule, and the CJK filters share the private
 * code-point isLetterOrDigit.
 */
package com.telnelor.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.telnelor.common.AppProfile;
import com.telnelor.utils.storage.StorageUtil;
import com.telnelor.utils.string.PhoneNumberUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
	
	
	/**
	 * While true, phones are hashed and isPhoneHashed checks the hex shape; while false,
	 * phoneHashValue returns the number unchanged and isPhoneHashed accepts anything.
	 */
	private static boolean MOBILE_HASH = true;
	
	public static String getString(int id){
		return AppProfile.getContext().getString(id);
	}
	
	/**
	 * 
	 * @param value
	 * @return 70%
	 */
	public static String getPercentString(float value) {
		// Truncates toward zero, so 0.709f gives "70%", not 71.
		return String.format(Locale.US, "%d%%", (int) (value*100));
	}


	@SuppressLint("SimpleDateFormat")
	public static String formatDate(long time, String formatStr) {

		Date date = null;
		// Zero or a negative time means now, which the one-argument overload relies on; the
		// formatter below uses the default locale.
		if(time > 0){
			date = new Date(time);
		}else{
			date = new Date();
		}

		SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
		return sdf.format(date);
	}
	
	public static String formatDate(String formatStr){
		return formatDate(0, formatStr);
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * Masks in three bands by bigLength; with bigLength 7, "12345" becomes "*****", "1234567890"
	 * (within bigLength + 4) becomes "****567890", and the 15-char "123456789012345" becomes
	 * "1234567****2345".
	 */
	public static String getSecretNumber(String n, int bigLength) {
		if (n == null || n.length() == 0) {
			return "***";
		}
		if (n.length() <= bigLength) {
			String ret = "";
			for (int i = 0; i < n.length(); i++) {
				ret = ret + "*";
			}
			return ret;
		}
		if (n.length() <= bigLength + 4) {
			return "****" + n.substring(Math.min(4, n.length()), n.length());
		} else {
			// The stars replace exactly the four chars before the last four, so the masked result
			// keeps the input's length.
			return n.substring(0, Math.max(0, n.length() - 4 - 4)) + "****"
					+ n.substring(n.length() - 4, n.length());
		}
	}

	/**
	 * Chars 1 to 126 count one column and every other char, NUL and each surrogate half included,
	 * counts two; e.g. "ab中" gives 4.
	 */
	public static int counterChars(String s) {
		if (TextUtils.isEmpty(s))
			return 0;

		int total = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c > 0 && c < 127) {
				total++;
			} else {
				total += 2;
			}
		}
		return total;
	}

	public static String trimChars(String s, int maxWidth) {
		if (TextUtils.isEmpty(s))
			return s;
		if (s.length() * 2 <= maxWidth)
			return s;

		int total = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c > 0 && c < 127) {
				total++;
			} else {
				total += 2;
			}
		}

		if (total <= maxWidth)
			return s;

		// Keeps chars while the running width fits; with maxWidth 3, "a中中" reaches widths 1, 3 and
		// 5, so it yields "a中".
		int width = 0;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c > 0 && c < 127) {
				width++;
			} else {
				width += 2;
			}

			if (width > maxWidth)
				break;

			sb.append(c);
		}

		return sb.toString();
	}

	// 去除半角空格、换行、制表符和回车
	public static String removeBlanks(String text) {
		if (text == null)
			return null;

		StringBuilder sb = new StringBuilder();
		sb.append(text);
		// Walks backwards so each deletion cannot shift chars not yet checked.
		for (int i = sb.length() - 1; i >= 0; i--) {
			if (' ' == sb.charAt(i) || '\n' == sb.charAt(i)
					|| '\t' == sb.charAt(i) || '\r' == sb.charAt(i))
				sb.deleteCharAt(i);
		}

		return sb.toString();
	}

	public static boolean isNumeric(String str) {
		// The * also matches "", so the empty string counts as numeric; only ASCII digits pass, so
		// signs and decimal points fail.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		return isNum.matches();
	}

	public static String filterInvalidChar(String str) {
		// Negated class: each run of chars outside ASCII letters and digits, the CJK range
		// 4e00-9fa5, space and the listed punctuation is removed.
		String regExp = "[^a-z^A-Z^0-9^\u4e00-\u9fa5~!@#$%^&()_+\"/?':.',\\x20]+";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(str);
		return m.replaceAll("");
	}

	public static boolean isALetter(String str) {
		// True when no non-letter is found, so "" also passes.
		Pattern p = Pattern.compile("[^a-zA-Z]");
		Matcher m = p.matcher(str);
		return !m.find();
	}

	/**
	 * 电话列表是否只有一个电话
	 * 
	 * @param phoneNums
	 * @return 如果电话列表为1 个，且不是手机号，返回 true
	 */
	public static boolean onlyOneFix(List<String> phoneNums) {
		return phoneNums != null && phoneNums.size() == 1
				&& !PhoneNumberUtil.isMobile(phoneNums.get(0));
	}

	public static boolean isValidEmail(String email) {
		if (TextUtils.isEmpty(email))
			return false;

		Pattern pattern = Pattern.compile(".+@.+\\..+");
		Matcher matcher = pattern.matcher(email);

		return matcher.matches();
	}

	public static boolean isValidPassword(String password) {

		Pattern pattern = Pattern
				.compile("[a-zA-Z0-9`~!@#$%^&*()_+-={}|\\[\\]\\:\"\\\\;'<>?,./]{6,16}$");
		Matcher matcher = pattern.matcher(password);

		return matcher.matches();
	}
	
	/**
	 * 随机产生的1个带-分隔符的36位UUID串
	 * @return
	 */
    public static String get36UUID(){
        return UUID.randomUUID().toString();
    }
	
	/**
	 * 随机产生的1个无分隔符的32位UUID串
	 * @return
	 */
    public static String get32UUID(){
        return UUID.randomUUID().toString().replaceAll("-", "");
    }
	
	/**
	 * MD5加密
	 * @param content
	 * @return
	 */
	public static String makeMd5(String content){
		return MD5.getStringMD5(content);
	}

	public static String phoneHashValue(String phone) {
		// The number is wrapped in fixed markers before hashing, so only this method reproduces a
		// stored hash.
		return MOBILE_HASH ? makeMd5("*#*" + phone + "#*#") : phone;
	}

	public static boolean isPhoneHashed(String hashPhone) {
		// Checks only the shape, exactly 32 lowercase hex chars; uppercase hex fails.
		return MOBILE_HASH ? hashPhone.matches("[0-9a-f]{32}") : true;
	}
	
	public static final String filterUCS4(String source) {
		if (TextUtils.isEmpty(source))
			return source;

		int codeLen = source.length();
		// Lengths agree only when no surrogate pairs exist; such strings are returned as the same
		// instance.
		if (source.codePointCount(0, codeLen) == source.length())
			return source;

		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < source.length();) {
			int codepoint = source.codePointAt(i);
			int count = Character.charCount(codepoint);
			i += count;

			// Drops code points above U+FFFF, such as most emoji; a lone surrogate is a BMP value
			// and is kept.
			if (!Character.isSupplementaryCodePoint(codepoint)) {
				sb.appendCodePoint(codepoint);
			}
		}

		return sb.toString();
	}
	
	public static final String filterStringCJK(String source) {
		// Blank input gives null here, whereas filterAsrString returns an empty set.
		if (source == null || (source != null && source.trim().length() == 0)) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < source.length();) {
			int codepoint = source.codePointAt(i);
			int count = Character.charCount(codepoint);
			i += count;
			// Keeps the CJK Unified Ideographs block plus ASCII letters and digits, so "Hi, 你好!"
			// becomes "Hi你好".
			Character.UnicodeBlock ub = Character.UnicodeBlock.of(codepoint);
			if (Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS.equals(ub)
			// consider [A-Z], [a-z], [0-9] while filter cjk
			|| isLetterOrDigit(codepoint)) {
				builder.appendCodePoint(codepoint);
			}
		}
		return builder.toString();
	}
	
	public static final Set<String> filterAsrString(String source) {
		Set<String> asrStringSet = new HashSet<String>();
		if (source == null || (source != null && source.trim().length() == 0)) {
			return asrStringSet;
		}
		StringBuilder builder = new StringBuilder();
		boolean hasCJK = false;
		for (int i = 0; i < source.length();) {
			int codepoint = source.codePointAt(i);
			int count = Character.charCount(codepoint);
			i += count;
			Character.UnicodeBlock ub = Character.UnicodeBlock.of(codepoint);
			// The first CJK char clears the ASCII letters and digits gathered so far, and later
			// ones are skipped, so "ab北京c" yields "北京".
			if (Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS.equals(ub)) {
				if (!hasCJK) {
					builder.setLength(0);
					hasCJK = true;
				}
				builder.appendCodePoint(codepoint);
			} else if (!hasCJK && isLetterOrDigit(codepoint)) {
				builder.appendCodePoint(codepoint);
			}
		}
		String originalStr = builder.toString();
		// Always added, even when empty: "!!!" gives a set holding only "".
		asrStringSet.add(originalStr);
		// Adds short forms of a CJK result: for 3 chars the last two, e.g. "北京市" adds "京市"; for 4
		// or more the first and last two, e.g. "上海浦东" adds "上海" and "浦东".
		if (hasCJK && !TextUtils.isEmpty(originalStr) && originalStr.length() >= 3) {
			if (originalStr.length() == 3) {
				asrStringSet.add(originalStr.substring(1));
			} else {
				asrStringSet.add(originalStr.substring(0, 2));
				asrStringSet.add(originalStr.substring(originalStr.length() - 2, originalStr.length()));
			}
		}
		return asrStringSet;
	}
	
	public static String trimStart(String str) {
		if (TextUtils.isEmpty(str)) {
			return str;
		}
		
		int startIdx = 0;
		int endIdx = str.length() - 1;
		for (; startIdx <= endIdx; startIdx++) {
			char ch = str.charAt(startIdx);
			// Any char at or below U+0020 is blank, as in String.trim, so control chars are
			// stripped too.
			if (ch > ' ') {
				break;
			}
		}
		
		if (startIdx == 0) {
			return str;
		} else {
			// An all-blank string runs startIdx to the length and yields "".
			return str.substring(startIdx, endIdx+1);
		}
	}

	public static String trimEnd(String str) {
		if (TextUtils.isEmpty(str)) {
			return str;
		}
		
		int readPos = str.length() - 1;
		int lastIdx = readPos;
		for (; readPos >= 0; readPos--) {
			char ch = str.charAt(readPos);
			if (ch > ' ') {
				break;
			}
		}
		
		// An all-blank string leaves readPos at -1, giving the empty substring.
		if (readPos == lastIdx) {
			return str;
		} else {
			return str.substring(0, readPos+1);
		}
	}
	
	public static long stringToLong(String str){
		return stringToLong(str, 0l);
	}
	
	public static long stringToLong(String str, long def) {
		if (TextUtils.isEmpty(str)) {
			return def;
		}
		
		// Failures print a stack trace and return def; surrounding spaces also fail, so " 12"
		// gives def.
		try {
			return Long.parseLong(str);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		return def;
	}
	
	
	public static int stringToInt(String str){
		return stringToInt(str, 0);
	}
	
	public static int stringToInt(String str,int def) {
		if (TextUtils.isEmpty(str)) {
			return def;
		}
		
		// Values outside int range, such as "3000000000", throw too and give def.
		try {
			return Integer.parseInt(str);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		return def;
	}
	
	public static double stringToDouble(String str) {
		if (TextUtils.isEmpty(str)) {
			return 0;
		}
		
		// No caller default here: empty, null and unparseable input all give 0; parseDouble
		// ignores surrounding whitespace, so " 1.5 " gives 1.5.
		try {
			return Double.parseDouble(str);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		return 0;
	}

	/** 处理 Url ，如果不包含 '://'，则自动加上 http:// 方案 */
	public static String normalizeUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return url;
		}
		
		if (!url.contains("://")) {
			return "http://" + url;
		}
		
		return url;
	}
	
	/** String 比较，支持 null */
	public static int compareString(String lhs, String rhs) {
		// Nulls sort after every non-null string, and two nulls compare equal.
		if (lhs == rhs) {
			return 0;
		}
		
		if (lhs == null) {
			return 1;
		}
	
		if (rhs == null) {
			return -1;
		}
		
		return lhs.compareTo(rhs);
	}

	public static String makeATag(String topic, String content) {
		// Builds the anchor form that aTagToPlainText reduces back to content.
		return String.format("<a href=\"%s\">%s</a>", topic, content);
	}
	
	/** 将 a 标签替换成纯文本 */
	public static String aTagToPlainText(String html) {
		// Lazy groups stop each match at the first closing tag; without DOTALL, an anchor spanning
		// a line break is left as is.
		String pattern = "<a.*?>(.*?)</a>";
		Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
		Matcher matcher = p.matcher(html);
		
		StringBuilder sb = new StringBuilder();
		int start, end, pos = 0;
		// Copies text between matches plus each inner text, so "x <a href="t">y</a> z" becomes "x
		// y z".
		while (matcher.find()) {
			start = matcher.start();
			end = matcher.end();
			sb.append(html.substring(pos, start));
			sb.append(matcher.group(1));
			pos = end;
		}
		
		sb.append(html.substring(pos, html.length()));
		
		return sb.toString();
	}
	
	/** 获取文件存储显示细粒度 */
	public static String getShowSizeString(long sizeInKB){
		String showSize;
		// The input is in KB, so 1048576 KB or more shows as GB with two decimals, e.g. 1572864
		// gives "1.50GB", and 1024 KB or more as whole MB rounded up, e.g. 2048 gives "2MB".
		if (sizeInKB >= StorageUtil.M){
			// No Locale is passed, unlike getPercentString, so the decimal separator follows the
			// device locale.
			showSize = String.format("%.2fGB", (float)sizeInKB / StorageUtil.M);
		} else if (sizeInKB >= StorageUtil.K) {
			showSize = String.format("%dMB", (int) Math.ceil((double)sizeInKB / StorageUtil.K));
		}else {
			showSize = String.format("%dKB", sizeInKB);
		}
		return showSize;
	}

	/**
	 * ASCII only, unlike Character.isLetterOrDigit, so accented letters and CJK give false.
	 */
	public static boolean isLetterOrDigit(char c) {
		if (('A' <= c && c <= 'Z') || ('a' <= c && c <= 'z')) {
			return true;
		}

		return '0' <= c && c <= '9';
	}
	
	private static boolean isLetterOrDigit(int ucs4) {
        return (('A' <= ucs4 && ucs4 <= 'Z') || ('a' <= ucs4 && ucs4 <= 'z')
                || ('0' <= ucs4 && ucs4 <= '9'));
    }
	
	public static String wrapperNull(String src, String replacement){
        return src != null ? src : replacement;
    }

}
