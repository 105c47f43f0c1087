/*
 * Callback handed to a deserializer so it can turn a nested JsonElement into an object of a given
 * Type, possibly failing with JsonParseException.
 */
package com.obratix.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
  * @ClassName: JsonDeserializationContext
  * @Description: 在 JsonDeserializer 的实现类中，deserialize方法会得到一个当前的JsonDeserializationContext对象，
   调用这个对象的 deserialize() 方法，可以将当前遇到的子元素反序列化成指定类型的对象
  *
  */
public interface JsonDeserializationContext {
	public <T> T deserialize(JsonElement element, Type type)
			throws JsonParseException;	
}
