/*
 * Holds a fixed 100x100 target with kind 1, plus a collision rectangle that is 5 units larger on
 * every side.
 */
package com.zalvoza.pooyan.entity;

import com.zalvoza.framework.GameObject;
import com.zalvoza.framework.math.Rectangle;

/**************************************************************************************************************************************

<p> 较大的目标（100x100）

************************************************************************************************************************************/
public final class LargeTarget extends GameObject {

    public int kind = 0;

    /**
     * 比自身边界各边扩大5的碰撞区
     */
    public Rectangle hitArea;

    /**
     * 构造函数
     *
     * @param x
     * @param y
     */
    public LargeTarget(float x, float y) {
        // kind 1 tells it apart from SmallTarget, which uses 0.
        super(x, y, 100f, 100f);
        this.kind = 1;
        // hitArea is built once from bounds and ends up 110x110. It is not recomputed if bounds
        // change later.
        this.hitArea = new Rectangle(bounds.lowerLeft.x - 5f, bounds.lowerLeft.y - 5f,
                bounds.width + 10,
                bounds.height + 10);
    }
}
