/*
 * Gives Gson the List<MessageInfo> target type that the conversation-list task parses its reply
 * into.
 */
package com.quatarex.jiutao.activity;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.MessageInfo;

import java.util.List;

class MessageListLoadTypeToken extends TypeToken<List<MessageInfo>> {
	final MessageListLoadTask loadTask;

	MessageListLoadTypeToken(MessageListLoadTask paramMessageListLoadTask) {
		this.loadTask = paramMessageListLoadTask;
	}

}
