package com.zalvoza.framework;

import com.zalvoza.framework.math.Rectangle;
import com.zalvoza.framework.math.Vector2;

/**
 * position is the centre; bounds starts centred on it.
 */
public class GameObject {
	public final Vector2 position;
	public final Rectangle bounds;

	public GameObject(float x, float y, float width, float height) {
		this.position = new Vector2(x, y);
		this.bounds = new Rectangle(x - width / 2, y - height / 2, width, height);
	}
}
