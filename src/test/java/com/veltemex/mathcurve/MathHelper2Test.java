/*
 * Checks the strings returned by MathHelper2's calculate, getPolynomial, getAddString and
 * calculus, parsed back to floats, while the default locale writes decimals with a comma.
 */
package com.veltemex.mathcurve;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// MathHelper2's public calls
public class MathHelper2Test {
	private static Locale locale;

	// a device whose locale writes decimals with a comma, from before MathHelper2 is first used
	@BeforeClass
	public static void commaLocale() {
		locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
	}

	@AfterClass
	public static void restoreLocale() {
		// puts back the saved locale so later test classes in the run see the usual default
		Locale.setDefault(locale);
	}

	/**
	 * Float.parseFloat takes only a dot as decimal point whatever the locale, so each result must
	 * be written that way
	 */
	private static float value(String result) {
		return Float.parseFloat(result);
	}

	@Test
	public void operatorOrderAndParentheses() {
		assertEquals(14f, value(MathHelper2.calculate("2+3*4")), 1e-5f);
		assertEquals(20f, value(MathHelper2.calculate("(2+3)*4")), 1e-5f);
		assertEquals(18f, value(MathHelper2.getPolynomial("2*3^2")), 1e-5f);
		assertEquals(1.5f, value(MathHelper2.calculate("10/4-1")), 1e-5f);
		assertEquals(16f, value(MathHelper2.calculate("8/2*4")), 1e-5f);
		// the unclosed parenthesis counts as closed at the end, giving 4*5
		assertEquals(20f, value(MathHelper2.calculate("4*(2+3")), 1e-5f);
		assertEquals(-1f, value(MathHelper2.getAddString("1+2-4")), 1e-5f);
	}

	@Test
	public void xTakesItsValueWithItsSign() {
		// x=3 gives -9+6+1, so the leading minus applies after the power
		assertEquals(-2f, value(MathHelper2.calculate("-x^2+2*x+1", 3)), 1e-5f);
		assertEquals(-34f, value(MathHelper2.calculate("-x^2+2*x+1", -5)), 1e-5f);
		assertEquals(9f, value(MathHelper2.calculate("x^2", -3)), 1e-5f);
		assertEquals(-8f, value(MathHelper2.calculate("1-x^2", 3)), 1e-5f);
		assertEquals(3f, value(MathHelper2.calculate("1-x", -2)), 1e-5f);
		// x=-2 makes 2^-(-2), which is 2^2
		assertEquals(4f, value(MathHelper2.calculate("2^-x", -2)), 1e-5f);
		assertEquals(-4f, value(MathHelper2.calculate("2*-x", 2)), 1e-5f);
		assertEquals(4f, value(MathHelper2.calculate("2*-(x+1)", -3)), 1e-5f);
		// a value near zero, which String.valueOf writes as 1.0E-4
		assertEquals(0f, value(MathHelper2.calculate("x^2", 0.0001f)), 1e-5f);
	}

	@Test
	public void calculusSumsOverTheRange() {
		// 8.9865 is 1000 left-end strips of width 0.003: 0.003^3 times the sum of i^2 for i from 0
		// to 999, just under 9
		assertEquals(8.9865f, value(MathHelper2.calculus("x^2", 3, 0, 1000)), 0.001f);
	}
}
