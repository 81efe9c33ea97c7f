package com.rm.gsdk.util;

import a.b.a.v;
import a.b.a.w;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Description: 为空时，将返回空字符串
 */
public class NullSafeStringFactory<T> implements w {

	/**
	 * Only String is handled here. Every other type gets null.
	 */
	@Override
	public <T> v<T> a(a.b.a.f_2 gson, a.b.a.z.a_2<T> type) {
		// 只处理字符串类型，其它交给默认处理方法
		if (type.a() != String.class) {
			return null;
		}

		return (v<T>) new NullSafeStringAdapter();
	}

	class NullSafeStringAdapter extends v<String> {

		@Override
		public void a(JsonWriter jsonWriter, String value) throws IOException {
			// A null is written as "", so a saved null reads back as "".
			if (value == null) {
				jsonWriter.value("");
			} else {
				jsonWriter.value(value);
			}
		}

		@Override
		public String a(JsonReader jsonReader) throws IOException {
			// 判断json元素类型
			if (jsonReader.peek() == JsonToken.NULL) {
				// The null token must be consumed so the reader moves past it before "" is
				// returned.
				jsonReader.nextNull();
				return "";
			} else {
				return jsonReader.nextString();
			}
		}
	}
}
