package com.quatarex.jiutao.activity;

import android.os.Handler;

/**
 * 不处理消息的Handler
 * 
 */
class UiHandler extends Handler {

}
