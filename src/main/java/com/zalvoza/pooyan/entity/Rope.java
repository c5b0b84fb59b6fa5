/*
 * Hanging 42 by 63 object at 284, 304 whose state starts at ROPE_HANGING and whose timer starts at
 * zero.
 */
package com.zalvoza.pooyan.entity;

import com.zalvoza.framework.GameObject;

public final class Rope extends GameObject {
    public int state = 0;
    public float timer = 0;

	public Rope() {
		super(284f, 304f, Rope.ROPE_WIDTH, Rope.ROPE_HEIGHT);
		this.state = Rope.ROPE_HANGING;
		this.timer = 0;
	}    
    public final static int ROPE_HANGING = 0;
    public static final int ROPE_WIDTH = 42;
    private static final int ROPE_HEIGHT = 63;
}
