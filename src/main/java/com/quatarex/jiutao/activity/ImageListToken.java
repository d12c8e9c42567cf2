/*
 * Gson type token for parsing a JSON array of image entries.
 */
package com.quatarex.jiutao.activity;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ImageUrl;

import java.util.List;

class ImageListToken extends
TypeToken<List<ImageUrl>> {
}
