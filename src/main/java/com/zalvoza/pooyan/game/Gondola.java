/*
 * Moves sideways at speed times direction on every frame. From state -1, getting below x 459 leads
 * to state 2 in phase 1 or to state 0 in phase 2. State 0 ends in state 1 at the far edge for its
 * phase.
 */
package com.zalvoza.pooyan.game;

import com.zalvoza.pooyan.entity.Arrow;

public final class Gondola extends Arrow {
	private LevelScreen stage;
	public Gondola(LevelScreen stage, float x) {
		super(x, 46f);
		this.stage = stage;
	}
	
	@Override
	public final void update(float deltaTime) {
		this.position.add(this.speed * this.direction * deltaTime, 0f);
		
		switch (this.state) {
		case -1:
			if (this.position.x < 459) {
				if (stage.game.getProgress().getPhase() == 1) {
					this.state = 2;
				} else if (stage.game.getProgress().getPhase() == 2) {
					this.state = 0;
				}
						
			}
			break;
		case 0:
			if ((stage.game.getProgress().getPhase() == 1 &&
				 this.position.x > 459) ||
			    (stage.game.getProgress().getPhase() == 2 &&
				 this.position.x < 74)) {
				this.state = 1;	
			}
			break;
		// On each frame below x 130, it starts both elevators moving in direction 1 and sets the
		// stage wolf to state -1.
		case 2:		
			if (this.position.x < 130) {
				stage.leftElevator.state = 0;
				stage.leftElevator.direction = 1;
				stage.rightElevator.state = 0;
				stage.rightElevator.direction = 1;
				stage.wolf.state = -1;					
			}				
			break;
		}		
		
		this.stateTime += deltaTime;
	}
}
