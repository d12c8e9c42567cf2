/*
 * Two visibility states, visible and invisible, with no gone state.
 */
package com.quatarex.jiutao.utils.view;

public enum Visibility {
	Visible, Invisible
}
