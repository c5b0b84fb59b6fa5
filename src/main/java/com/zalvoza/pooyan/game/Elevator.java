/*
 * Moves an arrow sideways at speed times direction on each frame once it leaves idle state -2, the
 * state it is built in. State -1 becomes 0 on entering the play area for phase 1 or 2. State 0
 * reverses at leftElevator's x, sets stage.arrow to state -1 and enters state 2, which ends in
 * state 1 below x 74.
 */
package com.zalvoza.pooyan.game;

import com.zalvoza.pooyan.entity.Arrow;

final class Elevator extends Arrow {
	private LevelScreen stage;

	public Elevator(LevelScreen stage, float x) {
		super(x, 46);
		this.stage = stage;
		this.state = -2;
		this.speed = 105;
		this.direction = 1;
	}

	@Override
	public final void update(float deltaTime) {
		if (this.state == -2) return;
		this.position.add(this.speed * this.direction * deltaTime, 0);
		switch (this.state) {
		case -1:
			if (((stage.game.getProgress().getPhase() == 1) && (this.position.x > 74))
					|| (stage.game.getProgress().getPhase() == 2) && (this.position.x < 459))
				this.state = 0;
			break;
		case 0:
			if (this.position.x >= stage.leftElevator.position.x) {
				this.state = 2;
				this.direction = -1;
				stage.arrow.state = -1;
			} else if ((this.position.x < 74) && stage.game.getProgress().getPhase() == 2)
				this.state = 1;
			break;
		case 2:
			if (this.position.x < 74)
				this.state = 1;
			break;
		}
		this.stateTime += deltaTime;
	}
}
