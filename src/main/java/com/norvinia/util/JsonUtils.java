/*
 * Converts PageInfo lists to and from JSON with Gson, making a new Gson for each call.
 */
package com.norvinia.util;

import com.norvinia.model.PageInfo;

import java.lang.reflect.Type;
import java.util.List;

public class JsonUtils {
	public static <T> T fromJson(String json, Type typeOfT) {
		com.google.gson.Gson mJson = new com.google.gson.Gson();
		return mJson.fromJson(json, typeOfT);
	}

	public static String toJson(Object json) {
		com.google.gson.Gson mJson = new com.google.gson.Gson();
		return mJson.toJson(json);
	}

	public static String toJson(List<PageInfo> infos) {
		// The Object cast selects toJson(Object); without it, this overload would call itself.
		return toJson((Object) infos);

	}
	public static List<PageInfo> listFromJson(String json) {
		return fromJson(json, new PageInfoListType().getType());
	}

}
