/*
 * Carries the List<MessageInfo> type for Gson when the refresh task parses its JSON array reply
 * into messages.
 */
package com.quatarex.jiutao.activity;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.MessageInfo;

import java.util.List;

class MessageActivityRefreshTypeToken extends TypeToken<List<MessageInfo>> {
	final MessageActivityRefreshTask loadTask;

	MessageActivityRefreshTypeToken(MessageActivityRefreshTask paramMessageActivityRefreshTask) {
		this.loadTask = paramMessageActivityRefreshTask;
	}
}
