/*
 * Captures the generic type List<MessageInfo> so the load task can have Gson parse a JSON array
 * into MessageInfo objects.
 */
package com.quatarex.jiutao.activity;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.MessageInfo;

import java.util.List;

class MessageActivityLoadTypeToken extends TypeToken<List<MessageInfo>> {
	final MessageActivityLoadTask loadTask;

	MessageActivityLoadTypeToken(MessageActivityLoadTask paramLoadTask) {
		this.loadTask = paramLoadTask;
	}

}
