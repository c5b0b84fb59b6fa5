/*
 * Plain data holder for a start position and a kind; every instance gets a frame count of 22 from
 * the constructor.
 */
package com.zalvoza.pooyan.entity;

/**************************************************************************************************************************************

<p> 记录初始坐标、种类与帧数目的数据对象

************************************************************************************************************************************/

public final class Sprite {

    /**
     * 角色的初始坐标
     */
    public float startX, startY;

    /**
     * 角色的示意符号
     */
    public int kind;

    /**
     * 帧数目
     */
    public int frameCount = 0;

    /**
     * 构造函数
     *
     * @param startX
     * @param startY
     * @param kind
     */
    public Sprite(float startX, float startY, int kind) {
        super();
        this.startX = startX;
        this.startY = startY;
        this.kind = kind;
        // The field default of 0 is always replaced, so every Sprite built through this
        // constructor reports 22 frames.
        this.frameCount = 22;
    }
}
