// Stand-in for a ShareSDK platform (WeChat, QQ, Weibo…): share() records the content in
// ShareSDK.lastShare and reports success to the listener on the main looper.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

	public static final int ACTION_SHARE = 9;

	private final String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		ShareSDK.lastShare = params;
		final PlatformActionListener l = listener;
		if (l == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
			}
		});
	}

	/**
	 * The content of one share, key to value.
	 */
	public static class ShareParams {

		private final HashMap<String, Object> values;

		public ShareParams(HashMap<String, Object> values) {
			this.values = values;
		}

		public HashMap<String, Object> toMap() {
			return values;
		}
	}
}
