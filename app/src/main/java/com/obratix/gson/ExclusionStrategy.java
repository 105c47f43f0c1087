package com.obratix.gson;

import com.google.gson.FieldAttributes;

/**
 * 可以让我们通过自定义过滤器，对类/属性来防序列化和反序列化。
 */
public interface ExclusionStrategy {
    /**
      * @Title: shouldSkipClass
      * @param clazz 要判断的类型
      * @return boolean 判断这个类型是否需要跳过,返回true表明该类需要跳过不处理
     */
    public boolean shouldSkipClass(Class<?> clazz);
    
    /**
      * @Title: shouldSkipField
      * @param field 要判断的字段
      * @return boolean 判断这个字段是否需要跳，返回true表明该字段应该跳过
     */
    public boolean shouldSkipField(FieldAttributes field);


}
