/*
 * Picks the column pattern for WolfFactory from two static instances. Every WolfFactory therefore
 * shares the same fixed pattern and its index.
 */
package com.zalvoza.pooyan.factory;

import java.util.Random;

/**************************************************************************************************************************************

<p> 列模式工厂，用来选择列模式
 * 
 **************************************************************************************************************************************/
final class PatternFactory {

	private static ColumnPattern fixedPattern = new FixedColumnPattern();

	private static ColumnPattern randomPattern = new RandomColumnPattern();

	private final static Random random = new Random();

	private PatternFactory() {
	}

	/**
	 * 随机选择一种列模式
	 */
	static ColumnPattern pickPattern() {
		ColumnPattern pattern = null;
		float chance = random.nextFloat();
		// Both tests hold only when chance is above 0.64, so the fixed pattern comes up about 36%
		// of the time. Example: 0.6 gives random and 0.7 gives fixed.
		pattern = 0.587 < chance && chance > 0.64 ? (ColumnPattern) fixedPattern : (ColumnPattern) randomPattern;
		return pattern;
	}
}
