/*
 * Checks puzzle persistence and answer checking. A TianziInfo with one horizontal and one vertical
 * entry is written to a temp file by InfoUtils.writeData and read back field by field. A
 * GeziInfo's answer predicates are then walked through partly filled, right and wrong states.
 */
package com.elraro.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;

public class InfoUtilsTest {

	/**
	 * Size equals the answer's length, and tip and randomText are built from the answer, so every
	 * read-back value can be predicted.
	 */
	private static GeziInfo entry(boolean vertical, int index, int rowOrColumn, int pt, String answer) {
		GeziInfo g = new GeziInfo();
		g.isVertical = vertical;
		g.index = index;
		g.rowOrColumn = rowOrColumn;
		g.pt = pt;
		g.size = answer.length();
		g.answer = answer;
		g.tip = "释义" + answer;
		g.randomText = answer + "春夏秋冬东西南北上下左右天地人和山水日月";
		return g;
	}

	@Test
	public void writtenPuzzleReadsBackTheSame() throws Exception {
		TianziInfo info = new TianziInfo();
		info.title = "示例";
		info.crossWidth = 5;
		info.crossHeight = 5;
		info.horizonSize = 1;
		info.verticalSize = 1;
		info.horizonGezis = new GeziInfo[] { entry(false, 0, 0, 0, "一心一意") };
		info.verticalGezis = new GeziInfo[] { entry(true, 0, 1, 0, "心想事成") };
		File file = File.createTempFile("puzzle", ".dat");
		// deleteOnExit removes the file when the JVM ends, not when this test ends.
		file.deleteOnExit();

		InfoUtils.writeData(info, file.getPath());
		TianziInfo read = InfoUtils.readTianziInfoData(new FileInputStream(file));

		assertEquals("示例", read.title);
		assertEquals(5, read.crossWidth);
		assertEquals(5, read.crossHeight);
		GeziInfo h = read.horizonGezis[0], v = read.verticalGezis[0];
		assertEquals("一心一意", h.answer);
		assertEquals("释义一心一意", h.tip);
		assertFalse(h.isVertical);
		assertEquals(4, h.size);
		assertTrue(v.isVertical);
		assertEquals(1, v.rowOrColumn);
		assertEquals(info.verticalGezis[0].randomText, v.randomText);
	}

	@Test
	public void answerRulesTellEmptyRightAndWrong() {
		GeziInfo g = entry(false, 0, 0, 0, "意见");
		// With one cell of two set, neither isAnswerFill nor isAnswerFillError holds, so a partial
		// answer is not an error.
		g.setAnswer(0, "意");
		assertFalse(g.isAnswerFill());
		assertFalse(g.isAnswerFillError());

		g.setGeziAnswer(0, 1, "见");
		assertTrue(g.isAnswerRight());
		assertFalse(g.isAnswerFillError());

		// A wrong character in the second cell makes the entry filled but not right, and that is
		// the case isAnswerFillError reports.
		g.setAnswer(1, "面");
		assertTrue(g.isAnswerFill());
		assertFalse(g.isAnswerRight());
		assertTrue(g.isAnswerFillError());
	}
}
