/*
 * Checks Utilities' conversions; the expected values show whole seconds (half of 125500 ms gives
 * 62000) and unpadded hours and minutes, as in "1:2:05".
 */
package com.vellanex.windowsprogram;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilitiesTest {
	private final Utilities utilities = new Utilities();

	@Test
	public void convertsProgressAndTimes() {
		assertEquals(25, utilities.getProgressPercentage(30000, 120000));
		assertEquals(62000, utilities.progressToTimer(50, 125500));
		assertEquals("1:05", utilities.milliSecondsToTimer(65000));
		assertEquals("1:2:05", utilities.milliSecondsToTimer(3725000));
	}
}
