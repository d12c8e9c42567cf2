// Stand-in for the Tencent analytics SDK's settings: does nothing.
package com.tencent.stat;

public class StatConfig {

	public static void setDebugEnable(boolean enable) {
	}
}
