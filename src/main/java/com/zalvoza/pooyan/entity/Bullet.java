/*
 * Projectile that rests in the loaded state and, once its state changes, follows an arc: each
 * update adds gravity of -60 per second to vertical velocity, moves by velocity, and marks it
 * depleted past x 429 or below y 30.
 */
package com.zalvoza.pooyan.entity;

import com.zalvoza.framework.DynamicGameObject;
import com.zalvoza.framework.math.Vector2;

public final class Bullet extends DynamicGameObject {	
    private static Vector2 origin = new Vector2(100, 40);
    
    public int state = 0;
    public float time = 0;
   
    public Bullet(float x, float y){   
    	super(x, y, 21, 21);
        this.reset();
    }

    public final void reset() {
        this.state = Bullet.BULLET_STATE_LOADED;
        this.time = 0;
        // Launch velocity is copied from the shared origin, 100 right and 40 up.
        this.velocity.x = origin.x;
        this.velocity.y = origin.y;
    }

    public final void update(final float deltaTime) {    	
    	// 총알이 날아가는 상태
		if (this.state != Bullet.BULLET_STATE_LOADED) {			
			this.velocity.add(0, Bullet.GRAVITY * deltaTime);
			this.position.add(this.velocity.x * deltaTime,	this.velocity.y * deltaTime);

			// A depleted bullet keeps moving, since only the loaded state stops the update.
			if (this.position.x > 429 || this.position.y < 30) {
				this.state = Bullet.BULLET_STATE_DEPLETED;
			}			
			this.time += deltaTime;
		}
    }
    
    public final void setPosition(float x, float y) {
    	this.position.x = x;
    	this.position.y = y;
    }
           
    public static final int BULLET_STATE_LOADED = 0;
    public static final int BULLET_STATE_PROJECTING = 1;
    public static final int BULLET_STATE_DEPLETED = 3;
    
    private static float GRAVITY = -60;
}
