/*
 * Keeps Hunter objects in a static list for reuse; obtain takes the oldest released one, resets it
 * and moves it, or builds a new one.
 */
package com.zalvoza.pooyan.factory;

import com.zalvoza.pooyan.entity.Hunter;

import java.util.ArrayList;
import java.util.List;

/**************************************************************************************************************************************

<p> Hunter对象池
 * 
 **************************************************************************************************************************************/
public final class HunterPool {

	private static List pool = new ArrayList();

	/**
	 * 从对象池取出或新建一个Hunter
	 */
	public static Hunter obtain(float ax, float ay) {
		Hunter o;
		if (HunterPool.pool.size() > 0) {
			o = (Hunter) (HunterPool.pool.remove(0));
			// reset runs before the new position is set. bounds are not moved here; Hunter.update
			// syncs them only while moving left.
			o.reset();
			o.position.x = ax;
			o.position.y = ay;
		} else {
			o = new Hunter(ax, ay);
		}
		return o;
	}

	/**
	 * 对象池回收机制，帮助重复利用对象
	 * 
	 * @param pObj
	 */
	public static void release(Hunter pObj) {
		pool.add(pObj);
	}
}
