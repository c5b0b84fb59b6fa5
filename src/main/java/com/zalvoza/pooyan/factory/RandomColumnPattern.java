/*
 * Picks one of four columns with equal chance on every call, ignoring the factor. It reports
 * itself finished each time, so the caller re-picks a pattern after every column.
 */
package com.zalvoza.pooyan.factory;

import java.util.Random;

/**************************************************************************************************************************************

<p> 随机的列结构。每次从4列中随机选择一列。

************************************************************************************************************************************/
final class RandomColumnPattern implements ColumnPattern {
	
	private final static Random random = new Random();

	/**
	 * 每次获得新列定位都会执行此方法
	 */
	@Override
	public float nextColumn(int ifactor) {
		float posRate = random.nextFloat();
		// Example: 0.3 falls in the second range and gives 195.
		return posRate <= 0.25 ? 140f : (posRate > 0.25 && posRate <= 0.5) ? 195f
				: (posRate > 0.5 && posRate <= 0.75) ? 252f : posRate > 0.75 ? 304f :  140f;
	}
	
	/**
	 * 每次都视为已完成，以便重新选择模式
	 */
	@Override
	public boolean isFinished() {
		return true;
	}
}
