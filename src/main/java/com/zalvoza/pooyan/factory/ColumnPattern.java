/*
 * Gives the x position of the next column for a spawn. Callers ask isFinished after each
 * nextColumn to decide whether to pick a new pattern.
 */
package com.zalvoza.pooyan.factory;

/**************************************************************************************************************************************

<p> 列位置的选择模式

************************************************************************************************************************************/
interface ColumnPattern {
	public abstract float nextColumn(int currentFactor);
	
	public abstract boolean isFinished();
}
