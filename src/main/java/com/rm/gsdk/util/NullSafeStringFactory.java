/*
 * A Gson type adapter factory that turns null Strings into empty strings when reading and writing.
 * create returns the adapter only for String and returns null for every other type, so Gson falls
 * back to its other adapters.
 */
package com.rm.gsdk.util;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Description: 为空时，将返回空字符串
 */
public class NullSafeStringFactory<T> implements TypeAdapterFactory {

	@Override
	public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
		// 只处理字符串类型，其它交给默认处理方法
		if (type.getRawType() != String.class) {
			return null;
		}

		return (TypeAdapter<T>) new NullSafeStringAdapter();
	}

	class NullSafeStringAdapter extends TypeAdapter<String> {

		@Override
		public void write(JsonWriter jsonWriter, String value) throws IOException {
			if (value == null) {
				jsonWriter.value("");
			} else {
				jsonWriter.value(value);
			}
		}

		@Override
		public String read(JsonReader jsonReader) throws IOException {
			// 判断json元素类型
			if (jsonReader.peek() == JsonToken.NULL) {
				// nextNull consumes the null token; without it the reader would stay on that token
				// and the next read would fail.
				jsonReader.nextNull();
				return "";
			} else {
				return jsonReader.nextString();
			}
		}
	}
}
