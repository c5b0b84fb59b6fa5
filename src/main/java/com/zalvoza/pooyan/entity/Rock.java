/*
 * Rolling hazard with three states. ONTOP waits at 408, 250; ROLLING slides left and down at a
 * speed set by its x band until y reaches 0; DISINTEGRATED may respawn on top while bounces
 * remain. setState(ROLLING) starts a roll, and setBounces sets how many respawns are allowed.
 */
package com.zalvoza.pooyan.entity;

import com.zalvoza.framework.DynamicGameObject;
import com.zalvoza.framework.math.Vector2;
import java.util.Random;

public final class Rock extends DynamicGameObject {	
	private static Vector2 fastLeft = new Vector2(-180, -10);
	private static Vector2 mediumLeft = new Vector2(-100 , -80);
	private static Vector2 slowLeft = new Vector2(-100, -100);
	private static Vector2 fallVelocity = new Vector2(0, -180);
	
	
	public int state = 0;
    public float time = 0;
    private Random random = new Random();
    private int bouncesLeft = 0;
   
    public Rock(){   
    	super(408, 250, 42, 21);
        this.state = ONTOP;
        this.bouncesLeft = 0;      
    }

    public final void reset() {
    	// reset moves the rock back on top but leaves time and bouncesLeft unchanged.
    	this.position.x = 408;
    	this.position.y = 250;
        this.state = ONTOP;
    }    

    public final void update(final float deltaTime) {    	
    	if (this.state == DISINTEGRATED) {
    		float ran = random.nextFloat();
    		// A fresh draw is made on every disintegrated update, so with a bounce left the
    		// respawn comes after about five updates on average; with none the rock stays
    		// disintegrated.
    		boolean bounces = bouncesLeft > 0 && ran < BOUNCE_PROBABILITY;    		    		
		
    		if (bounces) {
    			bouncesLeft--;
    			state = ONTOP;
    			time = 0;
    			this.position.x = 408;
    			this.position.y = 250;
    		}
    	}else{
        
	    	if (this.state == ROLLING) {	    		
	    		// Reaching y 0 or below ends the roll before any move in this update.
	    		if (this.position.y <= 0) {
					this.state = DISINTEGRATED;
					this.time = 0;				
					
				} else {
					// 돌덩이 이동 로직
					if(this.position.x >= 252){
						// From x 252 right it moves nearly flat, 180 left and 10 down per second;
						// 195 to 252 gives 100 left and 80 down; above 140 up to 195 gives 100
						// left and 100 down.
						this.position.add(this.fastLeft.x * deltaTime, this.fastLeft.y * deltaTime);	
					}else if (this.position.x >= 195 && this.position.x < 252){
						this.position.add(this.mediumLeft.x * deltaTime, this.mediumLeft.y * deltaTime);	
					}else if (this.position.x > 140 && this.position.x < 195){
						this.position.add(this.slowLeft.x * deltaTime, this.slowLeft.y * deltaTime);	
					}else if (this.position.x <= 140) {
						// At x 140 or below it drops straight down at 180 per second.
						this.position.add(this.fallVelocity.x * deltaTime, this.fallVelocity.y * deltaTime);	
					}
				}	    		
	    	}			
			// Time advances in ONTOP and ROLLING, but not while disintegrated.
			this.time += deltaTime;
    	}    	
	}
    
    public final void setPosition(float x, float y){
    	this.position.x = x;
    	this.position.y = y;
    }
    
    public final void setState(int state){
    	this.state = state;
    	this.time = 0;
    }    
 
    public final void setBounces(int bounces1) {
		this.bouncesLeft = bounces1;
	}

	public static final int ONTOP = 0;
	// DISINTEGRATED 상태에서 남은 횟수가 있으면 좌표 및 상태를 초기화해 ONTOP으로 돌아간다.
    public static final int DISINTEGRATED = 3;
    public static final int ROLLING = 2;

	private static final float BOUNCE_PROBABILITY = 0.2f;
}
