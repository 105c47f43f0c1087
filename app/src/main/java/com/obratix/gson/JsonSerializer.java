/*
 * Custom conversion of a T value into a JsonElement, with a context for nested objects.
 */
package com.obratix.gson;

import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
  * @ClassName: JsonSerializer
  * @Description:  根据给定的对象生成一个JsonElement类型的实例
  */
public interface JsonSerializer<T> {
    public JsonElement serialize(T src, Type typeOfSrc, 
            JsonSerializationContext context);
}
