/*
 * Hands out balloons placed at y 34 on a random lane from 0 to 3, with direction 1 and state 0. It
 * reuses released balloons from a static list that all factory instances share, taking them oldest
 * first.
 */
package com.zalvoza.pooyan.factory;

import com.zalvoza.pooyan.entity.Balloon;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**************************************************************************************************************************************

<p> 气球工厂，带对象池。
 * 
 **************************************************************************************************************************************/
public final class BalloonFactory {

	private final Random random = new Random();

	/**
	 * Static, so balloons released through any factory can be obtained by any other.
	 */
	private static List pool = new ArrayList();

	/**
	 * 随机选择0到3中的一条线
	 */
	private int randomLane() {
		float lane = random.nextFloat();
		// nextFloat gives [0, 1), so the four ranges cover all outcomes with about a quarter each.
		// Example: 0.6 gives lane 2.
		return lane <= 0.25 ? 0 : (lane > 0.25 && lane < 0.5) ? 1 : (lane >= 0.5 && lane < 0.75) ? 2 : ((lane >= 0.75 && lane < 1f) ? 3 : 0);
	}

	/**
	 * 对象池回收机制，帮助重复利用对象
	 * 
	 * @param pObj
	 */
	public static void release(Balloon pObj) {
		// Nothing stops duplicates; releasing the same balloon twice lets obtain hand it out
		// twice.
		pool.add(pObj);
	}

	/**
	 * 从对象池取出或新建一个Balloon
	 */
	public Balloon obtain(float ax) {
		Balloon o;
		if (BalloonFactory.pool.size() > 0) {
			// Removing index 0 hands out balloons in release order.
			o = (Balloon) (BalloonFactory.pool.remove(0));
			o.position.x = ax;
			o.position.y = 34f;
			// The position is set before reset, and the reused and new paths end in the same lane,
			// direction and state 0 setup.
			o.reset(randomLane(), 1);
			o.setState(0);
		} else {
			o = new Balloon(ax, 34f, randomLane(), 1);
			o.setState(0);
		}
		return o;
	}
}
