// Stand-in for the QQ SDK's token of a signed-in account.
package com.tencent.connect.auth;

/**
 * Empty here; the QQ SDK's token carries the access token and openid.
 */
public class QQToken {
}
