/*
 * A GameObject that also carries a velocity, zero at construction; this class never applies it to
 * position.
 */
package com.zalvoza.framework;

import com.zalvoza.framework.math.Vector2;

public class DynamicGameObject extends GameObject {
	public final Vector2 velocity;

	public DynamicGameObject(float x, float y, float width, float height) {
		super(x, y, width, height);
		this.velocity = new Vector2();
	}
}
