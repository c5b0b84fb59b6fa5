package com.zalvoza.pooyan.game;

import com.zalvoza.pooyan.entity.Arrow;

public final class Elevator2 extends Arrow {

	private Formation owner;
    	
	private float speed2 = 140;
	private int direction2 = 1;
	public boolean atBottom = false;

	public Elevator2(Formation owner, float x)
	{
		super(x, 25);
		this.owner = owner;
	}
	
	/**
	 * In state 2 the elevator rises at speed2 until it is above y 120, then falls. Below 25 it
	 * clamps to 25, sets atBottom and resets.
	 */
	@Override
	public final void update(float deltaTime)
	{
		super.update(deltaTime);
		
		if (state == 2)
		{
			position.add(0, speed2 * direction2 * deltaTime);
			if (position.y > 120)
				direction2 = -1;
			else if (position.y < 25)
			{
				position.y = 25;
				atBottom = true;
				reset();
			}
		}
	}
	
	public final void launch()
	{
		state = 2;
		speed = 0;
	}
}
