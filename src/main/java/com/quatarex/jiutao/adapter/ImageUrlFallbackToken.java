/*
 * Carries the type List<ImageUrl> for Gson array deserialization.
 */
package com.quatarex.jiutao.adapter;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ImageUrl;

import java.util.List;

class ImageUrlFallbackToken extends TypeToken<List<ImageUrl>> {		
}
