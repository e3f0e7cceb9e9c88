/*
 * Checks PhoneNumberUtil's static checks and converters against fixed sample numbers. The samples
 * cover mobile and fixed-line recognition, removing a +86 prefix, building and splitting the
 * canonical "+code grouped-number" form, splitting a country code off a raw number, and ID-number
 * checks. Each test stands alone, so the calls need no order.
 */
package com.telnelor.utils.string;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberUtilTest {

	@Test
	public void mobileNumbers() {
		assertTrue(PhoneNumberUtil.isMobile("13912345678"));
		// The +86 prefix is removed, leaving the bare 11-digit mobile number.
		assertEquals("13912345678", PhoneNumberUtil.processMobile("+8613912345678"));
		// Eleven digits are not enough: the 129 prefix is rejected, and the next line rejects a
		// 139 number that is one digit short.
		assertFalse(PhoneNumberUtil.isMobile("12912345678"));
		assertFalse(PhoneNumberUtil.isMobile("1391234567"));
		assertFalse(PhoneNumberUtil.isFixed("13912345678"));
	}

	@Test
	public void fixedNumbers() {
		assertTrue(PhoneNumberUtil.isFixedWithCityCode("010-87654321"));
		assertTrue(PhoneNumberUtil.isFixed("87654321"));
		assertFalse(PhoneNumberUtil.isFixedWithCityCode("87654321"));
		assertEquals("010-87654321", PhoneNumberUtil.processFixed("010-87654321"));
		// The country code is removed and a leading 0 is put back on the city code, while the
		// space is kept.
		assertEquals("0755 8765432", PhoneNumberUtil.processFixed("+86 755 8765432"));
		assertEquals("87654321", PhoneNumberUtil.processFixed("87654321"));
		// Five digits fit no fixed-line form, so the result is null rather than the input.
		assertNull(PhoneNumberUtil.processFixed("12345"));
	}

	@Test
	public void canonicalForm() {
		String canonical = PhoneNumberUtil.joinCodeAndNumber("86", "13912345678");
		// The 11 digits are grouped 3-4-4 after "+86 ".
		assertEquals("+86 139 1234 5678", canonical);
		assertArrayEquals(new String[] {"86", "139 1234 5678"}, PhoneNumberUtil.partsOfCanonical(canonical));
		assertTrue(PhoneNumberUtil.validate(canonical));
		// A canonical shape is not enough: the 129 prefix fails, while the US number below passes.
		assertFalse(PhoneNumberUtil.validate("+86 129 1234 5678"));
		assertTrue(PhoneNumberUtil.validate("+1 650 253 0000"));
		// With no "+" and space, the input is not canonical, so null is returned.
		assertNull(PhoneNumberUtil.partsOfCanonical("8613912345678"));
	}

	@Test
	public void processNumberSplitsTheCountryCode() {
		assertArrayEquals(new String[] {"86", "13912345678"}, PhoneNumberUtil.processNumber("+8613912345678"));
		// A leading 00 counts like "+", and brackets, spaces and hyphens are dropped.
		assertArrayEquals(new String[] {"44", "2079460000"}, PhoneNumberUtil.processNumber("0044 (20) 7946-0000"));
		// When no country code is present, the first element is null.
		assertArrayEquals(new String[] {null, "13912345678"}, PhoneNumberUtil.processNumber("139 1234 5678"));
		assertNull(PhoneNumberUtil.processNumber("+999 123"));
		assertNull(PhoneNumberUtil.processNumber("139abc"));
	}

	@Test
	public void certIds() {
		assertTrue(PhoneNumberUtil.isCertId("11010519491231002X"));
		assertTrue(PhoneNumberUtil.isCertId("110105491231002"));
		// Eighteen characters (the last may be X) and fifteen digits pass, but sixteen do not.
		assertFalse(PhoneNumberUtil.isCertId("1101051949123100"));
	}
}
