/*
 * Builds wolves and their balloons, reusing released wolves from a static list taken in release
 * order. Each wolf's column comes from the current pattern, which is replaced after it finishes a
 * cycle. The pattern is picked once at construction and then again after each finished cycle.
 */
package com.zalvoza.pooyan.factory;

import com.zalvoza.pooyan.entity.Balloon;
import com.zalvoza.pooyan.entity.Wolf;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**************************************************************************************************************************************

<p> 狼工厂，用来生成狼。
 * 
 **************************************************************************************************************************************/
public final class WolfFactory {

	private final Random random = new Random();

	private static List pool = new ArrayList();

	private ColumnPattern pattern;

	/**
	 * 构造方法
	 */
	public WolfFactory() {
		super();
		this.pattern = PatternFactory.pickPattern();
	}

	/**
	 * 取下一列的位置，模式完成一轮后重新选择模式
	 */
	private float columnFor(int currentFactor) {
		// nextColumn must come before isFinished, because FixedColumnPattern restarts its index
		// inside isFinished.
		float column = this.pattern.nextColumn(currentFactor);
		if (this.pattern.isFinished()) {
			this.pattern = PatternFactory.pickPattern();
		}
		return column;
	}

	/**
	 * 随机选择0到3中的一条线
	 */
	private int randomLane() {
		float lane = random.nextFloat();
		return lane <= 0.25 ? 0 : (lane > 0.25 && lane < 0.5) ? 1
				: (lane >= 0.5 && lane < 0.75) ? 2 : ((lane >= 0.75 && lane < 1f) ? 3 : 0);
	}

	/**
	 * 对象池回收机制，帮助重复利用对象
	 * 
	 * @param pObj
	 */
	public static void release(Wolf pObj) {
		pool.add(pObj);
	}

	/**
	 * 从对象池取出或新建一只Wolf，并配好它的Balloon
	 */
	public Wolf obtain(int ifloorIndex, int istep, int ifactor, int i_direction, int ies_wolf) {
		Wolf o;
		if (WolfFactory.pool.size() > 0) {
			o = (Wolf) (WolfFactory.pool.remove(0));
			// The column is taken before reset, so exactly one pattern step is used per obtain on
			// both paths.
			o.reset(ifloorIndex, istep, columnFor(ifactor), ies_wolf);
			o.direction = ifactor;
			// A reused wolf keeps its existing balloon and only resets its lane and direction.
			o.balloon.reset(randomLane(), i_direction);
		} else {
			// Here ifactor goes to the constructor; on the reuse path it is assigned to direction
			// afterwards.
			o = new Wolf(ifloorIndex, istep, columnFor(ifactor), ifactor, ies_wolf);
			float lx = o.position.x;
			float ly = o.position.y;
			// The new balloon starts at the wolf's position after construction.
			o.balloon = new Balloon(lx, ly, randomLane(), i_direction);
		}
		return o;
	}
}
