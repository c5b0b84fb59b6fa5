/*
 * Fixed world points for the menu's controls; center matches the centre of the 533 by 320
 * background.
 */
package com.zalvoza.pooyan.game;

import com.zalvoza.framework.math.Vector2;

public final class Positions {
	
	public final static Vector2 leftTop = new Vector2(55, 70);
	public final static Vector2 rightTop = new Vector2(467, 70);
	public final static Vector2 rightMid = new Vector2(475, 200);
	public final static Vector2 center = new Vector2(266.5f, 160);

}
