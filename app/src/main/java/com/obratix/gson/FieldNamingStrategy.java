/*
 * Maps a reflected field to the name it gets in JSON.
 */
package com.obratix.gson;

import java.lang.reflect.Field;

/**
 * 序列化字段时的命名的规则
 */
public interface FieldNamingStrategy {
	public String translateName(Field f);
}
