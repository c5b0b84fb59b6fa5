/*
 * Vertical strip 14 wide whose height is the given length, which is also kept in the length field.
 */
package com.zalvoza.pooyan.entity;

import com.zalvoza.framework.GameObject;

public final class Tether extends GameObject {
    public float length = 0;

    public Tether(float x, float y, float length) {
        super(x, y, Tether.WIDTH, length);
        this.length = length;
    }

    private static final int WIDTH = 14;
}
