/*
 * Abstract hook, reached through the static INSTANCE slot, for an operation on a JsonReader that
 * turns its pending name into a value.
 */
package com.obratix.gson.internal;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
  * @ClassName: JsonReaderInternalAccess
  * @Description: 提供对 JsonReader 内部操作的访问，把当前的名称提升为值
  *
  */
public abstract class JsonReaderInternalAccess {
  public static JsonReaderInternalAccess INSTANCE;

  public abstract void promoteNameToValue(JsonReader reader) throws IOException;
}
