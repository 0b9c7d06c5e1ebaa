/*
 * Pins the output of IBAN masking and phone formatting on fixed inputs.
 */
package com.orange.oab.interiale.utils;

import static org.junit.Assert.assertEquals;

import com.orange.oab.interiale.utils.phone.InterialePhoneUtil;

import org.junit.Test;

public class InterialeFormatRulesTest {

	private final InterialeStringUtil stringUtil = new InterialeStringUtil();

	private final InterialePhoneUtil phoneUtil = new InterialePhoneUtil();

	@Test
	public void ibanKeepsFirstFourAndLastSevenCharacters() {
		// Of the 27 input characters, "FR76" and the last seven stay, shown as "7890 189"; the 16
		// characters between become four groups of stars.
		assertEquals("FR76 **** **** **** **** 7890 189", stringUtil.maskIbanNumber("FR7630006000011234567890189"));
		// Input already spaced like the mask gives the same result.
		assertEquals("FR76 **** **** **** **** 7890 189", stringUtil.maskIbanNumber("FR76 3000 6000 0112 3456 7890 189"));
	}

	/**
	 * Ten characters are fewer than the four plus seven that are kept, so the call fails instead
	 * of masking.
	 */
	@Test(expected = StringIndexOutOfBoundsException.class)
	public void ibanTooShortIsRefused() {
		stringUtil.maskIbanNumber("FR76300060");
	}

	@Test
	public void phoneIsGroupedByPairs() {
		// Dashes and spaces are dropped, and every pair, the last one included, is followed by a
		// space.
		assertEquals("06 12 34 56 78 ", phoneUtil.formatPhone("06-12 345678"));
		// A nine digit number gets its leading zero back.
		assertEquals("01 23 45 67 89 ", phoneUtil.formatPhone("123456789"));
		assertEquals("", phoneUtil.formatPhone(""));
	}

}
