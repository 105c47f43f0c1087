package com.obratix.gson.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用来标记字段是否参与JSON转换(序列化或者反序列化)。
 * 
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Expose {
    
    /**
    * @Fields serialize : 是否进行序列化
    */
    public boolean serialize() default true;
    
    /**
    * @Fields deserialize : 是否进行反序列化
    */
    public boolean deserialize() default true;
}
