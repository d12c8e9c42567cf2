/*
 * Gson type token for parsing the detail reply as a release list.
 */
package com.quatarex.jiutao.activity;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ReleaseInfo;

import java.util.List;

class ReleaseListToken extends
TypeToken<List<ReleaseInfo>> {
}
