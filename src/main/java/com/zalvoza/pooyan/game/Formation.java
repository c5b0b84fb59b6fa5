/*
 * Groups an idle leader arrow at (408, 25) with two Elevator2 units spaced 80 to its right, and
 * updates all three on each frame. When the leader gets below x 140 it stops and both units
 * launch. Once both report atBottom, allAttached lets the leader reset only once, and finished
 * turns true when the middle unit is below x 80.
 */
package com.zalvoza.pooyan.game;

import com.zalvoza.pooyan.entity.Arrow;

public final class Formation {
    public Arrow leader = null;
    public Elevator2 middle = null;
    public Elevator2 tail = null;
    private boolean allAttached = false;
    public boolean finished = false;

    public Formation() {
        leader = new Arrow(408f, 25f);
        leader.state = -2;
        middle = new Elevator2(this, leader.position.x + 80f);
        tail = new Elevator2(this, middle.position.x + 80f);
    }

    public final void update(float deltaTime) {
        leader.update(deltaTime);
        middle.update(deltaTime);
        tail.update(deltaTime);

        if (leader.position.x < 140 && middle.atBottom == false) {
            leader.speed = 0;
            middle.launch();
            tail.launch();
        } else if (middle.atBottom && tail.atBottom && !allAttached) {
            leader.reset();
            allAttached = true;
        }

        if (middle.position.x < 80)
            finished = true;
    }
}
