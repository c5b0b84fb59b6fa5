/*
 * Steps through the columns 140, 195, 252, 304, ascending for factor -1 and descending for factor
 * 1. index counts the picks made, and isFinished both reports and restarts a full cycle of four.
 */
package com.zalvoza.pooyan.factory;

/**************************************************************************************************************************************

<p> 固定顺序的列结构。按参数从左到右或从右到左依次选择第一、二、三、四列。

************************************************************************************************************************************/
final class FixedColumnPattern implements ColumnPattern {

    /**
     * 下标
     */
    private int index = 0;

    /**
     * 当且仅当函数断定，完成索引重置后，返回True，表示已经轮回。下次创造Wolf将重新选择一个模式
     */
    @Override
    public boolean isFinished() {
        boolean finished = false;
        // isFinished has a side effect: it must be called after each nextColumn, or index stays at
        // 4 and every later call returns 140.
        if (index == 4) {
            finished = true;
            index = 0;
        }
        return finished;
    }

    /**
     * 每次获得新列定位都会执行此方法
     */
    @Override
    public float nextColumn(int currentFactor) {
        // Any factor other than -1 or 1 returns 140 and does not advance index.
        switch (currentFactor) {
            case -1:
                if (index == 0) {
                    index++;
                    return 140f;
                } else if (index == 1) {
                    index++;
                    return 195f;
                } else if (index == 2) {
                    index++;
                    return 252f;
                } else if (index == 3) {
                    index++;
                    return 304f;
                }
                break;
            case 1:
                if (index == 0) {
                    index++;
                    return 304f;
                } else if (index == 1) {
                    index++;
                    return 252f;
                } else if (index == 2) {
                    index++;
                    return 195f;
                } else if (index == 3) {
                    index++;
                    return 140f;
                }
                break;
        }
        // Also reached when index is already 4 for factor -1 or 1.
        return 140f;
    }
}
