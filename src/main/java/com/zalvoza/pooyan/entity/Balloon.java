/*
 * Tracks one balloon's state, timer and remaining hits. pop() counts hits down to EXPLODING,
 * update() raises a stretching balloon to y 305 and advances the timer, and reset() returns it to
 * ROPED with a new hit count.
 */
package com.zalvoza.pooyan.entity;

import com.zalvoza.framework.DynamicGameObject;

public final class Balloon extends DynamicGameObject {    
	public int state;
	public float stateTime;	
	public int ropeIndex;	
	public int width = 0;
	public int height = 0;			
	public int pops = 1;
	
	public Balloon(final float x, final float y, final int ropeIndex, final int size) {
		super(x, y, WIDTH, HEIGHT);
		this.width = 42;
		this.height = 42;		
        // The collision box is 60% of the 42-unit sprite, 25.2 per side, while width and height
        // hold the drawn size.
        this.bounds.width = 42 * 0.6f;
        this.bounds.height = 42 * 0.6f;
        
		this.reset(ropeIndex, size);
	}
   	
	public final void pop() {		
		// With size 2, the first pop shrinks it to 32 and leaves one hit; the second takes pops to
		// 0, starts EXPLODING with a zeroed timer and restores 42.
		if(this.pops == 2){
			this.width = 32;
			this.height = 32;
		}
		
		this.pops--;				
		if (this.pops <= 0) {
			this.state = Balloon.EXPLODING;
			this.stateTime = 0;
			this.width = 42;
			this.height = 42;			
		}
	}
				
    public final void update(float deltaTime) {
    	// A roped balloon returns before the timer line, so its stateTime does not advance.
    	if (this.state == Balloon.ROPED){
    		return;
    	}
    	
    	switch (this.state) {

		case Balloon.STRETCHING:			
			if(this.position.y < 305){
				this.position.y += deltaTime * 20;		
			}else{
				this.position.y = 305;			
				this.state = Balloon.EXPLODING;						
				this.stateTime = 0;			
			}		
			break;
		}
    	
		this.stateTime += deltaTime;
	}
			
	public final void setState(int state) {
		this.state = state;		
		this.stateTime = 0;
	}	
	
	public final void reset(int ropeIndex, int size) {
		this.state = Balloon.ROPED;
		this.stateTime = 0;
		this.ropeIndex = ropeIndex;
		this.pops = size;		   	  
		this.width = 42;
		this.height = 42;
	}
	
	public static final int STRETCHING = 5;	
	public static final int ROPED = 2;
	public static final int EXPLODING = 3;	
	
    private static final int WIDTH = 42;
    private static final int HEIGHT = 42;
	
}
