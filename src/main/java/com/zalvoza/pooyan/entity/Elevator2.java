/*
 * Moves a 42x42 object that starts at (408, 220). In phases 0 and 1, update slides it vertically
 * at 150 per second times step and keeps y between 80 and 230. In phase 2 it flies down and left
 * at a fixed speed until y reaches 30, then switches to phase 3. descend lowers it on its own and
 * ends in phase 4, and stateTime counts seconds since setPhase or the arrival in phase 3.
 */
package com.zalvoza.pooyan.entity;

import com.zalvoza.framework.DynamicGameObject;
import com.zalvoza.framework.math.Vector2;

/**************************************************************************************************************************************

<p> 在80到230之间上下移动的绳索，进入阶段2后按固定速度飞行。

************************************************************************************************************************************/
public final class Elevator2 extends DynamicGameObject {

    /**
     * 飞行时的速度
     */
    private final static Vector2 shotVelocity = new Vector2(-80f, -200f);

    /**
     * 上下移动时候的步长
     */
    public int step = 1;

    public int lastLane = -1;

    /**
     * 当前阶段,默认为1
     */
    public int phase = 1;

    /**
     * 该绳索一些暂态的持续时间
     */
    public float stateTime;

    /**
     * 在默认位置构造
     */
    public Elevator2() {
        // step starts at 0 here, so update leaves the rope in place until a caller sets step, for
        // example to 1 or -1.
        super(408f, 220f, 42f, 42f);
        this.step = 0;
        this.phase = 1;
        // Only this constructor sets the 150 speed; reset leaves velocity alone, so the speed set
        // here persists.
        this.velocity.y = 150f;
    }

    /**
     * 绳索恢复到默认状态
     */
    public final void reset() {
        // lastLane and velocity are not restored here.
        this.step = 0;
        this.phase = 1;
        this.stateTime = 0f;
        this.position.x = 408f;
        this.position.y = 220f;
    }

    /**
     * 更新绳索所有状态
     *
     * @param delta
     */
    public final void update(float delta) {

        // Phases 3 and 4 match no case, so update does not move the rope in them, but stateTime
        // still grows.
        switch (this.phase) {
            case 0:
            case 1:
                // Example: with step 1 and delta 0.1 the rope rises 15 units; with step -1 it
                // falls 15 units.
                this.position.add(0f, this.velocity.y * this.step * delta);
                if (this.position.y >= 230) {
                    this.position.y = 230;
                } else if (this.position.y <= 80) {
                    this.position.y = 80;
                }
                break;
            case 2:
                // Example: with delta 0.1 the rope moves 8 left and 20 down.
                this.position.add(shotVelocity.x * delta, shotVelocity.y * delta);
                if (this.position.y <= 30) {
                    this.position.y = 30;
                    // Moving to phase 3 stops all movement in update, because no case handles that
                    // phase.
                    this.phase = 3;
                    this.stateTime = 0;
                }
                break;
        }
        // This runs after the switch, so on the frame that enters phase 3, stateTime ends at
        // delta, not 0.
        this.stateTime += delta;
    }

    /**
     * 设置阶段
     *
     * @param phase
     */
    public final void setPhase(int phase) {
        this.phase = phase;
        this.stateTime = 0;
    }

    /**
     * 绳梯下降
     *
     * @param delta
     */
    public final void descend(float delta) {
        // This does not check phase, so it lowers the rope whatever phase it is in. Example: with
        // delta 0.1 it drops 15 units.
        this.position.y -= this.velocity.y * delta;
        if (this.position.y < 40) {
            this.position.y = 40;
            // stateTime is not cleared here, unlike setPhase and the change to phase 3.
            this.phase = 4;
        }
    }

}
