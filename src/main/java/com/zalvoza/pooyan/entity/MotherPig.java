/*
 * Object that starts at 410, 224; follow() copies a given position plus an offset of 2 right and 4
 * up.
 */
package com.zalvoza.pooyan.entity;

import com.zalvoza.framework.DynamicGameObject;
import com.zalvoza.framework.math.Vector2;

public final class MotherPig extends DynamicGameObject {

	public MotherPig() {
		super(410f, 224f, 42f, 63f);
	}
	
	public final void follow(Vector2 elevator) {		
		this.position.x = elevator.x + MotherPig.FOLLOW_X_OFFSET;
		this.position.y = elevator.y + MotherPig.FOLLOW_Y_OFFSET;
	}

	private static final int FOLLOW_X_OFFSET = 2;    
	private static final int FOLLOW_Y_OFFSET = 4;        
}
