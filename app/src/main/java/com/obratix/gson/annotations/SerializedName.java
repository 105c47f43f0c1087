/*
 * Field annotation, kept at runtime so reflection can read it, whose single value holds the JSON
 * key chosen for that field.
 */
package com.obratix.gson.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用来指定自定义序列化之后的key
 * 
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SerializedName {
    String value();
}
