// Stand-in for ShareSDK's asynchronously loading image view (the share list's avatar): a plain
// ImageView.
package m.framework.ui.widget.asyncview;

import android.content.Context;
import android.widget.ImageView;

public class AsyncImageView extends ImageView {

	public AsyncImageView(Context context) {
		super(context);
	}
}
