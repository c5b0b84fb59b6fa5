/*
 * Slides an arrow along its direction at 80 units per second until it gets below x 186. Then it
 * increases y at 35 per second up to 135 and holds there in state 3. In state 3, y moves at
 * speedFactor times 35 per second, clamped to 100 through 135. speedFactor starts at 0, so the
 * arrow stays still until setSpeedFactor is called.
 */
package com.zalvoza.pooyan.game;

import com.zalvoza.pooyan.entity.Arrow;

final class Lowering extends Arrow {
    private MainMenuScreen owner;
    private int speedFactor = 0;

    public Lowering(MainMenuScreen owner, float x, float y) {
        super(x, y);
        this.owner = owner;
    }

    @Override
    public final void update(float deltaTime) {

        switch (this.state) {
            case -1:
                this.position.add(this.direction * 80f * deltaTime, 0);
                if (this.position.x < 459) {
                    this.state = 0;
                }
                break;
            case 0:
                this.position.add(this.direction * 80f * deltaTime, 0);

                if (this.position.x < 186) {
                    this.state = 2;
                }
                break;
            case 2:
                this.position.add(0, 35f * deltaTime);
                if (this.position.y >= 135) {
                    this.position.y = 135;
                    this.state = 3;
                }
                break;
            case 3:
                // With speedFactor -1, one second takes y from 135 to 100, and the lower clamp
                // holds it there.
                this.position.add(0, speedFactor * 35f * deltaTime);

                if (this.position.y >= 135) {
                    this.position.y = 135;
                } else if (this.position.y <= 100) {
                    this.position.y = 100;
                }

                break;
        }

        this.stateTime += deltaTime;
    }

    public final void setSpeedFactor(int v) {
        speedFactor = v;
    }
}
