/*
 * Moves an object at 240 units per second, either left along x (direction 0) or down along y
 * (direction 1). Each update flags atEdge once it passes x 74 or y 0, and otherwise maps x to one
 * of four bands in floorIndex. reset clears direction and atEdge but keeps floorIndex.
 */
package com.zalvoza.pooyan.entity;

import com.zalvoza.framework.DynamicGameObject;

/**************************************************************************************************************************************

<p> 向左或向上移动的对象，并根据x坐标记录所在的区间。
 * 
 **************************************************************************************************************************************/
public final class Hunter extends DynamicGameObject {

	/**
	 * These static sizes are read only in the constructor, so changing them affects only hunters
	 * built later.
	 */
	public static int width = 42;
	public static int height = 42;

	/* 不同的方向：往左、往上 */
	public int direction = 0;
	public int atEdge = 0;
	// 按x坐标划分的区间序号
	public int floorIndex = 0;

	/**
	 * reset runs after super, so a new hunter starts with direction 0 (leftward).
	 */
	public Hunter(float ax, float ay) {
		super(ax, ay, width, height);
		this.reset();
	}

	public final void reset() {
		this.direction = 0;
		this.atEdge = 0;
	}

	public final void update(float deltaTime) {
		if (this.direction == 0) {
			this.position.add(-240 * deltaTime, 0f);
			// Only leftward movement re-syncs bounds, placing lowerLeft half a width left of
			// position and half a height below it.
			this.bounds.lowerLeft.set(this.position).sub((float) (bounds.width * 0.5), 0f).sub(0f,
					(float) (bounds.height * 0.5));
		} else if (this.direction == 1) {
			// Moving down does not update bounds, so they keep their last position.
			this.position.add(0f, -240 * deltaTime);
		}

		// While atEdge is set for a frame, floorIndex is not updated.
		if (this.position.x < 74f || this.position.y < 0) {
			this.atEdge = 1;
		} else if ((this.position.x >= 152f && this.position.x < 195f)) {
			this.floorIndex = 1;
		} else if ((this.position.x >= 207f && this.position.x < 252f)) {
			this.floorIndex = 2;
		} else if ((this.position.x >= 264f && this.position.x < 304f)) {
			this.floorIndex = 3;
		} else if (this.position.x >= 316f) {
			this.floorIndex = 4;
		}
	}
}
