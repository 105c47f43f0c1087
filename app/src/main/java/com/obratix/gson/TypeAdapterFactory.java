/*
 * Given a Gson instance and a TypeToken, returns the TypeAdapter to use for that type.
 */
package com.obratix.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

/**
  * @ClassName: TypeAdapterFactory
  * @Description: 依据所提供的类型，为gson实例返回一个 type adapter 的工厂接口。
  */
public interface TypeAdapterFactory {
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type);
}
