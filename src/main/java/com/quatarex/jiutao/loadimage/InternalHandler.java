/*
 * Routes an AsyncTaskResult back to its task: what 1 passes data[0] to finish, what 2 passes the
 * whole array to onProgressUpdate, and other codes are dropped.
 */
package com.quatarex.jiutao.loadimage;

import android.os.Handler;
import android.os.Message;

@SuppressWarnings({"RawUseOfParameterizedType"})
class InternalHandler extends Handler {
    @SuppressWarnings({"unchecked"})
	@Override
    public void handleMessage(Message msg) {
        // msg.obj must be an AsyncTaskResult, or this cast throws.
        AsyncTaskResult result = (AsyncTaskResult) msg.obj;
        switch (msg.what) {
            case 1: // post result
                // There is only one result
                result.task.finish(result.data[0]);
                break;
            case 2: // post progress
                result.task.onProgressUpdate(result.data);
                break;
			default :
				break;
        }
    }
}
