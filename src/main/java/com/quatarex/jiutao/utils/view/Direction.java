/*
 * Two horizontal directions, left and right, for use inside this package.
 */
package com.quatarex.jiutao.utils.view;

enum Direction {
	LEFT, RIGHT;
}
