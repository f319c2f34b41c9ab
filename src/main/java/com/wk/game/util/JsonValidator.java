/*
 * Accepts text only when strict Gson parsing reads exactly one JSON value and nothing follows it.
 */
package com.wk.game.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.Strictness;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;

/**
 * 判断一段文本是否是一个完整的JSON值
 */
public class JsonValidator {

	public boolean validate(String input) {
		if (input == null) {
			return false;
		}
		JsonReader reader = new JsonReader(new StringReader(input));
		// STRICT rejects lenient forms such as unquoted names, single-quoted strings and comments.
		reader.setStrictness(Strictness.STRICT);
		try {
			JsonElement value = new Gson().getAdapter(JsonElement.class).read(reader);
			// The END_DOCUMENT check rejects trailing content, so "{} {}" fails. Empty input
			// throws during reading and so returns false.
			return value != null && reader.peek() == JsonToken.END_DOCUMENT;
		} catch (IOException | RuntimeException e) {
			return false;
		}
	}
}
