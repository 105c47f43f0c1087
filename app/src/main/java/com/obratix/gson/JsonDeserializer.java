/*
 * Custom conversion from a JsonElement to T; the supplied context lets it hand nested elements
 * back for conversion.
 */
package com.obratix.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
  * @ClassName: JsonDeserializer
  * @Description: JsonDeserializer 是自定义反序列化时必须要实现的一个接口：接口中要覆写一
  *               个 deserialize() 方法
  */
public interface JsonDeserializer<T> {
	public T deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException;

}
