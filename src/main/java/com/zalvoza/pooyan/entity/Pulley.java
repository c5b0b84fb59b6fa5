/*
 * Fixed 84 by 42 object at 434, 266 whose cooldown and loaded counter both start at zero.
 */
package com.zalvoza.pooyan.entity;

import com.zalvoza.framework.GameObject;

public final class Pulley extends GameObject{	
    public float cooldown = 0;
    public int loadedCount = 0;

    public Pulley() {
        super(434f, 266f, Width, Height);
        this.cooldown = 0;
        this.loadedCount = 0;
    }

    private static final int Width = 84;
    private static final int Height = 42;
}
