/*
 * Checks StringUtil's text helpers and FileUtils.writeData on fixed inputs. The size examples read
 * the argument as kilobytes: 512 gives 512KB, 2048 gives 2MB, and 1572864 / 1024 / 1024 = 1.5
 * gives 1.50GB.
 */
package com.telnelor.utils;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void textRules() {
		// A hashed number passes the check and the raw number does not.
		assertTrue(StringUtil.isPhoneHashed(StringUtil.phoneHashValue("13912345678")));
		assertFalse(StringUtil.isPhoneHashed("13912345678"));
		assertTrue(StringUtil.isALetter("abc"));
		assertFalse(StringUtil.isALetter("123"));
		assertEquals("填字abc", StringUtil.filterInvalidChar("《填字》abc"));
		assertEquals("512KB", StringUtil.getShowSizeString(512));
		assertEquals("2MB", StringUtil.getShowSizeString(2048));
		assertEquals("1.50GB", StringUtil.getShowSizeString(1572864));
	}

	@Test
	public void aStreamCopiedIntoAFileReportsSuccess() throws Exception {
		File file = new File(dir.getRoot(), "copy");
		// The UTF-8 bytes read back unchanged, so the copy keeps multi-byte text intact.
		assertTrue(FileUtils.writeData(new ByteArrayInputStream("填字".getBytes(UTF_8)), file));
		assertEquals("填字", new String(Files.readAllBytes(file.toPath()), UTF_8));
	}
}
