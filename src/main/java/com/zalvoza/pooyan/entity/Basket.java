/*
 * Fixed 120 by 120 object whose hitbox moves the lower-left corner 20 left and down and grows each
 * side by 40, leaving a 20-unit margin all round.
 */
package com.zalvoza.pooyan.entity;

import com.zalvoza.framework.GameObject;
import com.zalvoza.framework.math.Rectangle;

public final class Basket extends GameObject {
    public static int Width = 120;
    public static int Height = 120;
    public int state = 0;

    public Rectangle hitbox = null;

    public Basket(float x, float y) {
    	super(x, y, Width, Height);
        this.state = Basket.BASKET_SITTING;

        this.hitbox = new Rectangle(
                this.bounds.lowerLeft.x - 20,
                this.bounds.lowerLeft.y - 20,
                this.bounds.width + 40,
                this.bounds.height + 40
        );        
    }    

    public static final int BASKET_SITTING = 0;
}
