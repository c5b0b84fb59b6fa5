/*
 * Static 70 by 140 object, two 35-wide cells by five 28-high ones, with a padded private rectangle
 * split into topZone and bottomZone halves.
 */
package com.zalvoza.pooyan.entity;

import com.zalvoza.framework.GameObject;
import com.zalvoza.framework.math.Rectangle;

public final class Elevator extends GameObject {		
	
	public int state = 0;	

	private Rectangle bounds = null;

    public Rectangle topZone = null;
    public Rectangle bottomZone = null;
    
	public Elevator(float x, float y) {
		super(x, y, Elevator.GRID_CELL_WIDTH * 2f, Elevator.GRID_CELL_HEIGHT * 5f);
		this.state = Elevator.GROUNDED;
		// This private bounds hides the inherited field, so super.bounds is read explicitly; the
		// padded copy adds 40 on each side.
		this.bounds = new Rectangle(super.bounds.lowerLeft.x - 40, super.bounds.lowerLeft.y - 40, super.bounds.width + 80, super.bounds.height + 80);	
		this.topZone = new Rectangle(this.bounds.lowerLeft.x, this.bounds.lowerLeft.y + this.bounds.height * 0.5f, this.bounds.width, this.bounds.height * 0.5f);
		// bottomZone reuses topZone.height, so each zone is half the padded height.
		this.bottomZone = new Rectangle(this.bounds.lowerLeft.x, this.bounds.lowerLeft.y, this.bounds.width, this.topZone.height);
	}

	public final static int GROUNDED = 0;
	
	private static final int GRID_CELL_WIDTH = 35;	
	private static final int GRID_CELL_HEIGHT = 28;
}
