// Stand-in for ShareSDK's entry point: nothing to set up; its platforms share nowhere but keep
// the last share here (lastShare) so that a test can see what was shared.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static Platform.ShareParams lastShare;

	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(String name) {
		return new Platform(name);
	}
}
