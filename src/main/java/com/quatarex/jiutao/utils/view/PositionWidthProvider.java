/*
 * Supplies the width of the item at a given position.
 */
package com.quatarex.jiutao.utils.view;

public interface PositionWidthProvider {
	int getItemWidth(int position);
}
