/*
 * Enemy driven by a numeric state machine in update(). Each update moves it by velocity scaled by
 * facing and direction, keeps its collision box, balloon and loaded bullet on its position, acts
 * on the current state, then advances its own, the balloon's and the bullet's timers. balloon must
 * be assigned before the first update, because update reads it unconditionally. A wolf walks right
 * to shootX, waits for its balloon, then drifts down to y 30 (direction -1) or up to y 293
 * (direction 1).
 */
package com.zalvoza.pooyan.entity;

import com.zalvoza.framework.DynamicGameObject;
import com.zalvoza.pooyan.game.Assets;
import java.util.Random;

public final class Wolf extends DynamicGameObject {
	public static int WIDTH = 42;	
	public static int HEIGHT = 42;
	public int state;
	public float stateTime;
	public Balloon balloon;

	private float shootX;
	
	public int level;	
	public int row = 1;	
	
	private int waitTimer = 0;
	
	public int direction = -1;
	private int facing = 1;
	private Random random = new Random();
	
	private int mode = 1;
	
	public Bullet bullet;
	
	public Wolf(float x, float y,  float shootX, int direction, int mode) {
		super(x, y, WIDTH, HEIGHT);
		this.level = 1;	
		// The collision box is 60% of 42, 25.2 per side.
		this.bounds.width = (float) (WIDTH * 0.6);
		this.bounds.height = (float) (HEIGHT * 0.6);
		this.reset(x, y, shootX, mode);
		
		this.bullet = new Bullet(x, y);
		this.direction = direction;
		this.mode = mode;
	}

	public final void resetVelocity() {		
		this.velocity.x = 0;
		this.velocity.y = 0;		
	}
	
    public final void update(float deltaTime) {
    	// Horizontal motion uses facing and vertical motion uses direction, so a direction -1 wolf
    	// with velocity.y 33 descends 33 per second.
    	this.position.add(this.velocity.x * facing * deltaTime, this.velocity.y * direction * deltaTime);    
    			
		// The box is rebuilt after each move, centred on x and placed so 30% of its height lies
		// below y.
		this.bounds.lowerLeft.set(position).sub(this.bounds.width * 0.5f, (float) (this.bounds.height * 0.3));
        
		// 풍선을 늑대 위치에 맞춰 붙인다.
		if (balloon.state != Balloon.STRETCHING && balloon.state != Balloon.EXPLODING) {
			// The balloon rides 12 right and 18 above the wolf, except while stretching or
			// exploding, when it moves on its own.
			balloon.position.x = this.position.x + 12;
			balloon.position.y = this.position.y + 18;
			balloon.bounds.lowerLeft.set(balloon.position).sub(balloon.bounds.width * 0.5f, balloon.bounds.height * 0.5f);
		}
		
        // A loaded bullet tracks the wolf, so it launches from the current spot when tryRelease
        // changes its state.
        if (bullet.state == Bullet.BULLET_STATE_LOADED) {
            bullet.setPosition(this.position.x ,this.position.y);
        }
        
		switch (state) {			
		case Wolf.WALKING:
			// 풍선이 날아가야하는 x축 기준점을 넘었다면
			if(this.position.x > shootX){
				if(balloon != null){
					// The wolf stops and hands the balloon state 0, then waits in READY_TO_FLY
					// until the balloon reports state 1.
					velocity.x = 0;
					this.setState(Wolf.READY_TO_FLY);
					balloon.setState(0);
				}
			}			
			break;		
		case Wolf.READY_TO_FLY:
			if (balloon.state == 1) {
				// Take-off sets FLY_SPEED 33 and gives the balloon state 4.
				velocity.x = 0;				
				setState(Wolf.FLYING);				
				velocity.y = Wolf.FLY_SPEED;			
				balloon.setState(4);
			} 		
			break;
		case Wolf.FLYING:
		case Wolf.DROPPING:
			switch(direction){
			case -1:
				// Landing clamps y to 30 and walks the wolf at 60 in state 7, which lasts until x
				// passes 435.
				if (this.position.y <= Wolf.FLOOR_THIRD_LOW) {
					this.position.y = Wolf.FLOOR_THIRD_LOW;
					this.velocity.y = 0;
					this.velocity.x = Wolf.WALK_SPEED;					
					state = 7;					
					stateTime = 0;					
					balloon.setState(Balloon.ROPED);					
				}
				break;
			case 1:
				if (this.position.y >= Wolf.FLOOR_HIGHER) {	
					this.position.y = Wolf.FLOOR_HIGHER;
					this.velocity.y = 0;
	
					// Mode 2 parks in state 12 and mode 3 walks back with facing -1; any other
					// mode only stops vertically and keeps its current state.
					if(mode == 2){
						setState(12);
					}else if(mode == 3){
						this.velocity.x = Wolf.WALK_SPEED;
						facing = -1;	
						setState(Wolf.WALKING_2ND_MODE);						
					}
					balloon.setState(Balloon.ROPED);					
				} 
				break;
			}					
			break;
		case Wolf.START_TO_FALLING:
			// Nothing in update leaves this state; it only cancels vertical speed.
			this.velocity.y = 0;
			break;			
		case Wolf.FALLING:
			this.velocity.x = 0;
			// velocity.y is multiplied by direction again in the move, so both directions give
			// -220, downward.
			this.velocity.y = direction == -1 ? 220 : -220;
			

			// The hit sound plays once, because the state leaves FALLING in the same step.
			if (this.position.y <= Wolf.FLOOR_THIRD_LOW) {
	            Assets.wolfHitGroundSound.play();
				this.position.y = Wolf.FLOOR_THIRD_LOW;
				this.velocity.y = 0;
				this.velocity.x = 0;			
				state = Wolf.FLIGHT_FAIL;
				stateTime = 0;

				// A stretching balloon keeps its state, so its own upward drift continues.
				if (balloon.state != Balloon.STRETCHING) {
					balloon.setState(Balloon.ROPED);
				}				
			}
			break;				
		case Wolf.FLIGHT_FAIL:
			// FLIGHT_FAIL lasts exactly one update before DEAD.
			state = Wolf.DEAD;
			break;			
		case 7:				
			if (this.position.x > 435) {
				velocity.x = 0;	
				setState(Wolf.READY_TO_DROP);
			}				
			break;

		case 8:
			// Stop heights are 71, 114, 157 and 200 for rows 1 to 4; reaching one clamps y and
			// switches to TARGETTING, and any other row never stops here.
			switch (row) {
			case 1:						 
				if (this.position.y >= 75 - 4) {				
					this.position.y = 75 - 4;
					this.velocity.y = 0;										
					state = Wolf.TARGETTING;								
					stateTime = 0;									
				}					
				break;
			case 2:						
				if (this.position.y >= 114) {					
					this.position.y = 114;
					this.velocity.y = 0;										
					state = Wolf.TARGETTING;								
					stateTime = 0;
										
				}				
				break;
			case 3:
				if (this.position.y >= 157) {
					this.position.y = 157;
					this.velocity.y = 0;
					state = Wolf.TARGETTING;							
					stateTime = 0;
				}
				break;
			case 4:
				if (this.position.y >= 200) {										
					this.position.y = 200;
					this.velocity.y = 0;
					state = Wolf.TARGETTING;					
					stateTime = 0;
				}
				break;
			}
			break;
		case 9:		
			// waitTimer counts updates, not seconds, so the wait is 161 updates whatever deltaTime
			// is.
			waitTimer++;
			
			if(waitTimer > 160){				
				this.waitTimer = 0;
				state = Wolf.RUNNING_TO_SHOOT;
				stateTime = 0;
			}
			break;		
		}				
		
		this.stateTime += deltaTime;
		// Balloon and bullet are updated after the wolf's state logic, so state changes made above
		// already apply this frame.
		this.balloon.update(deltaTime);
		
		bullet.update(deltaTime);
	}

