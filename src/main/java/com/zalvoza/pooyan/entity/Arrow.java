package com.zalvoza.pooyan.entity;

import com.zalvoza.framework.DynamicGameObject;

public class Arrow extends DynamicGameObject {
	public int state = -1;
	public float stateTime = 0;
	public float speed = 80;
	public int direction = -1;
	
	public Arrow(float x, float y) {
		super(x, y, 42f, 42f);
	}
	
	public final void reset(){
		this.state = 0;
		this.speed = 80f;
	}			
		
	/**
	 * State -2 never moves. State -1 moves until x < 459, then state 0 moves until x < 74, then
	 * state 1. Direction -1 moves left.
	 */
	public void update(final float deltaTime) {
		// 게임 시작 전 애니메이션 파트
		if (this.state == -2) {
			return;
		}
		this.position.add(this.speed * this.direction * deltaTime, 0);
		
		// 화살 애니메이션 로직
		switch (this.state) {
		case -1:
			if (this.position.x < 459) {
				this.state = 0;				
			}
			break;
		case 0:
			if (this.position.x < 74) {
				this.state = 1;
			}
			break;
		}
		this.stateTime += deltaTime;
	}	
}
