/*
 * Holds a fixed 70x70 target with kind 0, plus a collision rectangle that is 5 units larger on
 * every side.
 */
package com.zalvoza.pooyan.entity;

import com.zalvoza.framework.GameObject;
import com.zalvoza.framework.math.Rectangle;

/**************************************************************************************************************************************

<p> 较小的目标（70x70）

************************************************************************************************************************************/
public final class SmallTarget extends GameObject {

    public int kind = 0;

    /**
     * 比自身边界各边扩大5的碰撞区
     */
    public Rectangle hitArea = null;

    /**
     * 构造函数
     *
     * @param x
     * @param y
     */
    public SmallTarget(float x, float y) {
        super(x, y, 70f, 70f);
        this.kind = 0;
        // hitArea is 80x80, taken once from bounds at construction, so later changes to bounds do
        // not move it.
        this.hitArea = new Rectangle(bounds.lowerLeft.x - 5f, bounds.lowerLeft.y - 5f, bounds.width + 10, bounds.height + 10);
    }
}