    public final void reset(float x, float y, float shootX, int mode) {    
		this.position.x = x;
		this.position.y = y;
		state = Wolf.WALKING;
		stateTime = 0;
		this.mode = mode;		
		this.shootX = shootX;		
		this.velocity.x = Wolf.WALK_SPEED;
		this.facing = 1;
		
		// level changes only for shootX exactly 140, 195, 252 or 304; any other value keeps the
		// previous level.
		if(shootX == 140){
			this.level = 1;						// 1층
		} else if(shootX == 195){
			this.level = 2;						// 2층
		} else if(shootX == 252){
			this.level = 3;						// 3층
		} else if(shootX == 304){
			this.level = 4;						// 4층			
		}		
    }	

    public final void setState(int state) {
    	this.state = state;
    	this.stateTime = 0;
    }
	
	public final void setDropSpeed(){
		this.velocity.y = Wolf.DROP_SPEED;
	}
	
	public final void tryRelease(float level) {
		if (bullet.state == Bullet.BULLET_STATE_LOADED) {
			float dropTest = random.nextFloat();
			// A release needs a draw above level and below 0.998: level 0.99 gives about 0.8% per
			// call, and a level of 0.998 or more never releases.
			if (dropTest > level && dropTest < RELEASE_BULLET_THRESHOLD_2) {
				state = Wolf.DROPPING;
				bullet.state = Bullet.BULLET_STATE_PROJECTING;
				bullet.time = 0;
			}
		}
	}

    public static final int WALKING = 0;
    public static final int READY_TO_FLY = 1;
    public static final int FLYING = 2;
    public static final int START_TO_FALLING = 3;
    public static final int FALLING = 4;
    public static final int DROPPING = 5;   
    public static final int FLIGHT_FAIL = 6;
    public static final int DEAD = 11;

    public static final int WALKING_2ND_MODE = 15;
    public static final int READY_TO_DROP = 8;
    public static final int TARGETTING = 9;
    public static final int RUNNING_TO_SHOOT = 10;
    
    private static float WALK_SPEED = 60;
    private static float DROP_SPEED = 22;
    private static float FLY_SPEED = 33;
    
    private static float FLOOR_THIRD_LOW = 30;
    private static float FLOOR_HIGHER = 293;
    
    private static final double RELEASE_BULLET_THRESHOLD_2 = 0.998;
}
