/*
 * Hit test of a point against a rectangle measured from its lower-left corner.
 */
package com.zalvoza.framework.math;

public class OverlapTester {
	/**
	 * Edges count as inside.
	 */
	public static boolean pointInRectangle(Rectangle r, float x, float y) {
		return r.lowerLeft.x <= x && x <= r.lowerLeft.x + r.width
				&& r.lowerLeft.y <= y && y <= r.lowerLeft.y + r.height;
	}
}
