package com.obratix.gson;

import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
  * @ClassName: JsonSerializationContext
  * @Description: 一般写在 JsonSerializer的实现类中，提供了JsonSerializationContext.serialize()方法，
  *               可以用来把实体类中的子对象继续序列化。
  */
public interface JsonSerializationContext {
	/**
	  * @Title: serialize
	  * @Description: 将当前对象的子对象序列化成JsonElement对象
	  */
	public JsonElement serialize(Object src);

	/**
	  * @Title: serialize
	  * @Description: 将指定类型的对象序列化成JsonElement对象
	  */
	public JsonElement serialize(Object src, Type typeOfSrc);

}
