// Stand-in for the WeChat SDK's request to WeChat.
package com.tencent.mm.sdk.openapi;

/**
 * Empty here; the WeChat SDK's request also has a transaction field.
 */
public abstract class BaseReq {
}
