/*
 * Holds the List<MessageInfo> type Gson uses when parsing the send reply after it has been wrapped
 * in brackets.
 */
package com.quatarex.jiutao.activity;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.MessageInfo;

import java.util.List;

class MessageSendTypeToken extends TypeToken<List<MessageInfo>> {
	final MessageSendTask sendTask;

	MessageSendTypeToken(MessageSendTask paramMessageSendTask) {
		this.sendTask = paramMessageSendTask;
	}
}
